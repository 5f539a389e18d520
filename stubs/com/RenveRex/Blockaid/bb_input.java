package com.RenveRex.Blockaid;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import java.util.ArrayDeque;

// Stands in for Monkey X's mojo.input module. MonkeyGame fills the state from Android's events, in Monkey's key
// codes: 1 is the first finger as the mouse's button, 384+i finger i, 256+32*unit+button a gamepad's button.
class bb_input{
	static final int[] keyDown=new int[512];
	static final int[] keyHit=new int[512];
	static final float[] touchX=new float[10];
	static final float[] touchY=new float[10];
	static float joyX;
	static float joyY;
	static final ArrayDeque<Integer> chars=new ArrayDeque<Integer>();
	public static int g_KeyDown(int t_key){
		return keyDown[t_key];
	}
	public static int g_KeyHit(int t_key){
		return keyHit[t_key];
	}
	public static int g_GetChar(){
		Integer t_char=chars.poll();
		return t_char==null?0:t_char;
	}
	public static int g_EnableKeyboard(){
		((InputMethodManager)bb_app.view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(bb_app.view,0);
		return 0;
	}
	public static int g_DisableKeyboard(){
		((InputMethodManager)bb_app.view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(bb_app.view.getWindowToken(),0);
		return 0;
	}
	public static float g_MouseX(){
		return touchX[0];
	}
	public static float g_MouseY(){
		return touchY[0];
	}
	public static int g_MouseDown(int t_button){
		return keyDown[1+t_button];
	}
	public static int g_MouseHit(int t_button){
		return keyHit[1+t_button];
	}
	public static int g_TouchDown(int t_index){
		return keyDown[384+t_index];
	}
	public static float g_TouchX(int t_index){
		return touchX[t_index];
	}
	public static float g_TouchY(int t_index){
		return touchY[t_index];
	}
	// The first stick of the first pad; up is negative.
	public static float g_JoyX(int t_index,int t_unit){
		return t_index==0 && t_unit==0?joyX:0.0F;
	}
	public static float g_JoyY(int t_index,int t_unit){
		return t_index==0 && t_unit==0?joyY:0.0F;
	}
	public static int g_JoyDown(int t_button,int t_unit){
		return g_KeyDown(256+32*t_unit+t_button);
	}
	// No readings are taken: tilt plays no part in this game (bb_.g_AccelerometerControls is 0).
	public static float g_AccelX(){
		return 0.0F;
	}
	public static float g_AccelY(){
		return 0.0F;
	}
}
