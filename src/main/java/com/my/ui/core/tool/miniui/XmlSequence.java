/*
 * Composite action whose children run one after another. createAction builds each child's action
 * in list order with the same arguments and collects them in a SequenceAction.
 */
package com.my.ui.core.tool.miniui;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;

// 一组的行为
public class XmlSequence implements XmlAction {

	public Actor actor;
	Array<XmlAction> childs;

	public XmlSequence() {
		childs = new Array<XmlAction>();
	}

	@Override
	public Action createAction(Table np, Object params, XmlActionFinish finishAction) {
		SequenceAction sequenceAction = Actions.sequence();
		for (int i = 0; i < childs.size; i++) {
			sequenceAction.addAction(childs.get(i).createAction(np, params, finishAction));
		}
		// When actor is set, setActor binds the sequence and its children to that actor before it
		// is returned.
		if (actor != null)
			sequenceAction.setActor(actor);
		return sequenceAction;
	}

	public Array<XmlAction> getChilds() {
		return childs;
	}
}
