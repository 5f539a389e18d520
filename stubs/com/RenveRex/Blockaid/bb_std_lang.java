package com.RenveRex.Blockaid;

import android.util.Log;
import java.util.regex.Pattern;

// Stands in for Monkey X's language support (the translator's bb_std_lang).
class bb_std_lang{
	static final float D2R=(float)(Math.PI/180.0);
	public static int debugLog(String t_str){
		Log.d("Blockaid",t_str);
		return 0;
	}
	// error("") is Monkey's way to end the program: MonkeyGame finishes on it.
	public static int error(String t_err){
		throw new RuntimeException(t_err);
	}
	public static String[] split(String t_str,String t_separator){
		return t_str.split(Pattern.quote(t_separator),-1);
	}
	public static String slice(String t_str,int t_from){
		if(t_from<0){
			t_from=Math.max(0,t_str.length()+t_from);
		}
		// A start past the end throws here, where Monkey's slice clamps it and returns "".
		return t_str.substring(t_from);
	}
	public static int arrayLength(Object[] t_array){
		return t_array.length;
	}
}
