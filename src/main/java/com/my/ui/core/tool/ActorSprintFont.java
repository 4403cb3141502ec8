/*
 * Actor that draws an integer as sprite digits cut from one image strip, with an optional prefix
 * sprite such as a plus sign. The target value is kept in number and passed to a DigAnimation, and
 * draw renders that animation's score buffer. The show type picks the layout: left-aligned,
 * right-aligned within w, centred within w, or centred digits with the prefix below. The colour
 * and scale setters apply to every digit sprite.
 */
package com.my.ui.core.tool;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.StringBuilder;

/**
 * 图片数字显示
 * 
 */
public class ActorSprintFont extends Actor {
	/**
	 * Pixels subtracted after each glyph; a positive value tightens the spacing and a negative
	 * value widens it.
	 */
	private float OFFSET = 0;
	protected Sprite prefixSprite;// 前缀
	// 0,1,2,3,4,5,6,7,8,9 10是显示前缀的(+)
	protected Sprite[] fontsRegion = new Sprite[SPRITE_NUMER];
	private int number = 0;
	/**
	 * Layout width used by the LEFT_RIGHT and CENTER alignment; it stays zero unless
	 * setSizeAndType sets it.
	 */
	private float w = 0f;
	public static final int SPRITE_NUMER = 11;// fontregion数组中图片的个数
	/**
	 * When true, act sends number to the animation every frame once actDelay seconds have passed.
	 */
	private boolean act = false;
	private float actDelay = 0;// 动画延迟
	private float actTime = 0;

	public enum FontShowType {
		LEFT, LEFT_RIGHT, TOP_BOTTOM, CENTER,
	}

	private boolean bound = false;
	protected FontShowType showType = FontShowType.LEFT;
	private boolean prefix = false;
	protected DigAnimation digAnimation = new DigAnimation("");
	protected boolean showfont = true;
	/**
	 * When set, the CENTER layout draws this text instead of the animation buffer.
	 */
	private StringBuilder directTxt = null;// 直接赋值

	public ActorSprintFont(TextureRegion parent, int[] fontw, int fonth, int offx) {
		// Slices 11 cells left to right from offx along the strip's top row, each with its own
		// width from fontw, so fontw needs at least 11 entries. For example, if cell 0 is 10 wide,
		// cell 1 starts at offx+10.
		int offset = 0;
		for (int i = 0; i < SPRITE_NUMER; i++) {
			fontsRegion[i] = new Sprite(parent, offset + offx, 0, fontw[i],
					fonth);
			offset += fontw[i];
		}

	}

	public ActorSprintFont(ActorSprintFont f) {
		for (int i = 0; i < SPRITE_NUMER; i++) {
			// Each copy gets its own Sprite, so colour and position changes stay per instance.
			this.fontsRegion[i] = new Sprite(f.getRegion(i));
		}
		if (f.prefix) {
			setPrefix(new Sprite(f.prefixSprite), f.showType);
		}

	}

	public ActorSprintFont(SpriteFont f) {
		for (int i = 0; i < SPRITE_NUMER; i++) {
			this.fontsRegion[i] = new Sprite(f.getRegion(i));
		}
		if (f.prefix) {

			// A prefix taken from a SpriteFont always uses the LEFT layout.
			setPrefix(new Sprite(f.prefixSprite), FontShowType.LEFT);
		}

	}

	public ActorSprintFont(SpriteFont f, float sc) {
		for (int i = 0; i < SPRITE_NUMER; i++) {
			this.fontsRegion[i] = new Sprite(f.getRegion(i));
			// Scales each glyph's drawn size by sc; region widths are unchanged.
			this.fontsRegion[i].setSize(this.fontsRegion[i].getWidth() * sc,
					this.fontsRegion[i].getHeight() * sc);
		}
		if (f.prefix) {
			setPrefix(new Sprite(f.prefixSprite), FontShowType.LEFT);
			prefixSprite.setSize(prefixSprite.getWidth() * sc,
					prefixSprite.getHeight() * sc);
		}

	}

	public void setOFFSET(float oFFSET) {
		OFFSET = oFFSET;
	}

	public void setSizeAndType(float ww, FontShowType type) {
		this.w = ww;
		this.showType = type;

	}

	public ActorSprintFont setShowType(FontShowType type) {
		this.showType = type;
		return this;
	}

	public void setShowPrefix() {
		this.prefix = true;
	}

