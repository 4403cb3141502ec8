/*
 * Tests the toolkit's StageLoad, Settings and MiniProgressEx directly, without a game, logging
 * callbacks to the shared events list. Asset is a BaseAsset that queues one texture and logs its
 * parse and dispose calls, which lets the loader's order be checked. Settings tests build new
 * instances on a test package to read back what a previous instance saved, and the counter test
 * drains a MiniProgressEx while logging its warn callbacks.
 */
package com.synovik.game.zuma;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.graphics.Texture;
import com.my.ui.core.tool.BaseAsset;
import com.my.ui.core.tool.LoadListen;
import com.my.ui.core.tool.ProgressListen;
import com.my.ui.core.tool.Settings;
import com.my.ui.core.tool.StageLoad;
import com.my.ui.core.tool.ui.MiniProgressEx;

/** The loader and the saved progress that the start and the menus rest on, and the toolkit's draining counter. */
public class ToolkitRulesTest {

	/**
	 * Shared by the Asset class and the listeners, and cleared by each test that reads it.
	 */
	static final List<String> events = new ArrayList<String>();

	static class Asset extends BaseAsset {
		Asset(String name) {
			setAssetName(name);
			// Queues a real texture, so the loader has actual work to do before it parses each
			// asset.
			load("data/menu/icons.png", Texture.class);
		}

		@Override
		public void parse() {
			events.add("parse " + getAssetName());
		}

		@Override
		public synchronized void dispose() {
			events.add("dispose " + getAssetName());
			super.dispose();
		}
	}

	@BeforeClass
	public static void start() {
		GdxTestSupport.start();
	}

	static void loadAll(StageLoad load) {
		long end = System.currentTimeMillis() + 10000;
		// Updates until progress reaches 1 or ten seconds have passed; the two extra updates after
		// that give the loader frames for the parse and finish events the tests expect.
		while (load.getProgress() < 1 && System.currentTimeMillis() < end)
			load.update(0);
		load.update(0);
		load.update(0);
	}

	@Test
	public void stageLoadParsesEachInOrderAndFinishesOnceAndKeepsGlobals() {
		events.clear();
		StageLoad load = new StageLoad();
		Asset sound = new Asset("sound");
		load.registerLocal(new Asset("load"));
		load.registerLocal(new Asset("menu"));
		load.registerGlobal(sound);
		load.setListen(new LoadListen() {
			@Override
			public void loadFinish(StageLoad l) {
				events.add("finish");
			}
		});
		loadAll(load);
		// Locals parse in the order they were registered, then the global, and finish is reported
		// once.
		assertEquals(Arrays.asList("parse load", "parse menu", "parse sound", "finish"), events);
		assertEquals(1f, load.getProgress(), 0);

		events.clear();
		// After markClear the next load disposes the old locals but keeps the global sound
		// registered.
		load.markClear();
		load.registerLocal(new Asset("stage"));
		loadAll(load);
		assertEquals(Arrays.asList("dispose load", "dispose menu", "parse stage", "finish"), events);
		assertSame(sound, load.getGlobalAsset("sound"));
		assertEquals("stage", load.getLocalAsset("stage").getAssetName());
	}

	@Test
	public void levelDataIsLiveAndSavedForTheNextRun() {
		Settings settings = GdxTestSupport.newSettings("com.synovik.game.zuma.rules");
		settings.registerMode("challenge", 241);
		int[] data = settings.getLevelData("challenge");
		Arrays.fill(data, 0);
		data[4] = 3;
		// getLevelData returns the live array, so writes to it are what SaveMode stores.
		assertSame(data, settings.getLevelData("challenge"));
		settings.SaveMode("challenge");
		settings.setLevelOpen("challenge", 5, 1);

		Settings next = GdxTestSupport.newSettings("com.synovik.game.zuma.rules");
		next.registerMode("challenge", 241);
		// A new instance reads 0, 3, 1, 0 at indices 3 to 6: the 3 saved by SaveMode at index 4
		// and the 1 that setLevelOpen put at index 5.
		assertArrayEquals(new int[] { 0, 3, 1, 0 }, Arrays.copyOfRange(next.getLevelData("challenge"), 3, 7));
	}

	@Test
	public void aDrainingCounterWarnsOnceAtTheThresholdAndClearsWhenRefilled() {
		events.clear();
		MiniProgressEx progress = new MiniProgressEx();
		// Starts at 10 with a warning threshold of 5 and automatic draining; seven updates of 1.1
		// s take it below 5 with a single warn, and addStep(5) lifts it back above 5 for a single
		// not-warn.
		progress.setSumProgress(10);
		progress.setWarnTime(5);
		progress.setAutoSub();
		progress.setListen(new ProgressListen() {
			@Override
			public void progressWarn() {
				events.add("warn " + progress.getCurrentProgress());
			}

			@Override
			public void progressNotWarn() {
				events.add("not warn " + progress.getCurrentProgress());
			}

			@Override
			public void progressClear() {
			}
		});
		for (int i = 0; i < 7; i++)
			progress.update(1.1f);
		progress.addStep(5);
		assertEquals(Arrays.asList("warn 5", "not warn 8"), events);
	}
}
