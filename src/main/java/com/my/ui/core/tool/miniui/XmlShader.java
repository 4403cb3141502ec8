/*
 * A shader program compiled from a vertex shader file and a fragment shader file, with a name that
 * can be set and read.
 */
package com.my.ui.core.tool.miniui;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;

/**
 * 可以用xml制作的shader.
 * 
 * 
 */
public class XmlShader extends ShaderProgram {
	private String name;

	public XmlShader(FileHandle vertexShader, FileHandle fragmentShader) {
		super(vertexShader, fragmentShader);
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
