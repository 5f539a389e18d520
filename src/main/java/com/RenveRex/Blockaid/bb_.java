/*
 * Holds global settings that other code and the tests read and change, and bbMain, which
 * MonkeyGame.onCreate calls once the view is in place to build c_MyApp.
 */
package com.RenveRex.Blockaid;

class bb_{
	static int g_DebugMode=0;
	static int g_HasMusic=0;
	static float g_rawscrw=800.0F;
	static float g_rawscrh=480.0F;
	static float g_jscrw=.0F;
	static float g_jscrh=.0F;
	static int g_iCadeControls=0;
	static int g_OnScreenControls=1;
	static int g_AccelerometerControls=0;
	static String[] g_CreditText=new String[]{"Blockaid","by RenveRex","Made with Monkey X",""};
	public static int bbMain(){
		(new c_MyApp()).m_new();
		return 0;
	}
}
