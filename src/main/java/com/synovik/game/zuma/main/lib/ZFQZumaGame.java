/*
 * Runs the game as a router between screens, with one shared LoadScreen that loads assets and then
 * hands them to one of two listeners. menuloListen builds the menu screens from the "menu" assets,
 * and challengeListen disposes those menu screens and builds a game screen with its pause, over,
 * pass and back screens. Screens report user actions through the ZFQScreenListen callbacks below,
 * which either start a new load or switch to a screen that is already built. The showScreen field
 * decides which menu screen appears once a menu load finishes, and the static fields are shared
 * with other classes.
 */
package com.synovik.game.zuma.main.lib;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.my.ui.core.tool.ActionResolver;
import com.my.ui.core.tool.CameraCenter;
import com.my.ui.core.tool.LoadListen;
import com.my.ui.core.tool.Settings;
import com.my.ui.core.tool.SimpleAssetManager;
import com.my.ui.core.tool.SoundPool;
import com.my.ui.core.tool.StageLoad;
import com.synovik.game.zuma.lib.ball.ZFQBall;
import com.synovik.game.zuma.lib.engine.ZFQRollEngine;
import com.synovik.game.zuma.lib.level.ZFQLevel;
import com.synovik.game.zuma.lib.map.ZFQMapRender;
import com.synovik.game.zuma.lib.prop.ZFQPropYield;
import com.synovik.game.zuma.main.screen.ZFQAdventureScreen;
import com.synovik.game.zuma.main.screen.ZFQGameBackScreen;
import com.synovik.game.zuma.main.screen.ZFQGameOverScreen;
import com.synovik.game.zuma.main.screen.ZFQGamePassScreen;
import com.synovik.game.zuma.main.screen.ZFQGamePauseScreen;
import com.synovik.game.zuma.main.screen.ZFQGameScreen;
import com.synovik.game.zuma.main.screen.ZFQHelpScreen;
import com.synovik.game.zuma.main.screen.ZFQLevelScreen;
import com.synovik.game.zuma.main.screen.ZFQMainScreen2;
import com.synovik.game.zuma.main.screen.ZFQModeScreen;
import com.synovik.game.zuma.main.screen.ZFQScreenListen;
import com.synovik.game.zuma.main.screen.ZFQScrollLevelScreen;
import com.synovik.game.zuma.main.screen.ZFQShopScreen2;

/**
 * 各个Screen载入的Res会保存，默认GlobalAssetManager中的资源在各个Screen中是可以使用的
 */
public class ZFQZumaGame extends Game implements ZFQScreenListen {

	/**
	 * Assigned from the global "sound" asset each time a menu load finishes, so it stays null
	 * until the first menu load completes.
	 */
	public static SoundPool SOUND_POOL;

	public static final int SUM_LEVEL = 72;

	public static ActionResolver actionResolver = null;

	/**
	 * Passed as the end of the stage range to loadStage. A challenge with id 5 loads the range 5
	 * to 17 while this is 12, and create lowers it to 3 on a 240x320 display.
	 */
	public static int LOAD_SIZE = 12;

	public static boolean showNoAds = true;
	
	public static boolean legend = false;
	public static boolean legend2 = false;

	private AdScreen adScreen;
	boolean debug = false;
	// Screen
	private LoadScreen newLoadScreen;
	private ZFQMainScreen2 mainScreen;
	private ZFQScrollLevelScreen challengeLevelScreen;
	private ZFQAdventureScreen adventureScreen;
	private ZFQHelpScreen helpScreen;
	ZFQGameScreen newgameScreen;
	/**
	 * A value of 0 shows the main screen after a menu load and 1 shows the challenge level screen;
	 * any other value shows neither.
	 */
	private int showScreen = 0;

	private String packageNameString;

