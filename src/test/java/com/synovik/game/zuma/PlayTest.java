/*
 * Drives a game obtained from GdxTestSupport through adventure and challenge levels by rendering
 * the game screen frame by frame in fixed 0.05 s steps, reading and arranging private screen, frog
 * and engine fields by reflection. Each test must call play first: it sets screen, which run,
 * runUntil, tapButton, tapField and the other helpers all use. Overlays are driven by tapping the
 * centre of a named UI sprite once the overlay has had time to slide in. Score and saved level
 * data are read afterwards through the static ZFQGameStatistics and Settings.inst().
 */
package com.synovik.game.zuma;

import static com.synovik.game.zuma.MainMenuTest.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.LinkedList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;

import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.my.ui.core.tool.CameraCenter;
import com.my.ui.core.tool.FastUiLayout;
import com.my.ui.core.tool.MiniProgress;
import com.my.ui.core.tool.Settings;
import com.my.ui.core.tool.UiSprite;
import com.synovik.game.zuma.lib.ball.ZFQBall;
import com.synovik.game.zuma.lib.engine.ZFQEngineBridge;
import com.synovik.game.zuma.lib.engine.ZFQRail;
import com.synovik.game.zuma.lib.engine.ZFQRollEngine;
import com.synovik.game.zuma.lib.engine.ZFQRollEngine.EngineStateEx;
import com.synovik.game.zuma.lib.frog.ZFQFrog;
import com.synovik.game.zuma.lib.map.ZFQMapRender;
import com.synovik.game.zuma.main.lib.ZFQZumaGame;
import com.synovik.game.zuma.main.score.ZFQGameStatistics;
import com.synovik.game.zuma.main.score.ZFQScoreManage;
import com.synovik.game.zuma.main.screen.ZFQGameScreen;
import com.synovik.game.zuma.main.screen.ZFQMainScreen2;
import com.synovik.game.zuma.main.screen.ZFQScrollLevelScreen;

/** A level played on the game screen, its overlays, and the rules of play and progress. */
public class PlayTest {

	ZFQZumaGame game;
	ZFQGameScreen screen;

	@Before
	public void startGame() {
		GdxTestSupport.start();
		game = GdxTestSupport.startGame();
	}

	/** Loads the level as the game does and renders until its balls roll. */
	void play(String mode, int level) {
		game.reloadStage(mode, level, level + ZFQZumaGame.LOAD_SIZE);
		GdxTestSupport.renderUntil(game, ZFQGameScreen.class);
		screen = (ZFQGameScreen) game.getScreen();
		// Asserting here makes a test fail at once if the level never leaves its opening phase
		// within runUntil's frame cap.
		assertTrue(runUntil(() -> bridge().getEngineState() == EngineStateEx.NormalState));
	}

	/** Renders frames of 0.05 s until the condition holds (at most 400 s of game time). */
	boolean runUntil(BooleanSupplier done) {
		// 8000 frames of 0.05 s give the 400 s cap, and the condition is checked once more after
		// the loop, so the result reflects the last frame even when the cap is hit.
		for (int i = 0; i < 8000 && !done.getAsBoolean(); i++)
			screen.render(0.05f);
		return done.getAsBoolean();
	}

	void run(float seconds) {
		// Renders seconds * 20 frames, for example 30 frames for run(1.5f) and 2 frames for
		// run(0.1f), because 0.1f * 20 rounds to 2.0.
		for (int i = 0; i < seconds * 20; i++)
			screen.render(0.05f);
	}

	String state() {
		// Reading gs through String.valueOf makes states compare by their text (gaming, pause,
		// gameover, gameback, pass), and a null field gives "null" instead of throwing.
		return String.valueOf(get(screen, "gs"));
	}

	ZFQEngineBridge bridge() {
		return (ZFQEngineBridge) get(screen, "bridge");
	}

	LinkedList<ZFQBall> balls() {
		return bridge().getFirstEngine().getAllBall();
	}

