/*
 * Static slots for the running game, the platform bridge, the package name, shared config and
 * sound, and the animation loader. Nothing here assigns them, so each stays null until other code
 * sets it.
 */
package com.my.ui.core.tool;

import com.my.ui.core.tool.animation.AnimationLoader;
import com.my.ui.core.tool.miniui.XmlMiniUiLayout;
import com.my.ui.core.tool.ui.GameEx;

/**
 * Global registry of the running game, the platform and shared resources.
 */
public class ZGdx {
	public static GameEx GAME_INST;
	public static ActionResolver PLATFORM_IMPL;
	public static String packageName;

	public static class Res {
		/** config variables, arrays and actions shared by layouts and loaders */
		public static XmlMiniUiLayout CONFIG;
		public static SoundPool SOUND;
	}

	public static class Animation {
		public static AnimationLoader LOADER;
	}
}