	private TextureRegion getRegion(int i) {
		return this.fontsRegion[i];
	}

	@Override
	public void setColor(Color cc) {
		// This overload tints only the glyphs and leaves the actor's own colour as it was, unlike
		// the float overload.
		for (int i = 0; i < SPRITE_NUMER; i++) {
			this.fontsRegion[i].setColor(cc);
		}
		if (prefix && prefixSprite != null)
			this.prefixSprite.setColor(cc);
	}

	@Override
	public void setColor(float r, float g, float b, float a) {
		super.setColor(r, g, b, a);
		for (int i = 0; i < fontsRegion.length; i++) {
			fontsRegion[i].setColor(r, g, b, a);
		}
		if (prefix)
			prefixSprite.setColor(r, g, b, a);
	}

	public void update(int n) {
		this.number = n;
		digAnimation.update(number);
	}

	public void update() {
		digAnimation.update(number);
	}

	@Override
	public void act(float delta) {
		if (act) {
			actTime += delta;
			// Once the delay has passed, the number is sent again every frame while act stays on;
			// actReset restarts the wait.
			if (actTime > actDelay) {
				update();
			}
		}
		super.act(delta);
	}

	public float renderCenterNumber(final Batch spriteBatch,
			StringBuilder numString, float xxx, float yyy) {
		float xoffset = 0.0f;
		// Starts half the total width left of xxx, treating every character as wide as digit 0, so
		// the digits centre on xxx. Only digits are drawn; '+' and other characters are skipped.
		xoffset -= numString.length() * fontsRegion[0].getWidth() / 2.0f;
		for (int i = 0; i < numString.length(); i++) {
			char ch = numString.charAt(i);
			if (ch >= '0' && ch <= '9') {
				float bw = fontsRegion[ch - '0'].getRegionWidth();
				fontsRegion[ch - '0'].setPosition(xxx + xoffset, yyy);
				fontsRegion[ch - '0'].draw(spriteBatch);
				xoffset += bw;
				xoffset -= OFFSET;
			}
		}
		return xoffset;
	}

	protected float renderLeftNumber(final Batch spriteBatch,
			StringBuilder numString, float xxx, float yyy, float alpha) {
		float xoffset = numString.length();

		// Characters other than digits and '+' are skipped and do not advance the position.
		for (int i = 0; i < numString.length(); i++) {
			char ch = numString.charAt(i);
			if (ch >= '0' && ch <= '9' || ch == '+') {
				int idx = ch - '0';
				if (ch == '+') {
					idx = 10;
				}
				float bw = fontsRegion[idx].getWidth();
				fontsRegion[idx].setPosition(xxx + xoffset, yyy);
				// Each glyph's alpha is overwritten with the passed alpha, replacing any alpha set
				// by setColor.
				fontsRegion[idx].setAlpha(alpha);
				fontsRegion[idx].draw(spriteBatch);
				xoffset += bw;
				xoffset -= OFFSET;
			}
		}
		return xoffset;
	}

