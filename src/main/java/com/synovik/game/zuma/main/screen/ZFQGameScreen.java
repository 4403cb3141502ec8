/*
 * Runs one level of the ball-rolling game and the overlays around it. The constructor builds a
 * rotated ball camera, six sprite batches, HUD fonts and a progress bar. In challenge mode the bar
 * is a countdown; otherwise it counts balls. createEngine then loads the level, frog and map, and
 * registers one roll engine per rail with the shared bridge. render advances the game only in the
 * gaming state and draws everything in fixed layers. It hands over to the game-over or pass
 * overlay once the bridge reports that state and all animations have ended. Overlay and engine
 * callbacks (contine, restart, levelNext, levelSelect) return control here. setScreen must run
 * before any of them.
 */
package com.synovik.game.zuma.main.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;
import com.my.ui.core.tool.AnimationFinish;
import com.my.ui.core.tool.AnimationManager;
import com.my.ui.core.tool.MiniProgress;
import com.my.ui.core.tool.ProgressListen;
import com.my.ui.core.tool.Settings;
import com.my.ui.core.tool.SimpleAssetManager;
import com.my.ui.core.tool.SpriteFont;
import com.my.ui.core.tool.SpriteFontShowType;
import com.my.ui.core.tool.Tool;
import com.my.ui.core.tool.UiSprite;
import com.synovik.game.zuma.lib.ball.ZFQBall;
import com.synovik.game.zuma.lib.engine.ZFQEngineBridge;
import com.synovik.game.zuma.lib.engine.ZFQEngineListen;
import com.synovik.game.zuma.lib.engine.ZFQRail;
import com.synovik.game.zuma.lib.engine.ZFQRollEngine;
import com.synovik.game.zuma.lib.frog.ZFQFrog;
import com.synovik.game.zuma.lib.level.ZFQLevel;
import com.synovik.game.zuma.lib.map.ZFQMapRender;
import com.synovik.game.zuma.lib.sound.ZFQGameSound;
import com.synovik.game.zuma.main.lib.ZFQZumaGame;
import com.synovik.game.zuma.main.score.ZFQGameStatistics;
import com.synovik.game.zuma.main.trigger.ZFQBallBlastTrigger;

import java.util.ArrayList;

public class ZFQGameScreen implements Screen, ZFQEngineListen {
	public static final String RETURN_MENU = "re_menu";
	public static final String RETURN_CHALLENGE = "re_challenge";

	/**
	 * Each batch is one draw layer: render passes its index to every engine, so balls are grouped
	 * by layer per pass.
	 */
	private SpriteBatch[] ballBatch = new SpriteBatch[6]; // 计算层数
	private ZFQMapRender mapRender;
	private ZFQFrog frog;
	private ZFQEngineBridge bridge = new ZFQEngineBridge();
	private ZFQLevel lev; // 游戏级别

	private OrthographicCamera cameraBall; //相机转换坐标点
	private ZFQScreenListen listen;
	private String mode;

	private SpriteFont levelFont; // 第几关
	private SpriteFont scoreFont; //分数
	private SpriteFont targetFont; //目标

	private InputMultiplexer multiplexer;
	private SpriteBatch batch;

	private SimpleAssetManager assetManager;	//资源管理、加载 
	private SimpleAssetManager animationAssetManager;	//动画成元素纹理、资源管理、加载 

	private Sprite scoreSprite;  //分数
	private Sprite targetSprite; //目标

	private boolean challengeMode;

	private ZFQGameSound gSound;

	private MiniProgress progress; // 包含进度、及时钟 时间都是以 以秒为单位，

	private UiSprite pauseSprite;

	public ZFQGameBackScreen backScreen; //游戏返回
	private ZFQGameOverScreen overScreen;	//游戏结束
	private ZFQGamePauseScreen pauseScreen;	//游戏暂停界面
	private ZFQGamePassScreen passScreen;	//本关游戏游戏结束

	/**
	 * Total balls of every engine on this level; in adventure mode it is the progress bar's full
	 * value.
	 */
	private int sumball = 0;

