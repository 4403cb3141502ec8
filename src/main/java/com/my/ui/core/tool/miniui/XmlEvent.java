/*
 * Forwards to notAction with the stored name, the caller's params as the payload and the caller's
 * finish callback.
 */
package com.my.ui.core.tool.miniui;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

/** {@link XmlActionsEx#notAction(String, Object, XmlActionFinish)}*/
public class XmlEvent implements XmlAction {
	private String name;

	@Override
	public Action createAction(Table np, Object params, XmlActionFinish finishAction) {
		return XmlActionsEx.notAction(name, params, finishAction);
	}

	public void setName(String name) {
		this.name = name;
	}
}