	// load
	LoadListen menuloListen = new LoadListen() {

		// Any running game screen is disposed and the roll engine pool cleared, so the next stage
		// load starts from a fresh game screen.
		@Override
		public void loadFinish(StageLoad load) {
			SOUND_POOL = (SoundPool) load.getGlobalAsset("sound");
			SimpleAssetManager menuassetManager = (SimpleAssetManager) load
					.getLocalAsset("menu");
			if (newgameScreen != null) {
				newgameScreen.dispose();
				ZFQRollEngine.clearPool();
				newgameScreen = null;
			}

			// All four menu screens share one asset manager and are rebuilt on every menu load;
			// challengeListen disposes them when a stage loads.
			challengeLevelScreen = new ZFQScrollLevelScreen(ZFQZumaGame.this,
					menuassetManager);

			mainScreen = new ZFQMainScreen2(ZFQZumaGame.this, menuassetManager,
					showNoAds);
			helpScreen = new ZFQHelpScreen(ZFQZumaGame.this, menuassetManager);
			adventureScreen = new ZFQAdventureScreen(ZFQZumaGame.this,
					menuassetManager);

			if (showScreen == 0)
				setScreen(mainScreen);
			if (showScreen == 1) {
				setScreen(challengeLevelScreen);
			}
			actionResolver.nativeAdHide();
		}
	};

	LoadListen challengeListen = new LoadListen() {
		@Override
		public void loadFinish(StageLoad load) {
			// Each menu screen is disposed and nulled, so after a stage load mainScreen is null
			// until the next menu load (re_menu or re_challenge) rebuilds it.
			if (challengeLevelScreen != null) {
				challengeLevelScreen.dispose();
				challengeLevelScreen = null;
			}
			if (mainScreen != null) {
				mainScreen.dispose();
				mainScreen = null;
			}
			if (helpScreen != null) {
				helpScreen.dispose();
				helpScreen = null;
			}
			if (adventureScreen != null) {
				adventureScreen.dispose();
				adventureScreen = null;
			}
			String mode=load.getObj().toString();
			int level = load.getP1();
			SimpleAssetManager animationAssetManager = (SimpleAssetManager) load
					.getLocalAsset("effect");
			SimpleAssetManager loadAssetManager = (SimpleAssetManager) load
					.getLocalAsset("stage");

			// Ball sprites and the ball resource manager must be set before resetBallPool and
			// before the game screen is built.
			ZFQBall.setBallResmanager(animationAssetManager);

			// 滚动弹珠
			{
				// Each row is replaced by the array from getSprites, so the preset length of 120
				// does not bound a row. Ball1 goes to row 0 and Ball6 to row 5.
				Sprite[][] listSprites = new Sprite[6][120];
				for (int i = 1; i <= 6; i++) {
					listSprites[i - 1] = animationAssetManager
							.getSprites("Ball" + i);
				}
				// 消除弹珠
				Sprite[] stillSprites = new Sprite[6];
				// Index 0 loads "ballst/sb1", up to index 5 loading "ballst/sb6".
				for (int i = 0; i < stillSprites.length; i++) {
					stillSprites[i] = animationAssetManager
							.createSpritePath("ballst/sb" + (i + 1));
				}
				ZFQBall.setBallSprites(listSprites, stillSprites);
			}

			ZFQRollEngine.resetBallPool();
			// game screen
			newgameScreen = new ZFQGameScreen(ZFQZumaGame.this,
					loadAssetManager, animationAssetManager,level,mode);
			// pause
			ZFQGamePauseScreen pauseScreen = new ZFQGamePauseScreen(
					loadAssetManager);
			// over
			ZFQGameOverScreen overScreen = new ZFQGameOverScreen(newgameScreen,
					loadAssetManager);
			// The over and pass screens receive the mode string read from the load, so they match
			// the mode that started the stage.
			overScreen.setMode(mode);
			ZFQGamePassScreen passScreen = new ZFQGamePassScreen(newgameScreen,
					loadAssetManager);
			passScreen.setMode(mode);
			// setListen
			pauseScreen.setListen(newgameScreen);

			ZFQGameBackScreen backScreen = new ZFQGameBackScreen(newgameScreen,
					loadAssetManager);

			// All four sub-screens are wired into the game screen before it becomes the current
			// screen.
			newgameScreen.setScreen(backScreen, overScreen, pauseScreen,
					passScreen);

			setScreen(newgameScreen);
			actionResolver.nativeAdHide();
		}
	};