	private enum GAME_STATE {
		gameback, gameover, pause, gaming, pass
	}

	private GAME_STATE gs = GAME_STATE.gaming;

	public static BitmapFont font;

	private int initLevel;

	private int loadedStage = 0;

	private ZFQBallBlastTrigger ballTrigger;
	/**
	 * Score needed when the challenge timer runs out; it stays 10 until reInitTime loads the
	 * level's value.
	 */
	private float challengeTargetScore = 10;
	private int levelNum;

	/**
	 * Recomputed from zero every frame as the sum of each engine's out-ball count, then fed to the
	 * progress bar.
	 */
	private int surplusBall = 0;

	int musicId = 0;

	/**
	 * Set on touch down when the press lands on the frog's ball; touchUp then swaps balls instead
	 * of shooting, and touchDragged stops aiming.
	 */
	boolean touchfrog = false;

	public ZFQGameScreen(ZFQScreenListen l, SimpleAssetManager manager,
						 SimpleAssetManager ani, int lv, String modeString) {

		listen = l;
		//保存关卡值
		initLevel = lv;
		//保存游戏的模式:挑战模式、闯关模式
		mode = modeString;
		//保存动画资源管理对象
		animationAssetManager = ani;
		
		cameraBall = new OrthographicCamera(Settings.ADAPTER_WIDTH,
				Settings.ADAPTER_HEIGHT);
		cameraBall.position.set(Settings.ADAPTER_WIDTH / 2,
				Settings.ADAPTER_HEIGHT / 2, 0);
		cameraBall.update();
		// The viewport is changed after the first update and the centre is moved to match: x = 240
		// + (240 - 259.2) - 20 = 200.8, y = 400 + (400 - 432.00003) ≈ 368. The 270° turn about z
		// then draws the world sideways.
		cameraBall.viewportWidth = 518.4f;
		cameraBall.viewportHeight = 864.00006f;
		cameraBall.position.set(240f
				+ (240f - cameraBall.viewportWidth / 2)
				- 20f, 400f
				+ (400f - cameraBall.viewportHeight / 2),
				0);
		cameraBall.rotate(270, 0, 0, 1);
		cameraBall.update();

		// 关卡所属的阶段
		loadedStage = ZFQLevel.levidToStage(lv);
		for (int i = 0; i < ballBatch.length; i++) {
			ballBatch[i] = new SpriteBatch(200);
			ballBatch[i].setProjectionMatrix(cameraBall.combined);
		}
		//事件多路复用器
		multiplexer = new com.badlogic.gdx.InputMultiplexer();
		assetManager = manager;
		// All three HUD fonts come from the same "StageScore" key, and each is turned -90° to
		// match the rotated camera.
		levelFont = animationAssetManager.getSpriteFont("StageScore");
		scoreFont = animationAssetManager.getSpriteFont("StageScore");
		targetFont = animationAssetManager.getSpriteFont("StageScore");
		//设置关卡字体旋转角度、设置分数字体旋转角度、setDegress 设置目标字体旋转角度
		levelFont.setDegress(-90);
		scoreFont.setDegress(-90);
		targetFont.setDegress(-90);

		//精灵批量绘制对象
		batch = new SpriteBatch(100);
		
		scoreSprite = manager.createSprite("stage", "pane1");
		targetSprite = manager.createSprite("stage", "pane");
		
		//游戏的模式设置：falsed为冒险模式、否则挑战模式 
		boolean challenge = mode.equals("challenge");
		challengeMode = challenge;
		
		//按图集名和图片名创建精灵
		manager.createSprite("stage", "right");
		Sprite bp2 = manager.createSprite("stage", "progress");
		
		//设置进度条的缩放比例
		bp2.setScale(0.86f);
		//进度条不使用背景精灵
		Sprite bp = null;
		//如果是挑战模式
		if (challenge) {
			SpriteFont secondFont = animationAssetManager.getSpriteFont("TimeScore");
			SpriteFont minuteFont = animationAssetManager.getSpriteFont("TimeScore");
			//封装 SpriteFont位图字体，实现其位置、角度等控制
			secondFont.setDegress(-90);
			//设置显示类型
			secondFont.setShowType(SpriteFontShowType.V_SHOW);
			//计时器前缀创建一个精灵
			Sprite tt = animationAssetManager.createSprite("effort", "colon");
			//设置前缀来始终一个显示
			secondFont.setPrefix(tt, SpriteFontShowType.V_SHOW); 
			minuteFont.setDegress(-90);
			minuteFont.setShowType(SpriteFontShowType.V_SHOW);
			// The minute and second fonts are handed to the bar here, so a countdown is only drawn
			// in challenge mode.
			progress = new MiniProgress(bp, bp2, minuteFont, secondFont);
			progress.setListen(new ProgressListen() {

				@Override
				public void progressClear() {
					// Runs when the timer clears; a score at or above the target forces
					// TimeUpState and opens the pass screen after the trigger's animation
					// finishes, any lower score forces OverState.
					if (ZFQGameStatistics.getSumScore() >= challengeTargetScore) {
						bridge
								.forceChangeToState(ZFQRollEngine.EngineStateEx.TimeUpState);//把引擎状态改变为TimeUpState：计时结束状态
						ballTrigger.engineStateChangeAndListen(
								ZFQRollEngine.EngineStateEx.TimeUpState,
								new AnimationFinish() {

									@Override
									public void haveFinish(int d) {
										showGamePass();//挑战模式中计时结束时，玩家得分超过目标得分，调用了此方法
									}

								});
					} else {
						bridge
								.forceChangeToState(ZFQRollEngine.EngineStateEx.OverState);//计时结束后玩家得分未达到或超过目标得分则此状态（OverState：停止状态）
					}
				}

				@Override
				public void progressWarn() {
				}

				@Override
				public void progressNotWarn() {
				}

			});
		} else { //冒险模式
			progress = new MiniProgress(bp, bp2);
		}
		progress.setPosition(-50, -69, 60, 33, 96, 92);

		pauseSprite = new UiSprite(manager.createSprite("stage", "pause"));
		// A second copy of the pause image serves as the pressed look and sits at the same spot.
		UiSprite tt = new UiSprite(manager.createSprite("stage", "pause"));
		pauseSprite.setClickSprite(tt);
		pauseSprite.setPosition(390, -38);
		tt.setPosition(390, -38);

		// The one sound object is shared with ZFQBall's static field, the frog and every engine
		// created in createEngine.
		gSound = new ZFQMyGameSound();
		//AssetManager动画资源管理器，创建球发射时自动消失效果
		ballTrigger = new ZFQBallBlastTrigger(animationAssetManager);
		
		levelNum = lv;
		//创建引擎开始
		this.createEngine(lv);
		ZFQBall.mGameSound = gSound;			
		// The launcher is added before the map layout, so it sees touches first; the multiplexer
		// only passes a touch on while the previous processor returns false.
		multiplexer.addProcessor(launcherInputProcessor);
		multiplexer.addProcessor(mapRender.getLayout());
		//分数字体显示位置、前缀信息
		scoreFont.setPosition(245, 12);
		scoreFont.setPrefix(null, SpriteFontShowType.V_SHOW_CENTER);
		//关卡字体显示位置、前缀信息
		levelFont.setPosition(425, 720);
		levelFont.setPrefix(manager.createSprite("stage", "lv"),SpriteFontShowType.V_SHOW);
		targetFont.setPosition(325, 12);
		targetFont.setPrefix(null, SpriteFontShowType.V_SHOW_CENTER);
	}

