/*
 * The state is one string of 98 pieces split on '|', kept under the key state in the monkey
 * SharedPreferences file, the same place that bb_app's g_SaveState and g_LoadState use. Tests read
 * and edit that string directly. Leaving and launching again recreate MonkeyGame on the same
 * preferences within one test, and Game's constructor resets only input and a few globals.
 */
package com.RenveRex.Blockaid;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.MotionEvent;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// Settings, badges and scores kept in one saved string between runs; leaving the app and coming back.
@RunWith(RobolectricTestRunner.class)
public class SaveTest{
	/**
	 * These fields are not final because launch replaces them.
	 */
	Game game=new Game();
	c_MyApp app=game.app;

	static SharedPreferences preferences(){
		return RuntimeEnvironment.getApplication().getSharedPreferences("monkey",Context.MODE_PRIVATE);
	}

	static String[] saved(){
		// The pipe must be escaped because split takes a regular expression; with no saved state
		// the array is one empty string.
		return preferences().getString("state","").split("\\|");
	}

	// Leaving saves the state.
	void leave(){
		// pause runs MonkeyGame.onPause, which calls p_OnSuspend before stop and destroy.
		game.controller.pause().stop().destroy();
	}

	// A new MonkeyGame on the same app data.
	void launch(){
		game=new Game();
		app=game.app;
	}

	@Test
	public void aFinishedRoundIsSavedAndListedAfterANewLaunch(){
		// After a round scoring 42, piece 56 holds 42, and the next launch lists it first in both
		// the top ten and the latest scores.
		game.playRoundScoring(42);
		assertEquals(1,app.gameMode);
		assertEquals("42",saved()[56]);
		leave();
		launch();
		assertEquals(42,app.highScores[10]);
		assertEquals(42,app.highScores[40]);
	}

	@Test
	public void aHandEditedStateFallsBackToDefaultsAndTheGameStarts(){
		game.playRoundScoring(42);
		leave();
		String[] pieces=saved();
		// Hand-set pieces 5 and 56 must not be taken: the next launch has the sound setting back
		// at 1 and both lists empty, and still reaches the menu.
		pieces[5]="0";
		pieces[56]="99";
		preferences().edit().putString("state",String.join("|",pieces)).commit();
		launch();
		assertEquals(1,app.settings[5]);
		assertEquals(0,app.highScores[10]);
		assertEquals(0,app.highScores[40]);
		assertEquals(1,app.gameMode);
		assertEquals(0,app.loaderStep);
	}

	@Test
	public void leavingSavesAndComingBackShowsThePauseMenuOverTheRound(){
		game.controller.pause();
		assertEquals(98,saved().length);
		game.controller.resume();
		game.startRound();
		// Clearing the preferences between the two pauses proves that the second save is written
		// anew during a round.
		preferences().edit().clear().commit();
		game.controller.pause();
		assertEquals(98,saved().length);
		game.controller.resume();
		// Resuming during a round comes back with the pause menu showing, with pausedIn at half
		// the screen height, 240 on 800 x 480.
		game.frames(2);
		assertEquals(1,app.paused);
		assertEquals((int)(bb_.g_jscrh/2),app.pausedIn);
		game.tap(bb_.g_jscrw/2,app.pausedIn);
		game.frames(20);
		assertEquals(0,app.paused);
		assertEquals(10,app.gameMode);
	}

	@Test
	public void soundSwitchAndPadPlaceSurviveANewLaunch(){
		// The button at x 32, halfway down, turns sound off. The pad is then dragged to 100,400
		// while paused, and settings[12] keeps its value of 10.
		game.tap(32,bb_.g_jscrh/2);
		game.startRound();
		game.press(KeyEvent.KEYCODE_BACK);
		game.frames(20);
		game.touch(MotionEvent.ACTION_DOWN,64,416);
		game.touch(MotionEvent.ACTION_MOVE,100,400);
		game.touch(MotionEvent.ACTION_UP,100,400);
		leave();
		launch();
		assertEquals(0,app.settings[5]);
		assertEquals(100,app.settings[10]);
		assertEquals(80,app.settings[11]);
		assertEquals(10,app.settings[12]);
	}

	@Test
	public void saveThenLoadGivesBackSettingsBadgesAndScores(){
		app.settings[12]=17;
		app.badges[40]=true;
		app.highScores[25]=300;
		app.highScores[55]=12;
		app.p_Save();
		// The arrays are copied before they are zeroed so that p_Load must rebuild them from the
		// string alone.
		int[] settings=app.settings.clone();
		int[] scores=app.highScores.clone();
		Arrays.fill(app.settings,0);
		Arrays.fill(app.highScores,0);
		app.badges[40]=false;
		app.p_Load();
		assertArrayEquals(settings,app.settings);
		assertArrayEquals(scores,app.highScores);
		assertTrue(app.badges[40]);
	}

	// Each block carries its own checksum: a wrong one resets that block alone.
	@Test
	public void eachChecksumRejectsOnlyItsOwnBlock(){
		app.settings[3]=4;
		app.badges[3]=true;
		app.highScores[0]=70;
		app.highScores[10]=80;
		app.p_Save();
		String good=preferences().getString("state","");
		// Putting a leading 1 on piece 3 resets only settings, on 29 only badges, and on 35 only
		// highScores[0], and none of them resets highScores[10]. The values are set again after
		// each p_Load, since a reset would carry into the next case.
		for(int piece:new int[]{3,29,35}){
			String[] pieces=good.split("\\|");
			pieces[piece]="1"+pieces[piece];
			preferences().edit().putString("state",String.join("|",pieces)).commit();
			app.p_Load();
			assertEquals(piece==3?0:4,app.settings[3]);
			assertEquals(piece!=29,app.badges[3]);
			assertEquals(piece==35?0:70,app.highScores[0]);
			assertEquals(80,app.highScores[10]);
			app.settings[3]=4;
			app.badges[3]=true;
			app.highScores[0]=70;
		}
	}

	@Test
	public void aScoreGoesIntoTopTenInOrderAndAlwaysHeadsLastTen(){
		for(int i=0;i<10;i++){
			// The top ten start as 100, 90, and so on down to 10.
			app.highScores[10+i]=100-10*i;
		}
		// 500 goes first. 75 comes after 100, 90 and 80, at place 4. 70 ties the 70 already listed
		// and goes after it, at place 6. 5 is lower than the last entry, 30, so the top ten stays
		// as it was, yet 5 still heads the latest list at 40.
		int[] cases={500,75,70,5};
		int[] places={0,4,6,-1};
		for(int c=0;c<cases.length;c++){
			int[] before=Arrays.copyOfRange(app.highScores,10,20);
			app.gameType=2;
			app.score=cases[c];
			app.p_LoadMenu();
			assertEquals(cases[c],app.highScores[40]);
			for(int i=0;i<10;i++){
				// Entries before the place stay, the place takes the new score, and each later
				// entry is the one that sat one place above it before.
				int expected=places[c]<0 || i<places[c]?before[i]:i==places[c]?cases[c]:before[i-1];
				assertEquals(expected,app.highScores[10+i]);
			}
		}
	}
}
