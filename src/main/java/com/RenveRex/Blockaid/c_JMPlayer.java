package com.RenveRex.Blockaid;

// The music player. This build ships no music (bb_.g_HasMusic is 0), so it holds nothing and each member returns 0.
class c_JMPlayer{
	public c_JMPlayer m_new(){
		return this;
	}
	/**
	 * The arguments are ignored, and nothing is kept for later calls.
	 */
	public int p_JM_Init(int t_a,int t_b,int t_c,int t_d,int t_e){
		return 0;
	}
	public int p_JM_Alive_R(){
		return 0;
	}
	public int p_JM_Alive_U(int t_paused,int t_musicOn){
		return 0;
	}
	public int p_JM_Stop(int t_how){
		return 0;
	}
}
