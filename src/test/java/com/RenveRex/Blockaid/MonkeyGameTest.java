package com.RenveRex.Blockaid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// The start: Android launches MonkeyGame, which loads every asset and brings up the menu.
@RunWith(RobolectricTestRunner.class)
public class MonkeyGameTest{
	@Test
	public void launchLoadsEveryAssetAndShowsTheMenu(){
		c_MyApp app=new Game().app;
		for(int image:new int[]{1,80,90,91,92,93,94,95,96,97,98,99}){
			assertNotNull("image "+image,app.images[image]);
		}
		for(int sound:new int[]{1,2,95,98,99}){
			assertNotNull("sound "+sound,app.sounds[sound]);
		}
		assertEquals(1,app.gameMode);
		assertEquals(0,app.loaderStep);
		assertEquals(0,app.menuIn);
		assertTrue(app.spriteTop>0);
	}
	// The word-list loader unpacks 2048 words from each 64x64 block of image 85 into the word bank.
	@Test
	public void wordListLoaderKeepsEveryBlock(){
		c_MyApp app=new Game().app;
		// Image 85 must be loaded before the loader reads it. Each call adds one block, so two
		// calls give 2 × 2048 = 4096.
		app.p_LoadImgRaw(85,"gfx",64,64,16,1);
		app.p_Loader_WordList();
		app.p_Loader_WordList();
		assertEquals(4096,app.wordBankIndex);
	}
}
