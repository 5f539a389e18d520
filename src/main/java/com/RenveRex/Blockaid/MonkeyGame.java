package com.RenveRex.Blockaid;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import java.util.Arrays;

// The Activity that Android starts: a full-screen game view, the frame loop and the input that goes into bb_input.
public class MonkeyGame extends Activity implements Runnable{
	final Handler handler=new Handler(Looper.getMainLooper());
	View view;
	boolean created;

	@Override
	protected void onCreate(Bundle state){
		super.onCreate(state);
		view=new View(this){
			@Override
			protected void onSizeChanged(int w,int h,int oldw,int oldh){
				// Each size change starts a new, blank backbuffer the size of the view, so
				// anything drawn before it is dropped.
				bb_graphics.backbuffer=Bitmap.createBitmap(w,h,Bitmap.Config.ARGB_8888);
				bb_graphics.canvas=new Canvas(bb_graphics.backbuffer);
			}
			@Override
			protected void onDraw(Canvas canvas){
				canvas.drawBitmap(bb_graphics.backbuffer,0,0,null);
			}
		};
		// Focus in touch mode lets key events reach this view, and so onKeyDown and onKeyUp.
		view.setFocusableInTouchMode(true);
		setContentView(view);
		view.requestFocus();
		// Set before bbMain, because the loaders and the saved state reach the Context through
		// this view.
		bb_app.view=view;
		// The app's OnCreate is not called here but in run(), once the view has a size.
		bb_.bbMain();
	}

	@Override
	protected void onResume(){
		super.onResume();
		// The first onResume comes before OnCreate, so it only starts the loop.
		if(created){
			bb_app.app.p_OnResume();
		}
		// Starts the frame loop; each run() posts the next frame itself.
		handler.post(this);
	}

	@Override
	protected void onPause(){
		super.onPause();
		// Stopped before OnSuspend, so no frame runs while the activity is paused.
		handler.removeCallbacks(this);
		if(created){
			bb_app.app.p_OnSuspend();
		}
	}

	// One frame: OnCreate once the view has its size, then OnUpdate (key hits and typed characters last until
	// it has run) and OnRender onto the backbuffer.
	@Override
	public void run(){
		// Posted first, so the loop keeps going while the view still has no size. At 60 Hz the
		// delay is 1000/60 = 16 ms by integer division.
		handler.postDelayed(this,1000/bb_app.updateRate);
		if(!created){
			// A view with no size yet has no backbuffer to draw into.
			if(view.getWidth()==0){
				return;
			}
			created=true;
			bb_app.app.p_OnCreate();
		}
		try{
			bb_app.app.p_OnUpdate();
			Arrays.fill(bb_input.keyHit,0);
			bb_input.chars.clear();
			bb_app.app.p_OnRender();
		}catch(RuntimeException e){
			// An exception whose message is exactly "" ends the activity. Any other, including one
			// with a null message, is rethrown.
			if(!"".equals(e.getMessage())){
				throw e;
			}
			finish();
		}
		// Runs every frame, even after finish().
		view.invalidate();
	}

	static void setKey(int key,int down){
		// A hit counts only the change from up to down, so repeated downs while held add nothing.
		// Down, down, up gives keyHit 1.
		if(down==1 && bb_input.keyDown[key]==0){
			bb_input.keyHit[key]+=1;
		}
		bb_input.keyDown[key]=down;
	}

	// Android's key codes in Monkey's. Back, like every key the game reads, goes to the game only.
	static int monkeyKey(int code){
		if(code>=KeyEvent.KEYCODE_A && code<=KeyEvent.KEYCODE_Z){
			// KEYCODE_A..KEYCODE_Z become 65..90; KEYCODE_D gives 68.
			return code-KeyEvent.KEYCODE_A+65;
		}
		switch(code){
			case KeyEvent.KEYCODE_DPAD_LEFT: return 37;
			case KeyEvent.KEYCODE_DPAD_UP: return 38;
			case KeyEvent.KEYCODE_DPAD_RIGHT: return 39;
			case KeyEvent.KEYCODE_DPAD_DOWN: return 40;
			case KeyEvent.KEYCODE_SPACE: return 32;
			case KeyEvent.KEYCODE_ENTER: case KeyEvent.KEYCODE_NUMPAD_ENTER: case KeyEvent.KEYCODE_DPAD_CENTER: return 13;
			case KeyEvent.KEYCODE_ESCAPE: return 27;
			case KeyEvent.KEYCODE_DEL: return 8;
			case KeyEvent.KEYCODE_FORWARD_DEL: return 46;
			case KeyEvent.KEYCODE_SHIFT_LEFT: case KeyEvent.KEYCODE_SHIFT_RIGHT: return 16;
			case KeyEvent.KEYCODE_CTRL_LEFT: case KeyEvent.KEYCODE_CTRL_RIGHT: return 17;
			case KeyEvent.KEYCODE_F10: return 121;
			case KeyEvent.KEYCODE_BACK: return 416;
			case KeyEvent.KEYCODE_BUTTON_A: return 256;
			case KeyEvent.KEYCODE_BUTTON_B: return 257;
			case KeyEvent.KEYCODE_BUTTON_X: return 258;
			case KeyEvent.KEYCODE_BUTTON_Y: return 259;
			case KeyEvent.KEYCODE_BUTTON_L1: return 260;
			case KeyEvent.KEYCODE_BUTTON_R1: return 261;
			case KeyEvent.KEYCODE_BUTTON_SELECT: return 262;
			case KeyEvent.KEYCODE_BUTTON_START: return 263;
		}
		// 0 marks a key the game does not read. onKeyDown and onKeyUp then return false, so
		// Android handles it.
		return 0;
	}

	@Override
	public boolean onKeyDown(int code,KeyEvent event){
		// Typed characters are queued even for keys that map to no game key.
		if(event.getUnicodeChar()>0){
			bb_input.chars.add(event.getUnicodeChar());
		}
		int key=monkeyKey(code);
		if(key>0){
			setKey(key,1);
		}
		return key>0;
	}

	@Override
	public boolean onKeyUp(int code,KeyEvent event){
		int key=monkeyKey(code);
		if(key>0){
			setKey(key,0);
		}
		return key>0;
	}

	// Finger i is touch i; the first finger is also the mouse.
	@Override
	public boolean onTouchEvent(MotionEvent event){
		int action=event.getActionMasked();
		for(int i=0;i<event.getPointerCount();i++){
			int id=event.getPointerId(i);
			// Ids 10 and up are dropped, since touchX and touchY hold 10 fingers.
			if(id<10){
				bb_input.touchX[id]=event.getX(i);
				bb_input.touchY[id]=event.getY(i);
				// ACTION_POINTER_UP releases only the finger that rose. ACTION_UP and
				// ACTION_CANCEL release every finger.
				int down=action==MotionEvent.ACTION_UP || action==MotionEvent.ACTION_CANCEL || action==MotionEvent.ACTION_POINTER_UP && i==event.getActionIndex()?0:1;
				setKey(384+id,down);
				if(id==0){
					setKey(1,down);
				}
			}
		}
		return true;
	}

	// The first stick. Left unhandled, so that Android also turns a gamepad's hat d-pad into DPAD keys.
	@Override
	public boolean onGenericMotionEvent(MotionEvent event){
		if(event.isFromSource(InputDevice.SOURCE_JOYSTICK)){
			bb_input.joyX=event.getAxisValue(MotionEvent.AXIS_X);
			bb_input.joyY=event.getAxisValue(MotionEvent.AXIS_Y);
		}
		return super.onGenericMotionEvent(event);
	}
}
