/*
 * Shows the pause overlay, choosing between two parsed layouts depending on whether a native ad
 * panel is placed. show() counts manual pauses so that every third one asks for a rating instead
 * of the first ad check, and it slides the chosen layout's sprites in with bounce tweens. Once the
 * tweens complete, the chosen layout receives input and ad calls are made. Button clicks from
 * either layout arrive in clickedJsonSprite and are forwarded to the listener set through
 * setListen, which must be set before any click.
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
import com.my.ui.core.tool.SimpleAssetManager;
import com.my.ui.core.tool.UiSprite;
import com.my.ui.core.tool.UiSpriteListen;
import com.synovik.game.zuma.lib.engine.ZFQEngineListen;
import com.synovik.game.zuma.main.lib.LoadScreen;
import com.synovik.game.zuma.main.lib.ZFQZumaGame;

import java.util.ArrayList;

public class ZFQGamePauseScreen implements Screen,UiSpriteListen {
	public static final String MENU_CLICK = "over_menu";
	public static final int MENU_ITEM_BEGIN = 1;
	FastUiLayout currentLayout;
	private ZFQEngineListen listen;
	/**
	 * Selects the layout: when true, render() and show() use pause_screen2 (uiParse2) instead of
	 * pause_screen.
	 */
	private boolean NAD = false;
	boolean challenge=false;
	int i=0;

	/**
	 * Counts only pauses with manual set to true. For example, the first two manual pauses may get
	 * the native ad; the third calls showRate and resets the count to 0.
	 */
	int adTimes=0;
	int adw=380;
	int adh=265;
	int xx=217;
	int yy=132;
	private Camera camera;
	private FastUiLayout uiParse;
	private FastUiLayout uiParse2;
	/**
	 * When false, show() neither counts the pause nor can trigger the rating prompt.
	 */
	boolean manual=true;
	public ZFQGamePauseScreen(SimpleAssetManager assetManager) {
		camera = CameraCenter.getInstance().getCamera480();

		 uiParse = new FastUiLayout("data/sc/lt/pause_screen.lt", camera, assetManager);
		 uiParse2 = new FastUiLayout("data/sc/lt/pause_screen2.lt", camera, assetManager);

		uiParse.parse();
		uiParse.setListen(this);
		
		// Both layouts report clicks to this screen, so a button works no matter which layout is
		// active.
		uiParse2.parse();
		uiParse2.setListen(this);

	}

	public void setListen(ZFQEngineListen listen2) {

		listen = listen2;

	}

	public void setchallenge(boolean c) {
		challenge = c;
	}

	@Override
	public void render(float delta) {

		if (!NAD) {
			uiParse.render(delta);
		} else {
			uiParse2.render(delta);
		}

	}

	@Override
	public void resize(int width, int height) {
	}
	public void animationHide(){
		
	}

	public void setManual(boolean b) {
		manual=b;
	}

	@Override
	public void show() {
		NAD = false;
		if (ZFQZumaGame.actionResolver != null) {

			ZFQZumaGame.actionResolver.showPause(0);

		}
		currentLayout = uiParse;
		
		if (manual) {
			adTimes++;
		}
		if(adTimes>=3){
			if (manual) {
				ZFQZumaGame.actionResolver.showRate();
				adTimes=0;
			}
		}else{
		if(ZFQZumaGame.actionResolver.isNativeAd()){
			

				NAD=true;
			
		}

		}
		// Whenever a native ad exists and getNativeWithNgs is true, the ad layout is forced on,
		// even on a rating turn.
		if(ZFQZumaGame.actionResolver.isNativeAd()){
			if(ZFQZumaGame.actionResolver.getNativeWithNgs()){
				NAD = true;
			}
		}
		if (NAD) {
			currentLayout = uiParse2;
			LoadScreen.showNad(adw, adh, xx , yy);
		}
		
		

	    ArrayList<UiSprite> sprites = null; 
		if(NAD){
			// In ad mode only the sprites of group 1 in the second layout are animated, and
			// BackBlack is not skipped there.
			sprites=currentLayout.getSpritesFromId(1);
		}else{
	    sprites = currentLayout.getSprites();
		}
		
		Timeline timeline = Timeline.createParallel();

		for (UiSprite mySprite : sprites) {
			if (!NAD) {
			if(mySprite.getName().equals("BackBlack")){
				continue;
			}
			float desx = mySprite.getShouldX();
			timeline.push(Tween.to(mySprite, BaseAnimationAccessor.POSITION_XY,
					0.8f).target(desx, mySprite.getY()).ease(Bounce.OUT));
			// Without an ad each sprite starts 600 units to the right of its target; with an ad it
			// starts 100 units to the left.
			mySprite.setX(600 + desx);
			
		} else {
			float desx = mySprite.getShouldX();
			timeline.push(Tween.to(mySprite, BaseAnimationAccessor.POSITION_XY,
					0.8f).target(desx, mySprite.getY()).ease(Bounce.OUT));
			mySprite.setX(desx - 100);
		}

		}

		// Input goes to the layout only when the slide-in ends.
		timeline.start(currentLayout.getTweenManager()).setCallbackTriggers(
				TweenCallback.COMPLETE).setCallback(new TweenCallback() {

			@Override
			public void onEvent(int type, BaseTween<?> source) {

				// Input goes to whichever layout show() chose, so only that layout's buttons
				// respond.
				Gdx.input.setInputProcessor(currentLayout);
				if (ZFQZumaGame.actionResolver != null) {
					ZFQZumaGame.actionResolver.showAd();
					ZFQZumaGame.actionResolver.showPause(1);
					
				}

			}
		});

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

		// Only the first layout is parsed again here; uiParse2 keeps its current parse.
		uiParse.parse();
	}

	@Override
	public void clickedJsonSprite(UiSprite s) {

		if (s.getName().equals("resume")) {

			listen.contine();
			ZFQZumaGame.SOUND_POOL.playSound(18);
			ZFQZumaGame.actionResolver.nativeAdHide();

		} else if (s.getName().equals("restart")) {

			listen.restart();
			ZFQZumaGame.SOUND_POOL.playSound(18);
			ZFQZumaGame.actionResolver.nativeAdHide();

		} else if (s.getName().equals("menu")) {
			ZFQZumaGame.actionResolver.nativeAdHide();
			// The menu button returns to "re_challenge" in challenge mode and to "re_menu"
			// otherwise, after hiding the native ad.
			if (challenge) {
				listen.levelSelect("re_challenge");
			} else {
				listen.levelSelect("re_menu");
			}

			ZFQZumaGame.SOUND_POOL.playSound(18);
		}
	}
	
}
