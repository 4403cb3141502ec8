/*
 * A transition screen that shows one StageScreen handing over to another. In leftGoRight mode the
 * target camera starts one viewport width behind its resting x, then both cameras move forward 25
 * units per frame until the target is back in place and becomes the active screen. In onlyInto
 * mode the target is shown immediately and both screens are rendered every frame.
 */
package com.my.ui.core.tool.ui;

import com.badlogic.gdx.Screen;
import com.my.ui.core.tool.ZGdx;

public class SwitchScreen implements Screen {
	private StageScreen fromScreen, toScreen;

	private float moveSpeed = 25f;
	private float toX = 0.0f;
	private float formX = 0.0f;
	private TYPE types = TYPE.leftGoRight;

	public enum TYPE {
		leftGoRight,
		onlyInto
	}

	public SwitchScreen (StageScreen from, StageScreen to) {
		init(from, to);

	}

	public SwitchScreen (StageScreen from, StageScreen to, TYPE type) {
		// The type must be set before init, because init reads it.
		this.types = type;
		init(from, to);
	}

	private void init (StageScreen from, StageScreen to) {
		this.fromScreen = from;
		this.toScreen = to;
		toX = to.getCamera().position.x;
		formX = from.getCamera().position.x;
		if (types == TYPE.leftGoRight) {
			toScreen.getCamera().position.x -= to.getCamera().viewportWidth;
		}
		if (types == TYPE.onlyInto) {
			toScreen.show();
		}

	}

	@Override
	public void render (float delta) {
		switch (types) {
		case leftGoRight:
			// The step is fixed per frame and does not depend on delta. Example: viewport width
			// 480 and toX 240 give a start of -240; after 19 steps x is 235, and 235+25 exceeds
			// 240, so the next frame snaps to 240 and switches.
			if (toScreen.getCamera().position.x + moveSpeed > toX) {
				toScreen.getCamera().position.x = toX;
				ZGdx.GAME_INST.setScreen(toScreen);
				// The source camera moved too, so it is put back to its saved x before the source
				// screen is used again.
				fromScreen.getCamera().position.x = formX;
				toScreen.render(delta);
			} else {
				fromScreen.getCamera().position.x += moveSpeed;
				toScreen.getCamera().position.x += moveSpeed;

				toScreen.getCamera().update();
				fromScreen.getCamera().update();
				if (toScreen.z > fromScreen.z) {
					fromScreen.render(delta);
					toScreen.render(delta);
				} else {
					toScreen.render(delta);
					fromScreen.render(delta);
				}
			}
			break;
		case onlyInto:
			fromScreen.render(delta);
			toScreen.render(delta);
			break;
		default:
			break;
		}

	}

	@Override
	public void resize (int width, int height) {

	}

	@Override
	public void show () {

	}

	@Override
	public void hide () {

	}

	@Override
	public void pause () {

	}

	@Override
	public void resume () {

	}

	@Override
	public void dispose () {

	}

}
