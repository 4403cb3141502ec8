/*
 * Factory helpers that extend libgdx Actions. Each method takes a pooled action of a custom type
 * from Actions.action, sets its fields from the arguments and returns it, ready to add to an
 * actor.
 */
package com.my.ui.core.tool.miniui;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.my.ui.core.toolex.MoveToVelocityAction;
import com.my.ui.core.toolex.MoveToYAction;

public class XmlActionsEx extends Actions {
	// 下面为自定义的扩展action类
	
	static public XmlNotifiAction notAction(String name, Object object, XmlActionFinish actionFinish) {
		XmlNotifiAction action = Actions.action(XmlNotifiAction.class);
		action.setFinish(actionFinish);
		action.setName(name);
		action.setObject(object);
		return action;
	}
	static public XmlVisibleAction visibleAction(boolean visible, XmlActionFinish actionFinish) {
		XmlVisibleAction action = Actions.action(XmlVisibleAction.class);
		action.setVisible(visible);
		return action;
	}
	/**
	 * The given actor becomes the action's table, so when it runs, both the acting actor and that
	 * table get the visible flag.
	 */
	static public XmlUiShowAction uiShowAction(Actor table, boolean visible, XmlActionFinish actionFinish) {
		XmlUiShowAction action = Actions.action(XmlUiShowAction.class);
		action.setVisible(visible);
		action.setTable(table);
		return action;
	}
	/**
	 * 扩展移动，阶段为y轴方向移动.
	 * @param y
	 * @param time
	 * @return
	 */
	static public MoveToYAction moveY(float y, float time) {
		// The y argument is the target position, reached over time seconds.
		MoveToYAction action = Actions.action(MoveToYAction.class);
		action.setDuration(time);
		action.setPosition(y);
		return action;
	}
	/**
	 * 按照增量的形象移动, 这个算是按照单位时间的速度移动.
	 * @param velocity
	 * @param time
	 * @return
	 */
	static public MoveToVelocityAction moveVelocity(Vector2 velocity, float time) {
		// Duration and velocity are stored on a pooled MoveToVelocityAction, which carries out the
		// movement.
		MoveToVelocityAction action = Actions.action(MoveToVelocityAction.class);
		action.setDuration(time);
		action.setVelocity(velocity);
		return action;
	}
}
