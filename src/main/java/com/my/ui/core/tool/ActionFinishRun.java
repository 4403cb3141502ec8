/*
 * Holds an actor and an arbitrary data object for a Runnable, so a callback passed to an action
 * can read both when it runs; run itself does nothing unless overridden.
 */
package com.my.ui.core.tool;

import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * 行为结束时执行的任务，持有对应的 actor 和 userData
 */
public class ActionFinishRun implements Runnable{

	private Actor actor;
	
	private Object userData;

	public ActionFinishRun(Actor act, Object data)
	{
		actor = act;
		userData = data;
	}
	public  Object getUserData ()
	{
		return userData;
	}
	public  Actor getActor ()
	{
		return actor;
	}
	public void run() {
		// 默认不做任何事
	}

	
	
	
	
}