	public void createEngine(int lv) {
		
		// Picks the ball-colour count by level: up to 10 gives 4, up to 24 gives 5, otherwise 6.
		// Above level 70 the count is capped at 5, and the listed levels override both rules. For
		// example, level 30 gives 6 and level 80 gives 5.
		if (lv <= 3) {
			ZFQBall.CURRENT_LEV_BALLS_NUMBER = 4; 
		} else if (lv <= 10) {
			ZFQBall.CURRENT_LEV_BALLS_NUMBER = 4; 
		} else if (lv <= 24) {
			ZFQBall.CURRENT_LEV_BALLS_NUMBER = 5; 
		}else{
			ZFQBall.CURRENT_LEV_BALLS_NUMBER = 6; 
		}
		if (lv > 70) {
			if (ZFQBall.CURRENT_LEV_BALLS_NUMBER > 5) {
				ZFQBall.CURRENT_LEV_BALLS_NUMBER = 5;
			}
		}
		// These overrides come after the cap on purpose, so for them the fixed value wins.
		if (lv == 45 || lv==57 || lv==128) {
			ZFQBall.CURRENT_LEV_BALLS_NUMBER = 4;
		}
		if (lv == 79 || lv == 56) {
			ZFQBall.CURRENT_LEV_BALLS_NUMBER = 3;
		}
		if (lv == 127 || lv == 140 || lv == 141) {
			ZFQBall.CURRENT_LEV_BALLS_NUMBER = 3;
		}
		lev = new ZFQLevel(lv);
		levelFont.setNumber(lev.getId(), false);
		
		// 创建游戏的Frog对象
		frog = lev.getFrog();
		frog.setCamera(cameraBall);
		frog.setResManager(animationAssetManager);
		frog.setBridge(bridge);
		frog.setGameSound(gSound);

		bridge.clearEngine();
		//根据级别ID获取相应的路径集合
		ArrayList<ZFQRail> rails = lev.getRails(lv);
		// Multi-rail levels below 48 lose one colour, never going below 2; level 20 with two rails
		// drops from 5 to 4.
		if (rails.size() > 1) { 
			if (lv < 48) {
				if (ZFQBall.CURRENT_LEV_BALLS_NUMBER > 2) {
					ZFQBall.CURRENT_LEV_BALLS_NUMBER--;
				}
			}
		}
		// Only on a level change does the old map exist: its layout leaves the multiplexer and is
		// disposed. On the first call the constructor adds the layout instead.
		boolean replaceMap = mapRender != null;
		if (replaceMap) {
			multiplexer.removeProcessor(mapRender.getLayout());
			mapRender.dispose();
		}
		mapRender = new ZFQMapRender(this, assetManager, lev.getMapFile());
		if (replaceMap) {
			multiplexer.addProcessor(mapRender.getLayout());
		}

		sumball = 0;
		//游戏的模式设置：
		boolean challenge = mode.equals("challenge");
		for (ZFQRail rail : rails) {
			rail.initSlow(rails.size());
			//创建本关配置的路径数目的引擎，开始发射球
			ZFQRollEngine engine = new ZFQRollEngine(rail, frog, gSound,
					ballTrigger, bridge, lev.getEngineParam(lv, rails.size(),
							(int) (rail.getLastPos() / 36f),
							challenge), assetManager.createSprite("stage",
							"intostar"));
			// Each engine reports its state changes back to this screen through the listener
			// callbacks.
			engine.stateListen(this);
			bridge.registerEngine(engine);
			sumball += engine.getEngineParam().getSumBall();
			mapRender.registerRail(rail);
		}
		gSound.playPathHint();
		// Statistics, background sound and animations are reset each time a level is built, so
		// scores never carry over.
		ZFQGameStatistics.reBegin();
		gSound.playBg();
		AnimationManager.inst().clear();
		frog.initFrogAnimation();
		reInitTime(challenge);
	}

