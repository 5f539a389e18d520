/*
 * A fresh Game per test, then the channels are checked through bb_audio's per-channel arrays; each
 * effect goes on the channel after the last one used.
 */
package com.RenveRex.Blockaid;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.KeyEvent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// Sound effects through p_PlaySFX onto bb_audio's SoundPool channels, and the sound switch.
@RunWith(RobolectricTestRunner.class)
public class SoundTest{
	final Game game=new Game();
	final c_MyApp app=game.app;

	void assertPlaying(int channel,int sound,float rate,float volume){
		assertSame(app.sounds[sound],bb_audio.channelSound[channel]);
		assertEquals(rate,bb_audio.channelRate[channel],0.0F);
		assertEquals(volume,bb_audio.channelVolume[channel],0.0F);
		assertEquals(0.0F,bb_audio.channelPan[channel],0.0F);
	}

	@Test
	public void menuButtonAndMovePlayTheirEffectsOnTheNextChannels(){
		game.tap(bb_.g_jscrw*0.4F,bb_.g_jscrh*0.7F);
		// The Play tap puts sound 98 at half volume on channel 1, then 99 on channel 2; a move
		// that collects plays 99, then 1.
		assertPlaying(1,98,1.0F,0.5F);
		assertPlaying(2,99,1.0F,1.0F);
		app.grid[game.cell(4,3)+1]=5;
		game.press(KeyEvent.KEYCODE_DPAD_UP);
		assertPlaying(3,99,1.0F,1.0F);
		assertPlaying(4,1,1.0F,1.0F);
	}

	@Test
	public void soundButtonsTurnTheEffectsOffAndOn(){
		game.tap(32,bb_.g_jscrh/2);
		assertEquals(0,app.settings[5]);
		// The snapshot shows that with sound off a move plays nothing. The pause menu's right
		// button turns sound on again and plays 98 on the next channel.
		c_Sound[] before=bb_audio.channelSound.clone();
		int channel=app.lastChannel;
		game.startRound();
		game.press(KeyEvent.KEYCODE_DPAD_UP);
		assertArrayEquals(before,bb_audio.channelSound);
		game.press(KeyEvent.KEYCODE_BACK);
		game.frames(20);
		game.tap(bb_.g_jscrw/2+140,app.pausedIn-64);
		assertEquals(1,app.settings[5]);
		assertPlaying(channel+1,98,1.0F,0.5F);
	}
}
