/*
 * Lifecycle callbacks for an xml layout; the listener is passed to XmlMiniUiLayout.init, and
 * StageScreen and XmlDialog implement all of them as empty methods.
 */
package com.my.ui.core.tool.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.my.ui.core.tool.miniui.XmlMiniUiLayout;

public interface XmlUiListener {
	/**
	 *初始化
	 */
	public void onInit (XmlMiniUiLayout layout);
	/**
	 * 显示
	 */
	public void onShow (XmlMiniUiLayout layout);
	/**
	 * 隐藏
	 */
	public void onHide (XmlMiniUiLayout layout);
	/**
	 * 切换别的界面pause
	 */
	public void onPause (XmlMiniUiLayout layout);
	/**
	 * 切换回本界面
	 */
	public void onResume (XmlMiniUiLayout layout);
	/**
	 * 自动关闭
	 */
	public void onAutoClose (InputEvent event);
	
}
