/*
 * Implements ZFQGameSound by playing a fixed index from the shared ZFQZumaGame.SOUND_POOL for each
 * game event. playGameOver, playBeginGame, playBg, playPause, playGang and dispose do nothing.
 */
package com.synovik.game.zuma.main.screen;

import com.synovik.game.zuma.lib.sound.ZFQGameSound;
import com.synovik.game.zuma.main.lib.ZFQZumaGame;

public class ZFQMyGameSound implements ZFQGameSound{

	@Override
	public void playShoot() {
		ZFQZumaGame.SOUND_POOL.playSound(14);
	}

	@Override
	public void playCollision() {
		ZFQZumaGame.SOUND_POOL.playSound(7);
	}

	@Override
	public void playBomb() {
		ZFQZumaGame.SOUND_POOL.playSound(3);
	}

	@Override
	public void playBlast() {
		// The only call here that passes a second argument, 0.5f, to playSound.
		ZFQZumaGame.SOUND_POOL.playSound(2,0.5f);
	}

	@Override
	public void playCombo() {
		ZFQZumaGame.SOUND_POOL.playSound(8);
	}

	@Override
	public void playGap() {
		ZFQZumaGame.SOUND_POOL.playSound(9);
	}

	@Override
	public void playGameOver() {
	}

	@Override
	public void playBeginGame() {
	}

	@Override
	public void playBg() {
	}

	@Override
	public void playSlow() {
		ZFQZumaGame.SOUND_POOL.playSound(15);
	}

	@Override
	public void playLight() {
		ZFQZumaGame.SOUND_POOL.playSound(10);
	}

	@Override
	public void playPause() {
	}

	@Override
	public void playChain() {
		ZFQZumaGame.SOUND_POOL.playSound(4);
	}

	@Override
	public void playClear() {
		ZFQZumaGame.SOUND_POOL.playSound(6);
	}

	@Override
	public void playBack() {
		ZFQZumaGame.SOUND_POOL.playSound(1);
	}

	@Override
	public void dispose() {
		
	}

	@Override
	public void playStone() {
		ZFQZumaGame.SOUND_POOL.playSound(16);
	}

	@Override
	public void playUniversal() {
		ZFQZumaGame.SOUND_POOL.playSound(17);
	}

	@Override
	public void playArrow() {
		// No two methods share an index. The indices used are 0 to 10, 12 to 19 and 22.
		ZFQZumaGame.SOUND_POOL.playSound(0);
	}
	@Override
	public void playChange() {
		ZFQZumaGame.SOUND_POOL.playSound(5);
	}
	
	@Override
	public void playButton() {
		// Index 18 is the same one the menu screens pass to playSound directly after button taps.
		ZFQZumaGame.SOUND_POOL.playSound(18);		
	}

	@Override
	public void playPorp() {
		ZFQZumaGame.SOUND_POOL.playSound(13);
	}

	@Override
	public void playPathHint() {
		ZFQZumaGame.SOUND_POOL.playSound(12);
	}

	@Override
	public void playCoin() {
		ZFQZumaGame.SOUND_POOL.playSound(19);
	}

	@Override
	public void playGang() {
	}

	@Override
	public void playJump() {
		ZFQZumaGame.SOUND_POOL.playSound(22);
	}

}
