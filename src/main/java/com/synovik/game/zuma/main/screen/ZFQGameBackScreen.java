/*
 * Shows an overlay screen drawn from a parsed layout file, with a progress bar drawn after it. On
 * show, the sprites with id 0 slide in from the right on a bounce tween; when the tween ends,
 * input goes to the layout and the progress bar starts drawing. The bar's clear callback and the
 * "bbb" sprite both close through the engine listener, while "free" calls the platform resolver.
 * The showp flag, shared by these paths, decides whether render updates and draws the bar.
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
import com.my.ui.core.tool.MiniProgress;
import com.my.ui.core.tool.ProgressListen;
import com.my.ui.core.tool.SimpleAssetManager;
import com.my.ui.core.tool.UiSprite;
import com.my.ui.core.tool.UiSpriteListen;
import com.synovik.game.zuma.lib.engine.ZFQEngineListen;
import com.synovik.game.zuma.main.lib.ZFQZumaGame;

import java.util.ArrayList;

public class ZFQGameBackScreen implements Screen ,UiSpriteListen{
	private ZFQEngineListen clickListen;
	private FastUiLayout uiParse;
	public static final String MENU_CLICK="over_menu";
	public static final int MENU_ITEM_BEGIN = 1;
	private MiniProgress progress;

	public ZFQGameBackScreen (ZFQEngineListen click,SimpleAssetManager s){
		clickListen = click;	
		Camera camera = CameraCenter.getInstance().getCamera480();
		uiParse = new FastUiLayout("data/sc/lt/back_screen.lt", camera, s);
		uiParse.parse();
		uiParse.setListen(this);
		// The bar is placed at (21, 419) and turned by -90 degrees so it runs vertically.
		progress = new MiniProgress(s.createSprite("Back", "jindu2"),s.createSprite("Back", "jindu1"));
		progress.setPosition(21, 419, -12, 12, 0, 0);
		progress.setDegress(-90);
		progress.setListen(new ProgressListen(){
			@Override
			public void progressWarn() {
			
			}
			@Override
			public void progressNotWarn() {
			
			}
			@Override
			public void progressClear() {
				// When the bar clears, the listener closes the screen and the bar stops being
				// drawn.
				clickListen.freeClose();
				showp = false;
			}});
		
	}
	/**
	 * True only from the end of the intro tween until a click or a clear, the stretch in which
	 * render updates and draws the bar.
	 */
	boolean showp = false;
	public void render(float delta) {
		uiParse.render(delta);
	
		
		if(showp){
			progress.update(delta);
			// The bar is drawn in its own begin/end pass after the layout renders, so it appears
			// on top.
			uiParse.getSpriteBatch().begin();
			progress.render(uiParse.getSpriteBatch());
			uiParse.getSpriteBatch().end();
		}
	}
	public void resize(int width, int height) {
		
	}
	public void show() {
		// Resets the bar on each show so a repeated visit starts from a full state.
		progress.setSumProgress(333);
		progress.setAutoSub();
		progress.setGapUpdateTime(0.02f);
		progress.setProgressState(MiniProgress.PROGRESS_STATE.BEGIN);	
		showp = false;
		{	
			Timeline ui = Timeline.createSequence();
			ui.beginParallel();
			ArrayList<UiSprite> sprites = this.uiParse.getSpritesFromId(0);
		   	for(UiSprite s:sprites){
		  		float desx = s.getShouldX();
		   		ui.push(Tween.to(s, BaseAnimationAccessor.POSITION_XY, 0.8f).target(desx, s.getY()).ease(Bounce.OUT));
		   		// Each sprite starts 600 px to the right of its layout x and bounces back over 0.8
		   		// s, all in parallel.
		   		s.setX(desx+600);
		   	}
		   	ui.end();
		   	ui.pushPause(0.1f);
		   	
			// After the slide-in and a further 0.1 s pause, input goes to the layout and the bar
			// appears, so clicks during the intro are ignored.
			ui.setCallbackTriggers(TweenCallback.COMPLETE).setCallback(new TweenCallback(){
			public void onEvent(int type, BaseTween<?> source) {
				Gdx.input.setInputProcessor(uiParse);
				showp = true;
			}
			}).start(uiParse.getTweenManager());
		}
		
	}
	public void hide() {
		
	}
	public void pause() {
	}

	public void resume() {
	}
	public void dispose() {
		uiParse.dispose();
	}

	public void layout(){
		uiParse.parse();
	}
	@Override
	public void clickedJsonSprite(UiSprite s) {
		if(s.getName().equals("free")){
			showp = false;
			if(ZFQZumaGame.actionResolver!=null){
				ZFQZumaGame.actionResolver.appLoadFinish();
			}
			ZFQZumaGame.SOUND_POOL.playSound(1);
		}else if(s.getName().equals("bbb")){
			showp = false;
			clickListen.freeClose();
			ZFQZumaGame.SOUND_POOL.playSound(18);
		}
	}

	public void videoFinish(){
		// Clearing the input processor stops this screen from getting any further touches.
		Gdx.input.setInputProcessor(null);
	}

}
