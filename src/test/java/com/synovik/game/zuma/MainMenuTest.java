package com.synovik.game.zuma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.my.ui.core.tool.Settings;
import com.my.ui.core.tool.SoundPool;
import com.synovik.game.zuma.main.lib.ZFQZumaGame;
import com.synovik.game.zuma.main.screen.ZFQMainScreen2;

/** The game starts, loads and shows its main menu; the menu's switches change Settings. */
public class MainMenuTest {

	static ZFQZumaGame game;

	@BeforeClass
	public static void startGame() {
		GdxTestSupport.start();
		game = GdxTestSupport.startGame();
	}

	@Test
	public void startLoadsAndShowsTheMainMenu() {
		assertTrue(game.getScreen() instanceof ZFQMainScreen2);
		assertTrue(GdxTestSupport.calls.contains("nativeAdHide"));
	}

	@Test
	public void musicAndSoundButtonsSwitchSettingsAndTheChangeSurvives() throws Exception {
		ZFQMainScreen2 menu = (ZFQMainScreen2) game.getScreen();
		boolean music = Settings.inst().musicOpen();
		boolean sound = Settings.inst().soundOpen();
		click((Actor) field(menu, "musicButton"));
		click((Actor) field(menu, "soundButton"));
		assertEquals(!music, Settings.inst().musicOpen());
		assertEquals(!sound, Settings.inst().soundOpen());
		assertEquals(music, ((ImageButton) field(menu, "musicButton")).isChecked());

		// a new run starts from the defaults, then reads what was saved
		SoundPool.openMusic = music;
		SoundPool.openSound = sound;
		Settings reloaded = GdxTestSupport.newSettings(GdxTestSupport.PACKAGE);
		assertEquals(!music, reloaded.musicOpen());
		assertEquals(!sound, reloaded.soundOpen());
		click((Actor) field(menu, "musicButton"));
		click((Actor) field(menu, "soundButton"));
		assertEquals(music, Settings.inst().musicOpen());
	}

	static Object field(Object owner, String name) throws Exception {
		Field f = owner.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(owner);
	}

	/** A tap in the middle of the actor: touch down, then up, as the stage delivers them. */
	static void click(Actor actor) {
		Stage stage = actor.getStage();
		Vector2 p = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
		for (InputEvent.Type type : new InputEvent.Type[] { InputEvent.Type.touchDown, InputEvent.Type.touchUp }) {
			InputEvent event = new InputEvent();
			event.setType(type);
			event.setStage(stage);
			event.setStageX(p.x);
			event.setStageY(p.y);
			event.setPointer(0);
			event.setButton(0);
			actor.fire(event);
		}
		stage.act(1f);
	}
}
