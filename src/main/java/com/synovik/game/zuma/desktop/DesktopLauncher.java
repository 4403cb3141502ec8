package com.synovik.game.zuma.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.synovik.game.zuma.main.lib.ZFQZumaGame;

/**
 * The desktop start: an 800x480 window running the game with the desktop's ActionResolver.
 */
public class DesktopLauncher {

	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Zuma");
		config.setWindowedMode(800, 480);
		DesktopActionResolver resolver = new DesktopActionResolver();
		resolver.game = new ZFQZumaGame(false, resolver, "com.synovik.game.zuma", false, true);
		new Lwjgl3Application(resolver.game, config);
	}
}