	/**
	 * Challenge mode counts down 3 * 60 = 180 seconds and shows the level's target score;
	 * adventure mode sizes the bar by sumball instead.
	 */
	public void reInitTime(boolean challenge) {
		if (challenge) {
			progress.setShowTime(3 * 60);
			progress.setAutoSub();
			challengeTargetScore = lev.getChallengeScore();
			targetFont.setNumber((int) challengeTargetScore, false);
		} else {
			progress.setSumProgress(sumball);		
		}
		progress.setProgressState(MiniProgress.PROGRESS_STATE.ANIMATION);
	}

	public void layout() {

	}

	/**
	 * Must be called before pause, show or the game-over and pass paths, since those read these
	 * fields without checks.
	 */
	public void setScreen(ZFQGameBackScreen bs, ZFQGameOverScreen os,
						  ZFQGamePauseScreen ps, ZFQGamePassScreen ass) {
		overScreen = os;
		backScreen = bs;
		pauseScreen = ps;
		passScreen = ass;
		overScreen.setChallenge(challengeMode);
		pauseScreen.setchallenge(challengeMode);
	}

	@Override
	public void render(float delta) {
		ArrayList<ZFQRollEngine> engineList=bridge.getEngineList();
		// Game objects advance only while playing; in any overlay state the scene is still drawn
		// but frozen.
		if (gs == GAME_STATE.gaming) {
			//当前关卡游戏对象更新
			progress.update(delta);
			frog.update(delta);
			bridge.update(delta);
			surplusBall=0;
			for(int i=0;i<engineList.size();i++){
				engineList.get(i).update(delta);
				surplusBall+=engineList.get(i).getEngineParam().getOutBall();
			}
			progress.setLastProgress(surplusBall);
			//更新动画对象
			AnimationManager.allUpdate(delta);

			scoreFont.update(ZFQGameStatistics.getSumScore());

			// Waiting for every animation to finish lets the last blasts play before the overlay;
			// changing gs stops further updates.
			if (bridge.getEngineState() == ZFQRollEngine.EngineStateEx.GameOverState
					&& AnimationManager.allFinish() && gs != GAME_STATE.gameover) {
				showGameover();
			}
			if (bridge.getEngineState() == ZFQRollEngine.EngineStateEx.GamePassState
					&& AnimationManager.allFinish() && gs != GAME_STATE.pass) {
				showGamePass();
			}
		}
		//设置批量绘制的投影矩阵
		batch.setProjectionMatrix(cameraBall.combined);
		mapRender.renderOne(delta);
		// Two passes over all layers, with the map's second layer drawn between them, so pass-1
		// balls sit under it and pass-2 balls over it.
		for (int k = 1; k <= 2; k++) {
			for (int i = 0; i < ballBatch.length; i++) {
				//SpriteBatch 批量绘画
				ballBatch[i].setProjectionMatrix(cameraBall.combined);
				ballBatch[i].begin();
				//绘制引擎
				for(int j = 0; j < engineList.size(); j++) {
					ZFQRollEngine rollEngine = engineList.get(j);
					rollEngine.render(ballBatch[i], k, i, delta);
				}
				ballBatch[i].end();
			}
			if (k == 1) {
				mapRender.renderTwo();
			}
		}
		mapRender.renderThree();
		//绘制青蛙精灵
		frog.render(ballBatch, delta);

		// The HUD uses the map camera, not the rotated ball camera.
		batch.setProjectionMatrix(mapRender.getCamera().combined);
		batch.begin();
		batch.enableBlending();
		progress.render(batch);
		pauseSprite.draw(batch);
		//开始绘制得分及时间界面
		if (challengeMode) {
			scoreSprite.setPosition(-300, 10);
			targetSprite.setPosition(220, -80);
			scoreFont.setPosition(245, 12);
			targetSprite.draw(batch);
			targetFont.render(batch);
		} else {
			levelFont.render(batch);
			scoreSprite.setPosition(235, -80);
			scoreFont.setPosition(285, 12);
			scoreSprite.draw(batch);
		}
		scoreFont.render(batch);
		batch.end();

		// Animations are drawn with the ball camera after the HUD, and the active overlay is drawn
		// last, on top.
		batch.setProjectionMatrix(cameraBall.combined);
		batch.begin();
		AnimationManager.allRender(batch);
		batch.end();
		if (gs == GAME_STATE.pause) {
			pauseScreen.render(delta);
		} else if (gs == GAME_STATE.gameover) {
			overScreen.render(delta);
		} else if (gs == GAME_STATE.gameback) {
			backScreen.render(delta);
		} else if (gs == GAME_STATE.pass) {
			passScreen.render(delta);
		}
	}

