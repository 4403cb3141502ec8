/*
 * Three no-argument callbacks: retry, next and menu.
 */
package com.my.ui.core.tool.table;

/**
 * Caution: 抽象回调成功 操作
 */
public interface GameFinishUiInterface {
    void gameRetry();
    void gameNext();
    void gameMenu();
}
