/*
 * Rolls a displayed number up toward a target. Each update moves prevscore by one eighth of the
 * remaining gap, at least 1, and snaps straight down when the target is lower. The text is then
 * rebuilt as the prefix plus the number, with an optional leading zero. The DigUpdate callback
 * fires only on a rising step once more than 0.1s of frame time has built up.
 */
package com.my.ui.core.tool;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.StringBuilder;

public class DigAnimation {
	
	private int prevscore = 0;//用于滚动显示
	
	private int step = 1;
	
	private StringBuilder stringBuffer = new StringBuilder();
	
	private boolean animation = true;
	
	private DigUpdate digUpdate;
	
	private boolean zero = false;
	
	float ding = 0;
	
	private String prevString;
	
	public DigAnimation(String string) {
		prevString = string;
		chacheString();
	}
	
	public StringBuilder getScoreBuffer(){
		return stringBuffer;
	}
	
	public void driectUpdate(int lastscore){
		prevscore=lastscore;
		chacheString();
	}
	
	public void update(int lastscore){
		ding +=Gdx.graphics.getDeltaTime();
		if(prevscore != lastscore){
			if (prevscore < lastscore) {
				// Example: from 0 toward 100 the steps are 12 (to 12) then 11 (to 23), shrinking
				// until a step would reach the target and it snaps there.
				step = (lastscore-prevscore)/8;
				if(step<=0){step = 1;}
				if(prevscore+step<lastscore){
					prevscore+=step;
					if(digUpdate!=null&&ding>0.1f){
						ding=0;
						digUpdate.updateDig();
					}
				}else{
					prevscore = lastscore;
				}
			} else {
				prevscore = lastscore;
			}
			chacheString();
		}
	}
	
	private void chacheString(){
		stringBuffer.setLength(0);
		stringBuffer.append(prevString);
		// With zeroFill set, single digits get a leading zero, so 7 shows as the prefix followed
		// by "07".
		if(zero&&prevscore<10){
			stringBuffer.append("0");
		}
		stringBuffer.append(prevscore);
	}
	
	public void setAnimation(boolean animations){
		this.animation = animations;
	}
	
	public int getPreScore(){
		return prevscore;
	}
	
	public void setDigUpdate(DigUpdate update){
		this.digUpdate = update;
	}
	
	public void zeroFill(){
		zero = true;
	}
	
	public interface DigUpdate{
		public void updateDig();
	}
}
