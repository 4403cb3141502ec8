/*
 * Starts one game for the whole class and checks the main menu: that it appears after loading,
 * that its music and sound switches change Settings and persist, and that its other buttons reach
 * the platform resolver. Because the game is shared, each test either restores what it changes or
 * resets what it depends on. The static helpers are also used by the other test classes.
 * atlasImage finds a menu image by its atlas region, field reads a private field, and click fires
 * a tap straight at an actor.
 */
package com.synovik.game.zuma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.TextureAtlasData;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.my.ui.core.tool.Settings;
import com.my.ui.core.tool.SoundPool;
import com.synovik.game.zuma.main.lib.ZFQZumaGame;
import com.synovik.game.zuma.main.screen.ZFQMainScreen2;

/** The game starts, loads and shows its main menu; the menu's switches change Settings. */
public class MainMenuTest {

	/**
	 * Shared by every test of the class, so each test runs against whatever state the earlier ones
	 * left.
	 */
	static ZFQZumaGame game;

	@BeforeClass
	public static void startGame() {
		GdxTestSupport.start();
		game = GdxTestSupport.startGame();
	}

	@Test
	public void startLoadsAndShowsTheMainMenu() {
		assertTrue(game.getScreen() instanceof ZFQMainScreen2);
		// By the time the menu shows, the resolver must have been asked to hide the native ad.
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
		// The button's checked state equals the old music state, which is the opposite of the new
		// one: after switching music off, the button shows checked.
		assertEquals(music, ((ImageButton) field(menu, "musicButton")).isChecked());

		// a new run starts from the defaults, then reads what was saved
		SoundPool.openMusic = music;
		SoundPool.openSound = sound;
		Settings reloaded = GdxTestSupport.newSettings(GdxTestSupport.PACKAGE);
		assertEquals(!music, reloaded.musicOpen());
		assertEquals(!sound, reloaded.soundOpen());
		// Switching both back restores the shared game's settings for the other tests.
		click((Actor) field(menu, "musicButton"));
		click((Actor) field(menu, "soundButton"));
		assertEquals(music, Settings.inst().musicOpen());
	}

	@Test
	public void moreNoAdsAndLegendButtonsCallThePlatform() throws Exception {
		ZFQMainScreen2 menu = (ZFQMainScreen2) game.getScreen();
		// Both flags are set and the menu rendered once before the log is cleared. Only the four
		// clicks are then recorded, in click order.
		ZFQZumaGame.legend = ZFQZumaGame.legend2 = true;
		menu.render(0);
		GdxTestSupport.calls.clear();
		click((Actor) field(menu, "noadButton"));
		click((Actor) field(menu, "legendButton"));
		click((Actor) field(menu, "legendButton2"));
		click(atlasImage(((Actor) field(menu, "noadButton")).getStage().getRoot(), "more"));
		assertEquals(Arrays.asList("noAd", "showGooglePlay", "facebookSignin", "showMore"),
				GdxTestSupport.calls);
	}

	/** The image that shows the named region of the menu atlas. */
	static Actor atlasImage(Group group, String name) {
		// Only the atlas text is parsed; no texture is loaded.
		TextureAtlasData data = new TextureAtlasData(Gdx.files.internal("data/menu/menu.atlas"),
				Gdx.files.internal("data/menu"), false);
		for (TextureAtlasData.Region region : data.getRegions()) {
			if (region.name.equals(name))
				return imageAt(group, region.left, region.top);
		}
		return null;
	}

	/**
	 * Searches the group's children depth-first; the first Image whose region starts at (left,
	 * top) wins, and the result is null if none does.
	 */
	static Actor imageAt(Group group, int left, int top) {
		for (Actor actor : group.getChildren()) {
			if (actor instanceof Image && ((Image) actor).getDrawable() instanceof TextureRegionDrawable) {
				TextureRegion shown = ((TextureRegionDrawable) ((Image) actor).getDrawable()).getRegion();
				if (shown.getRegionX() == left && shown.getRegionY() == top)
					return actor;
			}
			if (actor instanceof Group) {
				Actor found = imageAt((Group) actor, left, top);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	static Object field(Object owner, String name) throws Exception {
		// getDeclaredField sees only fields declared in the runtime class itself, not inherited
		// ones.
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
			// The event is fired at the actor itself, so the stage's hit test is skipped and no
			// other actor can take the tap.
			actor.fire(event);
		}
		// One second of stage actions lets effects the click starts, such as fades, run before the
		// caller checks.
		stage.act(1f);
	}
}
