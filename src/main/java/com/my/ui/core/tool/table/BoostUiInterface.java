package com.my.ui.core.tool.table;

/**
 * Caution: 片段
 *          游戏道具界面 回调实现
 */
public interface BoostUiInterface {
    /**
     * 关闭子界面
     */
    void boostClose();

    /**
     * 道具播放
     * @param boost
     */
    void playMagic(int boost);
}
