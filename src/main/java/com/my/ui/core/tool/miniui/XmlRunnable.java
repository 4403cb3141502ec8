/*
 * A Runnable that carries the XmlExecute that finished, plus attached data. run does nothing
 * unless overridden.
 */
package com.my.ui.core.tool.miniui;

// 多了这个执行的过程
public class XmlRunnable implements Runnable {
	public XmlExecute execute;

	// 附带的数据.
	public Object obj;

	public Object getObj() {
		return obj;
	}

	public XmlRunnable setObj(Object obj) {
		this.obj = obj;
		return this;
	}

	@Override
	public void run() {
	}
}
