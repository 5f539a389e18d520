package com.RenveRex.Blockaid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

// The start: Android launches MonkeyGame, which loads everything and brings up the menu.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers="w800dp-h480dp")
public class MonkeyGameTest{
	@Test
	public void launchLoadsEveryAssetAndShowsTheMenu(){
		Robolectric.buildActivity(MonkeyGame.class).setup();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		c_MyApp app=(c_MyApp)bb_app.app;
		for(int image:new int[]{1,80,90,91,92,93,94,95,96,97,98,99}){
			assertNotNull("image "+image,app.images[image]);
		}
		for(int sound:new int[]{1,2,95,98,99}){
			assertNotNull("sound "+sound,app.sounds[sound]);
		}
		assertEquals(1,app.gameMode);
		assertEquals(0,app.loaderStep);
		assertTrue(app.spriteTop>0);
	}
}
