/*
 * Scene2d actor that draws an int with ten digit sprites, one for each of 0 to 9, optionally
 * beside a prefix sprite. The shown digits come from DigAnimation's score buffer, which setNumber,
 * update and appendNumber feed either at once or as an animation. draw chooses one of three
 * layouts from showType: a vertical column of quarter-turned digits, a row right-aligned to a set
 * width, or centred digits above the prefix. Characters other than 0 to 9 in the buffer are
 * skipped when drawing.
 */
package com.my.ui.core.tool;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class HActorSprintFont extends Actor {
	/**
	 * Cuts the ten glyphs side by side from region, starting at x; with must have at least ten
	 * widths, and for example x 4 with widths 8 and 10 puts glyph 0 at 4 and glyph 1 at 12.
	 */
	public HActorSprintFont(TextureRegion region, int with[], int height, int x) {
		int point = 0;
		for (int i = 0; i < SPRITE_NUMER; i++) {
			fontsRegion[i] = new Sprite(region, point + x, 0, with[i], height);
			point += with[i];
		}
	}

	public HActorSprintFont(SpriteFont font) {
		for (int i = 0; i < SPRITE_NUMER; i++) {
			fontsRegion[i] = new Sprite(font.getRegion(i));
			// Each glyph is turned a quarter-turn, which is why renderCenterNumberV steps
			// downward.
			fontsRegion[i].setRotation(-90);
		}
	}

	public void setSizeAndType(float ww, com.my.ui.core.tool.HActorSprintFont.FontShowType type) {
		w = ww;
		showType = type;
	}

	public void setShowType(FontShowType type) {
		showType = type;
	}

	public void setShowPrefix() {
		prefix = true;
	}

	private TextureRegion getRegion(int i) {
		return fontsRegion[i];
	}

	@Override
	public void setColor(Color color) {
		for (int i = 0; i < SPRITE_NUMER; i++)
			fontsRegion[i].setColor(color);
		// The prefix sprite is tinted only after setShowPrefix or setPrefix.
		if (prefix)
			prefixSprite.setColor(color);
	}

	public void update(int score) {
		number = score;
		digAnimation.update(number);
	}

	public void update() {
		digAnimation.update(number);
	}

	public float renderCenterNumber(Batch batch, com.badlogic.gdx.utils.StringBuilder string, float ox, float y) {
		float offsetW = 0;
		// Centring uses glyph 0's width times the full buffer length, counting skipped characters
		// too; for "123" with 10-wide glyphs drawing starts at ox - 15.
		offsetW -= string.length() * fontsRegion[0].getWidth() / 2;

		for (int i = 0; i < string.length(); i++) {
			char ch = string.charAt(i);
			if ((ch < '0' || ch > '9'))
				continue;

			// Each digit then advances by its own region width, so uneven glyph widths shift the
			// right edge.
			float width = fontsRegion[ch - ('0')].getRegionWidth();

			fontsRegion[ch - ('0')].setPosition(ox + offsetW, y);
			fontsRegion[ch - ('0')].draw(batch);

			offsetW += width;
		}
		// The returned value is the end offset relative to ox, not the total width.
		return offsetW;
	}

	protected float renderLeftNumber(Batch batch, com.badlogic.gdx.utils.StringBuilder string, float ox, float y) {
		float offsetW = 0;
		for (int i = 0; i < string.length(); i++) {
			char ch = string.charAt(i);
			if ((ch < '0' || ch > '9'))
				continue;
			float width = fontsRegion[ch - ('0')].getRegionWidth();

			fontsRegion[ch - ('0')].setPosition(ox + offsetW, y);
			fontsRegion[ch - ('0')].draw(batch);
			offsetW += width;
		}
		return offsetW;
	}

	public float renderCenterNumberV(Batch batch, com.badlogic.gdx.utils.StringBuilder string, float ox, float oy,
			float alpha) {
		float offsetW = 0;
		// Every step uses glyph 0's region width, since the turned glyphs stack downward by that
		// amount.
		float width = fontsRegion[0].getRegionWidth();
		for (int i = 0; i < string.length(); i++) {
			char ch = string.charAt(i);
			if ((ch < '0' || ch > '9'))
				continue;

			fontsRegion[ch - ('0')].setPosition(ox, oy - offsetW);
			fontsRegion[ch - ('0')].draw(batch, alpha);
			offsetW += width;
		}
		// The returned length is what draw uses as the actor height in the LEFT layout.
		return offsetW;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		float x = 0;
		float y = 0;
		if (showType == FontShowType.LEFT) {
			if (prefix) {
				prefixSprite.setPosition(getX(), getY());
				prefixSprite.draw(batch);
				// Digits start 2 units right of the prefix and are centred vertically against it.
				x += prefixSprite.getWidth() + 2;
				y += (prefixSprite.getHeight() - fontsRegion[0].getHeight()) / 2;
			}
			if (showfont)
				setHeight(renderCenterNumberV(batch, digAnimation.getScoreBuffer(), getX() + x, getY() + y,
						parentAlpha));
		} else if (showType == FontShowType.LEFT_RIGHT) {
			if (prefix) {
				prefixSprite.setPosition(getX(), getY());
				prefixSprite.draw(batch);
				x += prefixSprite.getWidth();
			}
			// Right-aligns the digits within w; for example w 100 and three 10-wide glyphs start
			// at x 70.
			x = w - digAnimation.getScoreBuffer().length() * fontsRegion[0].getWidth();
			if (prefixSprite != null)
				y += (prefixSprite.getHeight() - fontsRegion[0].getHeight()) / 2;
			renderLeftNumber(batch, digAnimation.getScoreBuffer(), getX() + x, getY() + y);
		} else if (showType == FontShowType.TOP_BOTTOM) {
			if (prefix) {
				// In TOP_BOTTOM the digits are drawn only when a prefix is set, and the prefix
				// then sits 2 units below the actor y.
				renderCenterNumber(batch, digAnimation.getScoreBuffer(), getX(), getY());
				y += 2;
			}
			x = prefixSprite.getWidth();
			prefixSprite.setPosition(getX() - x / 2, getY() - y - prefixSprite.getHeight());
			prefixSprite.draw(batch);
		}
	}

	public void setNumber(int score, boolean anima) {
		number = score;
		digAnimation.setAnimation(anima);
		// Without animation the buffer jumps straight to the new value.
		if (!anima)
			digAnimation.driectUpdate(score);
	}

	public void appendNumber(int i) {
		setNumber(number + i, true);
	}

	public boolean isFinish() {
		// The count-up is done once the animated value has reached the target.
		return digAnimation.getPreScore() >= number;
	}

	public void setPrefix(Sprite sourceSprite, FontShowType type) {
		prefixSprite = sourceSprite;
		setShowPrefix();
		showType = type;
	}

	public void setBounds() {
		bound = true;
	}

	public int getNumber() {
		return number;
	}

	public static final int SPRITE_NUMER = 10;
	protected Sprite prefixSprite;
	protected Sprite fontsRegion[] = new Sprite[SPRITE_NUMER];
	private int number = 0;
	private float w = 0;
	private boolean bound = false;
	protected FontShowType showType = FontShowType.LEFT;
	private boolean prefix = false;
	protected DigAnimation digAnimation = new DigAnimation("");
	protected boolean showfont = true;

	public enum FontShowType {
		LEFT, LEFT_RIGHT, TOP_BOTTOM,
	}

	/**
	 * 获取Actor的宽度，返回数字精灵的高度
	 */
	@Override
	public float getWidth() {
		// Glyphs are turned a quarter-turn, so the unturned height is the glyph's horizontal
		// extent.
		return fontsRegion[0].getHeight();
	}

	/**
	 * 获取Actor的高度
	 */
	@Override
	public float getHeight() {
		return super.getHeight();
	}
}
