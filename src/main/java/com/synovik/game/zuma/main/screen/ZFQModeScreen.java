/*
 * Shows the mode-selection menu from a FastUiLayout file. When the story or challenge entry is
 * tapped, it animates the menu away and hands the display to one of two ZFQLevelScreen instances
 * built up front. Sprites are moved in groups by layout id: group 3 slides vertically, group 1
 * horizontally, and group 0 holds the sprite hidden on exit. showAnimationShow slides group 3 in
 * and enables input only when it finishes. clickedJsonSprite picks activityScreen and runs
 * showAnimationHide, which removes input, slides the groups out in two steps and then shows the
 * chosen screen. render draws the chosen level screen under the layout and sends Escape to the
 * listener's back.
 */
package com.synovik.game.zuma.main.screen;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.equations.Linear;
import aurelienribon.tweenengine.equations.Quart;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.my.ui.core.tool.BaseAnimationAccessor;
import com.my.ui.core.tool.CameraCenter;
import com.my.ui.core.tool.FastUiLayout;
import com.my.ui.core.tool.SimpleAssetManager;
import com.my.ui.core.tool.UiSprite;
import com.my.ui.core.tool.UiSpriteListen;
import com.synovik.game.zuma.main.lib.ZFQZumaGame;

import java.util.ArrayList;

public class ZFQModeScreen implements Screen,UiSpriteListen{

	public static final String MODE_SCREEN_LEVEL = "mode_level";
	
	public static final String MODE_SCREEN_BACK = "mode_back";
	private SpriteBatch batch = new SpriteBatch();
	private Camera camera;
	private FastUiLayout uiParse;
	private ZFQScreenListen clickListen;
	public static final int MENU_ITEM_BEGIN = 1;
	private Sprite backSprite;
	private ZFQLevelScreen storyLevelScreen;
	private ZFQLevelScreen challengeLevelScreen;
	
	/**
	 * Stays null until story or challenge is tapped; render skips it while null.
	 */
	private ZFQLevelScreen activityScreen;
	
	public ZFQModeScreen(ZFQScreenListen _listen,SimpleAssetManager _assetManager) {
		camera = CameraCenter.getInstance().getCamera480();
		clickListen = _listen;
		uiParse = new FastUiLayout("data/sc/lt/mode_screen.lt", camera, _assetManager);
		uiParse.parse();
		// setListen routes taps on layout sprites to clickedJsonSprite.
		uiParse.setListen(this);
		
		storyLevelScreen = new ZFQLevelScreen(_listen,_assetManager,"story");
		storyLevelScreen.layout();
		
		challengeLevelScreen = new ZFQLevelScreen(_listen,_assetManager,"challenge");
		challengeLevelScreen.layout();
	}


	@Override
	public void render(float delta) {
		
		// isKeyPressed is true on every frame the key is down, so back is called on each of those
		// frames, and nothing else renders meanwhile.
		if (Gdx.input.isKeyPressed(Keys.ESCAPE)) {
			clickListen.back();
		}
		else {
			if (activityScreen != null) {
				activityScreen.render(delta);
			}
			// Drawn after the level screen so the layout sprites sit on top of it.
			uiParse.render(delta);
		}
	}

	@Override
	public void resize(int width, int height) {
		
	}

	
	public void layout(){
		uiParse.parse();
	}
	@Override
	public void show() {
		showAnimationShow();
	}

