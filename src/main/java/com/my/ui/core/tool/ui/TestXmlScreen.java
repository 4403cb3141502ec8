/*
 * A debug screen that shows a single xml layout and builds a fresh copy of itself, which reloads
 * the file, while the L key is held.
 */
package com.my.ui.core.tool.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.my.ui.core.tool.SimpleAssetManager;
import com.my.ui.core.tool.ZGdx;

public class TestXmlScreen extends StageScreen {
	String xml;
	SimpleAssetManager assetManager;

	public TestXmlScreen (String xmlPath, SimpleAssetManager assetManager) {
		super(assetManager);
		this.xml = xmlPath;
		this.assetManager = assetManager;
		setXmlView(xmlPath);

	}

	/**
	 * 按L键重新加载当前xml
	 */
	@Override
	public void render (float delta) {
		super.render(delta);
		if (Gdx.input.isKeyPressed(Input.Keys.L)) {
			ZGdx.GAME_INST.setScreen(new TestXmlScreen(xml, assetManager));
		}
	}

	@Override
	public void show () {
		super.show();
		// Routes input to the stage so the layout's widgets receive touches.
		Gdx.input.setInputProcessor(stage);
	}

	@Override
	public void onCreate () {

	}

	@Override
	public void backEvent () {

	}

}
