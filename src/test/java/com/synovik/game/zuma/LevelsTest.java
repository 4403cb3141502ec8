/*
 * Drives a fresh game in each test from the main menu into the adventure map, the challenge list
 * and help, by firing clicks and taps at the actors. It then reads the screens' private fields by
 * reflection to check markers, modes and level numbers. Progress is seeded before the menu is
 * clicked, by writing straight into the live arrays that Settings returns. The last test needs no
 * screen: it walks all 240 levels and checks that each one's stage files, rails and engine
 * parameters are usable in both modes.
 */
package com.synovik.game.zuma;

import static com.synovik.game.zuma.MainMenuTest.atlasImage;
import static com.synovik.game.zuma.MainMenuTest.click;
import static com.synovik.game.zuma.MainMenuTest.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.my.ui.core.tool.CameraCenter;
import com.my.ui.core.tool.FastUiLayout;
import com.my.ui.core.tool.Settings;
import com.my.ui.core.tool.UiSprite;
import com.synovik.game.zuma.lib.engine.ZFQEngineParam;
import com.synovik.game.zuma.lib.engine.ZFQRail;
import com.synovik.game.zuma.lib.level.ZFQLevel;
import com.synovik.game.zuma.main.lib.ZFQZumaGame;
import com.synovik.game.zuma.main.screen.ZFQAdventureScreen;
import com.synovik.game.zuma.main.screen.ZFQGameScreen;
import com.synovik.game.zuma.main.screen.ZFQHelpScreen;
import com.synovik.game.zuma.main.screen.ZFQMainScreen2;
import com.synovik.game.zuma.main.screen.ZFQScrollLevelScreen;

/** From the main menu to the adventure map, the challenge list and help; the level data behind them. */
public class LevelsTest {

	ZFQZumaGame game;

	@Before
	public void startGame() {
		GdxTestSupport.start();
		game = GdxTestSupport.startGame();
	}

	/**
	 * Finds the menu button by its atlas region, clicks it, and renders one frame so the screen
	 * switch happens.
	 */
	void clickMenu(String button) throws Exception {
		click(atlasImage(((Stage) field(game.getScreen(), "stage")).getRoot(), button));
		game.render(); // the menu fades out, then tells the game
	}

	@Test
	public void adventureMapShowsProgressAndContinuePlaysTheNextLevel() throws Exception {
		int[] adventure = Settings.inst().getLevelData("adventure");
		// Scores for the first three levels mark them passed. Markers 0 to 3 are then open (the
		// three passed levels and the next one), and marker 4 is still locked.
		adventure[0] = adventure[1] = adventure[2] = 300;
		clickMenu("adventure");
		ZFQAdventureScreen map = (ZFQAdventureScreen) game.getScreen();
		Stage stage = (Stage) field(map, "stage");
		// Runs 3 s of stage actions before the markers are read.
		for (int i = 0; i < 30; i++)
			stage.act(0.1f);
		@SuppressWarnings("unchecked")
		List<Button> markers = (List<Button>) field(map, "levelsArrayList");
		assertEquals(192, markers.size());
		assertTrue(markers.get(3).isChecked());
		assertFalse(markers.get(4).isChecked());

		// Continue starts the next open level: with three levels passed that is level 4, played
		// outside challenge mode.
		click((Actor) field(map, "con"));
		game.render();
		GdxTestSupport.renderUntil(game, ZFQGameScreen.class);
		assertEquals(4, field(game.getScreen(), "levelNum"));
		assertEquals(false, field(game.getScreen(), "challengeMode"));
	}

	@Test
	public void challengeListOpensPassedLevelsAndTheNextAndPlaysThemInChallengeMode() throws Exception {
		// One passed challenge level with three stars gives this layout: buttons 0 and 1 open,
		// button 2 locked, and level 1's star group shows three visible stars.
		Settings.inst().getLevelData("challenge")[0] = 600;
		Settings.inst().getLevelData("challengestar")[0] = 3;
		clickMenu("challenge");
		ZFQScrollLevelScreen list = (ZFQScrollLevelScreen) game.getScreen();
		@SuppressWarnings("unchecked")
		List<Button> levels = (List<Button>) field(list, "levels");
		assertEquals(240, levels.size());
		assertTrue(levels.get(1).isChecked());
		assertFalse(levels.get(2).isChecked());
		int stars = 0;
		for (Actor star : ((Group) levels.get(0).findActor("stars")).getChildren())
			stars += star.isVisible() ? 1 : 0;
		assertEquals(3, stars);

		// A click on the locked button leaves the list in place; the open button at index 1 then
		// starts level 2 with its 520 target.
		click(levels.get(2));
		assertTrue(game.getScreen() == list);
		click(levels.get(1));
		GdxTestSupport.renderUntil(game, ZFQGameScreen.class);
		assertEquals(2, field(game.getScreen(), "levelNum"));
		assertEquals(true, field(game.getScreen(), "challengeMode"));
		assertEquals(520f, field(game.getScreen(), "challengeTargetScore"));
	}

	@Test
	public void helpOpensAndItsBackButtonReturns() throws Exception {
		clickMenu("help");
		ZFQHelpScreen help = (ZFQHelpScreen) game.getScreen();
		UiSprite back = ((FastUiLayout) field(help, "uiLayout")).getSprites("back");
		// Taps the middle of the back sprite through the 480 camera that the help layout is drawn
		// with.
		GdxTestSupport.tap(CameraCenter.getInstance().getCamera480(), back.getX() + back.getWidth() / 2,
				back.getY() + back.getHeight() / 2);
		assertTrue(game.getScreen() instanceof ZFQMainScreen2);
	}

	@Test
	public void everyLevelAPlayerCanOpenHasItsStageAndAPlayableRail() {
		for (int lv = 1; lv <= 240; lv++) {
			// The stage folder chosen by levToStage must hold st1.cfg for every level.
			assertTrue(Gdx.files.internal("data/st" + ZFQLevel.levToStage(lv) + "/st1.cfg").exists());
			ZFQLevel level = new ZFQLevel(lv);
			assertEquals(lv, level.getId());
			assertTrue(Gdx.files.internal(level.getMapFile()).exists());
			ArrayList<ZFQRail> rails = level.getRails(lv);
			assertFalse(rails.isEmpty());
			for (ZFQRail rail : rails) {
				// Each rail must have at least 252 points of path.
				assertTrue(rail.getRailData().size() >= 252);
				for (boolean challenge : new boolean[] { false, true }) {
					// Engine parameters are built for both modes from the rail count and the
					// rail's last position. In both, the level must start with at least one ball
					// and hold more balls in total than it starts with.
					ZFQEngineParam param = level.getEngineParam(lv, rails.size(), (int) (rail.getLastPos() / 36f),
							challenge);
					assertTrue(param.getInitBall() >= 1 && param.getSumBall() > param.getInitBall());
				}
				// Each rail is disposed as soon as it has been checked.
				rail.dispose();
			}
		}
		// the adventure map's path carries a marker for each of its 192 levels
		ZFQLevel map = new ZFQLevel("data/sc/lt/map3");
		map.stHW(192 * 5 + 50);
		assertTrue(map.getRail(1, -1).getRailData().size() >= 252);
	}
}
