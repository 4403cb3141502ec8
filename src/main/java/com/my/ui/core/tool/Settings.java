/*
 * Keeps one lazily made Settings whose Preferences hold sound switches, volumes, coin counts and
 * the level arrays of each mode. Every setter flushes at once, so each change is written before
 * the call returns. setGameName copies the stored sound state into SoundPool's static fields, and
 * the music and sound setters update SoundPool and Preferences together. A mode's array lives in
 * memory after registerMode and is written back as a comma list by SaveMode. The static dispatcher
 * delivers delayed messages only while update is called each frame.
 */
package com.my.ui.core.tool;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.ai.GdxAI;
import com.badlogic.gdx.ai.msg.MessageDispatcher;
import com.badlogic.gdx.utils.ObjectMap;

/**
 * Game progress and switches, persisted in the Preferences named by setGameName, which must be
 * called before anything is read or stored. Each registered mode keeps one int array.
 */
public class Settings {
	public static boolean DEBUG_ALL = false;
	public static boolean DEBUG_ANIMATION = false;
	public static boolean DEBUG_ANIMATION_MEMEORY = false;
	public static boolean DEBUG_LEVEL = false;
	public static boolean DEBUG_LIB = false;
	public static boolean DEBUG_MODE = false;
	/** world size of the game */
	public static int ADAPTER_WIDTH = 480;
	public static int ADAPTER_HEIGHT = 800;
	public static MessageDispatcher dispatcher = new MessageDispatcher();

	private static Settings settings;
	private Preferences prefs;
	private ObjectMap<String, int[]> modes = new ObjectMap<String, int[]>();

	public static Settings inst() {
		if (settings == null)
			settings = new Settings();
		return settings;
	}

	public static void create() {
		inst();
	}

	/** Advances the AI clock and delivers due messages. */
	public static void update() {
		// The timepiece must move first, because the dispatcher compares message times with the
		// timepiece's clock.
		GdxAI.getTimepiece().update(Gdx.graphics.getDeltaTime());
		dispatcher.update();
	}

	/** The two ints are not used (0 at the only call). */
	public void setGameName(String name, int arg1, int arg2) {
		prefs = Gdx.app.getPreferences(name);
		// Missing keys default to on and full volume, so a first run plays both sound and music.
		SoundPool.openSound = prefs.getBoolean("sound", true);
		SoundPool.openMusic = prefs.getBoolean("music", true);
		SoundPool.soundVolume = prefs.getFloat("soundVolume", 1f);
		SoundPool.musicVolume = prefs.getFloat("musicVolume", 1f);
	}

	/** Holds size values for the mode, 0 unless saved before. */
	public void registerMode(String mode, int size) {
		int[] data = new int[size];
		// Example: saved "3,0,1" with size 5 gives [3,0,1,0,0], and with size 2 gives [3,0]. A
		// missing key splits into one empty item, which is skipped, leaving all zeros.
		String[] saved = prefs.getString(mode, "").split(",");
		for (int i = 0; i < size && i < saved.length; i++) {
			if (saved[i].length() > 0)
				data[i] = Integer.parseInt(saved[i]);
		}
		// Registering a mode again replaces its in-memory array with the saved values, dropping
		// changes not yet saved.
		modes.put(mode, data);
	}

	/** The live array: changes are kept by SaveMode. */
	public int[] getLevelData(String mode) {
		return modes.get(mode);
	}

	public void SaveMode(String mode) {
		// The mode must be registered first. The whole array is written, e.g. [3,0,1] as "3,0,1".
		int[] data = modes.get(mode);
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < data.length; i++) {
			if (i > 0)
				text.append(',');
			text.append(data[i]);
		}
		prefs.putString(mode, text.toString());
		prefs.flush();
	}

	public void setLevelOpen(String mode, int index, int value) {
		updateLevelData(mode, index, value);
	}

	public void updateLevelData(String mode, int index, int value) {
		updateLevelData(mode, index, value, false);
	}

	/** Stores the value (only when higher if max is set), saves, and returns what is kept. */
	public int updateLevelData(String mode, int index, int value, boolean max) {
		int[] data = modes.get(mode);
		// Example: with 2 stored and value 1, max keeps 2 and returns 2, while no max stores 1.
		// The mode is saved even when nothing changed.
		if (!max || value > data[index])
			data[index] = value;
		SaveMode(mode);
		return data[index];
	}

	public void addGold(int gold) {
		// Reads, adds and writes back through getSumGold; a negative amount subtracts.
		setIntValue("gold", getSumGold() + gold);
	}

	public void addJewel(int jewel) {
		setIntValue("jewel", getIntValue("jewel", 0) + jewel);
	}

	public int getSumGold() {
		return getIntValue("gold", 0);
	}

	public boolean musicOpen() {
		return SoundPool.openMusic;
	}

	public boolean soundOpen() {
		return SoundPool.openSound;
	}

	public void setMusicState(boolean open) {
		SoundPool.openMusic = open;
		setBooleanValue("music", open);
	}

	public void setSoundState(boolean open) {
		SoundPool.openSound = open;
		setBooleanValue("sound", open);
	}

	/** Saves the volumes currently set in SoundPool. */
	public void updateVolume() {
		prefs.putFloat("soundVolume", SoundPool.soundVolume);
		prefs.putFloat("musicVolume", SoundPool.musicVolume);
		prefs.flush();
	}

	/** A screen longer than the 480x800 world's ratio. */
	public boolean getIsLarge() {
		float w = Gdx.graphics.getWidth(), h = Gdx.graphics.getHeight();
		// Cross-multiplies so no division is needed and the result does not depend on orientation.
		// Example: 720x1280 gives 1280*480 = 614400 against 720*800 = 576000, so true; 480x800
		// gives equal sides, so false.
		return Math.max(w, h) * ADAPTER_WIDTH > Math.min(w, h) * ADAPTER_HEIGHT;
	}

	public boolean getBooleanValue(String key, boolean def) {
		return prefs.getBoolean(key, def);
	}

	public void setBooleanValue(String key, boolean value) {
		prefs.putBoolean(key, value);
		prefs.flush();
	}

	public int getIntValue(String key, int def) {
		return prefs.getInteger(key, def);
	}

	public void setIntValue(String key, int value) {
		prefs.putInteger(key, value);
		prefs.flush();
	}

	public long getLongValue(String key, long def) {
		return prefs.getLong(key, def);
	}

	public void setLongValue(String key, long value) {
		prefs.putLong(key, value);
		prefs.flush();
	}
}
