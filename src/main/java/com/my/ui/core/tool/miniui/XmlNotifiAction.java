/*
 * One-shot scene2d action that hands its stored object and name to the finish callback on its
 * first act, then ends.
 */
package com.my.ui.core.tool.miniui;

import com.badlogic.gdx.scenes.scene2d.Action;

/**
 * Passes its object and name to the finish callback, then completes at once.
 */
public class XmlNotifiAction extends Action {
	private XmlActionFinish finish;
	private String name;
	private Object object;

	@Override
	public boolean act(float delta) {
		// finish is called with no null check, so setFinish must come before the actor first acts;
		// returning true ends the action after this single call.
		finish.actionFinish(object, name);
		return true;
	}

	public void setFinish(XmlActionFinish finish) {
		this.finish = finish;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setObject(Object object) {
		this.object = object;
	}
}