	public void showAnimationHide(){
		// Input is removed so nothing can be tapped during the exit animation; the chosen level
		// screen's show runs when it completes.
		Gdx.input.setInputProcessor(null);
		Timeline timeline = Timeline.createSequence();
		ArrayList<UiSprite> mys = uiParse.getSpritesFromId(0);
		// Requires group 0 to hold at least one sprite, or get(0) throws.
		mys.get(0).setHide();
		// The two parallel blocks run one after the other: group 3 slides to its animation y over
		// 0.5 s, then group 1 slides to its animation x over another 0.5 s, about 1 s in all.
		timeline.beginParallel();
		ArrayList<UiSprite> s3 = uiParse.getSpritesFromId(3);
		for (int i = 0; i < s3.size(); i++) {
			UiSprite s = s3.get(i);
			timeline.push(Tween.to(s, BaseAnimationAccessor.POSITION_XY, 0.5f)
					.target(s.getX(), s.getAnimationY())
					.ease(Linear.INOUT));
			// The x is reset to the laid-out position so the slide starts from there.
			s.setX(s.getShouldX());
		}
		timeline.end();
		
		timeline.beginParallel();
		ArrayList<UiSprite> s1 = uiParse.getSpritesFromId(1);
		for (int i = 0; i < s1.size(); i++) {
			UiSprite s = s1.get(i);
			timeline.push(Tween.to(s, BaseAnimationAccessor.POSITION_XY, 0.5f)
					.target(s.getAnimationX(),s.getY())
					.ease(Linear.INOUT));
			s.setX(s.getShouldX());
		}
		timeline.end();
		
		
		timeline.start(uiParse.getTweenManager());
		timeline.setCallback(new TweenCallback() {
			
			@Override
			public void onEvent(int type, BaseTween<?> source) {
				if (type == TweenCallback.COMPLETE) {
					// activityScreen is non-null here because clickedJsonSprite sets it before
					// calling this method.
					activityScreen.show();
				}
			}
		});
	}
	
	
	public void showAnimationShow(){
		// Stops tweens still running from an earlier animation before the new ones are queued.
		uiParse.getTweenManager().killAll();
		Timeline timeline = Timeline.createParallel();
		ArrayList<UiSprite> s1 = uiParse.getSpritesFromId(1);
		for (int i = 0; i < s1.size(); i++) {
			UiSprite s = s1.get(i);
			s.setX(s.getShouldX());
		}
		
		ArrayList<UiSprite> s3s = uiParse.getSpritesFromId(3);
		
		for (int i = 0; i < s3s.size(); i++) {
			UiSprite s = s3s.get(i);
			timeline.push(Tween.to(s, BaseAnimationAccessor.POSITION_XY, 0.3f)
					.target(s.getX(), s.getShouldY())
					.ease(Quart.OUT));
			// Each group 3 sprite is placed at its animation y, then tweened back to its laid-out
			// y over 0.3 s with a quartic ease-out.
			s.setY(s.getAnimationY());
		}
		
		
		
		timeline.start(uiParse.getTweenManager());
		timeline.setCallback(new TweenCallback() {
			
			@Override
			public void onEvent(int type, BaseTween<?> source) {
				if (type == TweenCallback.COMPLETE) {
					// The layout receives taps again only once the slide-in ends.
					Gdx.input.setInputProcessor(uiParse);
				}
			}
		});
	}

	@Override
	public void hide() {
		// Parks the group 0 sprites at their animation y when the screen is left.
		ArrayList<UiSprite> sprites = uiParse.getSpritesFromId(0);
		for (UiSprite mySprite : sprites) {
			mySprite.setY(mySprite.getAnimationY());
		}
	}

	@Override
	public void pause() {
		
	}

	@Override
	public void resume() {
		
	}

	@Override
	public void dispose() {
		
	}

	@Override
	public void clickedJsonSprite(UiSprite sprite) {
		if (sprite.getName().equals("story")) {
			activityScreen = storyLevelScreen;
			showAnimationHide();
			ZFQZumaGame.SOUND_POOL.playSound(18);
		}
		else if(sprite.getName().equals("challenge")){
			activityScreen = challengeLevelScreen;
			showAnimationHide();
			ZFQZumaGame.SOUND_POOL.playSound(18);
		}
	}
	
	
	public void showBack() {
	}
	/**
	 * Always returns the story level screen, whichever mode was last chosen.
	 */
	public Screen getLastModeScreen(){
		return storyLevelScreen;
	}
}
