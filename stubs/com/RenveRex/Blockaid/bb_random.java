package com.RenveRex.Blockaid;

import java.util.Random;

// Stands in for Monkey X's monkey.random module.
class bb_random{
	static final Random random=new Random();
	public static float g_Rnd2(float t_low,float t_high){
		return t_low+random.nextFloat()*(t_high-t_low);
	}
}
