/*
 * Repeats the sequence built from its children. times is passed to Actions.repeat; the default of
 * -1 equals RepeatAction.FOREVER, so the sequence loops until it is removed.
 */
package com.my.ui.core.tool.miniui;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

public class XmlRepeat extends XmlSequence {

	private int times = -1;

	@Override
	public Action createAction(Table np, Object params, XmlActionFinish finishAction) {
		return Actions.repeat(times, super.createAction(np, params, finishAction));
	}

	public void setTimes(int times) {
		this.times = times;
	}
}
