/*
 * Sets up a headless libGDX runtime that the game can run in without a window or a GPU, and builds
 * the game the way every test class starts it. start creates the application only once per JVM,
 * but it reinstalls the graphics, input and GL on every call, so any earlier input processor is
 * dropped. startGame wipes saved progress and the call log, then renders until the main menu
 * appears. renderUntil and tap drive frames and touches from the test thread. The resolver proxy
 * logs every platform call into calls, which tests read after clicking; clearing the log just
 * before an action isolates that action's calls.
 */
package com.synovik.game.zuma;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector3;
import com.my.ui.core.tool.ActionResolver;
import com.my.ui.core.tool.Settings;
import com.synovik.game.zuma.main.lib.ZFQZumaGame;
import com.synovik.game.zuma.main.screen.ZFQMainScreen2;

/** Headless libGDX with a GL that accepts every call, and a resolver that records its calls. */
public final class GdxTestSupport {

	/**
	 * Created once and kept for the whole JVM; later start calls reuse it.
	 */
	private static HeadlessApplication app;

	/**
	 * Holds method names in call order and is shared by all tests; only startGame and the tests
	 * themselves clear it.
	 */
	public static final List<String> calls = new ArrayList<String>();

	/** What the resolver's isTrue answers: a rewarded video is ready. */
	public static boolean videoReady = true;

	private GdxTestSupport() {
	}

	public static synchronized void start() {
		if (app == null) {
			HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
			// A negative rate keeps the headless loop from calling render on its own, so frames
			// happen only when a test renders.
			config.updatesPerSecond = -1;
			app = new HeadlessApplication(new ApplicationAdapter() {
			}, config);
		}
		// an 800x480 window, and an input that keeps the processor a screen sets
		Gdx.graphics = new MockGraphics() {
			@Override
			public int getWidth() {
				return 800;
			}

			@Override
			public int getHeight() {
				return 480;
			}
		};
		Gdx.input = new MockInput() {
			InputProcessor processor;

			@Override
			public void setInputProcessor(InputProcessor p) {
				processor = p;
			}

			@Override
			public InputProcessor getInputProcessor() {
				return processor;
			}
		};
		// Every GL call succeeds: int calls answer 1, boolean calls true, float calls 0 and String
		// calls empty, and everything else answers null.
		Gdx.gl = Gdx.gl20 = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(),
				new Class<?>[] { GL20.class }, (proxy, method, args) -> {
					String name = method.getName();
					// Shader and program queries write 1 (status true), except the active uniform
					// and attribute counts, which write 0. Shader setup therefore sees success and
					// has nothing to enumerate.
					if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) {
						int pname = (Integer) args[1];
						((IntBuffer) args[2]).put(0, pname == GL20.GL_ACTIVE_UNIFORMS
								|| pname == GL20.GL_ACTIVE_ATTRIBUTES ? 0 : 1);
					}
					Class<?> type = method.getReturnType();
					if (type == int.class) {
						return 1;
					}
					if (type == boolean.class) {
						return true;
					}
					if (type == float.class) {
						return 0f;
					}
					if (type == String.class) {
						return "";
					}
					return null;
				});
	}

	/**
	 * The same preferences name serves the game and newSettings, so a second Settings reads what
	 * the game saved.
	 */
	public static final String PACKAGE = "com.synovik.game.zuma.test";

	/**
	 * The game as the desktop start builds it (with a recording resolver), with fresh saved
	 * progress, run frame by frame until its first load has finished.
	 */
	public static ZFQZumaGame startGame() {
		// Clearing and flushing first gives every game fresh progress, even when an earlier test
		// saved some.
		Gdx.app.getPreferences(PACKAGE).clear();
		Gdx.app.getPreferences(PACKAGE).flush();
		videoReady = true;
		calls.clear();
		ZFQZumaGame game = new ZFQZumaGame(false, resolver(), PACKAGE, false, true);
		game.create();
		game.resize(800, 480);
		renderUntil(game, ZFQMainScreen2.class);
		return game;
	}

	/** Renders frames (the loader works in the background) until the screen is of that type. */
	public static void renderUntil(ZFQZumaGame game, Class<?> screen) {
		// The 30 s limit is wall-clock time; on timeout the method returns quietly and the
		// caller's screen-type check fails instead.
		long end = System.currentTimeMillis() + 30000;
		while (!screen.isInstance(game.getScreen()) && System.currentTimeMillis() < end) {
			game.render();
			Thread.yield();
		}
	}

	/** A tap at a world point of that camera, given to the current input processor. */
	public static void tap(Camera camera, float x, float y) {
		Vector3 p = camera.project(new Vector3(x, y, 0));
		InputProcessor input = Gdx.input.getInputProcessor();
		// project gives a bottom-left origin while touch events count from the top, so y is
		// flipped against the 480 height that the mock graphics report. Example: a point projected
		// to y 100 is touched at 380.
		input.touchDown((int) p.x, (int) (480 - p.y), 0, 0);
		input.touchUp((int) p.x, (int) (480 - p.y), 0, 0);
	}

	/** A second Settings, as a new run of the program reads it. */
	public static Settings newSettings(String name) {
		Settings settings = new Settings();
		settings.setGameName(name, 0, 0);
		return settings;
	}

	/** A resolver that records each call as its method name; isNativeAd answers true, isTrue videoReady. */
	public static ActionResolver resolver() {
		return (ActionResolver) Proxy.newProxyInstance(ActionResolver.class.getClassLoader(),
				new Class<?>[] { ActionResolver.class }, (proxy, method, args) -> {
					calls.add(method.getName());
					Class<?> type = method.getReturnType();
					if (type == boolean.class) {
						// isTrue answers videoReady, isNativeAd answers true, and every other
						// boolean method answers false.
						return method.getName().equals("isTrue") ? videoReady : method.getName().equals("isNativeAd");
					}
					return null;
				});
	}
}
