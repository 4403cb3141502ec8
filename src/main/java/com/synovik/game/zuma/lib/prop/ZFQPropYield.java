/*
 * Picks a random prop on a timer and reports it to a ZFQPropListen. setListen stores the listener
 * and fills a pool with random numbers from 0 to 999. Each update adds the frame time, and when
 * the interval has elapsed it reads the next pool number and fires the first table entry whose
 * range contains it. The table is static, so updateProp changes the odds for every instance.
 * setListen must come before update, because update reads the pool and calls the listener.
 */
package com.synovik.game.zuma.lib.prop;

import com.synovik.game.zuma.lib.ball.ZFQBall;

import java.util.LinkedList;
import java.util.Random;

public class ZFQPropYield {
	
	static class Prop{
		
		final int start;
		int end;
		
		int add;
		String methodName;
		int lifeTime;
		int existTime;
		
		public Prop(int start,int end,int add,String methodName,int lifeTime,int existTime){
			
			this.start=start;
			this.end=end;
			this.add=add;
			this.methodName=methodName;
			this.lifeTime=lifeTime;
			this.existTime=existTime;
		}
	}

	private static final int LIFE_BASE_PRO = 26;
	private static final int EXIST_BASE_PRO = 30;
	
	private static final int BASE_PRO = 8;
	
	
	private static final int POOL_SIZE = 200;
	
	/**
	 * A number n fires an entry when start <= n < end + add. Entries 0 and 1 are never matched,
	 * and the add of entry 0 only shortens the interval. Every entry passes 26 as exist and 30 as
	 * life.
	 */
	private static Prop []propData={
		
		new Prop(-200,-200 + BASE_PRO,0,null,EXIST_BASE_PRO,LIFE_BASE_PRO),
		new Prop(-100,-100 + BASE_PRO,0,null,EXIST_BASE_PRO,LIFE_BASE_PRO),
		
		new Prop(0,18,0,"slowHappen",EXIST_BASE_PRO,LIFE_BASE_PRO),
		
		new Prop(100,118,0,"pauseHappen",EXIST_BASE_PRO,LIFE_BASE_PRO),
		
		new Prop(200,218,0,"backHappen",EXIST_BASE_PRO,LIFE_BASE_PRO),
		
		new Prop(300,316,0,"universalHappen",EXIST_BASE_PRO,LIFE_BASE_PRO),

		new Prop(400,418,0,"arrowHappen",EXIST_BASE_PRO,LIFE_BASE_PRO),
		
		new Prop(500,518,0,"bombHappen",EXIST_BASE_PRO,LIFE_BASE_PRO),
		
		
		new Prop(600,618,0,"lightbombHappen",EXIST_BASE_PRO,LIFE_BASE_PRO),

		new Prop(700,718,0,"lightBallHappen",EXIST_BASE_PRO,LIFE_BASE_PRO),
		
		new Prop(800,818,0,"aimHappen",EXIST_BASE_PRO,LIFE_BASE_PRO),
		
		new Prop(900,918,0,"coinHappen",EXIST_BASE_PRO,LIFE_BASE_PRO),
		
	};
	
	ZFQPropListen listen;

	private static float yieldUpdatetime=3;
	/**
	 * Starts at -2, so with no add the first prop comes after 5 seconds.
	 */
	private   float yieldSumtime=-2;
	
	private int randomPool[]=new int[POOL_SIZE];
	
    /**
     * Only slots 0 to 99 are read: the index starts at 20 and wraps to 0 on reaching 100.
     */
    private int poolIndex=20;
	
	
	private Random random=new Random();
	
	
	public void setListen(ZFQPropListen listen){
		
		this.listen=listen;
		
		for(int i=0;i<POOL_SIZE;i++){
			
			randomPool[i]=random.nextInt(1000);
		}
	}
	
	
	public static void updateProp(int []add){
		
		
		// A shorter array is ignored as a whole, and a value of -1 becomes 0.
		if(add.length>=propData.length){
		
			for(int i=0;i<propData.length;i++){
				
				propData[i].add=(add[i]==-1)?0:add[i];
			}
		}
	}
	
	public  void blast(LinkedList<ZFQBall> list){
		
	}
	/**
	 * Each matched prop is passed to the listener method of the same name.
	 */
	public  void invodePropHappen(String methodName,int exist,int life){
		
		
		// A null or unknown name does nothing.
		if(methodName!=null){
			
			if(methodName.equals("slowHappen")){
				
				
				listen.slowHappen(exist, life);
				
			}else if(methodName.equals("pauseHappen")){
		
				listen.pauseHappen(exist, life);
				
			}else if(methodName.equals("backHappen")){
		
				listen.backHappen(exist, life);
				
			}else if(methodName.equals("universalHappen")){
				
				
				listen.universalHappen(exist, life);
				
			}else if(methodName.equals("arrowHappen")){
				
				listen.arrowHappen(exist, life);
				
			}else if(methodName.equals("bombHappen")){
				
				listen.bombHappen(exist, life);
				
			}else if(methodName.equals("lightbombHappen")){
				
			     listen.lightbombHappen(exist, life);	
				
			}else if(methodName.equals("lightBallHappen")){
			     
				listen.lightBallHappen(exist, life);	
				
			}else if(methodName.equals("aimHappen")){
				
				listen.aimHappen(exist, life);	
			}else if(methodName.equals("coinHappen")){
				
				listen.coinHappen(exist, life);
			}
		}
		
	}

	public  void update(float delta){
		
		// The clamp keeps a long frame from counting more than a tenth of a second.
		delta=delta>0.1f?0.1f:delta;
	
		yieldSumtime+=delta;
		if(yieldSumtime>yieldUpdatetime- propData[0].add/10.0f){
			
			 int key=0;
			 
			 yieldSumtime=0;
			 
			 if(poolIndex>=100){
				 
				 poolIndex=0;
			 }
			 key=randomPool[poolIndex++];
			
			 for(int i=2;i<propData.length ;i++){
				 
				 // For example, n = 305 falls in [300, 316) and fires universalHappen, while n =
				 // 50 matches nothing, so no prop comes this round.
				 if(key>=propData[i].start && key<propData[i].end+propData[i].add) {
					 
					  invodePropHappen(propData[i].methodName,propData[i].existTime,propData[i].lifeTime);
					  
					  return;
				 }
			 }
			 
	
		}
	
	}

	
}
