/*
 * Shows the game-over overlay. It parses a layout file into sprites and slides them in with bounce
 * tweens on each show(). When the slide-in finishes, it hands input to the layout and starts
 * drawing the red level number. show() decides whether a native ad panel is placed, using the
 * AD_TIMES counter it shares with ZFQGamePassScreen, and that choice changes which sprites move
 * and where they start. Clicks on layout sprites come back through clickedJsonSprite and are
 * forwarded to the engine listener.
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
import com.my.ui.core.tool.SpriteFont;
import com.my.ui.core.tool.SpriteFontShowType;
import com.my.ui.core.tool.UiSprite;
import com.my.ui.core.tool.UiSpriteListen;
import com.synovik.game.zuma.lib.engine.ZFQEngineListen;
import com.synovik.game.zuma.main.lib.LoadScreen;
import com.synovik.game.zuma.main.lib.ZFQZumaGame;

import java.util.ArrayList;

public class ZFQGameOverScreen implements Screen,UiSpriteListen{
	public static final String MENU_CLICK = "over_menu";
	public static final int MENU_ITEM_BEGIN = 1;
		/**
		 * Chooses where the back button leads: "re_challenge" when true, otherwise "re_menu".
		 */
		boolean challenge = false;
		/**
		 * Stays false from the start of show() until the timeline's COMPLETE callback, so the
		 * level number is hidden during the slide-in.
		 */
		boolean anifinish = false;
		/**
		 * These four values are passed unchanged to LoadScreen.showNad whenever show() decides to
		 * place the ad panel.
		 */
		final int adw = 400;
		final int adh = 273;
		final int xx = 215;
		final int yy = 134;
		boolean showad = false;

		private ZFQEngineListen clickListen;

		private FastUiLayout uiParse;

		private SpriteFont levelfont;

		public ZFQGameOverScreen(ZFQEngineListen listen,SimpleAssetManager assetManager) {
			 clickListen=listen;
			 Camera camera480=CameraCenter.getInstance().getCamera480();
			uiParse = new FastUiLayout("data/sc/lt/over_screen.lt", camera480,
					assetManager);
			uiParse.parse();
			uiParse.setListen(this);
			levelfont = assetManager.getSpriteFont("Red");
	
			// The font is drawn vertically and rotated -90 degrees; setLevel later moves it
			// depending on the digit count.
			levelfont.setShowType(SpriteFontShowType.V_SHOW);
			levelfont.setPosition(380, 680);
			levelfont.setDegress(-90);

		}

		@Override
		public void render(float delta) {

			uiParse.render(delta);

			// The batch is opened again after the layout has drawn, so the level number lands on
			// top of the layout sprites.
			uiParse.getSpriteBatch().begin();
			
			
			if (anifinish) {
				levelfont.render(uiParse.getSpriteBatch());
				

			}

			uiParse.getSpriteBatch().end();

		}

		@Override
		public void resize(int width, int height) {

		}

		public void setChallenge(boolean challenge2) {
			challenge = challenge2;
		}

		@Override
		public void show() {
			
			showad=false;
		
			// The counter is shared with the pass screen and counts both overlays together. For
			// example, on the first show it becomes 1 and an ad is allowed; on the second it
			// becomes 2, this check is skipped, and the completion callback then calls
			// showGameOver(1) and resets it to 0.
			ZFQGamePassScreen.AD_TIMES++;

			ZFQZumaGame.actionResolver.showGameOver(0);

			if (ZFQGamePassScreen.AD_TIMES != 2) {
				if(ZFQZumaGame.actionResolver.isNativeAd()){
					showad=true;
				}
				
			}
			// Whenever a native ad exists and getNativeWithNgs is true, the ad panel is forced on
			// regardless of the counter.
			if(ZFQZumaGame.actionResolver.isNativeAd()){
				if(ZFQZumaGame.actionResolver.getNativeWithNgs()){
					showad=true;
				}
			}
			
			
			
			if(showad){
				
				LoadScreen.showNad(adw, adh, xx, yy);
			}

			// Drops tweens left over from an earlier show so that two tweens never drive the same
			// sprite at once.
			uiParse.getTweenManager().killAll();
			anifinish = false;

			Timeline uiTimeline = Timeline.createSequence();
			uiTimeline.beginParallel();
			
			ArrayList<UiSprite> sprites = null;
			if(showad){
				// In ad mode only the sprites of layout group 2 move, and BackBlack is not
				// excluded here.
				sprites=uiParse.getSpritesFromId(2);
				
			}else{
				sprites=uiParse.getSprites();	
			}
			
			
			for (UiSprite mySprite : sprites) {
				if(showad){
					float desx = mySprite.getShouldX();
					uiTimeline
							.push(Tween.to(mySprite, BaseAnimationAccessor.POSITION_XY,
									.8f).target(desx, mySprite.getY())
									.ease(Bounce.OUT));
					// The sprite starts 100 units left of its target and bounces right. For
					// example, a shouldX of 200 starts at 100.
					mySprite.setX(desx - 100);
					
					
				}else{
				
				// In non-ad mode the BackBlack sprite is not moved.
				if (mySprite.getName().equals("BackBlack")) {
					continue;
				}
				
				
				float desx = mySprite.getShouldX();
				uiTimeline
						.push(Tween.to(mySprite, BaseAnimationAccessor.POSITION_XY,
								.8f).target(desx, mySprite.getY())
								.ease(Bounce.OUT));
				// The sprite starts 600 units to the right of its target, so a shouldX of 200
				// starts at 800.
				mySprite.setX(600 + desx);
				}

			}

			uiTimeline.end();

			// The trailing 0.1 s pause delays the COMPLETE callback slightly past the end of the
			// bounce.
			uiTimeline.pushPause(0.1f);

			uiTimeline.setCallbackTriggers(TweenCallback.COMPLETE);
			uiTimeline.setCallback(new TweenCallback() {

				@Override
				public void onEvent(int type, BaseTween<?> source) {
					anifinish = true;
					// The layout receives input only from this point on, so clicks made during the
					// slide-in are not delivered.
					Gdx.input.setInputProcessor(uiParse);
					if (ZFQZumaGame.actionResolver != null) {
						if(ZFQGamePassScreen.AD_TIMES == 2){
							ZFQZumaGame.actionResolver.showGameOver(1);
							ZFQGamePassScreen.AD_TIMES = 0;
						}
					}

				}
			});
			uiTimeline.start(uiParse.getTweenManager());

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
				
				
				
				ZFQZumaGame.SOUND_POOL.playSound(18);
				ZFQZumaGame.actionResolver.nativeAdHide();
			}

		}

		public void setFail() {
			
		}

		public void setMode(String mode) {

		}

		/**
		 * Numbers below 10 sit at y 660 and larger ones at y 670.
		 */
		public void setLevel(int j) {
			levelfont.setNumber(j,false);
			if (j < 10) {
				levelfont.setPosition(380, 660);
			} else {
				levelfont.setPosition(380, 670);
			}
		}	
}