	/**
	 * Wraps the checked exceptions from MainMenuTest.field so these lookups can be used inside
	 * lambdas and nested expressions.
	 */
	static Object get(Object owner, String name) {
		try {
			return field(owner, name);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** Taps the named button of an overlay (its layout has the input once it has slid in). */
	void tapButton(String overlay, String layout, String name) {
		// Waits 1.5 s because the layout only takes input once the overlay has slid in, then taps
		// the sprite's centre through the 480 camera that the overlays use.
		run(1.5f);
		UiSprite s = ((FastUiLayout) get(get(screen, overlay), layout)).getSprites(name);
		GdxTestSupport.tap(CameraCenter.getInstance().getCamera480(), s.getX() + s.getWidth() / 2,
				s.getY() + s.getHeight() / 2);
	}

	/** A tap on the play field at a point of the ball world. */
	void tapField(float x, float y) {
		// The ball camera maps ball-world points, such as ball and frog coordinates, to the screen
		// point that the tap must hit.
		GdxTestSupport.tap((Camera) get(screen, "cameraBall"), x, y);
	}

	void tapPause() {
		Sprite pause = (Sprite) get(screen, "pauseSprite");
		tapField(pause.getX() + pause.getWidth() / 2, pause.getY() + pause.getHeight() / 2);
		assertEquals("pause", state());
	}

	/**
	 * Stops the ball supply and leaves n balls of the colour the frog shoots next on the rail's
	 * straight start; returns the first ball, the one to aim at.
	 */
	ZFQBall onlyBallsOfTheFrogsColour(int n) {
		ZFQRollEngine engine = bridge().getFirstEngine();
		// Counting every ball as already sent out stops the supply, so after clear the rail stays
		// empty except for the balls added below.
		engine.getEngineParam().setOutBall(engine.getEngineParam().getSumBall());
		engine.clear();
		@SuppressWarnings("unchecked")
		int colour = ((List<ZFQBall>) get(get(screen, "frog"), "bulletBall")).get(0).getId();
		for (int i = 0; i < n; i++) {
			ZFQBall ball = ZFQRollEngine.getBallFromPool(colour);
			// Balls are placed from rail position 600 in steps of 72 (for n = 2, at 600 and 672),
			// each at the rail point for its position so that its drawn place agrees with its
			// chain position.
			ball.setPos(600 + 72 * i);
			ball.setBallXYNotLock(((ZFQRail) get(engine, "rail")).getPosition(600 + 72 * i));
			balls().add(ball);
		}
		return balls().getFirst();
	}

	/** Shoots at the target and lets the shot settle. */
	void shootAt(ZFQBall target) {
		tapField(target.getX(), target.getY());
		run(1);
	}

	@Test
	public void ballsRollAndTheFrogShootsWhereTapped() {
		play("adventure", 1);
		// getLast is taken as the head of the chain, and its position must grow during one second
		// of play.
		int head = balls().getLast().getPOS();
		run(1);
		assertTrue(balls().getLast().getPOS() > head);

		ZFQFrog frog = (ZFQFrog) get(screen, "frog");
		float x = frog.getX() + 150, y = frog.getY() - 100;
		tapField(x, y);
		run(0.1f);
		ZFQBall shot = frog.getShootedBall();
		assertTrue(shot != null);
		// Compares the angle from the frog to the tap with the angle from the frog to the flying
		// ball, within 3 degrees; for the offset (150, -100) that angle is about -33.7 degrees.
		float aim = (float) Math.toDegrees(Math.atan2(y - frog.getY(), x - frog.getX()));
		float flight = (float) Math.toDegrees(Math.atan2(shot.getY() - frog.getY(), shot.getX() - frog.getX()));
		assertEquals(aim, flight, 3);
	}

	@Test
	public void afterTheLightningBallIsFiredOtherPropsWorkAgain() {
		play("adventure", 1);
		ZFQFrog frog = (ZFQFrog) get(screen, "frog");
		// After the lightning shot has had a second to fly, loading another prop must work, so the
		// next bullet has to be a UniversalProp.
		frog.changeToLightingBall();
		tapField(frog.getX() + 150, frog.getY() - 100);
		run(1);
		frog.changeToUniversal();
		@SuppressWarnings("unchecked")
		List<ZFQBall> bullets = (List<ZFQBall>) get(frog, "bulletBall");
		assertEquals(ZFQBall.PROP_TYPE.UniversalProp, bullets.get(0).getPropType());
	}

	@Test
	public void aChainReachingTheEndEndsTheLevel() {
		// The tests depend on this setting: with videoReady cleared the chain reaching the end
		// leads to gameover, while the back-screen test, which leaves it set, reaches gameback
		// instead.
		GdxTestSupport.videoReady = false;
		play("adventure", 1);
		assertTrue(runUntil(() -> state().equals("gameover")));
		// At game over the chain's last ball has passed the rail's final position.
		assertTrue(balls().getLast().getPOS() > ((ZFQRail) get(bridge().getFirstEngine(), "rail")).getLastPos());
	}

	@Test
	public void pauseResumesRestartsAndGoesToTheMenu() {
		play("adventure", 1);
		tapPause();
		int head = balls().getLast().getPOS();
		run(1);
		// While the game is paused, rendering must not move the chain.
		assertEquals(head, balls().getLast().getPOS());
		tapButton("pauseScreen", "currentLayout", "resume");
		assertEquals("gaming", state());
		run(1);
		assertTrue(balls().getLast().getPOS() > head);

		// Adds a score before restarting, so the later check that the sum is 0 proves that restart
		// resets it.
		ZFQGameStatistics.directAddScore(100);
		tapPause();
		tapButton("pauseScreen", "currentLayout", "restart");
		assertEquals("gaming", state());
		// Restart starts the level over in TitleState, not straight in NormalState.
		assertEquals(EngineStateEx.TitleState, bridge().getEngineState());
		assertEquals(0, ZFQGameStatistics.getSumScore());

		run(0.1f);
		// The rating prompt, recorded in GdxTestSupport.calls, is absent just after the restart
		// and appears on the next pause.
		assertFalse(GdxTestSupport.calls.contains("showRate"));
		tapPause();
		assertTrue(GdxTestSupport.calls.contains("showRate"));
		tapButton("pauseScreen", "currentLayout", "menu");
		GdxTestSupport.renderUntil(game, ZFQMainScreen2.class);
		assertTrue(game.getScreen() instanceof ZFQMainScreen2);
	}

	@Test
	public void gameOverRestartsOrGoesToTheMenu() {
		GdxTestSupport.videoReady = false;
		play("adventure", 1);
		assertTrue(runUntil(() -> state().equals("gameover")));
		tapButton("overScreen", "uiParse", "restart1");
		assertEquals("gaming", state());
		assertEquals(EngineStateEx.TitleState, bridge().getEngineState());

		assertTrue(runUntil(() -> state().equals("gameover")));
		tapButton("overScreen", "uiParse", "back");
		GdxTestSupport.renderUntil(game, ZFQMainScreen2.class);
		assertTrue(game.getScreen() instanceof ZFQMainScreen2);
	}

	@Test
	public void backScreenContinuesAfterTheVideoOrClosesToGameOver() {
		play("adventure", 1);
		assertTrue(runUntil(() -> state().equals("gameback")));
		int last = balls().getLast().getPOS();
		tapButton("backScreen", "uiParse", "free");
		// Tapping free must reach the platform's appLoadFinish; gameBack is then called directly,
		// as the platform would after the video, to continue the level.
		assertTrue(GdxTestSupport.calls.contains("appLoadFinish"));
		game.gameBack();
		assertEquals("gaming", state());
		run(1);
		// Continuing pushes the chain back, so its last ball ends up behind where it stood.
		assertTrue(balls().getLast().getPOS() < last);

		assertTrue(runUntil(() -> state().equals("gameback")));
		tapButton("backScreen", "uiParse", "bbb");
		assertEquals("gameover", state());
	}

	@Test
	public void threeOfAColourVanishAndTwoDont() {
		play("adventure", 1);
		// One placed ball plus the shot makes only two of a colour, so both stay and nothing is
		// scored; two placed balls plus the shot make three, which all vanish and score.
		shootAt(onlyBallsOfTheFrogsColour(1));
		assertEquals(2, balls().size());
		assertEquals(0, ZFQGameStatistics.getSumScore());

		shootAt(onlyBallsOfTheFrogsColour(2));
		assertEquals(0, balls().size());
		assertTrue(ZFQGameStatistics.getSumScore() > 0);
	}

	@Test
	public void passGoesToTheNextLevelOrTheMenuAndSavesProgress() {
		play("adventure", 1);
		shootAt(onlyBallsOfTheFrogsColour(2));
		assertTrue(runUntil(() -> state().equals("pass")));
		int score = ZFQGameStatistics.getSumScore();
		// The pass stores the level's score at index 0 of the adventure data.
		assertEquals(score, Settings.inst().getLevelData("adventure")[0]);
		tapButton("passScreen", "uiParse", "next1");
		assertEquals("gaming", state());
		// levelNum comes back boxed, so this assertEquals compares it with 2 as objects.
		assertEquals(2, get(screen, "levelNum"));
		ZFQMapRender map = (ZFQMapRender) get(screen, "mapRender");
		// The next level must hand input back to the map layout through the multiplexer.
		assertTrue(((InputMultiplexer) get(screen, "multiplexer")).getProcessors().contains(map.getLayout(), true));

		assertTrue(runUntil(() -> bridge().getEngineState() == EngineStateEx.NormalState));
		shootAt(onlyBallsOfTheFrogsColour(2));
		assertTrue(runUntil(() -> state().equals("pass")));
		tapButton("passScreen", "uiParse", "back");
		GdxTestSupport.renderUntil(game, ZFQMainScreen2.class);
		assertTrue(game.getScreen() instanceof ZFQMainScreen2);

		// A new Settings on the same package reads back what was saved: level 1's score, a nonzero
		// entry for level 2 and nothing for level 3.
		Settings next = GdxTestSupport.newSettings(GdxTestSupport.PACKAGE);
		next.registerMode("adventure", 193);
		assertEquals(score, next.getLevelData("adventure")[0]);
		assertTrue(next.getLevelData("adventure")[1] > 0);
		assertEquals(0, next.getLevelData("adventure")[2]);
	}

	/** Shortens the challenge clock to two seconds and lets it run out. */
	void timeUp() {
		((MiniProgress) get(screen, "progress")).setShowTime(2);
		assertTrue(runUntil(() -> !state().equals("gaming")));
	}

	@Test
	public void challengeTimeUpPassesWithStarsOrFailsByTheTarget() throws Exception {
		play("challenge", 1);
		// 510 * 1.1f becomes 561 after the int cast, the score that the assertions below expect to
		// give a two-star pass.
		ZFQGameStatistics.directAddScore((int) (510 * 1.1f));
		timeUp();
		assertEquals("pass", state());
		assertEquals(2, Settings.inst().getLevelData("challengestar")[0]);
		assertEquals(561, Settings.inst().getLevelData("challenge")[0]);
		tapButton("passScreen", "uiParse", "back");
		GdxTestSupport.renderUntil(game, ZFQScrollLevelScreen.class);
		@SuppressWarnings("unchecked")
		List<Button> levels = (List<Button>) field(game.getScreen(), "levels");
		// After the pass, the second level button is checked and the third is not.
		assertTrue(levels.get(1).isChecked());
		assertTrue(!levels.get(2).isChecked());

		play("challenge", 2);
		// With 519 points, time-up fails the level, and level 2 keeps 0 stars and a score of 0.
		ZFQGameStatistics.directAddScore(519);
		timeUp();
		assertTrue(runUntil(() -> state().equals("gameover")));
		assertEquals(0, Settings.inst().getLevelData("challengestar")[1]);
		assertEquals(0, Settings.inst().getLevelData("challenge")[1]);
	}

	@Test
	public void aWeakerChallengePassKeepsTheStoredStars() {
		play("challenge", 1);
		// Raises the stored stars to 3 before a pass worth 2, and the pass must not lower them.
		Settings.inst().getLevelData("challengestar")[0] = 3;
		ZFQGameStatistics.directAddScore((int) (510 * 1.1f));
		timeUp();
		assertEquals("pass", state());
		assertEquals(3, Settings.inst().getLevelData("challengestar")[0]);
	}

	@Test
	public void aFinishedScoreLabelLeavesTheSharedFontToTheOthers() {
		// The score manager is handed a font it must not dispose: after a label has animated for
		// 1.7 s and finished, the font's dispose must not have run.
		List<String> disposed = new LinkedList<String>();
		BitmapFont font = new BitmapFont() {
			@Override
			public void dispose() {
				disposed.add("font");
				super.dispose();
			}
		};
		ZFQScoreManage scores = ZFQScoreManage.inst();
		scores.initFont(font);
		scores.addScoreAnimate("+10", 100, 100);
		scores.update(1.7f);
		scores.render(null);
		assertTrue(scores.allFinish());
		assertTrue(disposed.isEmpty());
	}
}
