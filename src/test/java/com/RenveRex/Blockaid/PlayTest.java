/*
 * JUnit makes a new PlayTest for each test, so each one gets a fresh Game that has launched
 * MonkeyGame and run 90 frames to the menu. Tests send input through Game's helpers and read
 * c_MyApp's fields. gameMode 1 is the menu and 10 a round. A board cell is ten ints at cell(x,y):
 * offset 0 holds a block, offset 1 a value the player collects, and offset 2 a wall; a nonzero
 * block or wall stops a move.
 */
package com.RenveRex.Blockaid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

// A round played through MonkeyGame: the menu, moves, the end, the pause menu, Back, credits, iCade, debug, the pad.
@RunWith(RobolectricTestRunner.class)
public class PlayTest{
	/**
	 * Field initializers run before each test, so no test sees another's board or score, only
	 * globals that Game's constructor does not reset.
	 */
	final Game game=new Game();
	final c_MyApp app=game.app;

	void assertPlayerAt(int x,int y){
		assertEquals(x,(int)app.playerX);
		assertEquals(y,(int)app.playerY);
	}

	@Test
	public void tapOnPlayStartsARound(){
		// In landscape the Play button sits at 40% across and 70% down the virtual screen; the
		// portrait test below aims at 30% and 65%.
		game.tap(bb_.g_jscrw*0.4F,bb_.g_jscrh*0.7F);
		assertEquals(10,app.gameMode);
		assertPlayerAt(4,4);
		assertEquals(0,app.score);
		// A round starts with the player on 4,4, whose cell holds 8, and with the corner cell
		// empty.
		assertEquals(8,app.grid[game.cell(4,4)]);
		assertEquals(0,app.grid[game.cell(0,0)]);
	}

	@Test
	@Config(qualifiers="w480dp-h800dp")
	public void tapOnPlayStartsARoundInPortrait(){
		game.tap(bb_.g_jscrw*0.3F,bb_.g_jscrh*0.65F);
		assertEquals(0,app.orientation);
		assertEquals(10,app.gameMode);
	}

	// Clears the cell dx,dy from the player, puts a 5 there, moves with the input, checks the step and the score.
	void move(Runnable input,int dx,int dy){
		// Example: with the player on 4,4, dx 0 and dy -1 give cell(4,3) = (3*8+4)*10 = 280, so
		// indexes 280, 281 and 282 are set.
		int x=(int)app.playerX+dx;
		int y=(int)app.playerY+dy;
		// The block and the wall are cleared so that nothing left on the board can stop the move.
		app.grid[game.cell(x,y)]=0;
		app.grid[game.cell(x,y)+2]=0;
		app.grid[game.cell(x,y)+1]=5;
		int score=app.score;
		input.run();
		assertPlayerAt(x,y);
		assertEquals(score+5,app.score);
	}

	@Test
	public void keysTapsPadAndStickEachMoveOneCellAndCollect(){
		// The moves chain from 4,4: up to 4,3, A left to 3,3, a tap down to 3,4, the pad right to
		// 4,4, and the stick down to 4,5.
		game.startRound();
		move(()->game.press(KeyEvent.KEYCODE_DPAD_UP),0,-1);
		move(()->game.press(KeyEvent.KEYCODE_A),-1,0);
		move(()->{
			// With an 800 x 480 screen the zoom is 480/530, about 0.906, so cell 3,4 centres near
			// 371,269.
			float[] centre=game.cellCentre(3,4);
			game.tap(centre[0],centre[1]);
		},0,1);
		move(()->game.tap(app.dpadX+32*app.dpadScale,app.dpadY),1,0);
		move(()->{
			// The stick is held down, then centred, and the assert demands exactly one step from
			// it.
			game.stick(0.0F,0.9F);
			game.stick(0.0F,0.0F);
			game.frames(12);
		},0,1);
	}

	@Test
	public void blockWallAndEdgeStopTheMove(){
		game.startRound();
		// From 7,4, D would leave the 8-cell-wide board, the block 3 on 6,4 stops the left move,
		// and the wall on 7,3 stops W, so only S gets through.
		app.playerX=7;
		app.grid[game.cell(6,4)]=3;
		app.grid[game.cell(7,3)+2]=5;
		game.press(KeyEvent.KEYCODE_D);
		game.press(KeyEvent.KEYCODE_DPAD_LEFT);
		game.press(KeyEvent.KEYCODE_W);
		assertPlayerAt(7,4);
		game.press(KeyEvent.KEYCODE_S);
		assertPlayerAt(7,5);
	}

	@Test
	public void walledInEndsTheRoundAndListsTheScore(){
		// Indexes 10 to 19 are the top ten and 40 onwards the latest scores. 42 falls between 50
		// and 10, so it lands at 12 and pushes 10 to 13, while it also heads the latest list and
		// moves 7 to 41.
		app.highScores[10]=100;
		app.highScores[11]=50;
		app.highScores[12]=10;
		app.highScores[40]=7;
		game.startRound();
		app.score=42;
		game.surround(4,4,20);
		// After 70 frames the round is over but still shown; the 100 frames after that take it
		// back to the menu.
		game.frames(70);
		assertEquals(1,app.endOfGame);
		assertEquals(10,app.gameMode);
		game.frames(100);
		assertEquals(1,app.gameMode);
		assertEquals(42,app.highScores[12]);
		assertEquals(10,app.highScores[13]);
		assertEquals(42,app.highScores[40]);
		assertEquals(7,app.highScores[41]);
	}

	void openPauseMenu(Runnable input){
		// Each opener must set paused at once; the 20 frames that follow run before later taps aim
		// at app.pausedIn.
		input.run();
		assertEquals(1,app.paused);
		game.frames(20);
	}