	@Override
	public void freeBack() {
		// Resumes play, puts the engines in GameBackState and hands input back to the multiplexer.
		gs = GAME_STATE.gaming;
		bridge.changeToState(ZFQRollEngine.EngineStateEx.GameBackState);
		Gdx.input.setInputProcessor(multiplexer);
	}

	public void showGameBack() {
		gs = GAME_STATE.gameback;
		backScreen.show();
	}

	public void showGameover() {
		gs = GAME_STATE.gameover;
		overScreen.setLevel(levelNum);
		overScreen.show();
	}

	public void showTime() {

	}

	public void showGamePass() {
		gs = GAME_STATE.pass;
		//本关游戏游戏结束
		passScreen.setLevel(levelNum);
		passScreen.setTargetScore(lev.getChallengeScore());
		passScreen.show();
	}

	@Override
	public void resize(int width, int height) {
		// The viewport swaps the constructor's width and height.
		cameraBall.project(new Vector3(864.00006f, 518.4f, 0));
		cameraBall.viewportWidth = 864.00006f;
		cameraBall.viewportHeight = 518.4f;
		cameraBall.update();
		mapRender.resize(width, height);
	}
	
	private void updateMusic(){
		// The music track depends on the level's last digit: level 23 gives 3 and track 0, level
		// 17 gives 7 and track 1.
		if((lev.getId()%10)<5){
			musicId=0;
		} else {
			musicId=1;
		}
	}

