/*
 * Steps a counter up toward a target by a fixed step, at most once per 1/30 s of accumulated
 * delta, and snaps down to lower targets. Example: step 5 and target 12 give 5, 10, then 12.
 */
package com.my.ui.core.tool;

public class DigCache {
	private int prevscore = 0;//用于滚动显示
	
	private int step = 1;
	
	private float sumTime=0f;
	
	public DigCache(int step) {
		this.step = step;
	}
	
	public int update(float delta,int lastscore){
		sumTime+=delta;
		if(sumTime<1/(float)30){
			return prevscore;
		}else{
			sumTime=0f;
		}
		if(prevscore != lastscore){
			if (prevscore < lastscore) {
				if(step<=0){step = 1;}
				if(prevscore+step<lastscore){
					prevscore+=step;
				}else{
					prevscore = lastscore;
				}
			} else {
				prevscore = lastscore;
			}
		}
		return prevscore;
	}
	
	public int getPreScore(){
		return prevscore;
	}
	
	public void goBack(){
		prevscore = 0;
	}
}
