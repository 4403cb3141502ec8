package com.my.ui.core.tool.miniui;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

// 自定义动作
public interface XmlAction {

	/**
	 * 创建动作.
	 * @param np
	 * @param params
	 * @param finishAction
	 * @return
	 */
	Action createAction(Table np, Object params, XmlActionFinish finishAction);

}
