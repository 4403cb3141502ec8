/*
 * Shows the level-complete overlay and records the results of the level. show() reads
 * ZFQGameStatistics, adds gold, may update the stored best score and, in challenge mode, the
 * stored star count. It also starts the bounce-in tweens and arms a callback that enables input
 * and the ad counter step. render() draws the stat fonts only after that callback, polls the score
 * font each frame and resumes the challenge timeline once the score finishes. The static AD_TIMES
 * counter here is shared with ZFQGameOverScreen. setMode and setLevel must be called before
 * show(), which reads both.
 */
package com.synovik.game.zuma.main.screen;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.equations.Bounce;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Camera;
import com.my.ui.core.tool.BaseAnimationAccessor;
import com.my.ui.core.tool.CameraCenter;
import com.my.ui.core.tool.FastUiLayout;
import com.my.ui.core.tool.Settings;
import com.my.ui.core.tool.SimpleAssetManager;
import com.my.ui.core.tool.SpriteFont;
import com.my.ui.core.tool.SpriteFontShowType;
import com.my.ui.core.tool.UiSprite;
import com.my.ui.core.tool.UiSpriteListen;
import com.synovik.game.zuma.lib.engine.ZFQEngineListen;
import com.synovik.game.zuma.main.lib.LoadScreen;
import com.synovik.game.zuma.main.lib.ZFQZumaGame;
import com.synovik.game.zuma.main.score.ZFQGameStatistics;

import java.util.ArrayList;

public class ZFQGamePassScreen implements Screen,UiSpriteListen {
	public static final String MENU_CLICK = "over_menu";
	public static final int MENU_ITEM_BEGIN = 1;
	/**
	 * Set to false in show() and back to true by the uiTimeline COMPLETE callback; render() draws
	 * the stat fonts only while it is true.
	 */
	boolean aniFinish = true;
	boolean showad = false;
	private int level;
	private String mode;
	/**
	 * Shared by this screen and the game-over screen: each show() increments it, and only the
	 * callback that sees the value 2 resets it to 0.
	 */
	public static int AD_TIMES = 0;
	FastUiLayout currentLayout;
	private Camera camera;
	final int adw = 400;
	final int adh = 262;
	final int xx = 193;
	final int yy = 125;
	private ZFQEngineListen clickListen;
	boolean challenge;

	public ZFQGamePassScreen(ZFQEngineListen listen, SimpleAssetManager assetManager) {
		
		clickListen=listen;
		camera = CameraCenter.getInstance().getCamera480();

		uiParse = new FastUiLayout("data/sc/lt/pass_screen.lt", camera, assetManager);
		uiParse.parse();
		uiParse.setListen(this);

		// These locals shadow the ad-position fields and serve only as a layout cursor. Traced
		// through: combo lands at (343,325), chain at (308,330), gap at (273,330), best at
		// (241,395) and score at (208,385).
		float xx = 343;
		float yy = 325;
		float gapt = 35;
		best = assetManager.getSpriteFont("Green");
		

		levelfont = assetManager.getSpriteFont("Red");
		levelfont.setShowType(SpriteFontShowType.V_SHOW);
		levelfont.setPosition(380, 715);
		levelfont.setDegress(-90);

		
		
		combo = assetManager.getSpriteFont("Green");
		combo.setShowType(SpriteFontShowType.V_SHOW_LEFT);
		combo.setPosition(xx, yy);
		combo.setDegress(90);
		chain = assetManager.getSpriteFont("Green");
		chain.setShowType(SpriteFontShowType.V_SHOW_LEFT);
		xx -= gapt;
		yy += 5;
		chain.setPosition(xx, yy);
		chain.setDegress(90);
		gap = assetManager.getSpriteFont("Green");
		gap.setShowType(SpriteFontShowType.V_SHOW_LEFT);
		xx -= gapt;
		gap.setPosition(xx, yy);
		gap.setDegress(90);
		xx -= gapt;
		xx += 3;
		yy += 65;

		best.setPosition(xx, yy);
		
		best.setShowType(SpriteFontShowType.V_SHOW_LEFT);
		best.setDegress(90);
		yy -= 10;
		xx += 2;

		score = assetManager.getSpriteFont("Cyan");
		
		score.setShowType(SpriteFontShowType.V_SHOW_LEFT);
		xx -= gapt;
		score.setPosition(xx, yy);
		score.setDegress(90);

	}

	private SpriteFont levelfont;
	private SpriteFont score;
	private SpriteFont best;
	private SpriteFont chain;
	private SpriteFont gap;
	private SpriteFont combo;

