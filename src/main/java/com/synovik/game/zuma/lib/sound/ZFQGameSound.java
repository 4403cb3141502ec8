/*
 * Sound hooks for the game. They cover music, button and ball effects, prop sounds, and the clear
 * and game-over cues. Each play method takes no arguments and returns nothing, so the
 * implementation decides what is played, and dispose releases whatever it holds.
 */
package com.synovik.game.zuma.lib.sound;

public interface ZFQGameSound {


	public void  playBg();
	
	void  playBeginGame();
	
	
	public void  playButton();
	
	public void  playCoin();
	
	public void  playGap();
	
	public void  playJump();
	
	public void  playShoot();
	
	public void  playChange();
	
	public void  playPathHint();
	
	
	public void  playGang();
	
	public void  playStone();

	

	public  void  playCollision();
	
	/**
	 * 吞一个
	 */
	public void  playBlast();
	
	/**
	 * 组合
	 */
	public void  playCombo();

	
	
	public void playArrow();
	
	
	public void playBomb();
	
	public void playPause();
	
	public void playBack();
	
	public void playLight();

	public void playUniversal();
	
	
	public void playSlow();
	
	public void playPorp();

	/**
	 * 登蜂巢(过关)
	 */
	public void  playClear();

	public void  playGameOver();

	public void  dispose();
	

	public void  playChain();

}
