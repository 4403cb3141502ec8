/*
 * Queues sound ids with delays; each update adds the frame time, plays every item whose total
 * reached its delay and drops it, so update must run each frame.
 */
package com.my.ui.core.tool.sound;

import com.badlogic.gdx.utils.Array;
import com.my.ui.core.tool.ZGdx;

public class SoundDelayManager {
	
	private static SoundDelayManager inst=null;

	private class SoundItem
	{
		public float delay=0.0f;
		public int soundId=-1;
		public float sumTime=0.0f;
	}
	
	private Array<SoundItem> items=new Array<SoundItem>();
	
	public void update(float delta)
	{
		for(int i=0;i<items.size;i++)
		{
			SoundItem item=items.get(i);
			item.sumTime+=delta;
			if(item.sumTime>=item.delay)
			{
				ZGdx.Res.SOUND.playSound(item.soundId);				
				items.removeIndex(i);	
				// Stepping back keeps the item shifted into the removed slot from being skipped.
				i--;
			}
		}
	}
	
	public void pushSound(float delay,int id)
	{
		SoundItem si=new SoundItem();
		si.delay=delay;
		si.soundId=id;
		items.add(si);
	}
	
	public static SoundDelayManager inst()
	{
		if (inst == null)
		{
			inst = new SoundDelayManager();
		}
		return inst;
	}
	
}