	public ZFQZumaGame(boolean fps, ActionResolver resolver, String p,boolean pay,boolean ads) {
		// showNoAds is static, so this assignment changes it for every reader. A true pay flag
		// turns off ZFQMapRender.render_right.
		this.showNoAds = ads;
		if (pay) {
			ZFQMapRender.render_right = false;
		}
		ZFQZumaGame.actionResolver = resolver;
		this.packageNameString = p;
	}

	@Override
	public void create() {
		if (Gdx.graphics.getWidth() == 240) {
			if (Gdx.graphics.getHeight() == 320) {
				LOAD_SIZE = 3;
			}
		}
		newLoadScreen = new LoadScreen();
		// setS(0) runs before loadInit so the first menu load ends on the main screen.
		setS(0);
		newLoadScreen.loadInit(menuloListen);

		setScreen(newLoadScreen);

		// setting 统计游戏进度
		Settings.inst().setGameName(packageNameString, 0, 0);
		// The modes are registered before getLevelData("shop") reads the shop data, which then
		// feeds the prop yields.
		Settings.inst().registerMode("adventure", 193);
		Settings.inst().registerMode("challenge", 241);
		Settings.inst().registerMode("challengestar", 241);
		Settings.inst().registerMode("shop", 12);
		// levels
		int[] datas = Settings.inst().getLevelData("shop");
		ZFQPropYield.updateProp(datas);
		
		// adScreen exists only when debug is set, and render draws it under the same flag.
		if (debug) {
			adScreen = new AdScreen(CameraCenter.getInstance().getCamera800());
		}

	}

	public void setS(int s) {
		this.showScreen = s;
	}

	@Override
	public void dispose() {
		newLoadScreen.dispose();
	}

	@Override
	public void render() {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		// The delta is capped at 0.05 s, so a 0.2 s stall advances the screen as one 0.05 s step.
		getScreen().render(Math.min(0.05f, Gdx.graphics.getDeltaTime()));
		if (debug) {
			adScreen.render(Gdx.graphics.getDeltaTime());
		}
	}

	@Override
	public void pause() {

		// Music loop 0 is stopped and the pause forwarded only while a game is showing; other
		// screens are left as they are.
		if (getScreen() instanceof ZFQGameScreen) {
			SOUND_POOL.stopMusicLoop(0);
			getScreen().pause();
		}
	}

	@Override
	public void resume() {
		if (getScreen() instanceof ZFQGameScreen) {
			getScreen().resume();
		}
	}

	/**
	 * An ad is requested on every call, even when the screen does not change. The equals check
	 * skips setScreen for the screen already shown, because Game.setScreen would otherwise hide
	 * and show it again.
	 */
	public void showScreen(Screen screen) {
		if (actionResolver != null) {
			actionResolver.showAd();
		}
		if (!getScreen().equals(screen)) {
			setScreen(screen);
		}
	}

