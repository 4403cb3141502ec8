/*
 * Declares the calls the game makes out to its host platform: sign-in, rating, ads of several
 * kinds, game-state notices and purchases. Only signatures appear here, so what each call does,
 * and what each boolean result means, is decided by the implementing class.
 */
package com.my.ui.core.tool;

import com.my.ui.core.tool.bill.BillItem;

/**
 * 这个是游戏内部的对接口
 */
public interface ActionResolver {
	void facebookSignin();
	public void showGooglePlay();
	public boolean isNativeAdNg();
	public boolean getNativeWithNgs();
	public boolean isNativeAd();
	public void googleSignIn();
	public void showRate();
	public void showGameOver(int score);
	public void showGamePass(int level);
	public void showMore();
	public void levelLock();
	public void finishGame(int sences);
	public void showInvteFriends();
	public void showAd();
	public void hideAd();
	public void showPause(int num);
	public void showCpAd(int num);
	public void hidePause();
	public void appLoadFinish();
	/**
	 * The native ad's placement is passed as a rectangle: x, y, width and height.
	 */
	public void nativeAdShow(float x, float y, float w, float h);
	public void nativeAdHide();
	public boolean onBuyItem(BillItem item);
	public void clearGame(String clearMaxscore);
	public void notSupport();
	public void noAd();
	public boolean isTrue();
}
