package com.my.ui.core.tool.miniui;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

/**
 * Describes a pause. createAction returns a pooled delay of duration seconds and ignores all its
 * arguments. The duration defaults to 0.
 */
public class XmlDelay implements XmlAction {
	private float duration;

	@Override
	public Action createAction(Table np, Object params, XmlActionFinish finishAction) {
		return Actions.delay(duration);
	}

	public void setDuration(float duration) {
		this.duration = duration;
	}
}
