/*
 * Desktop entry point. It configures an LWJGL3 window and sets the game's static legend flags. It
 * then builds the game around a DesktopActionResolver that keeps a reference back to it, and runs
 * it.
 */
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
		config.setTitle("Frog Balls");
		config.setWindowedMode(800, 480);
		// the platform offers both legend buttons (its leaderboard and sign-in)
		ZFQZumaGame.legend = ZFQZumaGame.legend2 = true;
		DesktopActionResolver resolver = new DesktopActionResolver();
		// The resolver gets its game only after both exist, so each refers to the other; the other
		// arguments are passed as they stand.
		resolver.game = new ZFQZumaGame(false, resolver, "com.synovik.game.zuma", false, true);
		// The libGDX Lwjgl3Application constructor runs the game loop until the window closes.
		new Lwjgl3Application(resolver.game, config);
	}
}
