/*
 * Passes the caller's table to uiShowAction, so both the acting actor and that table get the
 * visible flag.
 */
package com.my.ui.core.tool.miniui;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

public class XmlUiShow implements XmlAction {
	private boolean visible;

	@Override
	public Action createAction(Table np, Object params, XmlActionFinish finishAction) {
		return XmlActionsEx.uiShowAction(np, visible, finishAction);
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}
}
