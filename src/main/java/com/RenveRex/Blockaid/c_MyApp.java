/*
 * Runs a tile game. p_OnUpdate reads input, runs the screen chosen by gameMode, and queues
 * 15-float draw records through p_DrawImg, p_Rect, p_Oval and p_Text; p_OnRender replays those
 * records scaled to the device. While loaderStep is non-zero, p_Loader replaces that dispatch and
 * loads one asset per update. Each player move on the 8 by 8 grid calls p_Shift, which ages cells
 * and spawns pickups, walls and a roaming enemy. Settings, badges and scores persist as one
 * checksummed pipe-separated string that p_Save writes and p_Load reads in the same order.
 */
package com.RenveRex.Blockaid;

/**
 * All state lives in fields of this one instance. Many int fields (loopIndex, tempX, tempY,
 * tempValue, tempWord, tempMode, tempCount, bitIndex, highGroup, listIndex, moveDelta,
 * creditOffset, creditExtentA, creditExtentB) are scratch shared by several methods. A method that
 * loops on one of them must not call another method that reassigns the same field inside that
 * loop.
 */
class c_MyApp extends c_App implements c_IOnHttpRequestComplete{
	int gameMode;
	int windowWidth;
	int windowHeight;
	c_JMPlayer musicPlayer;
	float accelXLevel;
	float accelYLevel;
	float clsR;
	float clsG;
	float clsB;
	float clsA;
	/**
	 * Art tier 1, 2 or 4, chosen from the device size; retinaScale is its inverse and turns stored
	 * frame sizes back into logical ones.
	 */
	int retina;
	float retinaScale;
	/**
	 * Indexed by the slot number passed to p_LoadImg or p_LoadFont. imageDims keeps three ints per
	 * slot at slot*3: frame width, frame height and frame count. For a font slot the width and
	 * height are the character advance and line height, not the loaded cell size.
	 */
	c_Image[] images;
	int[] imageDims;
	int fontIndex;
	/**
	 * Zero once loading is finished; otherwise the step p_Loader runs next.
	 */
	int loaderStep;
	int gameType;
	int menuIn;
	int toSprites;
	/**
	 * paused is 1 while the pause panel is up, pausedMove is +1 while the panel opens and -1 while
	 * it closes, and pausedIn is its vertical position.
	 */
	int paused;
	int pausedMove;
	int pausedIn;
	int loopIndex;
	/**
	 * Notification rows read by p_ShowBadges: badgeGet holds a badge id per row and badgeTick its
	 * animation frame, where 0 means the row is idle.
	 */
	int[] badgeGet;
	int[] badgeTick;
	/**
	 * 256 unlock flags, saved as eight 32-bit words.
	 */
	boolean[] badges;
	/**
	 * Virtual button states indexed by the p_PlayKey codes, with 16, 17 and 19 also feeding code
	 * 99. Character input sets 2 on press and 0 on release, and the on-screen pad sets 1. Each
	 * value of 1 is cleared late in p_OnUpdate, so a pad press lasts into exactly the next
	 * update's game logic.
	 */
	int[] buttons;
	/**
	 * 25 persisted ints. The code uses index 5 for the sound mode (0 to 3 with music, 0 or 1
	 * without), 10 and 11 for the on-screen pad's distance from the left and bottom edges, and 12
	 * for the pad scale in tenths.
	 */
	int[] settings;
	/**
	 * For game type g, entries (g-1)*10 to (g-1)*10+9 are the top ten in descending order, and the
	 * same range plus 30 holds the ten most recent scores, newest first. p_Load and p_Save cover
	 * three types, entries 0 to 59.
	 */
	int[] highScores;
	int tempCount;
	int tempValue;
	int tempWord;
	int bitIndex;
	int highGroup;
	int highIndex;
	/**
	 * Audio channel ids, filled with 0 to 32 by p_OnCreate; p_PlaySFX rotates through the first
	 * 24.
	 */
	int[] channels;
	int wordListBlock;
	int tempY;
	int tempX;
	/**
	 * Grows by 2048 words per p_Loader_WordList call, one word per pair of pixels in a 64 by 64
	 * block.
	 */
	int[] wordBank;
	int wordBankIndex;
	int dataGrab;
	int dataGrabImg;
	int tempMode;
	/**
	 * Four ints per pixel of a 64 by 64 grab, 16384 in all; p_GrabImageData fills the first three
	 * with quantised red, green and blue.
	 */
	int[] dataBuffer;
	/**
	 * Frame rate of the last render and its 9:1 running average, shown on the credits panel and in
	 * debug text.
	 */
	int lastMillisRender;
	int fpsRender;
	int fpsRenderAvg;
	/**
	 * Device pixels per virtual unit. p_OnRender makes the two values equal, and p_OnUpdate uses
	 * them to turn mouse and touch positions back into virtual units.
	 */
	float scaleX;
	float scaleY;
	/**
	 * 1 when the virtual screen is at least as wide as it is tall, 0 when it is taller; several
	 * layouts branch on it.
	 */
	int orientation;
	int spriteTop;
	/**
	 * Draw queue of 2500 records of 15 floats; spriteTop is the next free index and p_CLS2D resets
	 * it to 0.
	 */
	float[] sprites;
	int iCadeChar;
	int lastMillisUpdate;
	int fpsUpdate;
	int fpsUpdateAvg;
	/**
	 * Mouse position in virtual units for this and the previous update; the difference drives drag
	 * scrolling in p_BadgesBox.
	 */
	int mouseX;
	int mouseWasX;
	int mouseY;
	int mouseWasY;
	int mouseHeld;
	int mouseAny;
	int mouseHitAny;
	/**
	 * Up to ten touches in virtual units; a touch that is not down holds -3717, so it never falls
	 * inside a hit box.
	 */
	int[] touchDown;
	int[] touchX;
	int[] touchY;
	/**
	 * Handlers set mouseLock after acting on a press, and only p_OnUpdate clears it, once nothing
	 * is pressed, so a held touch fires once. keyLock follows the same rule for keys and also
	 * serves as the key-repeat delay in p_Game.
	 */
	int mouseLock;
	int mouseDelay;
	int keyLock;
	int creditsOn;
	int badgesOn;
	/**
	 * Current draw state, copied into each queued record. p_ResetDraw restores scale 1, no
	 * rotation, white and full alpha.
	 */
	float drawScaleX;
	float drawScaleY;
	float drawRot;
	float drawR;
	float drawG;
	float drawB;
	float drawA;
	int drawBlend;
	float barWide;
	int tempSize;
	int buttonHit;
	int lastChannel;
	c_Sound[] sounds;
	/**
	 * Shown and target scroll offsets of the badge list; the shown value eases toward the target.
	 */
	float badgesScroll;
	float badgesAimScroll;
	int tempTotal;
	int topCount;
	int listIndex;
	int menuSize;
	/**
	 * Points for the current round; showScore trails it for the counter animation.
	 */
	int score;
	int wrapAngle;
	/**
	 * 8 by 8 cells of 10 ints each, at (y*8+x)*10. Slot 0 is a blocking countdown set on the
	 * player's cell, the enemy's old cell and wall cells. Slot 1 is a pickup's value, which drops
	 * each move. Slot 2 is a wall timer starting at 20. Indices 0 to 639 are addressed.
	 */
	int[] grid;
	/**
	 * playerX and playerY are the grid cell, 0 to 7. playerOffX and playerOffY hold the slide
	 * still to show, in cells, from ±1 back to 0, and a non-zero offset blocks new moves.
	 */
	float playerOffX;
	float playerOffY;
	float playerX;
	float playerY;
	int moveDelta;
	int toWall;
	/**
	 * Enemy cell, direction (0 up, 1 right, 2 down, 3 left) and slide offset; an evilX of -16
	 * means no enemy is on the board.
	 */
	int evilX;
	int evilY;
	int evilDir;
	float evilOffY;
	float evilOffX;
	/**
	 * toEvil counts moves until another enemy may spawn. stuck counts updates since the player was
	 * caught or boxed in, and the round ends once it passes 60.
	 */
	int toEvil;
	int stuck;
	float playerDrawX;
	float playerDrawY;
	/**
	 * Setting endOfGame to 1 starts the game-over sequence; ending counts its frames.
	 */
	int endOfGame;
	int showScore;
	int pausedMenu;
	int ending;
	/**
	 * creditsIn runs from 0 to 30 as the credits panel opens and back as it closes; the other
	 * credit fields are layout and scroll state written by p_CreditBox.
	 */
	int creditsIn;
	int creditCols;
	int creditRows;
	int creditPhase;
	int creditOffset;
	int creditExtentA;
	int creditExtentB;
	int creditCount;
	float creditScrollA;
	int creditScrollB;
	int wordListX;
	int wordListY;
	/**
	 * On-screen pad centre in virtual units and its scale, recomputed from settings on each
	 * update.
	 */
	int dpadX;
	int dpadY;
	float dpadScale;
	/**
	 * Tilt relative to the calibrated level, and its smoothed copy that drives the indicator dot.
	 */
	float accelX;
	float accelY;
	float accelXSmooth;
	float accelYSmooth;
	/**
	 * Fixes every array size up front; of the arrays, only wordBank is ever reallocated, by
	 * p_Loader_WordList.
	 */
	public c_MyApp(){
		this.gameMode=0;
		this.windowWidth=0;
		this.windowHeight=0;
		this.musicPlayer=(new c_JMPlayer()).m_new();
		this.accelXLevel=.0F;
		this.accelYLevel=.0F;
		this.clsR=.0F;
		this.clsG=.0F;
		this.clsB=.0F;
		this.clsA=.0F;
		this.retina=0;
		this.retinaScale=.0F;
		this.images=new c_Image[100];
		this.imageDims=new int[300];
		this.fontIndex=0;
		this.loaderStep=0;
		this.gameType=0;
		this.menuIn=0;
		this.toSprites=0;
		this.paused=0;
		this.pausedMove=0;
		this.pausedIn=0;
		this.loopIndex=0;
		this.badgeGet=new int[15];
		this.badgeTick=new int[15];
		this.badges=new boolean[256];
		this.buttons=new int[20];
		this.settings=new int[25];
		this.highScores=new int[150];
		this.tempCount=0;
		this.tempValue=0;
		this.tempWord=0;
		this.bitIndex=0;
		this.highGroup=0;
		this.highIndex=0;
		this.channels=new int[33];
		this.wordListBlock=0;
		this.tempY=0;
		this.tempX=0;
		this.wordBank=new int[5];
		this.wordBankIndex=0;
		this.dataGrab=0;
		this.dataGrabImg=0;
		this.tempMode=0;
		this.dataBuffer=new int[16384];
		this.lastMillisRender=0;
		this.fpsRender=0;
		this.fpsRenderAvg=0;
		this.scaleX=.0F;
		this.scaleY=.0F;
		this.orientation=0;
		this.spriteTop=0;
		this.sprites=new float[37500];
		this.iCadeChar=0;
		this.lastMillisUpdate=0;
		this.fpsUpdate=0;
		this.fpsUpdateAvg=0;
		this.mouseX=0;
		this.mouseWasX=0;
		this.mouseY=0;
		this.mouseWasY=0;
		this.mouseHeld=0;
		this.mouseAny=0;
		this.mouseHitAny=0;
		this.touchDown=new int[10];
		this.touchX=new int[10];
		this.touchY=new int[10];
		this.mouseLock=0;
		this.mouseDelay=0;
		this.keyLock=0;
		this.creditsOn=0;
		this.badgesOn=0;
		this.drawScaleX=.0F;
		this.drawScaleY=.0F;
		this.drawRot=.0F;
		this.drawR=.0F;
		this.drawG=.0F;
		this.drawB=.0F;
		this.drawA=.0F;
		this.drawBlend=0;
		this.barWide=.0F;
		this.tempSize=0;
		this.buttonHit=0;
		this.lastChannel=0;
		this.sounds=new c_Sound[100];
		this.badgesScroll=.0F;
		this.badgesAimScroll=.0F;
		this.tempTotal=0;
		this.topCount=0;
		this.listIndex=0;
		this.menuSize=0;
		this.score=0;
		this.wrapAngle=0;
		this.grid=new int[1024];
		this.playerOffX=.0F;
		this.playerOffY=.0F;
		this.playerX=.0F;
		this.playerY=.0F;
		this.moveDelta=0;
		this.toWall=0;
		this.evilX=0;
		this.evilY=0;
		this.evilDir=0;
		this.evilOffY=.0F;
		this.evilOffX=.0F;
		this.toEvil=0;
		this.stuck=0;
		this.playerDrawX=.0F;
		this.playerDrawY=.0F;
		this.endOfGame=0;
		this.showScore=0;
		this.pausedMenu=0;
		this.ending=0;
		this.creditsIn=0;
		this.creditCols=0;
		this.creditRows=0;
		this.creditPhase=0;
		this.creditOffset=0;
		this.creditExtentA=0;
		this.creditExtentB=0;
		this.creditCount=0;
		this.creditScrollA=.0F;
		this.creditScrollB=0;
		this.wordListX=0;
		this.wordListY=0;
		this.dpadX=0;
		this.dpadY=0;
		this.dpadScale=.0F;
		this.accelX=.0F;
		this.accelY=.0F;
		this.accelXSmooth=.0F;
		this.accelYSmooth=.0F;
	}
	@Override
	public c_MyApp m_new(){
		// Runs the base initialiser and returns the instance, so construction can be chained.
		super.m_new();
		return this;
	}
	/**
	 * Picks the art file for the current tier by suffix, so "gfx" becomes gfx-hd.png at tier 2. It
	 * slices the image into frames retina times larger, so a 64 by 64 frame is cut as 128 by 128.
	 * imageDims keeps those enlarged sizes, and drawing and hit tests multiply them by retinaScale
	 * to get back the logical size.
	 */
	public int p_LoadImg(int t_loadIn,String t_loadFile,int t_fw,int t_fh,int t_fc,int t_midOff){
		if(this.retina==2){
			t_loadFile=t_loadFile+"-hd";
		}
		if(this.retina==4){
			t_loadFile=t_loadFile+"-hd2";
		}
		t_loadFile=t_loadFile+".png";
		this.images[t_loadIn]=null;
		this.images[t_loadIn]=bb_graphics.g_LoadImage2(t_loadFile,this.retina*t_fw,this.retina*t_fh,t_fc,t_midOff);
		this.imageDims[t_loadIn*3]=this.retina*t_fw;
		this.imageDims[t_loadIn*3+1]=this.retina*t_fh;
		this.imageDims[t_loadIn*3+2]=t_fc;
		return 0;
	}
	/**
	 * Loads a 128-frame glyph sheet whose 16-pixel cells are scaled by retina. It records t_fw and
	 * t_fh unscaled, as the character advance and line height that p_Text uses, and makes this
	 * slot the current font.
	 */
	public int p_LoadFont(int t_loadIn,String t_loadFile,int t_fw,int t_fh){
		if(this.retina==2){
			t_loadFile=t_loadFile+"-hd";
		}
		if(this.retina==4){
			t_loadFile=t_loadFile+"-hd2";
		}
		t_loadFile=t_loadFile+".png";
		this.images[t_loadIn]=bb_graphics.g_LoadImage2(t_loadFile,this.retina*16,this.retina*16,128,1);
		this.imageDims[t_loadIn*3]=t_fw;
		this.imageDims[t_loadIn*3+1]=t_fh;
		this.imageDims[t_loadIn*3+2]=128;
		this.fontIndex=t_loadIn;
		return 0;
	}
	/**
	 * Chooses the tier from the device size: above 630 pixels on either side gives 2, and above
	 * 1230 gives 4. So a 1024 by 768 screen gets the -hd art and a 1280 by 720 screen the -hd2
	 * art. Only the logo and font needed by the loading screen are loaded here; loaderStep 1 then
	 * hands the rest to p_Loader.
	 */
	public int p_Reload(){
		this.clsR=0.0F;
		this.clsG=0.0F;
		this.clsB=0.0F;
		this.clsA=1.0F;
		this.retina=1;
		this.retinaScale=1.0F;
		if(bb_graphics.g_DeviceWidth()>630 || bb_graphics.g_DeviceHeight()>630){
			this.retina=2;
			this.retinaScale=0.5F;
		}
		if(bb_graphics.g_DeviceWidth()>1230 || bb_graphics.g_DeviceHeight()>1230){
			this.retina=4;
			this.retinaScale=0.25F;
		}
		this.p_LoadImg(93,"common/AGAWLogo",256,256,1,1);
		this.p_LoadFont(90,"fonts/editundo",7,10);
		this.loaderStep=1;
		return 0;
	}
	// Save layout: 25 settings and their checksum, 8 badge words and their checksum,
	// then per game type 10 pairs of top/last scores followed by a checksum.
	public int p_Load(){
		// The state string is split on '|', and each section is read only if enough pieces remain,
		// with tempCount tracking the read position. A short or empty save therefore leaves the
		// defaults written by p_OnCreate.
		String t_getSaveLoad=bb_app.g_LoadState();
		int t_checksum=0;
		String t_savePieces[]=bb_std_lang.split(t_getSaveLoad,"|");
		this.tempCount=0;
		if(bb_.g_DebugMode==1){
			bb_std_lang.debugLog(t_getSaveLoad);
		}
		if(bb_std_lang.arrayLength(t_savePieces)>24){
			for(this.loopIndex=0;this.loopIndex<=24;this.loopIndex=this.loopIndex+1){
				// The settings checksum weights each value by its index. For example, settings
				// 5=1, 10=64, 11=64 and 12=10, with the rest 0, give 5+640+704+120 = 1469.
				this.settings[this.loopIndex]=Integer.parseInt(t_savePieces[this.loopIndex].trim());
				t_checksum=t_checksum+this.settings[this.loopIndex]*this.loopIndex;
			}
			this.tempCount+=25;
			this.tempValue=Integer.parseInt(t_savePieces[this.tempCount].trim());
			this.tempCount+=1;
			if(t_checksum==this.tempValue){
				bb_std_lang.debugLog("Settings Loaded");
			}
			if(t_checksum!=this.tempValue){
				bb_std_lang.debugLog("Settings Checksum Invalid");
				// A mismatch discards all settings and restores the single non-zero default, sound
				// mode 1.
				for(this.loopIndex=0;this.loopIndex<=24;this.loopIndex=this.loopIndex+1){
					this.settings[this.loopIndex]=0;
				}
				this.settings[5]=1;
			}
			this.tempValue=0;
		}
		// These floors run even without a save, turning zeroed pad settings into defaults of 64,
		// 64 and a scale of 1.0.
		if(this.settings[10]<64){
			this.settings[10]=64;
		}
		if(this.settings[11]<64){
			this.settings[11]=64;
		}
		if(this.settings[12]<8){
			this.settings[12]=10;
		}
		if(bb_std_lang.arrayLength(t_savePieces)>this.tempCount+8){
			t_checksum=0;
			// Each word unpacks low bit first into 32 consecutive flags, so bit b of word w is
			// badge w*32+b. The checksum is the plain sum of the eight words.
			for(this.tempWord=0;this.tempWord<=7;this.tempWord=this.tempWord+1){
				this.tempValue=Integer.parseInt(t_savePieces[this.tempCount+this.tempWord].trim());
				for(this.bitIndex=0;this.bitIndex<=31;this.bitIndex=this.bitIndex+1){
					this.badges[this.bitIndex+this.tempWord*32]=((this.tempValue>>this.bitIndex&1)!=0);
				}
				t_checksum=t_checksum+this.tempValue;
			}
			this.tempCount+=8;
			this.tempValue=Integer.parseInt(t_savePieces[this.tempCount].trim());
			this.tempCount+=1;
			if(t_checksum==this.tempValue){
				bb_std_lang.debugLog("Badges Loaded");
			}
			if(t_checksum!=this.tempValue){
				bb_std_lang.debugLog("Badge Checksum Invalid");
				for(this.bitIndex=0;this.bitIndex<=255;this.bitIndex=this.bitIndex+1){
					this.badges[this.bitIndex]=false;
				}
			}
		}
		// Each group interleaves top and last entries. Top entry i is weighted i+4 and last entry
		// i is weighted group+i+3, matching p_Save, and a failed checksum zeroes only that group.
		for(this.highGroup=0;this.highGroup<=2;this.highGroup=this.highGroup+1){
			if(bb_std_lang.arrayLength(t_savePieces)>this.tempCount+20){
				t_checksum=0;
				for(this.highIndex=0;this.highIndex<=9;this.highIndex=this.highIndex+1){
					this.highScores[this.highGroup*10+this.highIndex]=Integer.parseInt(t_savePieces[this.tempCount+this.highIndex*2].trim());
					t_checksum=t_checksum+this.highScores[this.highGroup*10+this.highIndex]*(this.highIndex+4);
					this.highScores[this.highGroup*10+this.highIndex+30]=Integer.parseInt(t_savePieces[this.tempCount+this.highIndex*2+1].trim());
					t_checksum=t_checksum+this.highScores[this.highGroup*10+this.highIndex+30]*(this.highGroup+this.highIndex+3);
				}
				this.tempCount+=20;
				this.tempValue=Integer.parseInt(t_savePieces[this.tempCount].trim());
				this.tempCount+=1;
				if(t_checksum==this.tempValue){
					bb_std_lang.debugLog("Highscore "+String.valueOf(this.highGroup)+" Loaded");
				}
				if(t_checksum!=this.tempValue){
					bb_std_lang.debugLog("Highscore "+String.valueOf(this.highGroup)+" Checksum Invalid");
					for(this.highIndex=0;this.highIndex<=9;this.highIndex=this.highIndex+1){
						this.highScores[this.highGroup*10+this.highIndex]=0;
						this.highScores[this.highGroup*10+this.highIndex+30]=0;
					}
				}
			}
		}
		return 0;
	}
	/**
	 * Order matters here. p_Reload loads the loading-screen art before the first update, and the
	 * defaults are written before p_Load, so a missing or invalid save falls back to them.
	 */
	@Override
	public int p_OnCreate(){
		this.gameMode=1;
		bb_app.g_SetUpdateRate(60);
		this.windowWidth=bb_graphics.g_DeviceWidth();
		this.windowHeight=bb_graphics.g_DeviceHeight();
		if(bb_.g_HasMusic==1){
			this.musicPlayer.p_JM_Init(32,4,3,3,4);
		}
		this.accelXLevel=0.0F;
		this.accelYLevel=0.0F;
		this.p_Reload();
		this.gameType=2;
		// Negative menuIn and pausedIn keep the menu and the pause panel off screen until they
		// slide in.
		this.menuIn=-32;
		this.toSprites=50;
		this.paused=0;
		this.pausedMove=-1;
		this.pausedIn=-64;
		for(this.loopIndex=0;this.loopIndex<=14;this.loopIndex=this.loopIndex+1){
			this.badgeGet[this.loopIndex]=0;
			this.badgeTick[this.loopIndex]=0;
		}
		for(this.loopIndex=0;this.loopIndex<=127;this.loopIndex=this.loopIndex+1){
			this.badges[this.loopIndex]=false;
		}
		for(this.loopIndex=0;this.loopIndex<=18;this.loopIndex=this.loopIndex+1){
			this.buttons[this.loopIndex]=0;
		}
		for(this.loopIndex=0;this.loopIndex<=24;this.loopIndex=this.loopIndex+1){
			this.settings[this.loopIndex]=0;
		}
		this.settings[5]=1;
		for(this.loopIndex=0;this.loopIndex<=30;this.loopIndex=this.loopIndex+1){
			this.highScores[this.loopIndex]=0;
		}
		this.p_Load();
		for(this.loopIndex=0;this.loopIndex<=32;this.loopIndex=this.loopIndex+1){
			this.channels[this.loopIndex]=this.loopIndex;
		}
		return 0;
	}
	// Unpacks two pixels into one word of six 5-bit colour channels.
	public int p_Loader_WordList(){
		// Draws frame wordListBlock-1 of image 85 at (32,32), then reads back the 64 by 64 area.
		// Each channel is rounded to 5 bits by (c+4)/8, so 200 becomes 25, and the six values are
		// packed at shifts 0, 5, 10, 15, 20 and 25.
		bb_graphics.g_Cls(0.0F,0.0F,0.0F);
		int[] t_gotPixelsData=new int[4096];
		bb_graphics.g_SetColor(255.0F,255.0F,255.0F);
		bb_std_lang.debugLog("Loading WordList "+String.valueOf(this.wordListBlock));
		bb_graphics.g_DrawImage(this.images[85],32.0F,32.0F,this.wordListBlock-1);
		// Advanced before the read, so the next call grabs the next frame.
		this.wordListBlock+=1;
		bb_graphics.g_ReadPixels(t_gotPixelsData,0,0,64,64,0,0);
		// Grows the bank by one block: 64 rows times 32 pixel pairs.
		this.wordBank=java.util.Arrays.copyOf(this.wordBank,this.wordBankIndex+2048);
		this.tempY=0;
		while(this.tempY<=63){
			this.tempX=0;
			while(this.tempX<=31){
				int t_argb=t_gotPixelsData[this.tempY*64+this.tempX*2];
				int t_argb2=t_gotPixelsData[this.tempY*64+this.tempX*2+1];
				this.tempValue=0;
				this.tempWord=0;
				// Integer division happens before the float cast, so Math.floor leaves the value
				// unchanged.
				this.tempValue=(int)Math.floor((float)((((t_argb & 255)>>0)+4)/8));
				this.tempWord+=this.tempValue<<0;
				this.tempValue=(int)Math.floor((float)((((t_argb & 65280)>>8)+4)/8));
				this.tempWord+=this.tempValue<<5;
				this.tempValue=(int)Math.floor((float)((((t_argb & 16711680)>>16)+4)/8));
				this.tempWord+=this.tempValue<<10;
				this.tempValue=(int)Math.floor((float)((((t_argb2 & 255)>>0)+4)/8));
				this.tempWord+=this.tempValue<<15;
				this.tempValue=(int)Math.floor((float)((((t_argb2 & 65280)>>8)+4)/8));
				this.tempWord+=this.tempValue<<20;
				this.tempValue=(int)Math.floor((float)((((t_argb2 & 16711680)>>16)+4)/8));
				this.tempWord+=this.tempValue<<25;
				this.wordBank[this.wordBankIndex]=this.tempWord;
				this.wordBankIndex+=1;
				this.tempX+=1;
			}
			this.tempY+=1;
		}
		bb_graphics.g_Cls(0.0F,0.0F,0.0F);
		return 0;
	}
	/**
	 * Draws frame t_grabFrameAll-1 of the image over a red-cleared 64 by 64 area and reads it
	 * back. Each pixel's channels, rounded to 5 bits, go into dataBuffer at (y*64+x)*4. It writes
	 * the shared fields tempMode, highGroup and bitIndex as scratch, so their earlier values are
	 * lost. p_OnRender calls it with dataGrab as the frame number plus one.
	 */
	public int p_GrabImageData(int t_grabIn,int t_grabFrameAll){
		bb_std_lang.debugLog("Loading Image Data "+String.valueOf(t_grabIn)+":"+String.valueOf(t_grabFrameAll));
		bb_graphics.g_Cls(1.0F,0.0F,0.0F);
		bb_graphics.g_SetAlpha(1.0F);
		bb_graphics.g_SetColor(1.0F,0.0F,0.0F);
		bb_graphics.g_DrawRect(0.0F,0.0F,64.0F,64.0F);
		bb_graphics.g_SetColor(255.0F,255.0F,255.0F);
		bb_graphics.g_DrawImage(this.images[t_grabIn],0.0F,0.0F,t_grabFrameAll-1);
		int[] t_gotPixelsData=new int[4096];
		bb_graphics.g_ReadPixels(t_gotPixelsData,0,0,64,64,0,0);
		for(int t_px=0;t_px<=63;t_px=t_px+1){
			for(int t_py=0;t_py<=63;t_py=t_py+1){
				int t_argb=t_gotPixelsData[t_py*64+t_px];
				this.tempMode=(int)Math.floor((float)((((t_argb & 16711680)>>16)+4)/8));
				this.highGroup=(int)Math.floor((float)((((t_argb & 65280)>>8)+4)/8));
				this.bitIndex=(int)Math.floor((float)(((t_argb & 255)+4)/8));
				this.dataBuffer[(t_py*64+t_px)*4]=this.tempMode;
				this.dataBuffer[(t_py*64+t_px)*4+1]=this.highGroup;
				this.dataBuffer[(t_py*64+t_px)*4+2]=this.bitIndex;
			}
		}
		bb_graphics.g_Cls(1.0F,0.0F,0.0F);
		return 0;
	}
	/**
	 * Draws what p_OnUpdate queued. If updates run faster or slower than renders, the latest queue
	 * is what appears.
	 */
	@Override
	public int p_OnRender(){
		if(bb_.g_HasMusic==1){
			this.musicPlayer.p_JM_Alive_R();
		}
		// A pending grab runs before the screen is cleared and is then reset, so it happens once.
		if(this.dataGrab>0){
			this.p_GrabImageData(this.dataGrabImg,this.dataGrab);
			this.dataGrab=0;
			this.dataGrabImg=0;
		}
		// The guard skips the rate when no millisecond has passed, avoiding a division by zero.
		// The average keeps nine tenths of the old value: old 60 and new 50 give (540+50)/10 = 59.
		if(bb_app.g_Millisecs()-this.lastMillisRender>0){
			this.fpsRender=1000/(bb_app.g_Millisecs()-this.lastMillisRender);
		}
		this.fpsRenderAvg=(this.fpsRenderAvg*9+this.fpsRender)/10;
		this.lastMillisRender=bb_app.g_Millisecs();
		// Clears by filling a rectangle one pixel larger than the device on every side, in the
		// colour and alpha set by p_CLS2D.
		bb_graphics.g_SetColor(this.clsR,this.clsG,this.clsB);
		bb_graphics.g_SetAlpha(this.clsA);
		bb_graphics.g_DrawRect(-1.0F,-1.0F,bb_graphics.g_DeviceWidth()+2,bb_graphics.g_DeviceHeight()+2);
		bb_graphics.g_SetColor(255.0F,255.0F,255.0F);
		bb_graphics.g_SetAlpha(1.0F);
		// A size change restarts the loader, so every asset is reloaded at the tier that fits the
		// new size.
		if(this.windowWidth!=bb_graphics.g_DeviceWidth() || this.windowHeight!=bb_graphics.g_DeviceHeight()){
			this.loaderStep=1;
			this.windowWidth=bb_graphics.g_DeviceWidth();
			this.windowHeight=bb_graphics.g_DeviceHeight();
		}
		// Picks one uniform scale: the axis with the larger scale wins, and the virtual size jscrw
		// by jscrh is the device size divided by it. With a raw size of 480 by 320 on a 960 by 480
		// device, scaleX is 2 and scaleY 1.5, so both become 2 and the virtual screen is 480 by
		// 240.
		this.scaleX=bb_graphics.g_DeviceWidth()/bb_.g_rawscrw;
		this.scaleY=bb_graphics.g_DeviceHeight()/bb_.g_rawscrh;
		this.tempMode=1;
		if(bb_math.g_Abs2(this.scaleY-1.0F)<bb_math.g_Abs2(this.scaleX-1.0F)){
			this.tempMode=2;
		}
		if(this.scaleX>this.scaleY){
			this.tempMode=1;
		}
		if(this.scaleY>this.scaleX){
			this.tempMode=2;
		}
		if(this.tempMode==2){
			this.scaleX=this.scaleY;
			bb_.g_jscrw=bb_graphics.g_DeviceWidth()/this.scaleX;
			bb_.g_jscrh=bb_graphics.g_DeviceHeight()/this.scaleX;
		}
		if(this.tempMode==1){
			this.scaleY=this.scaleX;
			bb_.g_jscrw=bb_graphics.g_DeviceWidth()/this.scaleX;
			bb_.g_jscrh=bb_graphics.g_DeviceHeight()/this.scaleX;
		}
		this.orientation=1;
		if(bb_.g_jscrh>bb_.g_jscrw){
			this.orientation=0;
		}
		// Replays the queue in order, so later records draw on top. Id -3717 is a rectangle and
		// -3716 an ellipse, each using its width and height slots; -3715 is a line ending at the
		// point in those slots. Any id from 0 is an image slot drawn with rotation, scale times
		// retinaScale, and frame. Positions and sizes are multiplied by the scale, and null image
		// slots are skipped.
		if(this.spriteTop>0){
			for(this.loopIndex=0;this.loopIndex<=this.spriteTop-15;this.loopIndex=this.loopIndex+15){
				bb_graphics.g_SetAlpha(this.sprites[this.loopIndex+7]);
				bb_graphics.g_SetColor(this.sprites[this.loopIndex+10],this.sprites[this.loopIndex+11],this.sprites[this.loopIndex+12]);
				if(this.sprites[this.loopIndex]==-3717.0F){
					bb_graphics.g_DrawRect(this.sprites[this.loopIndex+1]*this.scaleX,this.sprites[this.loopIndex+2]*this.scaleY,this.sprites[this.loopIndex+4]*this.scaleX,this.sprites[this.loopIndex+5]*this.scaleY);
				}else{
					if(this.sprites[this.loopIndex]==-3716.0F){
						bb_graphics.g_DrawEllipse(this.sprites[this.loopIndex+1]*this.scaleX,this.sprites[this.loopIndex+2]*this.scaleY,this.sprites[this.loopIndex+4]*this.scaleX,this.sprites[this.loopIndex+5]*this.scaleY);
					}else{
						if(this.sprites[this.loopIndex]==-3715.0F){
							bb_graphics.g_DrawLine(this.sprites[this.loopIndex+1]*this.scaleX,this.sprites[this.loopIndex+2]*this.scaleY,this.sprites[this.loopIndex+4]*this.scaleX,this.sprites[this.loopIndex+5]*this.scaleY);
						}else{
							if(this.sprites[this.loopIndex]>-1.0F && this.images[(int)this.sprites[this.loopIndex]]!=null){
								bb_graphics.g_DrawImage2(this.images[(int)this.sprites[this.loopIndex]],this.sprites[this.loopIndex+1]*this.scaleX,this.sprites[this.loopIndex+2]*this.scaleY,this.sprites[this.loopIndex+3],this.sprites[this.loopIndex+4]*this.scaleX*this.retinaScale,this.sprites[this.loopIndex+5]*this.scaleY*this.retinaScale,(int)(this.sprites[this.loopIndex+6]));
							}
						}
					}
				}
			}
		}
		bb_graphics.g_SetAlpha(0.5F);
		bb_graphics.g_SetColor(255.0F,255.0F,255.0F);
		return 0;
	}
	/**
	 * Switches character-controller mode. Turning it on enables the keyboard and drains any
	 * characters already queued, so they are not read as presses. Turning it off disables the
	 * keyboard and zeroes buttons 0 to 18, so no press stays latched.
	 */
	public int p_iCade(int t_setIt){
		if(t_setIt==1){
			bb_input.g_EnableKeyboard();
			bb_.g_iCadeControls=1;
			do{
				this.iCadeChar=bb_input.g_GetChar();
			}while(!(this.iCadeChar==0));
		}
		if(t_setIt==0){
			bb_input.g_DisableKeyboard();
			bb_.g_iCadeControls=0;
			for(this.loopIndex=0;this.loopIndex<=18;this.loopIndex=this.loopIndex+1){
				this.buttons[this.loopIndex]=0;
			}
		}
		return 0;
	}
	/**
	 * Writes values in exactly the order, and with exactly the checksum weights, that p_Load
	 * expects, each followed by '|'. Changing either method without the other makes saved data
	 * fail its checksums and reset.
	 */
	public int p_Save(){
		String t_sendState="";
		int t_checksum=0;
		for(this.loopIndex=0;this.loopIndex<=24;this.loopIndex=this.loopIndex+1){
			t_sendState=t_sendState+String.valueOf(this.settings[this.loopIndex])+"|";
			t_checksum=t_checksum+this.settings[this.loopIndex]*this.loopIndex;
		}
		t_sendState=t_sendState+String.valueOf(t_checksum)+"|";
		t_checksum=0;
		for(this.tempWord=0;this.tempWord<=7;this.tempWord=this.tempWord+1){
			this.tempValue=0;
			for(this.bitIndex=0;this.bitIndex<=31;this.bitIndex=this.bitIndex+1){
				// Packs flag w*32+b into bit b of word w. Bit 31 can make the word negative, which
				// Integer.parseInt reads back to the same value.
				this.tempValue=this.tempValue+(((this.badges[this.tempWord*32+this.bitIndex])?1:0)<<this.bitIndex);
			}
			t_sendState=t_sendState+String.valueOf(this.tempValue)+"|";
			t_checksum=t_checksum+this.tempValue;
		}
		t_sendState=t_sendState+String.valueOf(t_checksum)+"|";
		t_checksum=0;
		for(this.highGroup=0;this.highGroup<=2;this.highGroup=this.highGroup+1){
			for(this.highIndex=0;this.highIndex<=9;this.highIndex=this.highIndex+1){
				t_sendState=t_sendState+String.valueOf(this.highScores[this.highGroup*10+this.highIndex])+"|";
				t_checksum=t_checksum+this.highScores[this.highGroup*10+this.highIndex]*(this.highIndex+4);
				t_sendState=t_sendState+String.valueOf(this.highScores[this.highGroup*10+this.highIndex+30])+"|";
				t_checksum=t_checksum+this.highScores[this.highGroup*10+this.highIndex+30]*(this.highGroup+this.highIndex+3);
			}
			t_sendState=t_sendState+String.valueOf(t_checksum)+"|";
			t_checksum=0;
		}
		if(bb_.g_DebugMode==1){
			bb_std_lang.debugLog(t_sendState);
		}
		bb_app.g_SaveState(t_sendState);
		return 0;
	}
	/**
	 * During play (gameMode 10 or 11) the game is forced into the paused state with the panel
	 * already at mid-screen; other screens clear pause. The update rate drops to 5 while
	 * suspended, controller mode is turned off, and state is saved.
	 */
	@Override
	public int p_OnSuspend(){
		this.p_iCade(0);
		if(this.gameMode<10){
			this.paused=0;
			this.pausedMove=0;
			this.pausedIn=0;
		}
		if(this.gameMode>9){
			this.paused=1;
			this.pausedMove=1;
			this.pausedIn=(int)(bb_.g_jscrh/2.0F);
		}
		bb_app.g_SetUpdateRate(5);
		this.p_Save();
		return 0;
	}
	/**
	 * Mirrors p_OnSuspend, so play comes back paused and waits for the player; then it restores 60
	 * updates per second.
	 */
	@Override
	public int p_OnResume(){
		if(this.gameMode<10){
			this.paused=0;
			this.pausedMove=0;
			this.pausedIn=0;
		}
		if(this.gameMode>9){
			this.paused=1;
			this.pausedMove=1;
			this.pausedIn=(int)(bb_.g_jscrh/2.0F);
		}
		bb_app.g_SetUpdateRate(60);
		this.p_iCade(0);
		return 0;
	}
	// Key codes: 0 up, 3 left, 5 right, 8 down, 10-13 action buttons, 99 back.
	public int p_PlayKey(int t_getKey){
		// Returns 1 when any source mapped to the code is active: a key code, the first joystick
		// past a 0.4 dead zone, or the matching entry of buttons. In controller mode each
		// direction and action accepts fewer key codes, while code 99 checks the same sources in
		// both modes. Codes with no branch, such as 14 to 17, return 0.
		if(bb_.g_iCadeControls==0){
			int t_2=t_getKey;
			if(t_2==0){
				if((bb_input.g_KeyDown(38)!=0) || (bb_input.g_KeyDown(87)!=0) || (bb_input.g_KeyDown(265)!=0) || (bb_input.g_JoyY(0,0)<-0.4F) || this.buttons[0]!=0){
					return 1;
				}
				return 0;
			}else{
				if(t_2==3){
					if((bb_input.g_KeyDown(37)!=0) || (bb_input.g_KeyDown(65)!=0) || (bb_input.g_KeyDown(264)!=0) || (bb_input.g_JoyX(0,0)<-0.4F) || this.buttons[3]!=0){
						return 1;
					}
					return 0;
				}else{
					if(t_2==5){
						if((bb_input.g_KeyDown(39)!=0) || (bb_input.g_KeyDown(68)!=0) || (bb_input.g_KeyDown(266)!=0) || (bb_input.g_JoyX(0,0)>0.4F) || this.buttons[5]!=0){
							return 1;
						}
						return 0;
					}else{
						if(t_2==8){
							if((bb_input.g_KeyDown(40)!=0) || (bb_input.g_KeyDown(83)!=0) || (bb_input.g_KeyDown(267)!=0) || (bb_input.g_JoyY(0,0)>0.4F) || this.buttons[8]!=0){
								return 1;
							}
							return 0;
						}else{
							if(t_2==10){
								if((bb_input.g_KeyDown(90)!=0) || (bb_input.g_KeyDown(74)!=0) || (bb_input.g_KeyDown(32)!=0) || (bb_input.g_KeyDown(13)!=0) || (bb_input.g_KeyDown(256)!=0) || this.buttons[10]!=0){
									return 1;
								}
								return 0;
							}else{
								if(t_2==11){
									if((bb_input.g_KeyDown(88)!=0) || (bb_input.g_KeyDown(75)!=0) || (bb_input.g_KeyDown(17)!=0) || (bb_input.g_KeyDown(257)!=0) || this.buttons[11]!=0){
										return 1;
									}
									return 0;
								}else{
									if(t_2==12){
										if((bb_input.g_KeyDown(67)!=0) || (bb_input.g_KeyDown(76)!=0) || (bb_input.g_KeyDown(16)!=0) || (bb_input.g_KeyDown(258)!=0) || this.buttons[12]!=0){
											return 1;
										}
										return 0;
									}else{
										if(t_2==13){
											if((bb_input.g_KeyDown(86)!=0) || (bb_input.g_KeyDown(73)!=0) || (bb_input.g_KeyDown(259)!=0) || this.buttons[13]!=0){
												return 1;
											}
											return 0;
										}else{
											if(t_2==99){
												if((bb_input.g_KeyDown(27)!=0) || (bb_input.g_KeyDown(46)!=0) || (bb_input.g_KeyDown(8)!=0) || (bb_input.g_JoyDown(7,0)!=0) || this.buttons[16]!=0 || this.buttons[17]!=0 || this.buttons[19]!=0){
													return 1;
												}
												return 0;
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		if(bb_.g_iCadeControls==1){
			int t_4=t_getKey;
			if(t_4==0){
				if((bb_input.g_KeyDown(38)!=0) || (bb_input.g_KeyDown(265)!=0) || (bb_input.g_JoyY(0,0)<-0.4F) || this.buttons[0]!=0){
					return 1;
				}
				return 0;
			}else{
				if(t_4==3){
					if((bb_input.g_KeyDown(37)!=0) || (bb_input.g_KeyDown(264)!=0) || (bb_input.g_JoyX(0,0)<-0.4F) || this.buttons[3]!=0){
						return 1;
					}
					return 0;
				}else{
					if(t_4==5){
						if((bb_input.g_KeyDown(39)!=0) || (bb_input.g_KeyDown(266)!=0) || (bb_input.g_JoyX(0,0)>0.4F) || this.buttons[5]!=0){
							return 1;
						}
						return 0;
					}else{
						if(t_4==8){
							if((bb_input.g_KeyDown(40)!=0) || (bb_input.g_KeyDown(267)!=0) || (bb_input.g_JoyY(0,0)>0.4F) || this.buttons[8]!=0){
								return 1;
							}
							return 0;
						}else{
							if(t_4==10){
								if((bb_input.g_KeyDown(32)!=0) || (bb_input.g_KeyDown(13)!=0) || (bb_input.g_KeyDown(256)!=0) || this.buttons[10]!=0){
									return 1;
								}
								return 0;
							}else{
								if(t_4==11){
									if((bb_input.g_KeyDown(17)!=0) || (bb_input.g_KeyDown(257)!=0) || this.buttons[11]!=0){
										return 1;
									}
									return 0;
								}else{
									if(t_4==12){
										if((bb_input.g_KeyDown(16)!=0) || (bb_input.g_KeyDown(258)!=0) || this.buttons[12]!=0){
											return 1;
										}
										return 0;
									}else{
										if(t_4==13){
											if((bb_input.g_KeyDown(259)!=0) || this.buttons[13]!=0){
												return 1;
											}
											return 0;
										}else{
											if(t_4==99){
												if((bb_input.g_KeyDown(27)!=0) || (bb_input.g_KeyDown(46)!=0) || (bb_input.g_KeyDown(8)!=0) || (bb_input.g_JoyDown(7,0)!=0) || this.buttons[16]!=0 || this.buttons[17]!=0 || this.buttons[19]!=0){
													return 1;
												}
												return 0;
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		return 0;
	}
	/**
	 * Screens call this between groups of draws, so one group's colour or scale does not carry
	 * into the next.
	 */
	public int p_ResetDraw(){
		this.drawScaleX=1.0F;
		this.drawScaleY=1.0F;
		this.drawRot=0.0F;
		this.drawR=255.0F;
		this.drawG=255.0F;
		this.drawB=255.0F;
		this.drawA=1.0F;
		this.drawBlend=1;
		return 0;
	}
	// A value of -3717 means "not given" and leaves the current setting alone.
	public int p_CLS2D(float t_sr,float t_sg,float t_sb,float t_sa){
		if(t_sr>-3717.0F){
			this.clsR=t_sr;
			this.clsG=t_sg;
			this.clsB=t_sb;
			this.clsA=t_sa;
		}
		// Emptying the queue here makes this the first draw call of each frame; anything queued
		// before it is lost.
		this.p_ResetDraw();
		this.spriteTop=0;
		return 0;
	}
	/**
	 * When t_sy is -3717 the scale is uniform.
	 */
	public int p_SetSize(float t_sx,float t_sy){
		this.drawScaleX=t_sx;
		this.drawScaleY=t_sx;
		if(t_sy>-3717.0F){
			this.drawScaleY=t_sy;
		}
		return 0;
	}
	// Queues a 15-float sprite record: id, x, y, rotation, scale x, scale y, frame, alpha, -, -, r, g, b, blend.
	public int p_DrawImg(int t_di,float t_x,float t_y,float t_f){
		// Records are dropped silently once 2499 are queued; the bound 37485 keeps the last
		// record's 15 floats inside the 37500-float buffer.
		if(this.spriteTop<37485){
			this.sprites[this.spriteTop]=t_di;
			this.sprites[this.spriteTop+1]=t_x;
			this.sprites[this.spriteTop+2]=t_y;
			this.sprites[this.spriteTop+6]=t_f;
			this.sprites[this.spriteTop+4]=this.drawScaleX;
			this.sprites[this.spriteTop+5]=this.drawScaleY;
			this.sprites[this.spriteTop+3]=this.drawRot;
			this.sprites[this.spriteTop+7]=this.drawA;
			this.sprites[this.spriteTop+10]=this.drawR;
			this.sprites[this.spriteTop+11]=this.drawG;
			this.sprites[this.spriteTop+12]=this.drawB;
			this.sprites[this.spriteTop+13]=this.drawBlend;
			this.spriteTop+=15;
		}
		return 0;
	}
	public int p_Alpha(float t_sa){
		this.drawA=t_sa;
		return 0;
	}
	public int p_SetCol(float t_sr,float t_sg,float t_sb,float t_sa){
		this.drawR=t_sr;
		this.drawG=t_sg;
		this.drawB=t_sb;
		if(t_sa>-3717.0F){
			this.drawA=t_sa;
		}
		return 0;
	}
	/**
	 * Queues a rectangle whose x and y are its top-left corner, whereas p_Button treats an image's
	 * x and y as the centre of its hit box.
	 */
	public int p_Rect(float t_x,float t_y,float t_w,float t_h){
		if(this.spriteTop<37485){
			this.sprites[this.spriteTop]=-3717.0F;
			this.sprites[this.spriteTop+1]=t_x;
			this.sprites[this.spriteTop+2]=t_y;
			this.sprites[this.spriteTop+6]=0.0F;
			this.sprites[this.spriteTop+4]=t_w;
			this.sprites[this.spriteTop+5]=t_h;
			this.sprites[this.spriteTop+3]=this.drawRot;
			this.sprites[this.spriteTop+7]=this.drawA;
			this.sprites[this.spriteTop+10]=this.drawR;
			this.sprites[this.spriteTop+11]=this.drawG;
			this.sprites[this.spriteTop+12]=this.drawB;
			this.sprites[this.spriteTop+13]=this.drawBlend;
			this.spriteTop+=15;
		}
		return 0;
	}
	/**
	 * Queues the image, then returns 1 when any current touch lies inside a box centred on (t_x,
	 * t_y). Each half-side is the logical frame size times the draw scale, halved. At retina 2, a
	 * 64-pixel frame stored as 128 with draw scale 2 gives 128*0.5*2*0.5 = 64. It keeps returning
	 * 1 while held, so callers also test and set mouseLock.
	 */
	public int p_Button(int t_di,float t_x,float t_y,int t_f){
		this.p_DrawImg(t_di,t_x,t_y,t_f);
		this.buttonHit=0;
		for(this.loopIndex=0;this.loopIndex<=9;this.loopIndex=this.loopIndex+1){
			if(this.touchX[this.loopIndex]>t_x-this.imageDims[t_di*3]*this.retinaScale*this.drawScaleX*0.5F && this.touchX[this.loopIndex]<this.imageDims[t_di*3]*this.retinaScale*this.drawScaleX*0.5F+t_x && this.touchY[this.loopIndex]>t_y-this.imageDims[t_di*3+1]*this.retinaScale*this.drawScaleY*0.5F && this.touchY[this.loopIndex]<this.imageDims[t_di*3+1]*this.retinaScale*this.drawScaleY*0.5F+t_y && this.mouseAny>0){
				this.buttonHit=1;
			}
		}
		return this.buttonHit;
	}
	/**
	 * Plays only in sound modes 1 and 2. Since p_OnUpdate plays music in modes 1 and 3, mode 1 is
	 * sound and music, 2 sound only, 3 music only and 0 silent. Each call takes the next of 24
	 * channels in turn and stops it first, cutting off the sound played 24 calls earlier. t_gp is
	 * the rate, t_gv the volume and t_gx the pan.
	 */
	public int p_PlaySFX(int t_gs,float t_gp,float t_gv,float t_gx){
		if(this.settings[5]==1 || this.settings[5]==2){
			this.lastChannel=(this.lastChannel+1)%24;
			if(this.lastChannel<0){
				this.lastChannel=0;
			}
			if(this.lastChannel>31){
				this.lastChannel=0;
			}
			bb_audio.g_StopChannel(this.channels[this.lastChannel]);
			bb_audio.g_PlaySound(this.sounds[t_gs],this.channels[this.lastChannel],0);
			bb_audio.g_SetChannelRate(this.channels[this.lastChannel],t_gp);
			bb_audio.g_SetChannelVolume(this.channels[this.lastChannel],t_gv);
			bb_audio.g_SetChannelPan(this.channels[this.lastChannel],t_gx);
		}
		return 0;
	}
	/**
	 * Right-aligns t_gn in a field of t_gp characters: it prefixes t_gp+1 copies of the pad string
	 * and keeps the last t_gp characters. For example, 42 with 8 and "0" gives "00000000042",
	 * reduced to "00000042". A number longer than the field loses its leading digits.
	 */
	public String p_rstr(int t_gn,int t_gp,String t_gx){
		String t_out=t_gx;
		for(this.loopIndex=1;this.loopIndex<=t_gp;this.loopIndex=this.loopIndex+1){
			t_out=t_out+t_gx;
		}
		t_out=t_out+String.valueOf(t_gn);
		return bb_std_lang.slice(t_out,-t_gp);
	}
	// A literal backslash followed by 'n' in the text starts a new line.
	public int p_Text(float t_x,float t_y,String t_txt,float t_gz,float t_glhs){
		// t_gz centres text along its baseline by moving the start back t_gz/2 of (length-1)
		// advances, so 1 centres and 0 starts at t_x. t_glhs shifts it by (t_glhs-1)/2 line
		// heights, so 0 moves it half a line down. Both offsets follow drawRot; at rotation 0 each
		// advance is +x and each new line +y.
		int t_multiLines=0;
		float t_newLine=t_glhs-1.0F;
		t_x+=(float)Math.sin((-this.drawRot-90.0F)*bb_std_lang.D2R)*(this.imageDims[this.fontIndex*3]*this.drawScaleX*(t_txt.length()-1))*(t_gz/2.0F);
		t_y-=(float)Math.cos((-this.drawRot-90.0F)*bb_std_lang.D2R)*(this.imageDims[this.fontIndex*3]*this.drawScaleX*(t_txt.length()-1))*(t_gz/2.0F);
		t_x+=(float)Math.sin(-this.drawRot*bb_std_lang.D2R)*(this.imageDims[this.fontIndex*3+1]*this.drawScaleY)*(t_newLine/2.0F);
		t_y-=(float)Math.cos(-this.drawRot*bb_std_lang.D2R)*(this.imageDims[this.fontIndex*3+1]*this.drawScaleY)*(t_newLine/2.0F);
		float t_xo=t_x;
		float t_yo=t_y;
		for(int t_tl=0;t_tl<=t_txt.length()-1;t_tl=t_tl+1){
			// Glyph frames start at the space character, so frame is code minus 32. Characters
			// outside frames 1 to 127, including the space, are not drawn but still advance.
			int t_fo=t_txt.charAt(t_tl)-32;
			if(t_txt.charAt(t_tl)=='\\' && t_txt.charAt(t_tl+1)=='n'){
				t_tl+=1;
				// Frame -32 marks the consumed newline, so it neither draws nor advances; each
				// later line restarts from the origin, one line height further per newline.
				t_fo=-32;
				t_multiLines+=1;
				t_x=t_xo+(float)Math.sin((-this.drawRot+180.0F)*bb_std_lang.D2R)*(this.imageDims[this.fontIndex*3+1]*this.drawScaleY*t_multiLines);
				t_y=t_yo-(float)Math.cos((-this.drawRot+180.0F)*bb_std_lang.D2R)*(this.imageDims[this.fontIndex*3+1]*this.drawScaleY*t_multiLines);
			}
			if(t_fo>0 && t_fo<128){
				this.p_DrawImg(this.fontIndex,t_x,t_y,t_fo);
			}
			if(t_fo>-32){
				t_x+=(float)Math.sin((-this.drawRot+90.0F)*bb_std_lang.D2R)*(this.imageDims[this.fontIndex*3]*this.drawScaleX);
				t_y-=(float)Math.cos((-this.drawRot+90.0F)*bb_std_lang.D2R)*(this.imageDims[this.fontIndex*3]*this.drawScaleX);
			}
		}
		return 0;
	}
	public int p_Menu(){
		this.p_CLS2D(0.0F,0.0F,80.0F,1.0F);
		// Slides the menu in. (int)(-32+0.25) truncates toward zero to -31, so menuIn rises by one
		// per update and reaches 0 after 32 updates. Positions add menuIn times a factor so they
		// start off screen.
		if(this.menuIn<0){
			this.menuIn=(int)(this.menuIn+0.25F);
		}
		this.barWide=140.0F;
		if(this.keyLock==0 && this.mouseLock==0 && this.p_PlayKey(99)!=0){
			bb_std_lang.error("");
		}
		this.p_ResetDraw();
		this.p_SetSize(3.0F,-3717.0F);
		this.p_DrawImg(99,bb_.g_jscrw/2.0F,bb_.g_jscrh/2.0F+this.menuIn*16,0.0F);
		this.p_SetSize(2.0F,-3717.0F);
		this.p_Alpha(1.0F);
		this.p_DrawImg(98,bb_.g_jscrw*0.4F,bb_.g_jscrh*0.2F+this.menuIn*12,0.0F);
		this.p_SetCol(0.0F,0.0F,0.0F,0.4F);
		this.p_Rect(bb_.g_jscrw-this.barWide-this.menuIn*4,0.0F,this.barWide,bb_.g_jscrh);
		this.p_ResetDraw();
		this.p_SetSize(2.0F,-3717.0F);
		this.p_SetCol(50.0F,250.0F,50.0F,1.0F);
		this.tempSize=4;
		if(this.settings[5]==0){
			this.tempSize=5;
		}
		this.tempX=this.menuIn*4+32;
		this.tempY=(int)(bb_.g_jscrh/2.0F);
		if(this.orientation==0){
			this.tempX=(int)(bb_.g_jscrw/2.0F);
			this.tempY=this.menuIn*4+32;
		}
		if(this.p_Button(97,this.tempX,this.tempY,this.tempSize)!=0 && this.mouseLock==0){
			if(bb_.g_HasMusic==1){
				this.settings[5]=(this.settings[5]+1)%4;
			}
			if(bb_.g_HasMusic==0){
				this.settings[5]=1-this.settings[5];
				if(this.settings[5]<0 || this.settings[5]>1){
					this.settings[5]=0;
				}
			}
			this.mouseLock=1;
			this.p_PlaySFX(98,1.0F,0.5F,0.0F);
		}
		// An extra icon, frame settings[5]+7, marks sound modes 1 to 3 when music is available.
		if(this.settings[5]>0 && this.settings[5]<4 && bb_.g_HasMusic==1){
			this.p_SetSize(1.5F,-3717.0F);
			this.p_SetCol(180.0F,255.0F,255.0F,1.0F);
			this.p_DrawImg(97,this.tempX+20,this.tempY,this.settings[5]+7);
		}
		this.p_SetCol(255.0F,255.0F,255.0F,0.75F);
		this.p_SetSize(1.0F,-3717.0F);
		this.p_SetCol(255.0F,200.0F,100.0F,1.0F);
		this.p_SetSize(1.5F,-3717.0F);
		// The list length fits the lower half of the screen less 90 units. With jscrh 320 and a
		// 15-unit line (10 times the 1.5 scale), (320-90-160)/15 gives 4 lines, clamped to 1 to
		// 10. Entries are joined with the backslash-n marker that p_Text breaks on.
		this.highGroup=(this.gameType-1)*10;
		this.tempTotal=(int)(this.imageDims[this.fontIndex*3+1]*this.drawScaleY);
		this.tempSize=(int)(bb_.g_jscrh-90.0F-bb_.g_jscrh/2.0F);
		this.topCount=(int)Math.floor((float)(this.tempSize/this.tempTotal));
		if(this.topCount<1){
			this.topCount=1;
		}
		if(this.topCount>10){
			this.topCount=10;
		}
		String t_topTen="Top "+String.valueOf(this.topCount);
		if(this.topCount==1){
			t_topTen="Highscore";
		}
		for(this.listIndex=0;this.listIndex<=this.topCount-1;this.listIndex=this.listIndex+1){
			t_topTen=t_topTen+"\\n"+this.p_rstr(this.highScores[this.highGroup+this.listIndex],11," ");
		}
		// The score lists are hidden while credits or badges are open, though the rest of the menu
		// still draws beneath them.
		if(this.creditsOn==0 && this.badgesOn==0){
			this.p_Text(20.0F+(bb_.g_jscrw-this.barWide-this.menuIn*4),60.0F,t_topTen,0.0F,0.0F);
		}
		this.p_SetCol(200.0F,255.0F,100.0F,1.0F);
		this.p_SetSize(1.5F,-3717.0F);
		this.highGroup+=30;
		t_topTen="Last "+String.valueOf(this.topCount);
		if(this.topCount==1){
			t_topTen="Last";
		}
		for(this.listIndex=0;this.listIndex<=this.topCount-1;this.listIndex=this.listIndex+1){
			t_topTen=t_topTen+"\\n"+this.p_rstr(this.highScores[this.highGroup+this.listIndex],11," ");
		}
		if(this.creditsOn==0 && this.badgesOn==0){
			this.p_Text(20.0F+(bb_.g_jscrw-this.barWide-this.menuIn*4),20.0F+bb_.g_jscrh/2.0F,t_topTen,0.0F,0.0F);
		}
		// The play button sits at a different place in each orientation; either one sets gameMode
		// 11, so the next update builds a new round. Both locks are set so the same touch or key
		// does not act again until released.
		if(this.orientation==1){
			this.p_ResetDraw();
			this.p_SetSize(2.0F,-3717.0F);
			this.p_Alpha(1.0F);
			if(this.p_Button(95,bb_.g_jscrw*0.4F,bb_.g_jscrh*0.7F-this.menuIn*12,1)!=0 && this.mouseLock==0 && this.creditsOn==0 && this.badgesOn==0){
				this.gameMode=11;
				this.mouseLock=1;
				this.keyLock=1;
				this.gameType=2;
				this.p_PlaySFX(98,1.0F,0.5F,0.0F);
			}
			this.p_ResetDraw();
		}
		if(this.orientation==0){
			this.p_ResetDraw();
			this.p_SetSize(2.0F,-3717.0F);
			this.p_Alpha(1.0F);
			this.p_Alpha(1.0F);
			if(this.p_Button(95,bb_.g_jscrw*0.3F,bb_.g_jscrh*0.65F-this.menuIn*12,1)!=0 && this.mouseLock==0 && this.creditsOn==0 && this.badgesOn==0){
				this.gameMode=11;
				this.mouseLock=1;
				this.keyLock=1;
				this.gameType=2;
				this.p_PlaySFX(98,1.0F,0.5F,0.0F);
			}
			this.p_ResetDraw();
		}
		// Any action key also starts a round. Game type 2 is set here every update, which selects
		// score entries 10 to 19 and 40 to 49.
		this.gameType=2;
		if((this.p_PlayKey(10)!=0 || this.p_PlayKey(11)!=0 || this.p_PlayKey(12)!=0 || this.p_PlayKey(13)!=0 || this.p_PlayKey(14)!=0 || this.p_PlayKey(15)!=0 || this.p_PlayKey(16)!=0 || this.p_PlayKey(17)!=0) && this.keyLock==0 && this.creditsOn==0 && this.badgesOn==0){
			this.gameMode=11;
			this.mouseLock=1;
			this.keyLock=1;
			this.p_PlaySFX(98,1.0F,0.5F,0.0F);
		}
		this.p_ResetDraw();
		// The controller toggle shows frame 0 or 1 for the current mode.
		if(this.p_Button(92,bb_.g_jscrw-38.0F,this.menuIn*4+38,bb_.g_iCadeControls)!=0 && this.creditsOn==0 && this.badgesOn==0){
			if(this.mouseLock==0 && bb_.g_iCadeControls==0){
				this.mouseLock=1;
				this.p_iCade(1);
				this.p_PlaySFX(99,1.0F,1.0F,0.0F);
			}
			if(this.mouseLock==0 && bb_.g_iCadeControls==1){
				this.mouseLock=1;
				this.p_iCade(0);
				this.p_PlaySFX(99,1.0F,1.0F,0.0F);
			}
		}
		this.p_SetSize(0.5F,-3717.0F);
		// The logo button at half scale opens the credits; p_OnUpdate then raises creditsIn and
		// draws p_CreditBox.
		if(this.p_Button(93,bb_.g_jscrw-70.0F,bb_.g_jscrh-40.0F-this.menuIn*4,0)!=0 && this.mouseLock==0 && this.creditsOn==0 && this.badgesOn==0){
			this.mouseLock=1;
			this.p_PlaySFX(99,1.0F,1.0F,0.0F);
			this.creditsOn=1;
		}
		return 0;
	}
	public int p_GC_PostScore(int t_lb,int t_scr){
		return 0;
	}
	public int p_GC_Badges(){
		return 0;
	}
	/**
	 * Inserts the score into the top ten at the first place it strictly beats, shifting lower
	 * entries down and dropping the tenth, so a tie goes below. For example, [50, 30, 10, ...]
	 * with 30 becomes [50, 30, 30, 10, ...]. A score that beats none leaves the list as it is. The
	 * score is then pushed onto the front of the recent list, and everything is saved.
	 */
	public int p_LoadMenu(){
		this.highGroup=(this.gameType-1)*10;
		this.menuSize=-1;
		for(this.loopIndex=0;this.loopIndex<=9;this.loopIndex=this.loopIndex+1){
			if(this.score>this.highScores[this.highGroup+this.loopIndex] && this.menuSize==-1){
				this.menuSize=this.loopIndex;
			}
		}
		if(this.menuSize>-1){
			for(this.loopIndex=9;this.loopIndex>=this.menuSize+1;this.loopIndex=this.loopIndex+-1){
				this.highScores[this.highGroup+this.loopIndex]=this.highScores[this.highGroup+(this.loopIndex-1)];
			}
			this.highScores[this.highGroup+this.menuSize]=this.score;
		}
		this.p_GC_PostScore(this.gameType,this.highScores[this.highGroup]);
		this.p_GC_Badges();
		this.highGroup+=30;
		for(this.loopIndex=9;this.loopIndex>=1;this.loopIndex=this.loopIndex+-1){
			this.highScores[this.highGroup+this.loopIndex]=this.highScores[this.highGroup+(this.loopIndex-1)];
		}
		this.highScores[this.highGroup]=this.score;
		this.p_Save();
		return 0;
	}
	/**
	 * Same record layout as p_Rect, under id -3716.
	 */
	public int p_Oval(float t_x,float t_y,float t_w,float t_h){
		if(this.spriteTop<37485){
			this.sprites[this.spriteTop]=-3716.0F;
			this.sprites[this.spriteTop+1]=t_x;
			this.sprites[this.spriteTop+2]=t_y;
			this.sprites[this.spriteTop+6]=0.0F;
			this.sprites[this.spriteTop+4]=t_w;
			this.sprites[this.spriteTop+5]=t_h;
			this.sprites[this.spriteTop+3]=this.drawRot;
			this.sprites[this.spriteTop+7]=this.drawA;
			this.sprites[this.spriteTop+10]=this.drawR;
			this.sprites[this.spriteTop+11]=this.drawG;
			this.sprites[this.spriteTop+12]=this.drawB;
			this.sprites[this.spriteTop+13]=this.drawBlend;
			this.spriteTop+=15;
		}
		return 0;
	}
	/**
	 * Draws the loading and tap-to-start screen. menuSize becomes the shorter virtual side, and
	 * two trails of 11 dots, 180 degrees apart, circle the centre at a quarter of it. They advance
	 * 16 degrees per call, with alpha rising along each trail. With t_images 0 it instead shows a
	 * prompt; a tap in the central half returns to the menu, reloads the art and restores 60
	 * updates.
	 */
	public int p_WaitStart(int t_images){
		this.p_CLS2D(40.0F,40.0F,80.0F,1.0F);
		this.menuSize=(int)(bb_.g_jscrw);
		if(bb_.g_jscrh<bb_.g_jscrw){
			this.menuSize=(int)(bb_.g_jscrh);
		}
		this.wrapAngle+=16;
		if(t_images==1){
			for(this.loopIndex=0;this.loopIndex<=10;this.loopIndex=this.loopIndex+1){
				this.p_SetCol(250.0F,250.0F,250.0F,this.loopIndex/10.0F);
				this.p_Oval(bb_.g_jscrw*0.5F+(float)Math.sin((this.wrapAngle+180+this.loopIndex*16)*bb_std_lang.D2R)*this.menuSize*0.25F,bb_.g_jscrh*0.5F-(float)Math.cos((this.wrapAngle+180+this.loopIndex*16)*bb_std_lang.D2R)*this.menuSize*0.25F,8.0F,8.0F);
			}
		}
		this.p_SetCol(255.0F,255.0F,0.0F,0.8F);
		this.p_Oval(bb_.g_jscrw*0.5F,bb_.g_jscrh*0.5F,this.menuSize*0.3F,this.menuSize*0.3F);
		this.p_SetCol(250.0F,160.0F,60.0F,0.7F);
		this.p_Rect(0.0F,bb_.g_jscrh*0.4F,bb_.g_jscrw,bb_.g_jscrh*0.2F);
		this.p_ResetDraw();
		this.p_DrawImg(93,bb_.g_jscrw*0.5F,bb_.g_jscrh*0.48F,0.0F);
		if(t_images==1){
			for(this.loopIndex=0;this.loopIndex<=10;this.loopIndex=this.loopIndex+1){
				this.p_SetCol(50.0F,50.0F,50.0F,this.loopIndex/10.0F);
				this.p_Oval(bb_.g_jscrw*0.5F+(float)Math.sin((this.wrapAngle+this.loopIndex*16)*bb_std_lang.D2R)*this.menuSize*0.25F,bb_.g_jscrh*0.5F-(float)Math.cos((this.wrapAngle+this.loopIndex*16)*bb_std_lang.D2R)*this.menuSize*0.25F,8.0F,8.0F);
			}
		}
		if(t_images==0){
			this.p_SetSize(1.0F,-3717.0F);
			this.p_SetCol(0.0F,0.0F,0.0F,0.2F);
			this.p_Oval(bb_.g_jscrw*0.5F,bb_.g_jscrh*0.7F,136.0F,24.0F);
			this.p_Oval(bb_.g_jscrw*0.5F,bb_.g_jscrh*0.7F,132.0F,20.0F);
			this.p_Oval(bb_.g_jscrw*0.5F,bb_.g_jscrh*0.7F,128.0F,16.0F);
			this.p_SetSize(2.0F,-3717.0F);
			this.p_SetCol(255.0F,255.0F,255.0F,1.0F);
			this.p_Text(bb_.g_jscrw*0.5F,bb_.g_jscrh*0.7F," Click to Start",1.0F,0.8F);
		}
		if(t_images==0 && this.mouseHitAny>0){
			if(this.mouseX>bb_.g_jscrw*0.25F && this.mouseY>bb_.g_jscrh*0.25F && this.mouseX<bb_.g_jscrw*0.75F && this.mouseY<bb_.g_jscrh*0.75F){
				this.mouseLock=1;
				this.gameMode=1;
				this.p_Reload();
				bb_app.g_SetUpdateRate(60);
			}
		}
		return 0;
	}
	/**
	 * Returns 1 when any held touch lies strictly inside the t_iww by t_ihh box centred on (t_ixx,
	 * t_iyy).
	 */
	public int p_MouseIn_Centered(float t_ixx,float t_iyy,float t_iww,float t_ihh){
		int t_value=0;
		for(int t_ic=0;t_ic<=9;t_ic=t_ic+1){
			if(this.touchDown[t_ic]!=0){
				if(this.touchX[t_ic]>t_ixx-t_iww*0.5F && this.touchY[t_ic]>t_iyy-t_ihh*0.5F && this.touchX[t_ic]<t_iww*0.5F+t_ixx && this.touchY[t_ic]<t_ihh*0.5F+t_iyy){
					t_value=1;
				}
			}
		}
		return t_value;
	}
	/**
	 * Returns a whole number from t_ra to t_ar by widening the upper bound by 0.99 before
	 * flooring. If g_Rnd2 returns values from its low bound up to below its high bound, Rand(0, 7)
	 * yields 0 to 7, and Rand(0, 4) == 1 holds about one time in five.
	 */
	public int p_Rand(float t_ra,float t_ar){
		return (int)Math.floor(bb_random.g_Rnd2(t_ra,0.99F+t_ar));
	}
	// Each pattern is an 8x8 grid of wall cells, '1' marking a wall.
	public String p_GetWall(){
		// Chooses among 16 patterns with p_Rand(1, 16); p_Shift may also transpose the result.
		int t_rgm=this.p_Rand(1.0F,16.0F);
		String t_wallGo="";
		if(t_rgm==1){
			t_wallGo="0000110000001000100000001100000000000011000000010001000000110000";
		}else{
			if(t_rgm==2){
				t_wallGo="0011000000010000000000010000001111000000100000000000100000001100";
			}else{
				if(t_rgm==3){
					t_wallGo="0000000000010000001111000000010001100110001101000001000000000000";
				}else{
					if(t_rgm==4){
						t_wallGo="0000000001110000010000000101011000000010000100100001111000000000";
					}else{
						if(t_rgm==5){
							t_wallGo="0000000001100100000001100011001000000000000110000000001000000000";
						}else{
							if(t_rgm==6){
								t_wallGo="0000000000000000000000000001100000011000000100000000000000000000";
							}else{
								if(t_rgm==7){
									t_wallGo="0000000000111100001001000000000000000000000110000011110000000000";
								}else{
									if(t_rgm==8){
										t_wallGo="0000000001101010010000000000001001000000000000100101011000000000";
									}else{
										if(t_rgm==9){
											t_wallGo="0000000000100000001011000010000000100000001011000010000000000000";
										}else{
											if(t_rgm==10){
												t_wallGo="0001000000000100010000000000100000000010100000000000000100100000";
											}else{
												if(t_rgm==11){
													t_wallGo="0000000000000000011111000001000000010000000100000111000000000000";
												}else{
													if(t_rgm==12){
														t_wallGo="0000000000100100001001000110011000000000001111000010010000000000";
													}else{
														if(t_rgm==13){
															t_wallGo="0000000001110110001001000010110000101000001000100110111000000000";
														}else{
															if(t_rgm==14){
																t_wallGo="0000000000000000001101000010000000000100001011000000000000000000";
															}else{
																if(t_rgm==15){
																	t_wallGo="0000000001110110010000100000001001000000010000100110111000000000";
																}else{
																	if(t_rgm==16){
																		t_wallGo="0000000001011010000100000110001001000110000010000101101000000000";
																	}
																}
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		return t_wallGo;
	}
	// Advances the board one step: collects the pickup under the player, ages cells, spawns pickups, walls and the roaming enemy.
	public int p_Shift(){
		// Plays the move sound, then pays out any pickup under the player's new cell at its
		// current value, so sooner is worth more. A pickup spawned at 9 and reached on the third
		// move after it appeared pays 7, because it counts down on the two moves in between.
		this.p_PlaySFX(99,1.0F,1.0F,0.0F);
		if(this.grid[(int)((this.playerY*8.0F+this.playerX)*10.0F+1.0F)]>0){
			this.p_PlaySFX(1,1.0F,1.0F,0.0F);
			this.score+=this.grid[(int)((this.playerY*8.0F+this.playerX)*10.0F+1.0F)];
			this.grid[(int)((this.playerY*8.0F+this.playerX)*10.0F+1.0F)]=0;
		}
		// Ages every cell: slot 0 and pickups drop by one, and a live wall timer drops while
		// holding the cell blocked with slot 0 at 1 and removing any pickup. tempCount counts
		// pickups that were live before this step.
		this.tempCount=0;
		int t_fx=0;
		int t_fy=0;
		for(t_fx=0;t_fx<=7;t_fx=t_fx+1){
			for(t_fy=0;t_fy<=7;t_fy=t_fy+1){
				if(this.grid[(t_fy*8+t_fx)*10]>0){
					this.grid[(t_fy*8+t_fx)*10]=this.grid[(t_fy*8+t_fx)*10]-1;
				}
				if(this.grid[(t_fy*8+t_fx)*10+1]>0){
					this.grid[(t_fy*8+t_fx)*10+1]=this.grid[(t_fy*8+t_fx)*10+1]-1;
					this.tempCount+=1;
				}
				if(this.grid[(t_fy*8+t_fx)*10+2]>0){
					this.grid[(t_fy*8+t_fx)*10+2]=this.grid[(t_fy*8+t_fx)*10+2]-1;
					this.grid[(t_fy*8+t_fx)*10]=1;
					if(this.grid[(t_fy*8+t_fx)*10+1]>0){
						this.grid[(t_fy*8+t_fx)*10+1]=0;
					}
				}
			}
		}
		// The cell the player now stands on is blocked, and stays blocked until eight more moves
		// have counted it down, so the trail behind the player closes off the board.
		this.grid[(int)((this.playerY*8.0F+this.playerX)*10.0F)]=8;
		// About one move in five tries a single random spot for a new pickup worth 9. The spot
		// must hold no pickup or wall and lie 1 to 9 cells from the player by Manhattan distance.
		if(this.p_Rand(0.0F,4.0F)==1){
			int t_fx2=this.p_Rand(0.0F,7.0F);
			int t_fy2=this.p_Rand(0.0F,7.0F);
			this.moveDelta=(int)(bb_math.g_Abs2(this.playerX-t_fx2)+bb_math.g_Abs2(this.playerY-t_fy2));
			if(this.grid[(t_fy2*8+t_fx2)*10+1]==0 && this.grid[(t_fy2*8+t_fx2)*10+2]==0 && this.moveDelta<10 && this.moveDelta>0){
				this.grid[(t_fy2*8+t_fx2)*10+1]=9;
				this.tempCount+=1;
			}
		}
		// When fewer than two pickups were counted, random spots are retried until the count
		// reaches two.
		if(this.tempCount<2){
			do{
				int t_fx3=this.p_Rand(0.0F,7.0F);
				int t_fy3=this.p_Rand(0.0F,7.0F);
				this.moveDelta=(int)(bb_math.g_Abs2(this.playerX-t_fx3)+bb_math.g_Abs2(this.playerY-t_fy3));
				if(this.grid[(t_fy3*8+t_fx3)*10+1]==0 && this.grid[(t_fy3*8+t_fx3)*10+2]==0 && this.moveDelta<10 && this.moveDelta>0){
					this.grid[(t_fy3*8+t_fx3)*10+1]=9;
					this.tempCount+=1;
				}
			}while(!(this.tempCount>1));
		}
		// Walls arrive every 26 shifts: toWall counts 25 down past 0, then a pattern is stamped
		// with slot 2 set to 20, transposed when tempMode is 1. bitIndex holds the pattern
		// character's code, and 49 is '1'.
		this.toWall-=1;
		if(this.toWall<0){
			this.toWall=25;
			String t_wallChoose=this.p_GetWall();
			this.tempMode=this.p_Rand(1.0F,2.0F);
			for(t_fy=0;t_fy<=7;t_fy=t_fy+1){
				for(t_fx=0;t_fx<=7;t_fx=t_fx+1){
					this.bitIndex=t_wallChoose.charAt(t_fy*8+t_fx);
					if(this.tempMode==1){
						this.bitIndex=t_wallChoose.charAt(t_fx*8+t_fy);
					}
					if(this.bitIndex==49){
						this.grid[(t_fy*8+t_fx)*10+2]=20;
					}
				}
			}
		}
		// A present enemy first marks the cell it leaves with slot 0 at 2, blocking it for two
		// moves. It then steps one cell in evilDir and sets its offset so it slides in from the
		// old cell. It may stand one cell outside the board, where nothing is marked, and is
		// removed on its next step.
		if(this.evilX>-16){
			if(this.evilX>-1 && this.evilY>-1 && this.evilX<8 && this.evilY<8){
				this.grid[(this.evilY*8+this.evilX)*10]=2;
			}
			if(this.evilDir==0){
				this.evilY-=1;
				this.evilOffY=1.0F;
			}
			if(this.evilDir==1){
				this.evilX+=1;
				this.evilOffX=-1.0F;
			}
			if(this.evilDir==2){
				this.evilY+=1;
				this.evilOffY=-1.0F;
			}
			if(this.evilDir==3){
				this.evilX-=1;
				this.evilOffX=1.0F;
			}
			if(this.evilX<-1){
				this.evilX=-16;
			}
			if(this.evilY<-1){
				this.evilX=-16;
			}
			if(this.evilX>8){
				this.evilX=-16;
			}
			if(this.evilY>8){
				this.evilX=-16;
			}
		}
		// Once toEvil drops below 0 with no enemy present, a new enemy appears on an edge cell and
		// toEvil restarts at 10, so spawns are at least 11 moves apart. The default heading is
		// right; column 7 heads left, and row 0 heads down or row 7 up, overriding the column
		// rule.
		this.toEvil-=1;
		if(this.toEvil<0 && this.evilX==-16){
			this.toEvil=10;
			// Redraws until the cell lies on the board edge.
			do{
				t_fx=this.p_Rand(0.0F,7.0F);
				t_fy=this.p_Rand(0.0F,7.0F);
			}while(!(t_fx==0 || t_fy==0 || t_fx==7 || t_fy==7));
			this.evilX=t_fx;
			this.evilY=t_fy;
			this.evilDir=1;
			this.evilOffX=-1.0F;
			this.evilOffY=0.0F;
			if(this.evilX==7){
				this.evilDir=3;
				this.evilOffX=1.0F;
				this.evilOffY=0.0F;
			}
			if(this.evilY==0){
				this.evilDir=2;
				this.evilOffX=0.0F;
				this.evilOffY=-1.0F;
			}
			if(this.evilY==7){
				this.evilDir=0;
				this.evilOffX=0.0F;
				this.evilOffY=1.0F;
			}
			return 0;
		}
		return 0;
	}
	public int p_Game(){
		this.p_CLS2D(0.0F,0.0F,80.0F,1.0F);
		// Fits a 530-unit square to the shorter side and centres the 8 by 8 board of 64-unit
		// cells. t_xadd is the centre of cell 0, 3.5 cells left of the screen centre. With a 480
		// by 320 virtual screen, zoom is about 0.604 and t_xadd is about 240-135.2 = 104.8.
		float t_gameZoom=bb_.g_jscrw/530.0F;
		if(bb_.g_jscrh/530.0F<t_gameZoom){
			t_gameZoom=bb_.g_jscrh/530.0F;
		}
		float t_xadd=bb_.g_jscrw/2.0F-7.0F*t_gameZoom*32.0F;
		float t_yadd=bb_.g_jscrh/2.0F-7.0F*t_gameZoom*32.0F;
		this.p_SetSize(t_gameZoom,-3717.0F);
		this.tempX=0;
		while(this.tempX<=7){
			this.tempY=0;
			while(this.tempY<=7){
				float t_balX=this.tempX*(64.0F*t_gameZoom)+t_xadd;
				float t_balY=this.tempY*(64.0F*t_gameZoom)+t_yadd;
				int t_in=(this.tempY*8+this.tempX)*10;
				this.tempSize=0;
				// Frame choice: a blocked cell shows frame slot0+3 (4 to 11), and a wall counting
				// down from 19 shows 12. A fresh wall at 20 adds overlay frame 13 over the cell's
				// normal frame, and an open cell shows 0.
				if(this.grid[t_in]>0){
					this.tempSize=this.grid[t_in]+3;
				}
				if(this.grid[t_in+2]>0 && this.grid[t_in+2]<20){
					this.tempSize=12;
				}
				// Touching an open, wall-free neighbour of the player moves there, with the same
				// effect as a key move. The offset checks stop a second move in the same pass,
				// since the position changes while the loop is still running.
				if(this.tempSize==0 && this.grid[t_in+2]==0 && this.p_MouseIn_Centered(t_balX,t_balY,58.0F*t_gameZoom,58.0F*t_gameZoom)!=0 && this.mouseAny>0 && this.mouseLock==0 && this.playerOffX==0.0F && this.playerOffY==0.0F){
					if(this.playerX==this.tempX-1 && this.playerY==this.tempY){
						this.playerX+=1.0F;
						this.playerOffX=-1.0F;
						this.p_Shift();
					}
					if(this.playerX==this.tempX+1 && this.playerY==this.tempY){
						this.playerX-=1.0F;
						this.playerOffX=1.0F;
						this.p_Shift();
					}
					if(this.playerX==this.tempX && this.playerY==this.tempY-1){
						this.playerY+=1.0F;
						this.playerOffY=-1.0F;
						this.p_Shift();
					}
					if(this.playerX==this.tempX && this.playerY==this.tempY+1){
						this.playerY-=1.0F;
						this.playerOffY=1.0F;
						this.p_Shift();
					}
				}
				this.p_DrawImg(1,t_balX,t_balY,this.tempSize);
				if(this.grid[t_in+2]==20){
					this.p_DrawImg(1,t_balX,t_balY,13.0F);
				}
				if(this.grid[t_in+1]>0){
					this.p_DrawImg(1,t_balX,t_balY,1.0F);
					this.p_SetSize(2.0F,-3717.0F);
					this.p_Text(t_balX,t_balY," "+String.valueOf(this.grid[t_in+1]),1.0F,1.0F);
					this.p_SetSize(t_gameZoom,-3717.0F);
				}
				this.tempY+=1;
			}
			this.tempX+=1;
		}
		// The enemy slides 0.2 cells per update, so five updates per step, and freezes once the
		// player is stuck. Catching is tested on drawn positions: both axes must be closer than
		// half a cell, 32 times zoom.
		if(this.evilX>-16){
			if(this.stuck==0){
				if(this.evilOffX<0.0F){
					this.evilOffX+=0.2F;
					if(this.evilOffX>0.0F){
						this.evilOffX=0.0F;
					}
				}
				if(this.evilOffY<0.0F){
					this.evilOffY+=0.2F;
					if(this.evilOffY>0.0F){
						this.evilOffY=0.0F;
					}
				}
				if(this.evilOffX>0.0F){
					this.evilOffX-=0.2F;
					if(this.evilOffX<0.0F){
						this.evilOffX=0.0F;
					}
				}
				if(this.evilOffY>0.0F){
					this.evilOffY-=0.2F;
					if(this.evilOffY<0.0F){
						this.evilOffY=0.0F;
					}
				}
			}
			float t_balXX=(this.evilX+this.evilOffX)*64.0F*t_gameZoom+t_xadd;
			float t_balYY=(this.evilY+this.evilOffY)*64.0F*t_gameZoom+t_yadd;
			if(bb_math.g_Abs2(t_balXX-this.playerDrawX)<32.0F*t_gameZoom && bb_math.g_Abs2(t_balYY-this.playerDrawY)<32.0F*t_gameZoom && this.stuck==0){
				this.stuck=1;
			}
			this.p_SetCol(255.0F,255.0F,255.0F,1.0F);
			this.p_DrawImg(1,t_balXX,t_balYY,3.0F);
		}
		// A direction is open when the neighbour is on the board, not blocked by slot 0, and has
		// no wall timer; being stuck closes all four.
		int t_passU=0;
		if(this.playerY>0.0F){
			t_passU=1;
			if(this.grid[(int)(((this.playerY-1.0F)*8.0F+this.playerX)*10.0F)]>0){
				t_passU=0;
			}
			if(this.grid[(int)(((this.playerY-1.0F)*8.0F+this.playerX)*10.0F+2.0F)]>0){
				t_passU=0;
			}
		}
		int t_passD=0;
		if(this.playerY<7.0F){
			t_passD=1;
			if(this.grid[(int)(((this.playerY+1.0F)*8.0F+this.playerX)*10.0F)]>0){
				t_passD=0;
			}
			if(this.grid[(int)(((this.playerY+1.0F)*8.0F+this.playerX)*10.0F+2.0F)]>0){
				t_passD=0;
			}
		}
		int t_passL=0;
		if(this.playerX>0.0F){
			t_passL=1;
			if(this.grid[(int)((this.playerY*8.0F+(this.playerX-1.0F))*10.0F)]>0){
				t_passL=0;
			}
			if(this.grid[(int)((this.playerY*8.0F+(this.playerX-1.0F))*10.0F+2.0F)]>0){
				t_passL=0;
			}
		}
		int t_passR=0;
		if(this.playerX<7.0F){
			t_passR=1;
			if(this.grid[(int)((this.playerY*8.0F+(this.playerX+1.0F))*10.0F)]>0){
				t_passR=0;
			}
			if(this.grid[(int)((this.playerY*8.0F+(this.playerX+1.0F))*10.0F+2.0F)]>0){
				t_passR=0;
			}
		}
		if(this.stuck>0){
			t_passU=0;
			t_passD=0;
			t_passL=0;
			t_passR=0;
		}
		// Key moves repeat every 30 updates while held: each move sets keyLock to 30, and
		// releasing every direction clears it, so a fresh press acts at once.
		if(this.keyLock>0){
			this.keyLock-=1;
		}
		if(this.p_PlayKey(0)==0 && this.p_PlayKey(3)==0 && this.p_PlayKey(5)==0 && this.p_PlayKey(8)==0){
			this.keyLock=0;
		}
		if(this.playerOffX==0.0F && this.playerOffY==0.0F && this.keyLock==0 && this.paused==0){
			if(this.p_PlayKey(0)!=0 && t_passU==1 && this.playerOffX==0.0F && this.playerOffY==0.0F && this.playerY>0.0F){
				this.playerY-=1.0F;
				this.playerOffY=1.0F;
				this.p_Shift();
				this.keyLock=30;
			}
			if(this.p_PlayKey(3)!=0 && t_passL==1 && this.playerOffX==0.0F && this.playerOffY==0.0F && this.playerX>0.0F){
				this.playerX-=1.0F;
				this.playerOffX=1.0F;
				this.p_Shift();
				this.keyLock=30;
			}
			if(this.p_PlayKey(8)!=0 && t_passD==1 && this.playerOffX==0.0F && this.playerOffY==0.0F && this.playerY<7.0F){
				this.playerY+=1.0F;
				this.playerOffY=-1.0F;
				this.p_Shift();
				this.keyLock=30;
			}
			if(this.p_PlayKey(5)!=0 && t_passR==1 && this.playerOffX==0.0F && this.playerOffY==0.0F && this.playerX<7.0F){
				this.playerX+=1.0F;
				this.playerOffX=-1.0F;
				this.p_Shift();
				this.keyLock=30;
			}
		}
		// Being boxed in with no slide left, or being caught, counts stuck up each update. The
		// sound plays on the second update, and the round ends after 60, about one second at 60
		// updates.
		if((t_passU==0 && t_passD==0 && t_passL==0 && t_passR==0 && this.playerOffX==0.0F && this.playerOffY==0.0F) || this.stuck>0){
			this.stuck+=1;
			if(this.stuck==2){
				this.p_PlaySFX(2,1.0F,1.0F,0.0F);
			}
			if(this.stuck>60){
				this.endOfGame=1;
			}
		}
		// The player slides back by 0.1 cells per update, ten or eleven updates per move given
		// float rounding. The clamp ends each slide at exactly 0, which the move checks require.
		if(this.stuck==0){
			if(this.playerOffX>0.0F){
				this.playerOffX-=0.1F;
				if(this.playerOffX<0.0F){
					this.playerOffX=0.0F;
				}
			}
			if(this.playerOffY>0.0F){
				this.playerOffY-=0.1F;
				if(this.playerOffY<0.0F){
					this.playerOffY=0.0F;
				}
			}
			if(this.playerOffX<0.0F){
				this.playerOffX+=0.1F;
				if(this.playerOffX>0.0F){
					this.playerOffX=0.0F;
				}
			}
			if(this.playerOffY<0.0F){
				this.playerOffY+=0.1F;
				if(this.playerOffY>0.0F){
					this.playerOffY=0.0F;
				}
			}
		}
		this.playerDrawX=(this.playerX+this.playerOffX)*64.0F*t_gameZoom+t_xadd;
		this.playerDrawY=(this.playerY+this.playerOffY)*64.0F*t_gameZoom+t_yadd;
		this.p_SetCol(255.0F,255.0F,255.0F,1.0F);
		this.p_DrawImg(1,this.playerDrawX,this.playerDrawY,2.0F);
		// The counter closes a sixth of the gap per update. Integer division stalls for gaps under
		// 6 (5/6 is 0), so it snaps there. From 0 toward 60 it shows 10, 18, 25 and so on.
		this.showScore-=(this.showScore-this.score)/6;
		if(bb_math.g_Abs(this.showScore-this.score)<6){
			this.showScore=this.score;
		}
		this.p_SetCol(100.0F,255.0F,100.0F,0.8F);
		this.p_SetSize(2.0F,-3717.0F);
		this.p_Text(bb_.g_jscrw/2.0F,32.0F,this.p_rstr(this.showScore,8,"0"),1.0F,1.0F);
		return 0;
	}
	public int p_PauseMenu(){
		this.p_ResetDraw();
		// The backdrop darkens with the panel's distance from the top, |pausedIn| over 0.8 of the
		// screen height, so it fades as the panel slides.
		this.p_SetCol(0.0F,0.0F,0.0F,bb_math.g_Abs(this.pausedIn)/(bb_.g_jscrh*0.8F));
		this.p_Rect(0.0F,0.0F,bb_.g_jscrw,bb_.g_jscrh);
		// Opening moves the panel down 24 units per update to mid-screen. Closing moves it up
		// toward -64, and paused clears once it passes -32, so the pause stays in force until the
		// panel has nearly left.
		if(this.pausedMove==1 && this.pausedIn<bb_.g_jscrh/2.0F){
			this.pausedIn+=24;
		}
		if(this.pausedMove==-1 && this.pausedIn>-64){
			this.pausedIn-=24;
		}
		if(this.pausedMove==-1 && this.pausedIn<-32){
			this.paused=0;
		}
		this.p_ResetDraw();
		if(this.orientation==1){
			this.p_SetCol(255.0F,255.0F,10.0F,0.6F);
			this.p_Rect(bb_.g_jscrw/2.0F-128.0F,this.pausedIn-64,256.0F,8.0F);
			this.p_SetCol(255.0F,150.0F,10.0F,0.7F);
			this.p_Rect(bb_.g_jscrw/2.0F-140.0F,this.pausedIn-52,280.0F,104.0F);
			this.p_SetCol(10.0F,150.0F,255.0F,0.6F);
			this.p_Rect(bb_.g_jscrw/2.0F-128.0F,this.pausedIn+56,256.0F,8.0F);
		}
		if(this.orientation==0){
			this.p_SetCol(255.0F,255.0F,10.0F,0.6F);
			this.p_Rect(bb_.g_jscrw/2.0F-96.0F,this.pausedIn-92,192.0F,8.0F);
			this.p_SetCol(255.0F,150.0F,10.0F,0.7F);
			this.p_Rect(bb_.g_jscrw/2.0F-128.0F,this.pausedIn-80,256.0F,160.0F);
			this.p_SetCol(10.0F,150.0F,255.0F,0.6F);
			this.p_Rect(bb_.g_jscrw/2.0F-96.0F,this.pausedIn+84,192.0F,8.0F);
		}
		this.p_SetSize(2.0F,-3717.0F);
		this.p_SetCol(50.0F,50.0F,250.0F,1.0F);
		// The centre button, frame 3, resumes by starting the slide out.
		if(this.p_Button(97,bb_.g_jscrw/2.0F,this.pausedIn,3)!=0 && this.mouseLock==0){
			this.paused=1;
			this.pausedMove=-1;
			this.mouseLock=1;
			this.p_PlaySFX(98,1.0F,0.5F,0.0F);
		}
		// pausedMenu is the keyboard focus: 0 for resume, -1 for quit on the left, 1 for sound on
		// the right. The focused button is drawn again larger in yellow, and the action key
		// activates it.
		if(this.pausedMenu==0){
			this.p_SetSize(2.5F,-3717.0F);
			this.p_SetCol(255.0F,255.0F,100.0F,1.0F);
			this.p_DrawImg(97,bb_.g_jscrw/2.0F,this.pausedIn,6.0F);
			if(this.p_PlayKey(10)!=0 && this.keyLock==0){
				this.paused=1;
				this.pausedMove=-1;
				this.keyLock=1;
				this.p_PlaySFX(98,1.0F,0.5F,0.0F);
			}
			if((this.p_PlayKey(3)!=0 || this.p_PlayKey(0)!=0) && this.keyLock==0){
				this.pausedMenu=-1;
				this.keyLock=1;
				this.p_PlaySFX(98,0.8F,0.5F,0.0F);
			}
			if(this.p_PlayKey(5)!=0 && this.keyLock==0){
				this.pausedMenu=1;
				this.keyLock=1;
				this.p_PlaySFX(98,1.2F,0.5F,0.0F);
			}
		}
		this.p_SetSize(2.0F,-3717.0F);
		this.p_SetCol(255.0F,50.0F,50.0F,1.0F);
		this.tempX=(int)(bb_.g_jscrw/2.0F-140.0F);
		this.tempY=this.pausedIn-64;
		if(this.orientation==0){
			this.tempX=(int)(bb_.g_jscrw/2.0F-96.0F);
			this.tempY=this.pausedIn-96;
		}
		// Quitting hides the panel at once and sets endOfGame, so p_OnUpdate runs the game-over
		// sequence that records the score.
		if(this.p_Button(97,this.tempX,this.tempY,1)!=0 && this.mouseLock==0){
			this.paused=0;
			this.pausedMove=-1;
			this.pausedIn=-64;
			this.endOfGame=1;
			this.mouseLock=1;
			this.p_PlaySFX(98,0.5F,0.5F,0.0F);
		}
		if(this.pausedMenu==-1){
			this.p_SetSize(2.5F,-3717.0F);
			this.p_SetCol(255.0F,255.0F,100.0F,1.0F);
			this.p_DrawImg(97,this.tempX,this.tempY,6.0F);
			if(this.p_PlayKey(10)!=0 && this.keyLock==0){
				this.paused=0;
				this.pausedMove=-1;
				this.pausedIn=-64;
				this.endOfGame=1;
				this.mouseLock=1;
				this.keyLock=1;
				this.p_PlaySFX(98,0.5F,0.5F,0.0F);
			}
			if((this.p_PlayKey(5)!=0 || this.p_PlayKey(8)!=0) && this.keyLock==0){
				this.pausedMenu=0;
				this.keyLock=1;
				this.p_PlaySFX(98,0.8F,0.5F,0.0F);
			}
		}
		this.p_SetSize(2.0F,-3717.0F);
		this.p_SetCol(50.0F,250.0F,50.0F,1.0F);
		this.tempSize=4;
		if(this.settings[5]==0){
			this.tempSize=5;
		}
		this.tempX=(int)(bb_.g_jscrw/2.0F+140.0F);
		this.tempY=this.pausedIn-64;
		if(this.orientation==0){
			this.tempX=(int)(bb_.g_jscrw/2.0F+96.0F);
			this.tempY=this.pausedIn-96;
		}
		if(this.p_Button(97,this.tempX,this.tempY,this.tempSize)!=0 && this.mouseLock==0){
			if(bb_.g_HasMusic==1){
				this.settings[5]=(this.settings[5]+1)%4;
			}
			if(bb_.g_HasMusic==0){
				this.settings[5]=1-this.settings[5];
				if(this.settings[5]<0 || this.settings[5]>1){
					this.settings[5]=0;
				}
			}
			this.mouseLock=1;
			this.p_PlaySFX(98,1.0F,0.5F,0.0F);
		}
		if(this.settings[5]>0 && this.settings[5]<4 && bb_.g_HasMusic==1){
			this.p_SetSize(1.5F,-3717.0F);
			this.p_SetCol(180.0F,255.0F,255.0F,1.0F);
			this.p_DrawImg(97,this.tempX+20,this.tempY,this.settings[5]+7);
		}
		if(this.pausedMenu==1){
			this.p_SetSize(2.5F,-3717.0F);
			this.p_SetCol(255.0F,255.0F,100.0F,1.0F);
			this.p_DrawImg(97,this.tempX,this.tempY,6.0F);
			if(this.p_PlayKey(10)!=0 && this.keyLock==0){
				this.settings[5]=(this.settings[5]+1)%4;
				this.keyLock=1;
				this.p_PlaySFX(98,1.0F,0.5F,0.0F);
			}
			if((this.p_PlayKey(3)!=0 || this.p_PlayKey(8)!=0) && this.keyLock==0){
				this.pausedMenu=0;
				this.keyLock=1;
				this.p_PlaySFX(98,0.8F,0.5F,0.0F);
			}
		}
		// The back key also closes the panel.
		if(this.p_PlayKey(99)!=0 && this.keyLock==0){
			this.keyLock=1;
			this.paused=1;
			this.pausedMove=-1;
			this.p_PlaySFX(98,1.0F,0.5F,0.0F);
		}
		return 0;
	}
	/**
	 * Opens the pause panel via the back key or the icon at (16, 16), and draws the panel while
	 * paused. It keeps menuIn at -32, so the menu slides in again after the round.
	 */
	public int p_InGame(){
		this.p_ResetDraw();
		this.menuIn=-32;
		if(this.p_PlayKey(99)!=0 && this.paused==0 && this.keyLock==0){
			this.keyLock=1;
			this.paused=1;
			this.pausedMove=1;
			this.pausedMenu=0;
			this.p_PlaySFX(98,1.0F,0.5F,0.0F);
		}
		if(this.p_Button(97,16.0F,16.0F,0)!=0 && this.paused==0){
			this.paused=1;
			this.pausedMove=1;
			this.mouseLock=1;
			this.pausedMenu=0;
			this.p_PlaySFX(98,1.0F,0.5F,0.0F);
		}
		if(this.paused==1){
			this.p_PauseMenu();
		}
		return 0;
	}
	/**
	 * Sets up a round. gameMode 10 takes effect from the next update, the grid is zeroed, and the
	 * player starts on cell (4, 4), marked as occupied. Walls are due after 25 moves and the first
	 * enemy after 100, and one p_Shift seeds the first pickups.
	 */
	public int p_LoadGame(){
		this.paused=0;
		this.score=0;
		this.endOfGame=0;
		this.ending=0;
		this.gameMode=10;
		for(this.tempX=0;this.tempX<=7;this.tempX=this.tempX+1){
			for(this.tempY=0;this.tempY<=7;this.tempY=this.tempY+1){
				for(this.loopIndex=0;this.loopIndex<=9;this.loopIndex=this.loopIndex+1){
					this.grid[(this.tempY*8+this.tempX)*10+this.loopIndex]=0;
				}
				if(this.tempX==4 && this.tempY==4){
					this.grid[(this.tempY*8+this.tempX)*10]=8;
				}
			}
		}
		this.playerX=4.0F;
		this.playerY=4.0F;
		this.playerOffX=0.0F;
		this.playerOffY=0.0F;
		this.stuck=0;
		this.toWall=25;
		this.toEvil=100;
		this.evilX=-16;
		this.evilY=-16;
		this.evilDir=0;
		this.p_Shift();
		return 0;
	}
	/**
	 * Gives the 1-based place the score would take among the current top ten, with a tie reaching
	 * the tied place, as text such as "3rd". The place is also left in loopIndex, where 0 means
	 * outside the ten and yields an empty string. p_GameOver relies on that side effect.
	 */
	public String p_MyNth(){
		String t_outString="";
		this.loopIndex=0;
		for(this.listIndex=0;this.listIndex<=9;this.listIndex=this.listIndex+1){
			if(this.score>=this.highScores[(this.gameType-1)*10+this.listIndex] && this.loopIndex==0){
				this.loopIndex=this.listIndex+1;
			}
		}
		int t_no=this.loopIndex;
		if(t_no==1){
			t_outString="1st!";
		}else{
			if(t_no==2){
				t_outString="2nd";
			}else{
				if(t_no==3){
					t_outString="3rd";
				}else{
					if(t_no==4){
						t_outString="4th";
					}else{
						if(t_no==5){
							t_outString="5th";
						}else{
							if(t_no==6){
								t_outString="6th";
							}else{
								if(t_no==7){
									t_outString="7th";
								}else{
									if(t_no==8){
										t_outString="8th";
									}else{
										if(t_no==9){
											t_outString="9th";
										}else{
											if(t_no==10){
												t_outString="10th";
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		return t_outString;
	}
	public int p_GameOver(){
		// ending counts frames. The overlay alpha is ending/40, capped at 0.7 from frame 28. GAME
		// and OVER move 12 units per frame and the two bars grow 24, up to 45 percent of the
		// height.
		if(this.ending>0){
			float t_gta=this.ending/40.0F;
			if(t_gta>0.7F){
				t_gta=0.7F;
			}
			this.p_SetCol(0.0F,0.0F,0.0F,t_gta);
			this.p_Rect(-1.0F,-1.0F,bb_.g_jscrw+2.0F,bb_.g_jscrh+2.0F);
			this.tempY=this.ending*12;
			if(this.tempY>bb_.g_jscrh*0.45F){
				this.tempY=(int)(bb_.g_jscrh*0.45F);
			}
			this.p_ResetDraw();
			this.p_SetCol(255.0F,255.0F,0.0F,0.5F);
			this.p_Rect(-1.0F,bb_.g_jscrh*0.45F-8.0F,this.tempY*2,16.0F);
			this.p_SetCol(255.0F,128.0F,0.0F,0.5F);
			this.p_Rect(bb_.g_jscrw-this.tempY*2,bb_.g_jscrh*0.55F-8.0F,this.tempY*2+1,16.0F);
			this.p_ResetDraw();
			this.p_SetSize(4.0F,-3717.0F);
			this.p_SetCol(255.0F,180.0F,180.0F,1.0F);
			this.p_Text(0.35F*bb_.g_jscrw,this.tempY,"GAME",1.0F,1.0F);
			this.p_Text(0.65F*bb_.g_jscrw,bb_.g_jscrh-this.tempY,"OVER",1.0F,1.0F);
			// Called for its side effect on loopIndex; a place in the top ten adds the highscore
			// banner.
			this.p_MyNth();
			if(this.loopIndex>0){
				this.p_SetSize(1.0F,-3717.0F);
				this.p_SetCol(0.0F,125.0F,255.0F,0.5F);
				this.p_Rect(bb_.g_jscrw*0.35F,bb_.g_jscrh-this.tempY/1.5F-16.0F,bb_.g_jscrw*0.3F,32.0F);
				this.p_SetSize(2.0F,-3717.0F);
				this.p_SetCol(100.0F,255.0F,100.0F,1.0F);
				this.p_Text(bb_.g_jscrw*0.5F,bb_.g_jscrh-this.tempY/1.5F,"New Highscore\\n           "+this.p_MyNth(),0.5F,2.0F);
			}
		}
		// During play the sequence runs for 90 frames, then gameMode 2 records the score. The menu
		// returns with ending at 75, from which the overlay fades 2 per frame.
		if(this.gameMode==10){
			this.ending+=1;
			if(this.ending==90){
				this.gameMode=2;
				this.ending=75;
				this.musicPlayer.p_JM_Stop(1);
				if(bb_.g_HasMusic==1){
					this.musicPlayer.p_JM_Stop(1);
				}
			}
		}
		if(this.gameMode<10){
			this.ending-=2;
			if(this.ending<0){
				this.ending=0;
			}
		}
		return 0;
	}
	public int p_CreditBox(){
		this.p_ResetDraw();
		// Lays a grid of square cells, each a twelfth of the longer side, centred by t_boxX and
		// t_boxY. At 480 by 320 both sizes become 40, giving 12 columns and 8 rows.
		this.creditCols=9;
		this.creditRows=9;
		float t_bw=bb_.g_jscrw/12.0F;
		float t_bh=bb_.g_jscrh/12.0F;
		if(t_bh>t_bw){
			t_bw=t_bh;
		}
		if(t_bw>t_bh){
			t_bh=t_bw;
		}
		this.creditCols=(int)(bb_.g_jscrw/t_bw);
		this.creditRows=(int)(bb_.g_jscrh/t_bh);
		float t_boxX=bb_.g_jscrw/2.0F-this.creditCols*t_bw*0.5F;
		float t_boxY=bb_.g_jscrh/2.0F-this.creditRows*t_bh*0.5F;
		// creditPhase runs from 30 when closed to 0 when open. It scatters cells from the centre
		// by phase times offset times |offset|; offsets below 1 shift down one, so none is 0.
		// Cells also grow to full size over the first 20 opening steps.
		this.creditPhase=30-this.creditsIn;
		this.p_Alpha(this.creditsIn/30.0F);
		float t_dw=t_bw;
		if(this.creditsIn<20){
			t_dw=t_bw*(this.creditsIn/20.0F);
		}
		float t_dx=0.0F;
		float t_dy=0.0F;
		this.tempX=0;
		while(this.tempX<=this.creditCols){
			this.tempY=0;
			while(this.tempY<=this.creditRows){
				this.creditOffset=this.tempX-this.creditCols/2;
				if(this.creditOffset<1){
					this.creditOffset-=1;
				}
				t_dx=this.tempX*t_bw+this.creditPhase*this.creditOffset*bb_math.g_Abs(this.creditOffset)+t_boxX;
				t_dx-=t_dw/2.0F;
				this.creditOffset=this.tempY-this.creditRows/2;
				if(this.creditOffset<1){
					this.creditOffset-=1;
				}
				t_dy=this.tempY*t_bh+this.creditPhase*this.creditOffset*bb_math.g_Abs(this.creditOffset)+t_boxY;
				t_dy-=t_dw/2.0F;
				this.p_SetCol(255.0F,255.0F,255.0F,-3717.0F);
				// Border cells are black with a coloured strip. Inner cells get a grey inset,
				// which is wider on the second-last row between column 4 and three columns from
				// the end.
				if(this.tempX==0 || this.tempY==0 || this.tempX==this.creditCols || this.tempY==this.creditRows){
					this.p_SetCol(0.0F,0.0F,0.0F,-3717.0F);
				}
				this.p_Rect(t_dx,t_dy,1.0F+t_dw,1.0F+t_dw);
				if(this.tempX>0 && this.tempY>0 && this.tempX<this.creditCols && this.tempY<this.creditRows){
					this.p_SetCol(128.0F,128.0F,128.0F,-3717.0F);
					this.creditOffset=2;
					this.tempWord=2;
					this.creditExtentA=4;
					this.tempMode=4;
					if(this.tempY==this.creditRows-1){
						if(this.tempX>3 && this.tempX<this.creditCols-2){
							this.creditOffset=-6;
							this.creditExtentA=-24;
						}
						if(this.tempX==this.creditCols-3){
							this.creditExtentA=-4;
						}
					}
					this.p_Rect(this.creditOffset+t_dx,this.tempWord+t_dy,t_dw-this.creditExtentA,t_dw-this.tempMode);
				}
				if(this.tempX==0 || this.tempY==0 || this.tempX==this.creditCols || this.tempY==this.creditRows){
					this.p_SetCol(255.0F,0.0F,0.0F,-3717.0F);
					// Strip colours ramp from 0 to 255 over the first half of the columns or rows
					// and are clamped. With 12 columns, column 3 gets 512/10*2, which is 102.
					this.bitIndex=(int)(512.0F/(this.creditCols-2)*(this.tempX-1));
					if(this.bitIndex<0){
						this.bitIndex=0;
					}
					if(this.bitIndex>255){
						this.bitIndex=255;
					}
					this.moveDelta=(int)(512.0F-512.0F/(this.creditCols-2)*(this.tempX-1));
					if(this.moveDelta<0){
						this.moveDelta=0;
					}
					if(this.moveDelta>255){
						this.moveDelta=255;
					}
					this.tempCount=(int)(512.0F/(this.creditRows-2)*(this.tempY-1));
					if(this.tempCount<0){
						this.tempCount=0;
					}
					if(this.tempCount>255){
						this.tempCount=255;
					}
					this.creditExtentA=(int)(512.0F-512.0F/(this.creditRows-2)*(this.tempY-1));
					if(this.creditExtentA<0){
						this.creditExtentA=0;
					}
					if(this.creditExtentA>255){
						this.creditExtentA=255;
					}
					this.creditExtentB=(int)(255.0F/(this.creditCols-2)*(this.tempX-1));
					if(this.creditExtentB<0){
						this.creditExtentB=0;
					}
					if(this.creditExtentB>255){
						this.creditExtentB=255;
					}
					if(this.tempY==0){
						this.p_SetCol(this.bitIndex,this.moveDelta,0.0F,-3717.0F);
					}
					if(this.tempX==0){
						this.p_SetCol(0.0F,this.creditExtentA,this.tempCount,-3717.0F);
					}
					if(this.tempX==this.creditCols){
						this.p_SetCol(this.creditExtentA,0.0F,this.tempCount,-3717.0F);
					}
					if(this.tempY==this.creditRows){
						this.p_SetCol(this.creditExtentB,this.creditExtentB,this.creditExtentB,-3717.0F);
					}
					this.creditOffset=8;
					this.tempWord=8;
					this.creditExtentA=16;
					this.tempMode=16;
					// Strips run along the edge, so side cells drop the horizontal inset and top
					// and bottom cells drop the vertical one; corner cells get no strip.
					if(this.tempX==0 || this.tempX==this.creditCols){
						this.creditOffset=0;
						this.creditExtentA=0;
					}
					if(this.tempY==0 || this.tempY==this.creditRows){
						this.tempWord=0;
						this.tempMode=0;
					}
					this.tempCount=1;
					if((this.tempX==0 && this.tempY==0) || (this.tempX==this.creditCols && this.tempY==0)){
						this.tempCount=0;
					}
					if((this.tempX==0 && this.tempY==this.creditRows) || (this.tempX==this.creditCols && this.tempY==this.creditRows)){
						this.tempCount=0;
					}
					if(this.tempCount==1){
						this.p_Rect(this.creditOffset+t_dx,this.tempWord+t_dy,t_dw-this.creditExtentA,t_dw-this.tempMode);
					}
				}
				this.tempY+=1;
			}
			this.tempX+=1;
		}
		this.creditCount=this.creditCols;
		if(this.orientation==0){
			this.creditCount=this.creditRows;
		}
		this.p_Alpha(this.creditsIn/30.0F);
		this.p_SetSize(1.0F,-3717.0F);
		this.p_SetCol(255.0F,255.0F,255.0F,-3717.0F);
		this.p_DrawImg(91,bb_.g_jscrw/2.0F,bb_.g_jscrh/2.0F-this.creditPhase*24,0.0F);
		this.p_SetCol(255.0F,255.0F,255.0F,-3717.0F);
		this.creditScrollA-=0.3F;
		if(this.creditScrollA<-16.0F){
			this.creditScrollA+=16.0F;
			this.creditScrollB+=1;
		}
		int t_textToShow=0;
		this.tempTotal=bb_std_lang.arrayLength(bb_.g_CreditText)-1;
		for(this.loopIndex=-3;this.loopIndex<=4;this.loopIndex=this.loopIndex+1){
			float t_alphaCheck=bb_math.g_Abs2((this.loopIndex*16+this.creditScrollA)/40.0F)-0.3F;
			if(t_alphaCheck<0.0F){
				t_alphaCheck=0.0F;
			}
			if(t_alphaCheck>1.0F){
				t_alphaCheck=1.0F;
			}
			this.p_Alpha(1.0F-t_alphaCheck);
			// Wraps the index into 0 to tempTotal-1, adding tempTotal when the remainder is
			// negative.
			this.listIndex=(this.loopIndex+this.creditScrollB)%this.tempTotal;
			if(this.listIndex<0){
				this.listIndex=this.tempTotal+this.listIndex;
			}
			t_textToShow=this.listIndex;
			float t_lineY=bb_.g_jscrh/2.0F-this.creditPhase*24+this.loopIndex*16;
			this.p_Text(bb_.g_jscrw/2.0F+24.0F,this.creditScrollA+t_lineY,bb_.g_CreditText[t_textToShow],0.8F,0.8F);
		}
		this.p_Alpha(this.creditsIn/30.0F);
		this.p_SetCol(255.0F,255.0F,255.0F,-3717.0F);
		this.p_SetSize(0.4F,-3717.0F);
		float t_logoX=bb_.g_jscrw/2.0F;
		float t_logoY=(this.creditRows-1)*t_bh+this.creditPhase*4+t_boxY;
		this.p_DrawImg(98,t_logoX,t_logoY,0.0F);
		this.p_ResetDraw();
		this.p_Alpha(this.creditsIn/30.0F);
		// Four corner discs show device width, height and update rate; virtual width, height and
		// render rate; and two images. All four slide outward as the panel closes.
		float t_infoX=1.5F*t_bw+t_boxX-this.creditPhase*6;
		float t_infoY=1.5F*t_bh+t_boxY-this.creditPhase*3;
		this.p_SetCol(255.0F,255.0F,255.0F,-3717.0F);
		this.p_Oval(t_infoX,t_infoY,t_dw,t_dw);
		this.p_SetCol(128.0F,128.0F,128.0F,-3717.0F);
		this.p_Oval(t_infoX,t_infoY,t_dw-3.0F,t_dw-3.0F);
		this.p_SetCol(255.0F,255.0F,255.0F,-3717.0F);
		this.p_Text(t_infoX,t_infoY-16.0F," "+String.valueOf((int)Math.floor((float)bb_graphics.g_DeviceWidth())),0.8F,0.8F);
		this.p_Text(t_infoX,t_infoY," "+String.valueOf((int)Math.floor((float)bb_graphics.g_DeviceHeight())),0.8F,0.8F);
		this.p_Text(t_infoX,t_infoY+16.0F," "+String.valueOf((int)Math.floor((float)this.fpsUpdateAvg)),0.8F,0.8F);
		t_infoX=(this.creditCols-1.5F)*t_bw+t_boxX+this.creditPhase*6;
		t_infoY=1.5F*t_bh+t_boxY-this.creditPhase*3;
		this.p_SetCol(255.0F,255.0F,255.0F,-3717.0F);
		this.p_Oval(t_infoX,t_infoY,t_dw,t_dw);
		this.p_SetCol(128.0F,128.0F,128.0F,-3717.0F);
		this.p_Oval(t_infoX,t_infoY,t_dw-3.0F,t_dw-3.0F);
		this.p_SetCol(255.0F,255.0F,255.0F,-3717.0F);
		this.p_Text(t_infoX,t_infoY-16.0F," "+String.valueOf((int)Math.floor(bb_.g_jscrw)),0.8F,0.8F);
		this.p_Text(t_infoX,t_infoY," "+String.valueOf((int)Math.floor(bb_.g_jscrh)),0.8F,0.8F);
		this.p_Text(t_infoX,t_infoY+16.0F," "+String.valueOf((int)Math.floor((float)this.fpsRenderAvg)),0.8F,0.8F);
		t_infoX=1.5F*t_bw+t_boxX-this.creditPhase*6;
		t_infoY=(this.creditRows-1.5F)*t_bh+t_boxY+this.creditPhase*3;
		this.p_SetCol(255.0F,255.0F,255.0F,-3717.0F);
		this.p_Oval(t_infoX,t_infoY,t_dw,t_dw);
		this.p_SetCol(128.0F,128.0F,128.0F,-3717.0F);
		this.p_Oval(t_infoX,t_infoY,t_dw-3.0F,t_dw-3.0F);
		this.p_SetCol(255.0F,255.0F,255.0F,-3717.0F);
		this.p_SetSize(1.0F,-3717.0F);
		this.p_DrawImg(95,t_infoX,t_infoY,12.0F);
		t_infoX=(this.creditCols-1.5F)*t_bw+t_boxX+this.creditPhase*6;
		t_infoY=(this.creditRows-1.5F)*t_bh+t_boxY+this.creditPhase*3;
		this.p_SetCol(255.0F,255.0F,255.0F,-3717.0F);
		this.p_Oval(t_infoX,t_infoY,t_dw,t_dw);
		this.p_SetCol(128.0F,128.0F,128.0F,-3717.0F);
		this.p_Oval(t_infoX,t_infoY,t_dw-3.0F,t_dw-3.0F);
		this.p_SetCol(255.0F,255.0F,255.0F,-3717.0F);
		this.p_SetSize(0.3F,-3717.0F);
		this.p_DrawImg(93,t_infoX,t_infoY,0.0F);
		// Any touch not already locked closes the panel, which then fades as creditsIn drops.
		if(this.mouseAny>0 && this.mouseLock==0){
			this.mouseLock=1;
			this.creditsOn=0;
			this.p_PlaySFX(99,1.0F,1.0F,0.0F);
		}
		return 0;
	}
	/**
	 * Returns "name|detail" text; only id 0 has any.
	 */
	public String p_BadgeID(int t_set){
		int t_2=t_set;
		if(t_2==0){
			return "Test Badge|This is a Test Badge which has no purpose.";
		}
		return "";
	}
	public String p_BadgeName(int t_set){
		// Splits p_BadgeID's text at '|'; p_BadgeName takes the first piece and p_BadgeDetail the
		// second.
		String t_pieces[]=bb_std_lang.split(this.p_BadgeID(t_set),"|");
		return t_pieces[0];
	}
	public String p_BadgeDetail(int t_set){
		String t_pieces[]=bb_std_lang.split(this.p_BadgeID(t_set),"|");
		return t_pieces[1];
	}
	public int p_BadgesBox(){
		this.p_ResetDraw();
		this.p_SetCol(255.0F,125.0F,0.0F,0.8F);
		this.p_Rect(bb_.g_jscrw*0.1F,-1.0F,bb_.g_jscrw*0.8F,bb_.g_jscrh+2.0F);
		this.p_SetCol(100.0F,0.0F,0.0F,0.8F);
		this.p_Rect(bb_.g_jscrw*0.12F,-1.0F,bb_.g_jscrw*0.76F,bb_.g_jscrh+2.0F);
		this.p_SetCol(255.0F,255.0F,255.0F,1.0F);
		this.tempY=(int)(this.badgesScroll);
		this.creditOffset=-1;
		// Up and down keys move the target 16 units per update, and dragging right of the left
		// margin moves it 1.5 units per unit dragged. The target cannot rise above 0. The shown
		// scroll closes a sixth of the gap each update and snaps within 6.
		if(this.p_PlayKey(0)!=0){
			this.badgesAimScroll-=16.0F;
		}
		if(this.p_PlayKey(8)!=0){
			this.badgesAimScroll+=16.0F;
		}
		if(this.badgesAimScroll>0.0F){
			this.badgesAimScroll=0.0F;
		}
		if(this.mouseHeld>0 && this.mouseX>bb_.g_jscrw*0.12F){
			this.moveDelta=this.mouseWasY-this.mouseY;
			this.badgesAimScroll-=this.moveDelta*1.5F;
		}
		this.badgesScroll-=(this.badgesScroll-this.badgesAimScroll)/6.0F;
		if(bb_math.g_Abs2(this.badgesScroll-this.badgesAimScroll)<6.0F){
			this.badgesScroll=this.badgesAimScroll;
		}
		for(this.bitIndex=0;this.bitIndex<=-1;this.bitIndex=this.bitIndex+1){
			if(this.tempY>-72 && this.tempY<bb_.g_jscrh+72.0F){
				this.p_SetSize(2.0F,-3717.0F);
				this.p_Alpha(0.5F);
				if(this.badges[this.bitIndex]){
					this.p_Alpha(1.0F);
				}
				this.p_Text(0.18F*bb_.g_jscrw,this.tempY+16,this.p_BadgeName(this.bitIndex),0.0F,0.0F);
				if(this.badges[this.bitIndex]){
					this.p_SetSize(1.0F,-3717.0F);
					if(this.p_Button(80,bb_.g_jscrw*0.8F,this.tempY+32,this.bitIndex)!=0){
						this.creditOffset=this.bitIndex;
					}
				}
			}
			this.tempY+=72;
		}
		// creditOffset is reused to hold the selected badge, with -1 meaning none.
		if(this.creditOffset>-1){
			this.p_SetCol(0.0F,40.0F,80.0F,0.7F);
			this.p_Rect(-1.0F,bb_.g_jscrh*0.5F-120.0F,bb_.g_jscrw+2.0F,320.0F);
			this.p_SetCol(255.0F,255.0F,255.0F,1.0F);
			this.p_SetSize(3.0F,-3717.0F);
			this.p_DrawImg(80,bb_.g_jscrw*0.5F,bb_.g_jscrh*0.5F,this.creditOffset);
			this.p_SetSize(1.5F,-3717.0F);
			this.p_Text(0.15F*bb_.g_jscrw,120.0F+bb_.g_jscrh*0.5F,this.p_BadgeDetail(this.creditOffset),0.0F,0.0F);
		}
		return 0;
	}
	/**
	 * Like p_LoadImg but without the tier suffix or frame scaling, so imageDims hold the sizes as
	 * given.
	 */
	public int p_LoadImgRaw(int t_loadIn,String t_loadFile,int t_fw,int t_fh,int t_fc,int t_midOff){
		t_loadFile=t_loadFile+".png";
		this.images[t_loadIn]=null;
		this.images[t_loadIn]=bb_graphics.g_LoadImage2(t_loadFile,t_fw,t_fh,t_fc,t_midOff);
		this.imageDims[t_loadIn*3]=t_fw;
		this.imageDims[t_loadIn*3+1]=t_fh;
		this.imageDims[t_loadIn*3+2]=t_fc;
		return 0;
	}
	/**
	 * Zero-pads the number to three digits: 1 loads sfx/001.wav and 95 loads sfx/095.wav.
	 */
	public int p_LoadSFX(int t_ns){
		if(t_ns<10){
			this.sounds[t_ns]=bb_audio.g_LoadSound("sfx/00"+String.valueOf(t_ns)+".wav");
		}
		if(t_ns>9 && t_ns<100){
			this.sounds[t_ns]=bb_audio.g_LoadSound("sfx/0"+String.valueOf(t_ns)+".wav");
		}
		if(t_ns>99){
			this.sounds[t_ns]=bb_audio.g_LoadSound("sfx/"+String.valueOf(t_ns)+".wav");
		}
		return 0;
	}
	// Loads one asset per call, advancing loaderStep until all are loaded.
	public int p_Loader(){
		// Recomputes the tier on each call, since a window resize sends the loader back to step 1.
		// Steps 1 to 16 each load one group. The next call finds no step, sets loaderStep to 0 and
		// skips the increment, which hands control back to gameMode dispatch. The spinner screen
		// is drawn on every call.
		this.retina=1;
		this.retinaScale=1.0F;
		if(bb_graphics.g_DeviceWidth()>630 || bb_graphics.g_DeviceHeight()>630){
			this.retina=2;
			this.retinaScale=0.5F;
		}
		if(bb_graphics.g_DeviceWidth()>1230 || bb_graphics.g_DeviceHeight()>1230){
			this.retina=4;
			this.retinaScale=0.25F;
		}
		int t_3=this.loaderStep;
		if(t_3==1){
			this.p_LoadImg(97,"common/icons",32,32,16,1);
		}else{
			if(t_3==2){
				this.p_LoadImg(95,"common/Buttons",64,64,16,1);
			}else{
				if(t_3==3){
					this.p_LoadImg(94,"common/dpad",32,32,16,1);
				}else{
					if(t_3==4){
						this.p_LoadImg(92,"common/icade",64,64,2,1);
					}else{
						if(t_3==5){
							this.p_LoadImg(93,"common/AGAWLogo",256,256,1,1);
							this.p_LoadImg(91,"common/Testcard_Circle",256,256,1,1);
						}else{
							if(t_3==6){
								this.p_LoadFont(90,"fonts/editundo",7,10);
							}else{
								if(t_3==7){
									this.p_LoadSFX(1);
								}else{
									if(t_3==8){
										this.p_LoadSFX(95);
									}else{
										if(t_3==9){
											this.p_LoadSFX(98);
										}else{
											if(t_3==10){
												this.p_LoadSFX(99);
											}else{
												if(t_3==11){
													this.p_LoadImg(99,"menu",256,256,4,1);
												}else{
													if(t_3==12){
														this.p_LoadImg(98,"logo",256,128,1,1);
													}else{
														if(t_3==13){
															this.p_LoadImg(96,"parts",8,8,16,1);
														}else{
															if(t_3==14){
																this.p_LoadImg(80,"BadgesA",64,64,64,1);
															}else{
																if(t_3==15){
																	this.p_LoadImg(1,"gfx",64,64,16,1);
																}else{
																	if(t_3==16){
																		this.p_LoadSFX(2);
																	}else{
																		this.loaderStep=0;
																	}
																}
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		if(this.loaderStep>0){
			this.loaderStep+=1;
		}
		this.p_WaitStart(1);
		return 0;
	}
	// Like p_Button, but only tests the first touch.
	public int p_Button0(int t_di,float t_x,float t_y,int t_f){
		// Used to drag the pad, where a second finger must not count as part of the drag.
		this.p_DrawImg(t_di,t_x,t_y,t_f);
		this.loopIndex=0;
		int t_hitBase=0;
		if(this.touchX[this.loopIndex]>t_x-this.imageDims[t_di*3]*this.retinaScale*this.drawScaleX*0.5F && this.touchX[this.loopIndex]<this.imageDims[t_di*3]*this.retinaScale*this.drawScaleX*0.5F+t_x && this.touchY[this.loopIndex]>t_y-this.imageDims[t_di*3+1]*this.retinaScale*this.drawScaleY*0.5F && this.touchY[this.loopIndex]<this.imageDims[t_di*3+1]*this.retinaScale*this.drawScaleY*0.5F+t_y && this.mouseAny>0){
			t_hitBase=1;
		}
		return t_hitBase;
	}
	public int p_ShowBadges(){
		this.p_ResetDraw();
		// Each of 13 rows sits above the bottom, 34 units apart, and animates while its tick is
		// non-zero. Tick t places the box at -160+16t, capped at 0. After tick 230 it slides back
		// out, and past 240 the row is freed. So tick 5 and tick 235 both give x = -80.
		this.tempWord=160;
		for(this.bitIndex=0;this.bitIndex<=12;this.bitIndex=this.bitIndex+1){
			if(this.badgeTick[this.bitIndex]>0){
				this.badgeTick[this.bitIndex]=this.badgeTick[this.bitIndex]+1;
				this.tempX=-this.tempWord+this.badgeTick[this.bitIndex]*16;
				if(this.badgeTick[this.bitIndex]>240-this.tempWord/16){
					this.tempX=-this.tempWord+(240-this.badgeTick[this.bitIndex])*16;
				}
				if(this.tempX>0){
					this.tempX=0;
				}
				if(this.badgeTick[this.bitIndex]>240){
					this.badgeTick[this.bitIndex]=0;
				}
				this.p_SetCol(0.0F,0.0F,80.0F,0.8F);
				this.p_Rect(this.tempX,bb_.g_jscrh-(this.bitIndex+1)*34,160.0F,32.0F);
				this.p_SetCol(255.0F,255.0F,255.0F,1.0F);
				this.p_Text(this.tempX+16,4.0F+(bb_.g_jscrh-(this.bitIndex+1)*34),this.p_BadgeName(this.badgeGet[this.bitIndex]),0.0F,0.0F);
				// Only ids below 64 have a frame in the badge sheet.
				if(this.badgeGet[this.bitIndex]<64){
					this.p_SetSize(0.5F,-3717.0F);
					this.p_DrawImg(80,this.tempX+(this.tempWord-16),bb_.g_jscrh-(this.bitIndex+1)*34+16.0F,this.badgeGet[this.bitIndex]);
					this.p_SetSize(1.0F,-3717.0F);
				}
			}
		}
		return 0;
	}
	@Override
	public int p_OnUpdate(){
		// buttons[19] mirrors a one-shot key hit each update and feeds back code 99.
		this.buttons[19]=bb_input.g_KeyHit(416);
		if(bb_input.g_KeyHit(432)!=0){
			bb_std_lang.error("");
		}
		if(bb_input.g_KeyHit(121)!=0){
			bb_.g_DebugMode=1-bb_.g_DebugMode;
		}
		bb_asyncevent.g_UpdateAsyncEvents();
		if(bb_app.g_Millisecs()-this.lastMillisUpdate>0){
			this.fpsUpdate=1000/(bb_app.g_Millisecs()-this.lastMillisUpdate);
		}
		this.fpsUpdateAvg=(this.fpsUpdateAvg*9+this.fpsUpdate)/10;
		this.lastMillisUpdate=bb_app.g_Millisecs();
		// Music plays in sound modes 1 and 3 and is told whether the game is paused.
		if(bb_.g_HasMusic==1){
			this.musicPlayer.p_JM_Alive_U(this.paused,((this.settings[5]==1 || this.settings[5]==3)?1:0));
		}
		// Positions are divided by the render scale into virtual units. On a fresh press the
		// previous position is set to the current one, so a drag starts with zero movement.
		this.mouseWasX=this.mouseX;
		this.mouseWasY=this.mouseY;
		this.mouseX=(int)(bb_input.g_MouseX()/this.scaleX);
		this.mouseY=(int)(bb_input.g_MouseY()/this.scaleY);
		if(this.mouseHeld==0 && bb_input.g_MouseDown(0)!=0){
			this.mouseWasX=this.mouseX;
			this.mouseWasY=this.mouseY;
		}
		this.mouseAny=bb_input.g_MouseDown(0);
		this.mouseHitAny=bb_input.g_MouseHit(0);
		// Every touch is rebuilt each update, and a held touch also counts as a mouse press, so
		// buttons respond to both.
		for(this.loopIndex=0;this.loopIndex<=9;this.loopIndex=this.loopIndex+1){
			this.touchDown[this.loopIndex]=0;
			this.touchX[this.loopIndex]=-3717;
			this.touchY[this.loopIndex]=-3717;
			if(bb_input.g_TouchDown(this.loopIndex)!=0){
				this.touchDown[this.loopIndex]=1;
				this.touchX[this.loopIndex]=(int)(bb_input.g_TouchX(this.loopIndex)/this.scaleX);
				this.touchY[this.loopIndex]=(int)(bb_input.g_TouchY(this.loopIndex)/this.scaleY);
				this.mouseAny=1;
			}
		}
		this.mouseHeld=bb_input.g_MouseDown(0);
		// This is the only place mouseLock is released, so any handler that sets it waits until
		// every touch and button is let go.
		if(this.mouseAny==0){
			this.mouseLock=0;
		}
		if(this.mouseDelay>0){
			this.mouseDelay-=1;
		}
		// keyLock is released only when no mapped key is held.
		if(this.p_PlayKey(0)==0 && this.p_PlayKey(3)==0 && this.p_PlayKey(5)==0 && this.p_PlayKey(8)==0 && this.p_PlayKey(10)==0 && this.p_PlayKey(11)==0 && this.p_PlayKey(12)==0 && this.p_PlayKey(13)==0 && this.p_PlayKey(14)==0 && this.p_PlayKey(15)==0 && this.p_PlayKey(16)==0 && this.p_PlayKey(17)==0 && this.p_PlayKey(99)==0){
			this.keyLock=0;
		}
		// Back closes an open credits or badges panel and sets both locks, so p_Menu's own back
		// check does not also fire.
		if(this.keyLock==0 && this.mouseLock==0 && this.p_PlayKey(99)!=0 && this.gameMode==1 && (this.creditsOn==1 || this.badgesOn==1)){
			this.creditsOn=0;
			this.badgesOn=0;
			this.keyLock=1;
			this.mouseLock=1;
		}
		// Mode 2 records the score and returns to the menu within one update, and mode 11 builds a
		// round for mode 10. Game-over drawing also runs on the menu, so its fade-out overlaps the
		// returning menu.
		if(this.loaderStep==0){
			int t_4=this.gameMode;
			if(t_4==1){
				this.p_Menu();
			}else{
				if(t_4==2){
					this.p_LoadMenu();
					this.gameMode=1;
				}else{
					if(t_4==5){
						this.p_WaitStart(0);
					}else{
						if(t_4==10){
							this.p_Game();
							this.p_InGame();
						}else{
							if(t_4==11){
								this.p_LoadGame();
							}
						}
					}
				}
			}
			if(this.gameMode==10 && this.endOfGame>0){
				this.p_GameOver();
			}
			if(this.gameMode==1 || this.gameMode==2){
				this.p_GameOver();
			}
			if(this.gameMode==1 && (this.creditsOn==1 || this.creditsIn>0)){
				this.p_CreditBox();
			}
			// creditsIn steps one per update toward 30 while credits are open and back to 0 after,
			// driving p_CreditBox's animation.
			if(this.creditsOn==0 && this.creditsIn>0){
				this.creditsIn-=1;
			}
			if(this.creditsOn==1 && this.creditsIn<30){
				this.creditsIn+=1;
			}
			if(this.gameMode==1 && this.badgesOn==1){
				this.p_BadgesBox();
			}
		}
		// Loading takes over dispatch until loaderStep returns to 0.
		if(this.loaderStep>0){
			this.p_Loader();
		}
		// iCade sends one letter on press (value 2) and another on release (value 0) for each button.
		if(bb_.g_iCadeControls==1){
			// Drains every queued character on each update.
			do{
				this.iCadeChar=bb_input.g_GetChar();
				if(this.iCadeChar>0){
					String t_cy=String.valueOf((char)(this.iCadeChar));
					if(t_cy.compareTo("W")==0 || t_cy.compareTo("w")==0){
						this.buttons[0]=2;
					}else{
						if(t_cy.compareTo("E")==0 || t_cy.compareTo("e")==0){
							this.buttons[0]=0;
						}else{
							if(t_cy.compareTo("X")==0 || t_cy.compareTo("x")==0){
								this.buttons[8]=2;
							}else{
								if(t_cy.compareTo("Z")==0 || t_cy.compareTo("z")==0){
									this.buttons[8]=0;
								}else{
									if(t_cy.compareTo("A")==0 || t_cy.compareTo("a")==0){
										this.buttons[3]=2;
									}else{
										if(t_cy.compareTo("Q")==0 || t_cy.compareTo("q")==0){
											this.buttons[3]=0;
										}else{
											if(t_cy.compareTo("D")==0 || t_cy.compareTo("d")==0){
												this.buttons[5]=2;
											}else{
												if(t_cy.compareTo("C")==0 || t_cy.compareTo("c")==0){
													this.buttons[5]=0;
												}else{
													if(t_cy.compareTo("Y")==0 || t_cy.compareTo("y")==0){
														this.buttons[13]=2;
													}else{
														if(t_cy.compareTo("T")==0 || t_cy.compareTo("t")==0){
															this.buttons[13]=0;
														}else{
															if(t_cy.compareTo("U")==0 || t_cy.compareTo("u")==0){
																this.buttons[14]=2;
															}else{
																if(t_cy.compareTo("F")==0 || t_cy.compareTo("f")==0){
																	this.buttons[14]=0;
																}else{
																	if(t_cy.compareTo("I")==0 || t_cy.compareTo("i")==0){
																		this.buttons[15]=2;
																	}else{
																		if(t_cy.compareTo("M")==0 || t_cy.compareTo("m")==0){
																			this.buttons[15]=0;
																		}else{
																			if(t_cy.compareTo("O")==0 || t_cy.compareTo("o")==0){
																				this.buttons[16]=2;
																			}else{
																				if(t_cy.compareTo("G")==0 || t_cy.compareTo("g")==0){
																					this.buttons[16]=0;
																				}else{
																					if(t_cy.compareTo("H")==0 || t_cy.compareTo("h")==0){
																						this.buttons[10]=2;
																					}else{
																						if(t_cy.compareTo("R")==0 || t_cy.compareTo("r")==0){
																							this.buttons[10]=0;
																						}else{
																							if(t_cy.compareTo("J")==0 || t_cy.compareTo("j")==0){
																								this.buttons[11]=2;
																							}else{
																								if(t_cy.compareTo("N")==0 || t_cy.compareTo("n")==0){
																									this.buttons[11]=0;
																								}else{
																									if(t_cy.compareTo("K")==0 || t_cy.compareTo("k")==0){
																										this.buttons[12]=2;
																									}else{
																										if(t_cy.compareTo("P")==0 || t_cy.compareTo("p")==0){
																											this.buttons[12]=0;
																										}else{
																											if(t_cy.compareTo("L")==0 || t_cy.compareTo("l")==0){
																												this.buttons[17]=2;
																											}else{
																												if(t_cy.compareTo("V")==0 || t_cy.compareTo("v")==0){
																													this.buttons[17]=0;
																												}
																											}
																										}
																									}
																								}
																							}
																						}
																					}
																				}
																			}
																		}
																	}
																}
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}while(!(this.iCadeChar==0));
		}
		// Clears the pad presses from the previous update. The pad below sets them again while
		// still held, and this update's gameplay has already read them.
		for(this.loopIndex=0;this.loopIndex<=18;this.loopIndex=this.loopIndex+1){
			if(this.buttons[this.loopIndex]==1){
				this.buttons[this.loopIndex]=0;
			}
		}
		// Pad position is clamped to stay 32 units inside the screen, and its scale to 0.8 to 2.5.
		// settings[11] counts up from the bottom edge, so dpadY is jscrh minus it.
		if(bb_.g_OnScreenControls==1 && this.gameMode>5 && bb_.g_iCadeControls==0){
			if(this.settings[10]<32){
				this.settings[10]=32;
			}
			if(this.settings[10]>bb_.g_jscrw-32.0F){
				this.settings[10]=(int)(bb_.g_jscrw-32.0F);
			}
			if(this.settings[11]<32){
				this.settings[11]=32;
			}
			if(this.settings[11]>bb_.g_jscrh-32.0F){
				this.settings[11]=(int)(bb_.g_jscrh-32.0F);
			}
			if(this.settings[12]<8){
				this.settings[12]=8;
			}
			if(this.settings[12]>25){
				this.settings[12]=25;
			}
			this.dpadX=this.settings[10];
			this.dpadY=(int)(bb_.g_jscrh-this.settings[11]);
			this.dpadScale=this.settings[12]/10.0F;
			this.p_ResetDraw();
			this.p_SetCol(255.0F,255.0F,255.0F,0.6F);
			this.p_SetSize(this.dpadScale,-3717.0F);
			// The four arrows sit 32 units times the scale from the centre, and set their buttons
			// only while unpaused.
			if(this.p_Button(94,this.dpadX-32.0F*this.dpadScale,this.dpadY,4)!=0 && this.paused==0){
				this.buttons[3]=1;
			}
			if(this.p_Button(94,this.dpadX,this.dpadY-32.0F*this.dpadScale,1)!=0 && this.paused==0){
				this.buttons[0]=1;
			}
			if(this.p_Button(94,this.dpadX,this.dpadY+32.0F*this.dpadScale,9)!=0 && this.paused==0){
				this.buttons[8]=1;
			}
			if(this.p_Button(94,this.dpadX+32.0F*this.dpadScale,this.dpadY,6)!=0 && this.paused==0){
				this.buttons[5]=1;
			}
			this.p_DrawImg(94,this.dpadX,this.dpadY,5.0F);
			// While paused the pad can be dragged with one finger and resized with two.
			if(this.paused>0){
				this.p_SetSize(3.0F,-3717.0F);
				// While only one finger is down, touch 0 drags the pad centre, using a hit box at
				// scale 3.
				if(this.p_Button0(94,this.dpadX,this.dpadY,0)!=0 && this.touchDown[1]==0){
					this.settings[10]=this.touchX[0];
					this.settings[11]=(int)(bb_.g_jscrh-this.touchY[0]);
				}
				if(this.touchDown[1]==0){
					this.creditExtentA=0;
					this.creditExtentB=0;
				}
				// Pinch resize: moveDelta is minus the fingers' horizontal gap in 16-unit steps,
				// creditExtentB keeps the previous value, and creditExtentA marks a pinch in
				// progress. Spreading from 64 to 96 units moves -4 to -6 and raises settings[12]
				// from 12 to 14.
				if(this.touchDown[0]!=0 && this.touchDown[1]!=0){
					this.moveDelta=this.touchX[0]-this.touchX[1];
					if(this.touchX[1]<this.touchX[0]){
						this.moveDelta=this.touchX[1]-this.touchX[0];
					}
					this.moveDelta/=16;
					if(this.creditExtentA==1){
						this.settings[12]=this.settings[12]-(this.moveDelta-this.creditExtentB);
					}
					this.creditExtentB=this.moveDelta;
					this.creditExtentA=1;
				}
			}
			this.p_SetSize(1.5F*this.dpadScale,-3717.0F);
			// Two action buttons mirror the arrows on the right side, at 1.5 times the pad scale.
			if(this.p_Button(94,bb_.g_jscrw-(this.dpadX-24.0F*this.dpadScale),this.dpadY-24.0F*this.dpadScale,0)!=0){
				this.buttons[10]=1;
			}
			if(this.p_Button(94,bb_.g_jscrw-(this.dpadX+24.0F*this.dpadScale),this.dpadY+24.0F*this.dpadScale,0)!=0){
				this.buttons[11]=1;
			}
		}
		// Tilt is measured from the calibration level, smoothed by a quarter of the gap per
		// update, and snapped within 0.005. The bottom-left button stores the current tilt as
		// level, and a dot shows the smoothed tilt at 20 units per unit.
		if(bb_.g_AccelerometerControls==1 && bb_.g_iCadeControls==0){
			this.p_ResetDraw();
			this.p_SetSize(1.5F,-3717.0F);
			this.p_SetCol(255.0F,255.0F,255.0F,0.8F);
			this.accelX=-(this.accelXLevel-bb_input.g_AccelX());
			this.accelY=-(this.accelYLevel-bb_input.g_AccelY());
			this.accelXSmooth-=(this.accelXSmooth-this.accelX)/4.0F;
			this.accelYSmooth-=(this.accelYSmooth-this.accelY)/4.0F;
			if(bb_math.g_Abs2(this.accelXSmooth-this.accelX)<0.005F){
				this.accelXSmooth=this.accelX;
			}
			if(bb_math.g_Abs2(this.accelYSmooth-this.accelY)<0.005F){
				this.accelYSmooth=this.accelY;
			}
			if(this.p_Button(97,24.0F,bb_.g_jscrh-24.0F,7)!=0){
				this.accelXLevel=bb_input.g_AccelX();
				this.accelYLevel=bb_input.g_AccelY();
			}
			this.p_SetCol(100.0F,255.0F,100.0F,0.6F);
			this.p_SetSize(1.0F,-3717.0F);
			this.p_Oval(24.0F+this.accelXSmooth*20.0F,bb_.g_jscrh-24.0F+this.accelYSmooth*20.0F,4.0F,4.0F);
		}
		// Controller mode zeroes the tilt values.
		if(bb_.g_iCadeControls==1){
			this.accelX=0.0F;
			this.accelXSmooth=0.0F;
			this.accelY=0.0F;
			this.accelYSmooth=0.0F;
		}
		// Debug text shows the render rate and scale, placed higher when the tilt widget occupies
		// the bottom-left.
		if(bb_.g_DebugMode==1 && this.gameMode!=5){
			this.p_ResetDraw();
			if(bb_.g_AccelerometerControls==1 && bb_.g_iCadeControls==0){
				this.p_Text(16.0F,0.5F*bb_.g_jscrh,String.valueOf(this.fpsRenderAvg)+":"+String.valueOf(this.scaleX)+","+String.valueOf(this.scaleY),0.0F,0.0F);
			}
			if(bb_.g_AccelerometerControls==0 || bb_.g_iCadeControls==1){
				this.p_Text(16.0F,bb_.g_jscrh-16.0F,String.valueOf(this.fpsRenderAvg)+":"+String.valueOf(this.scaleX)+","+String.valueOf(this.scaleY),0.0F,0.0F);
			}
		}
		// Badge notices are queued last, so they draw over everything else.
		this.p_ShowBadges();
		return 0;
	}
}