	@Override
	public void show() {
		updateMusic();
		Gdx.input.setInputProcessor(multiplexer);
		ZFQZumaGame.SOUND_POOL.playMusicLoop(musicId);
		if (ZFQZumaGame.actionResolver != null) {
			ZFQZumaGame.actionResolver.hidePause();
		}
	}

	@Override
	public void hide() {

	}

	@Override
	public void pause() {
		// Only pauses from play, so a system pause during another overlay leaves it in place.
		// setManual(false) marks it apart from the button pause in handPause.
		if (gs == GAME_STATE.gaming) {
			gs = GAME_STATE.pause;
			pauseScreen.setManual(false);
			pauseScreen.show();
		}
	}
	
	private void handPause(){
		gs = GAME_STATE.pause;
		pauseScreen.setManual(true);
		pauseScreen.show();
	}

	@Override
	public void resume() {
		ZFQZumaGame.SOUND_POOL.playMusicLoop(musicId);
	}

	@Override
	public void dispose() {
		for(ZFQRollEngine engine:bridge.getEngineList()){
			engine.dispose();
		}			
		for (int i = 0; i < ballBatch.length; i++) {
			ballBatch[i].dispose();
		}
		mapRender.dispose();
		batch.dispose();
		overScreen.dispose();
		pauseScreen.dispose();
		passScreen.dispose();
		ballTrigger.dispose();
	}

	@Override
	public void gameoverI() {
		listen.NewScreen(overScreen);
	}

	@Override
	public void contine() {
		gs = GAME_STATE.gaming;
		show();
	}

	@Override
	public void restart() {
		// Restarts the same level in place: statistics, engines, timer, animations and frog are
		// reset, then the bridge returns to TitleState.
		gs = GAME_STATE.gaming;
		ZFQGameStatistics.reBegin();
		show();
		ArrayList<ZFQRollEngine> engineList=bridge.getEngineList();
		for(ZFQRollEngine rollEngine:engineList){
			rollEngine.restart();
		}
		boolean challenge = mode.equals("challenge");
		reInitTime(challenge);
		frog.nextShoot();
		AnimationManager.allClear();
		gSound.playPathHint();
		frog.initFrogAnimation();
		bridge.changeToState(ZFQRollEngine.EngineStateEx.TitleState);
	}

	@Override
	public void levelSelect(String o) {
		ZFQZumaGame.SOUND_POOL.stopMusicLoop(0);
		listen.ScreenClickEvent(o);
	}
	
	public void clearGame(){
		for(ZFQRollEngine engine:bridge.getEngineList()){
			engine.clear();
		}		
		frog.clear();
	}

