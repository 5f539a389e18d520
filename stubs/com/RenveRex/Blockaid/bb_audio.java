package com.RenveRex.Blockaid;

import android.content.res.AssetFileDescriptor;
import android.media.SoundPool;
import java.io.IOException;
import java.util.Arrays;

// Stands in for Monkey X's mojo.audio module: sounds from the assets' monkey/ folder, played on Android's SoundPool
// through 32 channels; each channel keeps what it plays and its rate, volume and pan (-1 left .. 1 right).
class bb_audio{
	static final SoundPool pool=new SoundPool.Builder().setMaxStreams(32).build();
	static final c_Sound[] channelSound=new c_Sound[32];
	static final int[] channelStream=new int[32];
	static final float[] channelRate=new float[32];
	static final float[] channelVolume=new float[32];
	static final float[] channelPan=new float[32];
	static{
		Arrays.fill(channelRate,1.0F);
		Arrays.fill(channelVolume,1.0F);
	}
	// A missing file gives null.
	public static c_Sound g_LoadSound(String t_path){
		c_Sound t_sound=new c_Sound();
		try(AssetFileDescriptor t_fd=bb_app.view.getContext().getAssets().openFd("monkey/"+t_path)){
			t_sound.id=pool.load(t_fd,1);
		}catch(IOException t_e){
			return null;
		}
		return t_sound;
	}
	// Flags 1 loops the sound.
	public static int g_PlaySound(c_Sound t_sound,int t_channel,int t_flags){
		if(t_sound==null){
			return 0;
		}
		g_StopChannel(t_channel);
		channelStream[t_channel]=pool.play(t_sound.id,1.0F,1.0F,0,(t_flags&1)!=0?-1:0,channelRate[t_channel]);
		channelSound[t_channel]=t_sound;
		return g_SetChannelVolume(t_channel,channelVolume[t_channel]);
	}
	public static int g_StopChannel(int t_channel){
		pool.stop(channelStream[t_channel]);
		channelSound[t_channel]=null;
		return 0;
	}
	public static int g_SetChannelRate(int t_channel,float t_rate){
		channelRate[t_channel]=t_rate;
		pool.setRate(channelStream[t_channel],t_rate);
		return 0;
	}
	public static int g_SetChannelVolume(int t_channel,float t_volume){
		channelVolume[t_channel]=t_volume;
		float t_pan=channelPan[t_channel];
		pool.setVolume(channelStream[t_channel],t_volume*Math.min(1.0F,1.0F-t_pan),t_volume*Math.min(1.0F,1.0F+t_pan));
		return 0;
	}
	public static int g_SetChannelPan(int t_channel,float t_pan){
		channelPan[t_channel]=t_pan;
		return g_SetChannelVolume(t_channel,channelVolume[t_channel]);
	}
}