	void assertResumes(Runnable input){
		input.run();
		game.frames(20);
		assertEquals(0,app.paused);
		assertEquals(10,app.gameMode);
	}

	@Test
	public void pauseMenuOpensAndResumesByButtonBackAndKeys(){
		game.startRound();
		// A tap in the top-left corner opens the pause menu.
		openPauseMenu(()->game.tap(16,16));
		assertResumes(()->game.tap(bb_.g_jscrw/2,app.pausedIn));
		openPauseMenu(()->game.press(KeyEvent.KEYCODE_BACK));
		assertResumes(()->game.press(KeyEvent.KEYCODE_BACK));
		openPauseMenu(()->game.press(KeyEvent.KEYCODE_BACK));
		// While paused the arrows only move pausedMenu, from 0 to -1, then up to 1, and down back
		// to 0, so the player stays on 4,4 and Enter on 0 resumes.
		game.press(KeyEvent.KEYCODE_DPAD_LEFT);
		assertEquals(-1,app.pausedMenu);
		game.press(KeyEvent.KEYCODE_DPAD_RIGHT);
		game.press(KeyEvent.KEYCODE_DPAD_RIGHT);
		assertEquals(1,app.pausedMenu);
		game.press(KeyEvent.KEYCODE_DPAD_DOWN);
		assertEquals(0,app.pausedMenu);
		assertPlayerAt(4,4);
		assertResumes(()->game.press(KeyEvent.KEYCODE_ENTER));
	}

	@Test
	public void quitFromThePauseMenuEndsTheRound(){
		app.score=0;
		game.startRound();
		openPauseMenu(()->game.press(KeyEvent.KEYCODE_BACK));
		// The button 140 left of centre and 64 above pausedIn quits the round, which still ends
		// through endOfGame and the menu.
		game.tap(bb_.g_jscrw/2-140,app.pausedIn-64);
		assertEquals(1,app.endOfGame);
		game.frames(100);
		assertEquals(1,app.gameMode);
	}

	@Test
	public void backClosesTheCreditsThenEndsTheProgramFromTheMenu(){
		// The logo at the bottom-right corner opens the credits. MonkeyGame calls finish only from
		// its run loop, so the second Back must end the program from there.
		game.tap(bb_.g_jscrw-70,bb_.g_jscrh-40);
		assertEquals(1,app.creditsOn);
		game.press(KeyEvent.KEYCODE_BACK);
		assertEquals(0,app.creditsOn);
		assertFalse(game.activity.isFinishing());
		game.press(KeyEvent.KEYCODE_BACK);
		assertTrue(game.activity.isFinishing());
	}

	@Test
	public void logoOpensTheCreditsAndATapClosesThem(){
		game.tap(bb_.g_jscrw-70,bb_.g_jscrh-40);
		assertEquals(1,app.creditsOn);
		game.frames(30);
		// The credits count creditsIn, which reads 30 after these waits.
		assertEquals(30,app.creditsIn);
		game.tap(bb_.g_jscrw/2,bb_.g_jscrh/2);
		assertEquals(0,app.creditsOn);
	}

	@Test
	public void iCadeButtonTogglesTheKeyboardAndLettersMove(){
		InputMethodManager keyboard=(InputMethodManager)game.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The button 38 in from the top-right corner turns iCade on and off, and with it the soft
		// keyboard through g_EnableKeyboard and g_DisableKeyboard. Game's constructor resets
		// g_iCadeControls, since this test leaves it at 1.
		game.tap(bb_.g_jscrw-38,38);
		assertEquals(1,bb_.g_iCadeControls);
		assertTrue(shadowOf(keyboard).isSoftInputVisible());
		game.tap(bb_.g_jscrw-38,38);
		assertEquals(0,bb_.g_iCadeControls);
		assertFalse(shadowOf(keyboard).isSoftInputVisible());
		game.tap(bb_.g_jscrw-38,38);
		game.startRound();
		// With iCade on, D pressed and then C must together make exactly one step right.
		move(()->{
			game.press(KeyEvent.KEYCODE_D);
			game.press(KeyEvent.KEYCODE_C);
		},1,0);
	}

	@Test
	public void f10TogglesTheDebugOverlay(){
		// F10 reaches the game as key 121; Game's constructor resets g_DebugMode for later tests.
		game.press(KeyEvent.KEYCODE_F10);
		assertEquals(1,bb_.g_DebugMode);
		game.press(KeyEvent.KEYCODE_F10);
		assertEquals(0,bb_.g_DebugMode);
	}

	@Test
	public void padIsDraggedAndSpreadWhilePaused(){
		game.startRound();
		openPauseMenu(()->game.press(KeyEvent.KEYCODE_BACK));
		// The first finger drags the pad while the game is paused. settings[11] holds its height
		// above the bottom edge, 480-380 = 100 here (and 480-400 = 80 in SaveTest). A second
		// finger, index 1, then spreads to 120 px from the first, which sets settings[12] to 15.
		game.touch(MotionEvent.ACTION_DOWN,64,416);
		game.touch(MotionEvent.ACTION_MOVE,90,400);
		game.touch(MotionEvent.ACTION_MOVE,120,380);
		game.touch(MotionEvent.ACTION_POINTER_DOWN|1<<MotionEvent.ACTION_POINTER_INDEX_SHIFT,120,380,160,380);
		game.touch(MotionEvent.ACTION_MOVE,120,380,240,380);
		assertEquals(120,app.settings[10]);
		assertEquals(100,app.settings[11]);
		assertEquals(15,app.settings[12]);
	}
}