	@Override
	public void render(float delta) {

		// Unlike the other screens, this uses begin/render2/end so the fonts can be drawn inside
		// the same batch pass as the layout.
		uiParse.begin(delta);

		uiParse.render2();

		
		if (aniFinish) {

			best.render(uiParse.getSpriteBatch());
			
			combo.render(uiParse.getSpriteBatch());
			chain.render(uiParse.getSpriteBatch());
			gap.render(uiParse.getSpriteBatch());
			levelfont.render(uiParse.getSpriteBatch());
			// score.update() advances the score font each frame. Until isFinish() reports true,
			// sound 21 is played on every frame.
			score.update();
			if (!score.isFinish()) {
				
				ZFQZumaGame.SOUND_POOL.playSound(21, 0.5F);
				
				
			}
			if (score.isFinish()) {
				// In challenge mode, show() starts timeline and pauses it at once; it resumes only
				// here, after the score font has finished.
				if (timeline.isPaused()) {
					timeline.resume();
				}
			}

		}
		

		if (aniFinish) {

			score.render(uiParse.getSpriteBatch());
		}
		

		uiParse.end();
	}

	public void setMode(String mode) {
		this.mode = mode;
	}

	@Override
	public void resize(int width, int height) {

	}

	@Override
	public void show() {
		
		// Input is switched off for the whole slide-in and restored in the animationCompleted
		// callback.
		Gdx.input.setInputProcessor(null);
		// This throws if setMode has not been called, because mode starts out null.
		challenge = mode.equals("challenge");
		this.currentLayout = uiParse;
		showad = false;
		AD_TIMES++;

		ZFQZumaGame.actionResolver.showGamePass(0);

		// Same rule as the game-over screen: on the second overlay in a row, the first ad check is
		// skipped, and the completion callback calls showGamePass(1) instead.
		if (AD_TIMES != 2) {
			if(ZFQZumaGame.actionResolver.isNativeAd()){
				showad = true;
			}
			
		}

		if(ZFQZumaGame.actionResolver.isNativeAd()){
			if(ZFQZumaGame.actionResolver.getNativeWithNgs()){
				showad=true;
			}
		}
		
		ArrayList<UiSprite> sprites = null; 
		if(showad){
			LoadScreen.showNad(adw, adh, xx, yy);
			// In ad mode only the sprites of layout group 3 are animated.
			sprites=currentLayout.getSpritesFromId(3);
		}else{
			sprites=currentLayout.getSprites();
		}
		

		// On a repeat show, the previous timelines and all running tweens are killed before new
		// ones are built, so earlier callbacks cannot fire again. On the first show, timeline is
		// still null.
		if (timeline != null) {
			timeline.kill();
			uiTimeline.kill();
			currentLayout.getTweenManager().killAll();
		}
		timeline = Timeline.createParallel();
		aniFinish = false;
		TweenCallback animationCompleted = new TweenCallback() {

			@Override
			public void onEvent(int type, BaseTween<?> source) {
				aniFinish = true;
				Gdx.input.setInputProcessor(uiParse);
				if (ZFQZumaGame.actionResolver != null) {
					
					if(ZFQGamePassScreen.AD_TIMES == 2){

						ZFQZumaGame.actionResolver.showGamePass(1);
						ZFQGamePassScreen.AD_TIMES = 0;
					}
				}
			}
		};

		uiTimeline = Timeline.createSequence();
		uiTimeline.beginParallel();

		
		for (UiSprite mySprite : sprites) {
			
			if (challenge) {
				// In challenge mode the "top" sprite is left out of the tween, because it is moved
				// off screen further down.
				if (mySprite.getName().equals("top")) {
					continue;
				}
			}
			if (mySprite.getName().equals("BackBlack")) {
				continue;
			}
			
			if(!showad){
			float desx = mySprite.getShouldX();
			uiTimeline.push(Tween.to(mySprite, BaseAnimationAccessor.POSITION_XY, .8f).target(desx, mySprite.getY())
					.ease(Bounce.OUT));
			// Without an ad the sprite starts 600 units to the right of its target; with an ad it
			// starts 100 units to the left.
			mySprite.setX(600 + desx);
			}
			else{
			float	desx = mySprite.getShouldX();
				uiTimeline.push(Tween.to(mySprite, BaseAnimationAccessor.POSITION_XY, .8f).target(desx, mySprite.getY())
						.ease(Bounce.OUT));
				mySprite.setX(desx - 100);
				
			}

		}

		uiTimeline.end();

		uiTimeline.pushPause(0.1f);

		int b[] = Settings.inst().getLevelData(mode);
		int best_score=0;

		// The level is clamped to the length of the stored level array. b[level-1] below also
		// needs level to be at least 1.
		if (level > b.length) {
			level = b.length;
		}
		levelfont.setNumber(level,false);

		// Higher digit counts push the number further along y: 670 below 10, 678 below 100, and
		// 686 otherwise.
		if (level < 10) {
			levelfont.setPosition(380, 670);
		} else if (level < 100) {
			levelfont.setPosition(380, 678);
		} else {
			levelfont.setPosition(380, 686);
		}

	                ZFQZumaGame.actionResolver.finishGame(level);
		 // Reads the stored best score before any update, so the best font shows the previous
		 // record.
		 best_score=b[level-1];
		int new_score = ZFQGameStatistics.getSumScore();

		// Gold earned is the level's coins plus one per 100 points. For example, 2,350 points and
		// 12 coins add 12 + 23 = 35.
		int bonus_coin=ZFQGameStatistics.getSumScore()/100;
		Settings.inst().addGold(ZFQGameStatistics.getSumCoin()+bonus_coin);
		
		

		best.setNumber(best_score,false);
		combo.setNumber(ZFQGameStatistics.getMaxCombo(),false);
		chain.setNumber(ZFQGameStatistics.getMaxChain(),false);
		gap.setNumber(ZFQGameStatistics.getGap(),false);
		// The score font is reset to 0 and then given the real total with the flag true; render()
		// then polls update/isFinish on it.
		score.setNumber(0,false);
		score.setNumber(ZFQGameStatistics.getSumScore(),true);

		
		

		uiParse.getSprites("star1");
		uiParse.getSprites("star2");
		uiParse.getSprites("star3");
		if (challenge) {
			
			
			uiParse.getSprites("top").setX(-1000);
			b = Settings.inst().getLevelData("challengestar");
			// The thresholds scale the target score. For a target of 1000, two stars need 1080 and
			// three stars need 1150.
			int stars3 = (int) (targetScore * 1.15f);
			int stars2 = (int) (targetScore * 1.08f);
			int stars1 = (int) (targetScore * 1.0f);

			// passing a challenge level always earns at least one star
			stars1=0;
			timeline.pushPause(0.1f);
			if (ZFQGameStatistics.getSumScore() >= stars1) {
				if(!showad){
				}
				// Math.max means a replay can only keep or raise the stored star count, never
				// lower it.
				b[level - 1] = Math.max(b[level - 1], 1);
			}

			if (ZFQGameStatistics.getSumScore() >= stars2) {
				if(!showad){
				}
				
				b[level - 1] = Math.max(b[level - 1], 2);
			}

			if (ZFQGameStatistics.getSumScore() >= stars3) {
				if(!showad){
				}
				if (b.length >= level) {
					b[level - 1] = Math.max(b[level - 1], 3);
				}
			}

			// The star array is persisted under "challengestar" before the timelines start.
			Settings.inst().SaveMode("challengestar");

			timeline.start(uiParse.getTweenManager());

			timeline.pause();

		

			uiTimeline.setCallbackTriggers(TweenCallback.COMPLETE);
			uiTimeline.setCallback(animationCompleted);
			uiTimeline.start(uiParse.getTweenManager());

		} else {

			uiTimeline.setCallbackTriggers(TweenCallback.COMPLETE);
			uiTimeline.setCallback(animationCompleted);
			uiTimeline.start(uiParse.getTweenManager());
		}
		
		
		best.setNumber(best_score,false);
		
		// The stored score for the level is replaced only when the new total strictly beats the
		// old best.
		if (new_score > best_score) {
			
			Settings.inst().setLevelOpen(mode, level - 1, new_score);
		}

	}