	@Override
	public void draw(Batch spriteBatch, float parentAlpha) {
		float xoffset = 0.0f;
		float yoffset = 0.0f;
		if (showType == FontShowType.LEFT) {
			if (prefix) {
				prefixSprite.setPosition(this.getX(), this.getY());
				prefixSprite.draw(spriteBatch, parentAlpha);
				// Digits start 2 pixels after the prefix and are raised to centre vertically
				// against it; a 40-high prefix with 30-high digits lifts them by 5.
				xoffset += prefixSprite.getWidth() + 2;
				yoffset = (prefixSprite.getHeight() - fontsRegion[0]
						.getHeight()) / 2.0f;
			}
			if (showfont)
				renderLeftNumber(spriteBatch, digAnimation.getScoreBuffer(),
						this.getX() + xoffset, this.getY() + yoffset,
						parentAlpha);
		} else if (showType == FontShowType.LEFT_RIGHT) {
			if (prefix) {
				prefixSprite.setPosition(this.getX(), this.getY());
				prefixSprite.draw(spriteBatch);
				xoffset += prefixSprite.getWidth();
				yoffset = (prefixSprite.getHeight() - fontsRegion[0]
						.getHeight()) / 2.0f;
			}
			// Right-aligns by replacing the prefix offset, so the digits end at x + w if every
			// glyph is as wide as digit 0. For example, w of 100 and three 20-wide digits start at
			// 40.
			xoffset = w - digAnimation.getScoreBuffer().length()
					* fontsRegion[0].getWidth();
			renderLeftNumber(spriteBatch, digAnimation.getScoreBuffer(),
					this.getX() + xoffset, this.getY() + yoffset, parentAlpha);
		}
		// 顶部
		else if (showType == FontShowType.TOP_BOTTOM) {
			if (prefix) {
				renderCenterNumber(spriteBatch, digAnimation.getScoreBuffer(),
						this.getX(), this.getY());
				yoffset += 2;
			}
			// The prefix is centred on x and placed under the digits, 2 pixels lower when prefix
			// is on.
			xoffset = prefixSprite.getWidth();
			prefixSprite.setPosition(this.getX() - xoffset / 2, this.getY()
					- yoffset - prefixSprite.getHeight());
			prefixSprite.draw(spriteBatch);
		} else
		// 中间
		if (showType == FontShowType.CENTER) {
			StringBuilder strBuilder = directTxt;// 直接赋值
			if (strBuilder == null) {
				strBuilder = digAnimation.getScoreBuffer();
			}
			// Centres the text within w using digit 0's width; w of 120 with four 20-wide glyphs
			// gives 20. With a prefix, the block shifts left by half the prefix width, so prefix
			// and digits stay centred together.
			xoffset = (w - strBuilder.length() * fontsRegion[0].getWidth()) / 2;
			if (prefix && prefixSprite != null) {

				xoffset -= prefixSprite.getWidth() / 2;
				prefixSprite.setPosition(this.getX() + xoffset, this.getY());
				prefixSprite.setAlpha(parentAlpha);
				prefixSprite.draw(spriteBatch);
				xoffset += prefixSprite.getWidth();
			}
			if (directTxt != null)
				renderLeftNumber(spriteBatch, strBuilder, this.getX() + xoffset,
						this.getY() + yoffset, parentAlpha);
			else
				renderLeftNumber(spriteBatch, strBuilder, this.getX() + xoffset,
						this.getY() + yoffset, parentAlpha);
		}
	}

	public void setNumber(int score, boolean animations) {
		this.number = score;
		digAnimation.setAnimation(animations);
		if (!animations) {
			// Without animation the buffer is filled at once; with animation, the change appears
			// through the animation's update calls.
			digAnimation.driectUpdate(score);
		}
	}

	public void setNumber(int score) {
		setNumber(score, false);
	}

	public void setTxt(StringBuilder builder) {
		this.directTxt = builder;
	}

	public void appendNumber(int score) {
		// Raises the target by score and animates toward it.
		setNumber(number + score, true);
	}

	public boolean isFinish() {
		// True once the animation's shown score reaches the target, and straight away if the
		// target is below it.
		return digAnimation.getPreScore() >= number;
	}

	public void setPrefix(Sprite text, FontShowType type) {
		this.prefixSprite = text;
		setShowPrefix();
		this.showType = type;

	}

	public void setBounds() {
		this.bound = true;
	}

	public int getNumber() {
		return number;
	}

	@Override
	public float getWidth() {
		return super.getWidth();
	}

	@Override
	public float getHeight() {
		// Height comes from digit 0, not from the actor's own size.
		return this.fontsRegion[0].getHeight();
	}

	public void updateScale(float scaleX, float scaleY) {
		// Scales the glyphs without changing the actor's scale, unlike setScale.
		for (int i = 0; i < fontsRegion.length; i++) {
			fontsRegion[i].setScale(scaleX, scaleY);
		}
	}

	@Override
	public void setScale(float scaleX, float scaleY) {
		super.setScale(scaleX, scaleY);
		for (int i = 0; i < fontsRegion.length; i++) {
			fontsRegion[i].setScale(scaleX, scaleY);
		}
	}

	@Override
	public void setScale(float scaleX) {
		super.setScale(scaleX);
		for (int i = 0; i < fontsRegion.length; i++) {
			fontsRegion[i].setScale(scaleX, scaleX);
		}
	}

	public void setShowZero() {
		digAnimation.zeroFill();
	}

	public float getFontH() {
		return fontsRegion[0].getHeight();
	}

	public void setAct(Boolean flag) {
		act = flag;
	}

	public void setActDelay(float time) {
		actDelay = time;
	}

	public void actReset() {
		actTime = 0;
	}

	public void setDegress(float degress) {
		for (int i = 0; i < SPRITE_NUMER; i++) {
			this.fontsRegion[i].setRotation(-90);
		}
	}
}
