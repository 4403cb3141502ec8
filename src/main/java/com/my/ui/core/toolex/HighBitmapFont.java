/*
 * BitmapFont subclass whose constructors each forward unchanged to the matching BitmapFont
 * constructor. It adds a settable ShaderProgram and an explicit draw override that delegates to
 * BitmapFont.draw.
 */
package com.my.ui.core.toolex;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.utils.Array;

public class HighBitmapFont extends BitmapFont {
	private ShaderProgram shader;

	/**
	 * Implicitly calls BitmapFont's no-argument constructor.
	 */
	public HighBitmapFont() {
	}

	/**
	 * The integer flag makes glyph positions round to whole pixels.
	 */
	public HighBitmapFont(BitmapFontData data, Array<TextureRegion> pageRegions, boolean integer) {
		super(data, pageRegions, integer);
	}

	public HighBitmapFont(boolean flip) {
		super(flip);
	}

	public HighBitmapFont(FileHandle fontFile, boolean flip) {
		super(fontFile, flip);
	}

	public HighBitmapFont(FileHandle fontFile, FileHandle imageFile, boolean flip, boolean integer) {
		super(fontFile, imageFile, flip, integer);
	}

	public HighBitmapFont(FileHandle fontFile, FileHandle imageFile, boolean flip) {
		super(fontFile, imageFile, flip);
	}

	public HighBitmapFont(FileHandle fontFile, TextureRegion region, boolean flip) {
		super(fontFile, region, flip);
	}

	public HighBitmapFont(FileHandle fontFile, TextureRegion region) {
		super(fontFile, region);
	}

	public HighBitmapFont(BitmapFontData data, TextureRegion region, boolean integer) {
		super(data, region, integer);
	}

	public HighBitmapFont(FileHandle fontFile) {
		super(fontFile);
	}

	public void setShader(ShaderProgram shader) {
		this.shader = shader;
	}

	/**
	 * Returns the GlyphLayout that BitmapFont produced, so callers get the same layout and bounds
	 * as from the base class.
	 */
	public GlyphLayout draw(Batch batch, CharSequence str, float x, float y) {
		return super.draw(batch, str, x, y);
	}
}