	@Override
	public void ScreenClickEvent(String arg) {
		// 事件调度
		if (arg.equals("splash_finish")) {
			mainScreen.initAnimation();
			showScreen(mainScreen);
		}
		if (arg.equals("mode_level")) {
			
		}
		if (arg.equals("load_finish")) {
			
		}
		if (arg.equals("over_menu")) {
			showScreen(mainScreen);
		}
		if (arg.equals("show_shop")) {
			if(actionResolver!=null){
				actionResolver.notSupport();
			}
		}
		// re_menu and re_challenge differ only in the showScreen value, which picks the screen
		// shown after the reload.
		if (arg.equals("re_menu")) {
			setS(0);
			newLoadScreen.loadMenu(menuloListen);
			showScreen(newLoadScreen);
		}
		if (arg.equals("re_challenge")) {
			setS(1);
			newLoadScreen.loadMenu(menuloListen);
			showScreen(newLoadScreen);
		}
		if (arg.equals("show_help")) {
			
		}
		if (arg.equals("adventure_con")) {
			// Adventure mode always loads the range 0 to LOAD_SIZE.
			newLoadScreen.loadStage(challengeListen, "adventure",0, LOAD_SIZE);
			ZFQLevel.setLevelPage(12);
			showScreen(newLoadScreen);
		}
	}

	@Override
	public void ScreenClickEventId(int id) {
		switch (id) {
		case 10:
			break;
		case 20:
			break;
		case 100:
			break;
		case 101:
			break;
		case 102:

			break;
		case 1:

			break;
		case 2:
			
			break;
		case 11:

			break;
		case 12:
				
			break;
		case 3:
			break;
		case 4:
			
			break;
		case 8:
			
			break;
		case 6:

			break;
		case 7:

			break;
		case 9:
			break;
		case 13:

			break;
		case 14:

			break;
		case 15:

			break;
		case 16:

			break;
		case 17:

			break;
		}
	}

	@Override
	public void NewScreen(Screen screen) {
	}

	/**
	 * Only a running game screen gets freeBack; any other screen ignores this call.
	 */
	public void gameBack() {
		if (getScreen() instanceof ZFQGameScreen) {
			((ZFQGameScreen) getScreen()).freeBack();
		}
	}

	@Override
	public void back() {
		// From the main screen and the pause screen back does nothing. A game screen is paused,
		// which brings up its pause screen, and most other screens return to the main screen.
		if (getScreen() instanceof ZFQMainScreen2) {
		} else if (getScreen() instanceof ZFQScrollLevelScreen) {
			showScreen(mainScreen);
		} else if (getScreen() instanceof ZFQLevelScreen) {
			showScreen(mainScreen);
		} else if (getScreen() instanceof ZFQModeScreen) {
			showScreen(mainScreen);
		} else if (getScreen() instanceof ZFQGameScreen) {
			// 模拟给出暂停界面的暂停事件
			getScreen().pause();
		} else if (getScreen() instanceof ZFQGamePauseScreen) {
		} else if (getScreen() instanceof ZFQHelpScreen) {
			showScreen(mainScreen);
		} else if (getScreen() instanceof ZFQShopScreen2) {
			showScreen(mainScreen);
		} else if (getScreen() instanceof ZFQAdventureScreen) {
			showScreen(mainScreen);
		}

	}

	public boolean isMain() {
		return getScreen() instanceof ZFQMainScreen2;
	}

	@Override
	public void ScreenClickIdEvent(String arg, int id) {
		if (arg.equals("main_hide")) {
			// Id 0 opens the adventure screen and any other id opens the challenge level list.
			if (id == 0) {
				showScreen(adventureScreen);
			} else {
				showScreen(challengeLevelScreen);
			}
		}
		if (arg.equals("challenge")) {
			// The challenge id is both the stage start and the offset added to LOAD_SIZE for the
			// end.
			newLoadScreen.loadStage(challengeListen, "challenge",id, LOAD_SIZE+id);
			ZFQLevel.setLevelPage(12);
			showScreen(newLoadScreen);
		}
		if (arg.equals("help")) {
			showScreen(helpScreen);
		}
	}

	@Override
	public void reloadStage(String mode,int begin, int end) {
		// Like the challenge case, but the caller supplies the mode and the range.
		newLoadScreen.loadStage(challengeListen, mode,begin, end);
		ZFQLevel.setLevelPage(12);
		showScreen(newLoadScreen);
	}

}
