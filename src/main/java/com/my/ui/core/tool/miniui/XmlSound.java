/*
 * Plays a sound as an action. createAction wraps one shared runnable in a run action.
 */
package com.my.ui.core.tool.miniui;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.my.ui.core.tool.ZGdx;

//播放声音. 
public class XmlSound implements XmlAction 
{

	/**
	 * Read when the action runs, not when it is created, so setSoundId also affects actions
	 * already built. Defaults to 0. A negative id plays nothing.
	 */
	private int soundid;
	private Runnable soundRunnable = new Runnable() {
		
		@Override
		public void run() 
		{
			if(soundid >= 0 && null != ZGdx.Res.SOUND) 
			{
				ZGdx.Res.SOUND.playSound(soundid);
			}
		}
	};
	@Override
	public Action createAction(Table np, Object obj, XmlActionFinish finishAction) {
		return Actions.run(soundRunnable);
	}

	public void setSoundId(int soundId) {
		this.soundid = soundId;
	}
}
