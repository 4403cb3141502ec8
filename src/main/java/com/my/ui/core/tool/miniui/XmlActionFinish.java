package com.my.ui.core.tool.miniui;

/**
 * Receives the object and name given to a notify action once it finishes.
 */
public interface XmlActionFinish {
	/**
	 * @param obj
	 * @param name
	 */
	void actionFinish(Object obj, String name);
}
