// Stand-in for the phone platform's ActionResolver (ads, store, sign-in, billing), which the desktop lacks.
package com.synovik.game.zuma.desktop;

import com.badlogic.gdx.Gdx;
import com.my.ui.core.tool.ActionResolver;
import com.my.ui.core.tool.bill.BillItem;
import com.synovik.game.zuma.main.lib.ZFQZumaGame;

/**
 * Stand-in for the phone platform's ActionResolver: the ad, store, sign-in and billing services
 * don't exist on the desktop. Each call prints one line with its name and arguments; purchases
 * and the no-ad offer answer unpaid; a rewarded video is always ready and appLoadFinish plays its
 * part by handing the reward back to the game on the render thread.
 */
public class DesktopActionResolver implements ActionResolver {

	ZFQZumaGame game;

	private void log(String call) {
		System.out.println("ActionResolver." + call);
	}

	@Override
	public void facebookSignin() {
		log("facebookSignin()");
	}

	@Override
	public void showGooglePlay() {
		log("showGooglePlay()");
	}

	@Override
	public boolean isNativeAdNg() {
		log("isNativeAdNg()");
		return false;
	}

	@Override
	public boolean getNativeWithNgs() {
		log("getNativeWithNgs()");
		return false;
	}

	@Override
	public boolean isNativeAd() {
		log("isNativeAd()");
		return true;
	}

	@Override
	public void googleSignIn() {
		log("googleSignIn()");
	}

	@Override
	public void showRate() {
		log("showRate()");
	}

	@Override
	public void showGameOver(int score) {
		log("showGameOver(" + score + ")");
	}

	@Override
	public void showGamePass(int level) {
		log("showGamePass(" + level + ")");
	}

	@Override
	public void showMore() {
		log("showMore()");
	}

	@Override
	public void levelLock() {
		log("levelLock()");
	}

	@Override
	public void finishGame(int sences) {
		log("finishGame(" + sences + ")");
	}

	@Override
	public void showInvteFriends() {
		log("showInvteFriends()");
	}

	@Override
	public void showAd() {
		log("showAd()");
	}

	@Override
	public void hideAd() {
		log("hideAd()");
	}

	@Override
	public void showPause(int num) {
		log("showPause(" + num + ")");
	}

	@Override
	public void showCpAd(int num) {
		log("showCpAd(" + num + ")");
	}

	@Override
	public void hidePause() {
		log("hidePause()");
	}

	@Override
	public void appLoadFinish() {
		log("appLoadFinish()");
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				game.gameBack();
			}
		});
	}

	@Override
	public void nativeAdShow(float x, float y, float w, float h) {
		log("nativeAdShow(" + x + ", " + y + ", " + w + ", " + h + ")");
	}

	@Override
	public void nativeAdHide() {
		log("nativeAdHide()");
	}

	@Override
	public boolean onBuyItem(BillItem item) {
		log("onBuyItem(" + item.getSkuId() + ")");
		return false;
	}

	@Override
	public void clearGame(String clearMaxscore) {
		log("clearGame(" + clearMaxscore + ")");
	}

	@Override
	public void notSupport() {
		log("notSupport()");
	}

	@Override
	public void noAd() {
		log("noAd()");
	}

	@Override
	public boolean isTrue() {
		log("isTrue()");
		return true;
	}
}
