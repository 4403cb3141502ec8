/*
 * Drives one shared state for every registered roll engine. The timed states (slow, fast, pause
 * and both back states) start a countdown. update reduces that countdown by each frame delta and
 * returns the bridge to NormalState when it runs out. Success, game-over and pass states are
 * entered only once every engine agrees, and OverState marks each engine over. clearEngine
 * disposes all engines and resets to TitleState, so engines must be registered again afterwards.
 */
package com.synovik.game.zuma.lib.engine;

import com.synovik.game.zuma.lib.ball.ZFQBall;
import com.synovik.game.zuma.lib.engine.ZFQRollEngine.EngineStateEx;

import java.util.ArrayList;

public class ZFQEngineBridge {
	private ArrayList<ZFQRollEngine> engineList = new ArrayList<ZFQRollEngine>();
	private EngineStateEx engineState = EngineStateEx.TitleState;
	/**
	 * Seconds left in the current timed state; only a positive value counts down, and -1 means no
	 * countdown is running.
	 */
	private float execTime = -1;// 定义当前执行时间
	private static final float BACK_CONTINUE_TIME = 6f;
	private static final float BACK_CONTINUE_TIME2 = 15f;
	private static final float PAUSE_CONTINUE_TIME = 6f;
	private static final float SLOW_CONTINUE_TIME = 6f;
	private static final float FAST_CONTINUE_TIME = 5f;
	public void  registerEngine(ZFQRollEngine engine)
	{
		engineList.add(engine);
	}
	
	public void clearEngine()
	{
		for(ZFQRollEngine e : engineList)
		{
			e.dispose();
		}
		engineList.clear();
		engineState = EngineStateEx.TitleState;
	}
	
	public ArrayList<ZFQRollEngine>  getEngineList()
	{
		return engineList;
	}

	public ZFQRollEngine getFirstEngine()
	{
		// Throws IndexOutOfBoundsException when no engine is registered.
		return engineList.get(0);
	}
	
	/**
	 * True for every state except title, over and init, so success and game-over states also count
	 * as begun.
	 */
	public boolean gameBegining()
	{
		return engineState != EngineStateEx.TitleState  && engineState != EngineStateEx.OverState && engineState != EngineStateEx.InitState;
	}
	
	public EngineStateEx getEngineState()
	{
		return engineState;
	}
	
	public boolean gameOver()
	{
		return engineState == EngineStateEx.OverState;
	}
	
	public boolean gameIng()
	{
		return engineState == EngineStateEx.NormalState || engineState == EngineStateEx.BackState || engineState == EngineStateEx.GameBackState || engineState == EngineStateEx.SlowState || engineState == EngineStateEx.FastState|| engineState == EngineStateEx.PauseState;
	}

	/**
	 * For example, after changeToState(FastState) the timer starts at 5, so at 1/60 s per frame it
	 * reaches zero after about 300 frames and calls returnNormalState.
	 */
	public void update(float delta)
	{
		if (execTime > 0)
		{
			execTime -= delta;
			if (execTime <= 0)
			{
				returnNormalState();
			}
		}
	}
	
	public void returnNormalState()
	{
		// Only the timed states fall back; a success, over or other state set while a countdown
		// was running is left as it is when the countdown ends.
		if (engineState == EngineStateEx.BackState || engineState == EngineStateEx.GameBackState || engineState == EngineStateEx.FastState || engineState == EngineStateEx.SlowState || engineState == EngineStateEx.PauseState)
		{
			engineState = EngineStateEx.NormalState;
		}
	}
	
	/**
	 * Sets the state with no checks and leaves execTime alone, so a countdown still running can
	 * later move a timed state back to normal.
	 */
	public void forceChangeToState(EngineStateEx state)
	{
		engineState = state;
	}
	
	public void  changeToState(EngineStateEx state)
	{
		// Each timed state sets its own duration in seconds and restarts any countdown already
		// running.
		if (state == EngineStateEx.SlowState)
		{
			execTime = SLOW_CONTINUE_TIME;
			engineState = state;
		}
		else if(state == EngineStateEx.FastState)
		{
			execTime = FAST_CONTINUE_TIME;
			engineState = state;
		}else if ( state == EngineStateEx.PauseState)
		{
			execTime = PAUSE_CONTINUE_TIME;
			engineState = state;
		}
		else if(state == EngineStateEx.BackState)
		{
			execTime = BACK_CONTINUE_TIME;
			engineState = state;
		}else if (state == EngineStateEx.GameBackState)
		{
			execTime = BACK_CONTINUE_TIME2;
			engineState = state;
		}else if(state == EngineStateEx.SuccessState)
		{
			//需要判断是否到达最后
			//遍历所有的引擎
			for(ZFQRollEngine engine: engineList)
			{
				if(engine.isSuccess() == false)
				{
					return;
				}
			}
			// a waiting engine leaves a running timer alone; the new state stops it
			execTime = -1;
			engineState = state;
		}
		else if(state == EngineStateEx.GameOverState)
		{
			for(ZFQRollEngine engine: engineList)
			{
				// Waits until each engine has either succeeded or is over; one engine still
				// playing keeps the current state.
				if(engine.isSuccess() == false && engine.isOver() == false )
				{
					return;
				}
			}
			execTime = -1;
			engineState = state;
		}
		else if(state == EngineStateEx.GamePassState)
		{
			for(ZFQRollEngine engine: engineList)
			{
				// Passing waits for every engine to report that its success animation has
				// finished.
				if(engine.successAnimationFinish() == false )
				{
					return;
				}
			}
			
			execTime = -1;
			engineState = state;
		}
		else if(state == EngineStateEx.OverState)
		{
			// OverState is applied without conditions and does not reset execTime; a leftover
			// countdown has no effect because returnNormalState ignores OverState.
			for(ZFQRollEngine e : engineList)
			{
				e.setOver();
			}
			engineState = state;
		}
		else
		{
			// Every other state, such as NormalState or InitState, cancels the countdown.
			execTime = -1;
			engineState = state;
		}
		
	}
	
	/**
	 * Each engine receives the same ball through bombClear, in registration order.
	 */
	public void bombRemove(ZFQBall ball)
	{
		for(int i = 0;i < engineList.size(); i++)
		{
			ZFQRollEngine e = engineList.get(i);
			e.bombClear(ball);
		}
	}
}
