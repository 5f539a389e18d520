package com.RenveRex.Blockaid;

// Stands in for Monkey X's mojo.app App class: the base class of the game, which MonkeyGame drives.
class c_App{
	public c_App m_new(){
		bb_app.app=this;
		return this;
	}
	public int p_OnCreate(){
		return 0;
	}
	public int p_OnUpdate(){
		return 0;
	}
	public int p_OnRender(){
		return 0;
	}
	public int p_OnSuspend(){
		return 0;
	}
	public int p_OnResume(){
		return 0;
	}
}
