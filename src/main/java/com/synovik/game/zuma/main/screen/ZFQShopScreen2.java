/*
 * Shop screen built from a layout file by FastUiLayout, which holds the sprites, the tween manager
 * and the input handling. When the layout sets up its UI, the gold and jewel labels are filled
 * from goldNum and jewelNum. show slides every sprite from its animation Y to its resting Y over
 * half a second and only then gives input to the layout. hideAnimation removes input, slides the
 * sprites back, and on completion reports MENU_CLICK to the listener.
 */
package com.synovik.game.zuma.main.screen;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.equations.Linear;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.my.ui.core.tool.BaseAnimationAccessor;
import com.my.ui.core.tool.CameraCenter;
import com.my.ui.core.tool.FastUiLayout;
import com.my.ui.core.tool.LayoutInterface;
import com.my.ui.core.tool.SimpleAssetManager;
import com.my.ui.core.tool.UiSprite;
import com.my.ui.core.tool.UiSpriteListen;
import com.synovik.game.zuma.main.lib.ZFQZumaGame;

public class ZFQShopScreen2 implements Screen, UiSpriteListen {
	public static final String MENU_CLICK = "over_menu";
	public static final int MENU_ITEM_BEGIN = 1;
	private ScrollPane pane;

	private Stage stage;

	private int goldNum = 1;
	private int jewelNum = 2;
	private Camera camera = CameraCenter.getInstance().getCamera480();
	private FastUiLayout uiParse;

	private ZFQScreenListen listen;

	public ZFQShopScreen2(ZFQScreenListen l, SimpleAssetManager assetManager) {
		uiParse = new FastUiLayout("data/sc/lt/shop_screen.lt", camera,
				assetManager);
		uiParse.setLayoutInterface(new LayoutInterface() {
			@Override
			public void initUi() {
				UiSprite sprite = uiParse.getSprites("gold_lable");
				if (sprite != null) {
					sprite.setText(String.valueOf(goldNum));
				}

				sprite = uiParse.getSprites("jewel_lable");
				if (sprite != null) {
					sprite.setText(String.valueOf(jewelNum));
				}

			}

		});
		uiParse.parse();
		uiParse.setListen(this);
		listen = l;
	}

	@Override
	public void render(float delta) {
		uiParse.render(delta);
		// stage is never assigned in this class, so it is drawn only when set.
		if (stage != null) {
			stage.draw();
		}
	}

	@Override
	public void resize(int width, int height) {
	}

	public void animationHide() {
	}

	@Override
	public void show() {
		{
			Timeline t = Timeline.createParallel();
			for (UiSprite mySprite : uiParse.getSprites()) {
				float y = mySprite.getShouldY();

				t.push(Tween.to(mySprite, BaseAnimationAccessor.POSITION_XY, (.5f)).target(mySprite.getX(),
						mySprite.getShouldY()).ease(Linear.INOUT));

				// The tween reads its start values when it begins running, so moving the sprite
				// here makes the animation Y its starting point.
				mySprite.setY(mySprite.getAnimationY());
			}
			t.start(uiParse.getTweenManager()).setCallback(new TweenCallback() {
				public void onEvent(int type, BaseTween<?> source) {
					if (type == TweenCallback.COMPLETE) {
						// Input goes to the layout only after every sprite has arrived.
						Gdx.input.setInputProcessor(uiParse);
					}
				}
			});
		}
	}

	public void hideAnimation() {
		// Clearing the input processor stops further clicks while the sprites slide out.
		Gdx.input.setInputProcessor(null);
		Timeline t = Timeline.createParallel();
		for (UiSprite mySprite : uiParse.getSprites()) {
			float y = mySprite.getShouldY();

			t.push(Tween.to(mySprite, BaseAnimationAccessor.POSITION_XY, (.5f)).target(mySprite.getX(),
					mySprite.getAnimationY()).ease(Linear.INOUT));
		}
		t.start(uiParse.getTweenManager()).setCallback(new TweenCallback() {
			public void onEvent(int type, BaseTween<?> source) {
				if (type == TweenCallback.COMPLETE) {
					// The listener is told to leave only after the slide-out finishes.
					listen.ScreenClickEvent(ZFQShopScreen2.MENU_CLICK);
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
	}

	public void layout() {

	}

	@Override
	public void clickedJsonSprite(UiSprite s) {
		// The back sprite starts the slide-out, which ends by reporting MENU_CLICK.
		if (s.getName().equals("back")) {
			hideAnimation();
			ZFQZumaGame.SOUND_POOL.playSound(18);
		}

		else if (s.getName().equals("button1")) {
			ZFQZumaGame.SOUND_POOL.playSound(18);
			// Replaces the description label text; nothing happens if the layout has no sprite by
			// that name.
			UiSprite sprite = uiParse.getSprites("lablel");
			if (sprite != null) {
				sprite.setText("Slow down Marble 25%");
			}
		}
	}
}
