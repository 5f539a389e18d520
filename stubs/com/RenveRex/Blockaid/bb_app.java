package com.RenveRex.Blockaid;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;

// Stands in for Monkey X's mojo.app module: the app that c_App registers, the game view MonkeyGame hands in,
// the update rate MonkeyGame's loop runs at, the clock, and the state string kept in SharedPreferences.
class bb_app{
	static c_App app;
	static View view;
	static int updateRate=60;
	static final long start=SystemClock.uptimeMillis();
	public static int g_Millisecs(){
		return (int)(SystemClock.uptimeMillis()-start);
	}
	public static int g_SetUpdateRate(int t_hertz){
		updateRate=t_hertz;
		return 0;
	}
	public static int g_SaveState(String t_state){
		view.getContext().getSharedPreferences("monkey",Context.MODE_PRIVATE).edit().putString("state",t_state).apply();
		return 0;
	}
	public static String g_LoadState(){
		return view.getContext().getSharedPreferences("monkey",Context.MODE_PRIVATE).getString("state","");
	}
}
