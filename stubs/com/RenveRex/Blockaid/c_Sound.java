package com.RenveRex.Blockaid;

// Stands in for Monkey X's mojo.audio Sound: a sound loaded into bb_audio's SoundPool.
class c_Sound{
	int id;
}
