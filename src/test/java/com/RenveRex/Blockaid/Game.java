package com.RenveRex.Blockaid;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import java.time.Duration;
import java.util.Arrays;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

// Test helper: launches MonkeyGame and plays it as a person does, with touch, key and joystick events,
// in the game's virtual screen (800 x 480 px, scale 1, set in robolectric.properties).
class Game{
	final ActivityController<MonkeyGame> controller;
	final MonkeyGame activity;
	final c_MyApp app;

	Game(){
		// Robolectric keeps one sandbox for all tests, and with it the globals a test may have changed.
		bb_.g_DebugMode=0;
		bb_.g_iCadeControls=0;
		Arrays.fill(bb_input.keyDown,0);
		bb_input.joyX=0;
		bb_input.joyY=0;
		// setup() runs create, start and resume, so the frame loop is already posted.
		controller=Robolectric.buildActivity(MonkeyGame.class).setup();
		activity=controller.get();
		app=(c_MyApp)bb_app.app;
		// 90 frames let OnCreate run and the loader bring up the menu.
		frames(90);
	}

	void frames(int count){
		// 17 ms a frame against the loop's 16 ms delay gives at least count frames: 90 gives 1530
		// ms, about 95 frames.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17L*count));
	}

	static MotionEvent event(int action,int source,float... xy){
		int count=xy.length/2;
		MotionEvent.PointerProperties[] properties=new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords=new MotionEvent.PointerCoords[count];
		for(int i=0;i<count;i++){
			properties[i]=new MotionEvent.PointerProperties();
			// Pointer i gets id i, so the first x,y pair is finger 0, which is also the mouse.
			properties[i].id=i;
			coords[i]=new MotionEvent.PointerCoords();
			coords[i].x=xy[2*i];
			coords[i].y=xy[2*i+1];
		}
		long now=SystemClock.uptimeMillis();
		return MotionEvent.obtain(now,now,action,count,properties,coords,0,0,1,1,0,0,source,0);
	}

	// Fingers at virtual x,y pairs.
	void touch(int action,float... xy){
		float[] px=xy.clone();
		for(int i=0;i<px.length;i++){
			px[i]*=app.scaleX;
		}
		activity.dispatchTouchEvent(event(action,InputDevice.SOURCE_TOUCHSCREEN,px));
		// Two frames let OnUpdate see this event before the next one.
		frames(2);
	}

	void tap(float x,float y){
		touch(MotionEvent.ACTION_DOWN,x,y);
		touch(MotionEvent.ACTION_UP,x,y);
		frames(12);
	}

	void press(int keyCode){
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN,keyCode));
		frames(2);
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP,keyCode));
		frames(12);
	}

	void stick(float x,float y){
		activity.dispatchGenericMotionEvent(event(MotionEvent.ACTION_MOVE,InputDevice.SOURCE_JOYSTICK,x,y));
		frames(2);
	}

	void startRound(){
		press(KeyEvent.KEYCODE_ENTER);
	}

	int cell(int x,int y){
		// Each cell is 10 ints and a row is 8 cells: cell(4,4) is (4*8+4)*10 = 360. PlayTest also
		// reads offsets +1 and +2.
		return (y*8+x)*10;
	}

	// A board cell's centre on the virtual screen, as p_Game lays the board out.
	float[] cellCentre(int x,int y){
		// At 800 x 480, zoom is 480/530 ≈ 0.906, and cell (3,4) centres near (371, 269).
		float zoom=Math.min(bb_.g_jscrw,bb_.g_jscrh)/530.0F;
		return new float[]{x*64*zoom+bb_.g_jscrw/2-7*zoom*32,y*64*zoom+bb_.g_jscrh/2-7*zoom*32};
	}

	void surround(int x,int y,int block){
		// x and y must keep off the edge. At x=0, x-1 gives an index below 0, and at x=7, x+1
		// lands on the next row's first cell.
		app.grid[cell(x-1,y)]=block;
		app.grid[cell(x+1,y)]=block;
		app.grid[cell(x,y-1)]=block;
		app.grid[cell(x,y+1)]=block;
	}

	// Plays a whole round that ends with the given score: the player is walled in until GAME OVER.
	void playRoundScoring(int score){
		startRound();
		// Set after startRound, because a new round resets the score to 0.
		app.score=score;
		surround((int)app.playerX,(int)app.playerY,20);
		// 180 frames cover GAME OVER and the return to the menu.
		frames(180);
	}
}
