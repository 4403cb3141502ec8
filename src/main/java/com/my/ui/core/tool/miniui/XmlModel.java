/*
 * Stores only a name given after construction; the implicit no-argument constructor is what lets
 * it be built reflectively.
 */
package com.my.ui.core.tool.miniui;

/**
 * Base of the non-visual objects a layout XML declares with "model"; made by reflection.
 */
public class XmlModel {
	@SuppressWarnings("unused")
	private String name;

	public void setName(String name) {
		this.name = name;
	}
}
