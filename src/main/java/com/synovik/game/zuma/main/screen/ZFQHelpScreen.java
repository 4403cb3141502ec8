/*
 * Shows the help page, built from a layout file drawn with the shared 480 camera. All input goes
 * to that layout, and the sprite named "back" plays sound 18 and returns through the screen
 * listener.
 */
package com.synovik.game.zuma.main.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector3;
import com.my.ui.core.tool.CameraCenter;
import com.my.ui.core.tool.FastUiLayout;
import com.my.ui.core.tool.SimpleAssetManager;
import com.my.ui.core.tool.UiSprite;
import com.my.ui.core.tool.UiSpriteListen;
import com.synovik.game.zuma.main.lib.ZFQZumaGame;

public class ZFQHelpScreen implements Screen,UiSpriteListen{
	
	FastUiLayout uiLayout;
	OrthographicCamera camera=(OrthographicCamera)CameraCenter.getInstance()
			.getCamera480();
	ZFQScreenListen listen;

	public ZFQHelpScreen(ZFQScreenListen l,SimpleAssetManager assetManager) {
		uiLayout = new FastUiLayout("data/sc/lt/help_screen.lt",
				camera,
				assetManager);
		uiLayout.parse();
		listen=l;
		uiLayout.setListen(this);
	}
	
	@Override
	public void render(float delta) {
		uiLayout.render(delta);
	}

	@Override
	public void resize(int width, int height) {
		// resize keeps an 800 × 480 viewport whatever the window size.
		camera.project(new Vector3(800, 480, 0));
		camera.viewportWidth = 800;
		camera.viewportHeight = 480;
		camera.update();		
	}

	@Override
	public void show() {
		Gdx.input.setInputProcessor(uiLayout);		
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
	
	@Override
	public void clickedJsonSprite(UiSprite s) {
		if(s.getName().equals("back")){			
			listen.back();
			ZFQZumaGame.SOUND_POOL.playSound(18);
		}
	}

}
