/*
 * Actor that renders text from a character table. The constructor cuts one fixed-size cell per
 * character from a horizontal strip, and setCacheFont turns a string into positioned sprite copies
 * stored in fontsCaches. draw paints only that cache, so nothing appears until setCacheFont is
 * called, and the actor's own position is not applied; coordinates come from setCacheFont or
 * updatePosition.
 */
package com.my.ui.core.tool;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.ArrayList;

/**
 * 按字符表从一张图中切出字符并显示文字
 * 
 */
public class ActorSprintFontEx extends Actor {

	public int SPRITE_NUMER = 10;// fontregion数组中图片的个数
	private ArrayList<Sprite> fontsCaches = new ArrayList<Sprite>();
	public static enum FontShowType {
		LEFT,
	}
	protected FontShowType showType = FontShowType.LEFT;
	protected boolean showfont = true;
	protected Sprite[] fontsRegion;
	private char[] texts;
	private int width;
	private String showText;

	public ActorSprintFontEx(TextureRegion parent, int width, int height,
			String txt) {
		// The cell count follows the table length, and cell i starts at x i*width, so the strip
		// must be at least txt.length()*width wide. With "0123" and width 16, '2' is taken from x
		// 32.
		SPRITE_NUMER = txt.length();
		fontsRegion = new Sprite[SPRITE_NUMER];
		int xoff = 0;
		for (int i = 0; i < SPRITE_NUMER; i++) {
			fontsRegion[i] = new Sprite(parent, xoff, 0, width, height);
			xoff += width;
		}
		this.width = width;
		texts = txt.toCharArray();
	}

	public ActorSprintFontEx(ActorSprintFontEx f) {
		SPRITE_NUMER = f.SPRITE_NUMER;
		// Shares the source's sprite array and character table instead of copying them, so scale
		// changes affect both; the cache starts empty.
		setFontsRegion(f.getFontsRegion());
		setW(f.getW());
		setTexts(f.getTexts());
	}

	public Sprite[] getFontsRegion() {
		return fontsRegion;
	}

	public void setFontsRegion(Sprite[] fontsRegion) {
		this.fontsRegion = fontsRegion;
	}

	public void setW(int w) {
		this.width = w;
	}

	public char[] getTexts() {
		return texts;
	}

	public void setTexts(char[] texts) {
		this.texts = texts;
	}

	public int getW() {
		return width;
	}

	public ActorSprintFontEx setShowType(FontShowType type) {
		this.showType = type;
		return this;
	}

	private TextureRegion getRegion(int i) {
		return this.fontsRegion[i];
	}

	@Override
	public void setColor(Color cc) {
		for (int i = 0; i < SPRITE_NUMER; i++) {
			this.fontsRegion[i].setColor(cc);
		}
	}

	public float renderCenterNumber(SpriteBatch spriteBatch,
			String numString, float xxx, float yyy) {
		float xoffset = 0.0f;
		// Digit characters index cells by their value, so they only match the table if it begins
		// with the characters 0 to 9.
		xoffset -= numString.length() * fontsRegion[0].getWidth() / 2.0f;
		for (int i = 0; i < numString.length(); i++) {
			char ch = numString.charAt(i);
			if (ch >= '0' && ch <= '9') {
				float bw = fontsRegion[ch - '0'].getRegionWidth();
				fontsRegion[ch - '0'].setPosition(xxx + xoffset, yyy);
				fontsRegion[ch - '0'].draw(spriteBatch);
				xoffset += bw;
			}
		}
		return xoffset;
	}

	protected float renderLeftNumber(SpriteBatch spriteBatch,
			String numString, float xxx, float yyy) {
		float xoffset = 0.0f;
		for (int i = 0; i < numString.length(); i++) {
			char ch = numString.charAt(i);
			if (ch >= '0' && ch <= '9') {
				float bw = fontsRegion[ch - '0'].getRegionWidth();
				fontsRegion[ch - '0'].setPosition(xxx + xoffset, yyy);
				fontsRegion[ch - '0'].draw(spriteBatch);
				xoffset += bw;
			}
		}
		return xoffset;
	}

	public void setCacheFont(String text, float x, float y) {
		if (showText == null || !showText.equals(text)) {
			fontsCaches.clear();
			char[] stext = text.toCharArray();
			// Each character is found in the table by linear search, and a character not in the
			// table adds no sprite. Positions use the character's index in text, so a skipped
			// character leaves a gap one cell wide.
			for (int i = 0; i < stext.length; i++) {
				for (int j = 0; j < texts.length; j++) {
					if (stext[i] == texts[j]) {
						// Copies the cell so each cached glyph keeps its own position.
						Sprite ns = new Sprite(fontsRegion[j]);
						ns.setPosition(width * i + x, y);
						fontsCaches.add(ns);
						break;
					}
				}
			}
		}
	}

	@Override
	public void draw(Batch spriteBatch, float parentAlpha) {
		if (showType == FontShowType.LEFT) {
			// Cached sprites are drawn at their stored positions, without parentAlpha.
			for (int i = 0; i < fontsCaches.size(); i++) {
				fontsCaches.get(i).draw(spriteBatch);
			}
		}
	}

	@Override
	public float getWidth() {
		return super.getWidth();
	}

	@Override
	public float getHeight() {
		return super.getHeight();
	}

	public void updateScale(float scaleX, float scaleY) {
		for (int i = 0; i < fontsRegion.length; i++) {
			fontsRegion[i].setScale(scaleX, scaleY);
		}
	}

	public void updatePosition(float x, float y) {
		// Positions come from the cache index, so gaps left by unknown characters close up here.
		for (int i = 0; i < fontsCaches.size(); i++) {
			Sprite sprite = fontsCaches.get(i);
			sprite.setPosition(width * i + x, y);
		}
	}
}