	@Override
	public void hide() {

	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	@Override
	public void dispose() {
		uiParse.dispose();
	}

	public void layout() {

		uiParse.parse();
		
	}
	private FastUiLayout uiParse;

	@Override
	public void clickedJsonSprite(UiSprite s) {
		if (s.getName().equals("back")) {
			ZFQZumaGame.actionResolver.nativeAdHide();
			if (challenge) {
				clickListen.levelSelect("re_challenge");
			} else {
				clickListen.levelSelect("re_menu");
			}
			ZFQZumaGame.SOUND_POOL.playSound(18);
		} else if (s.getName().equals("restart1")) {
			clickListen.restart();
			ZFQZumaGame.SOUND_POOL.playSound(18);
			ZFQZumaGame.actionResolver.nativeAdHide();
		} else if (s.getName().equals("next1")) {
			clickListen.levelNext();
			ZFQZumaGame.SOUND_POOL.playSound(18);
			ZFQZumaGame.actionResolver.nativeAdHide();
		}
	}

	public void setFail() {
		
	}

	public void setLevel(int j) {
		level = j;
	}

	
	Timeline timeline;
	private float targetScore = 0.f;
	Timeline uiTimeline;

	public void setTargetScore(int challengeScore) {
		targetScore = challengeScore;
	}

}
