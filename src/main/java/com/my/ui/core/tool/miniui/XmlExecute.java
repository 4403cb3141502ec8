/*
 * Runs one XmlAction on an actor, with an optional delay before it and an optional finish callback
 * after it, both built into a libgdx action sequence.
 */
package com.my.ui.core.tool.miniui;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

/**
 * 可以多个Actor公用自己的队列. 
 * 
 *
 */
public class XmlExecute {
	public XmlAction action;
	public String actionName;
	// 移动部分的计算会根据actor计算
	public Actor actor;
	public String name;
	public boolean event = true;
	public float delay = 0;

	public Object obj = null;
	public XmlActionFinish xf = null;

	/**
	 * Holds the callback from the latest execute call. The queued runnable reads it only when it
	 * runs, so a newer call replaces the callback for a sequence that has not finished yet.
	 */
	private XmlRunnable callback;
	private XmlRunnable runnable = new XmlRunnable() {
		@Override
		public void run() {
			// Gives this XmlExecute to the callback before running it, so the callback knows which
			// execution ended.
			callback.execute = XmlExecute.this;
			callback.run();
		}
	};

	public XmlExecute() {
	}

	/**
	 * Uses the actor field, which must be set first.
	 */
	public void execute(Table np, XmlRunnable execute) {
		execute(actor, np, execute);
	}

	/**
	 * Clears the actor's actions first. If finishAction is set and event is true, the sequence is
	 * delay (when above 0), then the action, then the callback; for example, delay=0.5 gives
	 * delay(0.5), action, callback. Otherwise only the delay and the action are queued, and
	 * finishAction never runs.
	 */
	public void execute(Actor actor, Table np, XmlRunnable finishAction) {
		actor.clearActions();

		if (finishAction != null && event) {
			SequenceAction sa = Actions.sequence();
			if (delay > 0)
				sa.addAction(Actions.delay(delay));
			Action action = this.action.createAction(np, obj, xf);

			sa.addAction(action);
			callback = finishAction;
			sa.addAction(Actions.run(runnable));
			actor.addAction(sa);
		} else {
			if (delay > 0) {
				SequenceAction sa = Actions.sequence();
				sa.addAction(Actions.delay(delay));
				Action action = this.action.createAction(np, obj, xf);
				sa.addAction(action);
				actor.addAction(sa);
			} else {
				Action action = this.action.createAction(np, obj, xf);
				actor.addAction(action);
			}
		}
	}
}