	@Override
	public void levelNext() {
		// Levels wrap past the last one (192 in adventure, 240 in challenge), so 193 becomes 1. If
		// the new level is in another stage, or beyond initLevel + LOAD_SIZE, the listener reloads
		// assets for levelNum to levelNum + LOAD_SIZE. Otherwise the level is rebuilt in this
		// screen.
		levelNum++;
		updateMusic();
		int LEVEL_NUM=192;
		if (challengeMode) {
			LEVEL_NUM=240;
		}
		if (levelNum > LEVEL_NUM) {
			levelNum = 1;
		}
		if (levelNum <= LEVEL_NUM) {
			if (loadedStage != ZFQLevel.levidToStage(levelNum)) {
				//发现没有加载进
				listen.reloadStage(mode, levelNum, (levelNum + ZFQZumaGame.LOAD_SIZE));
			} else if (levelNum >= initLevel + ZFQZumaGame.LOAD_SIZE) {
				//发现加载关卡不足，重新加载
				listen.reloadStage(mode, levelNum, (levelNum + ZFQZumaGame.LOAD_SIZE));
			} else {
				// Old engines and frog are cleared before createEngine replaces the rails and map.
				clearGame();
				this.createEngine(levelNum);
				gSound.playPathHint();
				frog.initFrogAnimation();
				gs = GAME_STATE.gaming;
				show();
			}
		}
	}

	public void videoFinish() {
		freeBack();
	}

	@Override
	public void gameback() {
		showGameBack();
	}

	@Override
	public void freeClose() {
		showGameover();

	}

	/**
	 * Coordinates are unprojected with the ball camera, then mapped by getXX2/getYY2 before
	 * testing the pause sprite; frog tests use the unprojected values directly.
	 */
	private final InputProcessor launcherInputProcessor = new InputAdapter() {
		Vector3 TTT = new Vector3();
		Vector3 TTT2 = new Vector3();

		Vector3 vec = new Vector3();
		@Override
		public boolean touchDown(int screenX, int screenY, int pointer,
				int button) {
			TTT.set(screenX, screenY, 0);
			cameraBall.unproject(TTT);
			TTT2.x = ZFQLevel.getXX2(TTT.x);
			TTT2.y = ZFQLevel.getYY2(TTT.y);
			// Only a pause hit is consumed; other touches return false so the map layout also gets
			// them.
			if (Tool.hitSprite(TTT2, pauseSprite.getBoundingRectangle())) {
				pauseSprite.changeState();
				return true;
			} else {
				if (frog.clickChangeBall(TTT.x, TTT.y)) {
					touchfrog = true;
				} else {
					touchfrog = false;
					frog.changeDegress(TTT);
				}
			}
			return false;
		}
		@Override
		public boolean touchUp(int screenX, int screenY, int pointer, int button) {
			
			// Releasing over pause starts a manual pause with sound 18. A press that started and
			// ends on the frog swaps balls; any other release aims at the point and shoots.
			boolean tt = false;
			TTT.set(screenX, screenY, 0);
			cameraBall.unproject(TTT);
			pauseSprite.defaultState();
			
			TTT2.x = ZFQLevel.getXX2(TTT.x);
			TTT2.y = ZFQLevel.getYY2(TTT.y);
			if (Tool.hitSprite(TTT2, pauseSprite.getBoundingRectangle())) {
				handPause();
				ZFQZumaGame.SOUND_POOL.playSound(18);
				tt = true;
			}else if(touchfrog&&frog.clickChangeBall(TTT.x, TTT.y)){
				frog.changeBall();
				
			}else{
				frog.changeDegress(TTT);
				frog.shootBall(TTT);
				tt = super.touchUp(screenX, screenY, pointer, button);
			}
			return tt;
		}
		@Override
		public boolean touchDragged(int screenX, int screenY, int pointer) {
			boolean tt = false;
			vec.set(screenX, screenY, 0);
			cameraBall.unproject(vec);
			// While a press that began on the frog is held, dragging does not turn the frog.
			if(touchfrog){
				//如果按过青蛙没有释放，禁止旋转
			}else{
				frog.changeDegress(vec);
				tt = super.touchDragged(screenX, screenY, pointer);
			}			
			return tt;
		}

		@Override
		public boolean keyDown(int keycode) {
			boolean tt = false;
			tt = super.keyDown(keycode);
			return tt;
		}

	};
}
