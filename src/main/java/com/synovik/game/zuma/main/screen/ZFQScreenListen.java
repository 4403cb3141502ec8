/*
 * Callbacks screens use to hand control back; the level screen calls back and ScreenClickIdEvent,
 * and the shop calls ScreenClickEvent.
 */
package com.synovik.game.zuma.main.screen;

import com.badlogic.gdx.Screen;

public interface ZFQScreenListen {

	public void reloadStage(String msg, int arg1, int arg2);

	public void NewScreen(Screen screen);

	public void ScreenClickEventId(int id);

	public void ScreenClickEvent(String id);

	public void ScreenClickIdEvent(String id, int lev);

	public void back();
}
