/*
 * A listener with empty callbacks that keeps the screen it belongs to; subclasses override only
 * the callbacks they need and pass themselves to setXmlView(xmlPath, listener).
 */
package com.my.ui.core.tool.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.my.ui.core.tool.miniui.XmlMiniUiLayout;

public class XmlDialog implements XmlUiListener {
	 protected StageScreen parentScreen;
	
	public XmlDialog(StageScreen screen){
		this.parentScreen=screen;
	}
	
	@Override
	public void onInit (XmlMiniUiLayout layout) {

	}

	@Override
	public void onShow (XmlMiniUiLayout layout) {

	}

	@Override
	public void onHide (XmlMiniUiLayout layout) {

	}

	@Override
	public void onPause (XmlMiniUiLayout layout) {

	}

	@Override
	public void onResume (XmlMiniUiLayout layout) {

	}

	@Override
	public void onAutoClose (InputEvent event) {

	}

}
