/*
 * One layout callback taking a position and size from the caller.
 */
package com.my.ui.core.tool.table;

/**
 * Caution: 表格布局回调接口
 */
public interface TableCustomUi {
  void uiLayout(float x,float y,float w,float h);
}
