/*
 * Composite action whose children run at the same time. createAction builds each child's action
 * with the same table, params and finish callback, and puts them all in one ParallelAction. That
 * action ends once every child has ended.
 */
package com.my.ui.core.tool.miniui;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;

// 集合.
// 并行执行的.

public class XmlParallel implements XmlAction {

	/**
	 * Filled by callers through getChilds. An empty list gives a parallel action with nothing to
	 * run.
	 */
	Array<XmlAction> childs;

	public XmlParallel() {
		childs = new Array<XmlAction>();
	}

	@Override
	public Action createAction(Table np, Object params, XmlActionFinish finishAction) {
		ParallelAction parallelAction = Actions.parallel();
		for (int i = 0; i < childs.size; i++) {
			parallelAction.addAction(childs.get(i).createAction(np, params, finishAction));
		}
		return parallelAction;
	}

	public Array<XmlAction> getChilds() {
		return childs;
	}

}
