/*
 * Label that stores an id and a tag and can draw with its own shader. draw swaps that shader into
 * the batch only for its own call and then restores the previous one, so actors drawn later keep
 * theirs. With no shader set, it draws as a plain Label.
 */
package com.my.ui.core.tool.miniui;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * Label of a layout XML, with an id, a bound tag and an optional shader used while it draws.
 */
public class XmlLabel extends Label {
	@SuppressWarnings("unused")
	private int id;

	@SuppressWarnings("unused")
	private Object tag;

	private ShaderProgram shader;

	public XmlLabel(CharSequence text, LabelStyle style) {
		super(text, style);
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setTag(Object tag) {
		this.tag = tag;
	}

	public void setShader(ShaderProgram shader) {
		this.shader = shader;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (shader == null) {
			super.draw(batch, parentAlpha);
			return;
		}
		// The saved shader may be the batch default. Putting it back is what keeps this label's
		// shader from leaking into the next actors.
		ShaderProgram old = batch.getShader();
		batch.setShader(shader);
		super.draw(batch, parentAlpha);
		batch.setShader(old);
	}
}
