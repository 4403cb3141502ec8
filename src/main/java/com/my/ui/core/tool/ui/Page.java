package com.my.ui.core.tool.ui;

/**
 * Listener told which page a paging scroll pane settled on.
 */
public interface Page {

	/**
	 * page index from 0
	 * 
	 * @param index
	 */
	void pageChanged(int index);
}
