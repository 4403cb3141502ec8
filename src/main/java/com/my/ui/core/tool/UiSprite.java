/*
 * Keeps one sprite's layout data and press state, and draws it together with its optional pressed
 * sprite and text. The hide flag is shared with clickMySprite: changeState hides this sprite and
 * shows the pressed one at this sprite's current position, and defaultState swaps them back. Both
 * do nothing when there is no pressed sprite or the pair is already in that state. draw always
 * passes on to the pressed sprite after its own part, so a hidden owner still lets it draw, and
 * hit tests touches against the bounding rectangle.
 */
package com.my.ui.core.tool;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;

/**
 * One sprite of a FastUiLayout: its names, resting and slide-in positions, group, blend flag, an
 * optional pressed sprite shown while it is held, and optional text drawn with a font.
 */
public class UiSprite extends Sprite {
	public boolean debug = false;
	/**
	 * Drawn after this sprite in draw, so it sits on top of it; its own hide flag decides whether
	 * it shows.
	 */
	public UiSprite clickMySprite;

	private String name;
	private String onName;
	private String offName;
	private String source;
	private BitmapFont font;
	private String text = "";
	private float shouldX, shouldY;
	private float animationX, animationY;
	private boolean checked = false;
	private boolean blend = true;
	private int group = 0;
	/**
	 * Controls only this sprite's own image and text; the pressed sprite's flag is flipped by
	 * changeState and defaultState.
	 */
	private boolean hide = false;

	/** A text-only sprite. */
	public UiSprite() {
	}

	public UiSprite(Sprite sprite) {
		super(sprite);
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getOnName() {
		return onName;
	}

	public void setOnName(String onName) {
		this.onName = onName;
	}

	public String getOffName() {
		return offName;
	}

	public void setOffName(String offName) {
		this.offName = offName;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public void setFont(BitmapFont font) {
		this.font = font;
	}

	public void setText(String text) {
		this.text = text;
	}

	public boolean isShowText() {
		return font != null;
	}

	public void setShouldPos(float x, float y) {
		shouldX = x;
		shouldY = y;
	}

	public float getShouldX() {
		return shouldX;
	}

	public float getShouldY() {
		return shouldY;
	}

	public float getAnimationX() {
		return animationX;
	}

	public void setAnimationX(float animationX) {
		this.animationX = animationX;
	}

	public float getAnimationY() {
		return animationY;
	}

	public void setAnimationY(float animationY) {
		this.animationY = animationY;
	}

	/** A checked sprite answers clicks even without a pressed image. */
	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public boolean isButton() {
		// For example, a sprite marked checked with no pressed sprite still counts as a button,
		// and so does an unchecked sprite that has one.
		return checked || clickMySprite != null;
	}

	public void setEnableBlend(boolean blend) {
		this.blend = blend;
	}

	public boolean isBlend() {
		return blend;
	}

	public void setGroup(int group) {
		this.group = group;
	}

	public int getGroup() {
		return group;
	}

	public boolean equalGroup(int id) {
		return group == id;
	}

	public void setHide() {
		hide = true;
	}

	public void setClickSprite(UiSprite sprite) {
		clickMySprite = sprite;
	}

	/** Pressed: the click sprite is shown in place of this one. */
	public void changeState() {
		// The !hide guard means a second press while the sprite is held does not move the pressed
		// sprite again.
		if (clickMySprite != null && !hide) {
			hide = true;
			clickMySprite.hide = false;
			// Position is copied at press time, so a sprite that has moved since still shows its
			// pressed image in the same place.
			clickMySprite.setPosition(getX(), getY());
		}
	}

	public void defaultState() {
		// Reverts only while the pressed sprite is visible, so calling this on a sprite that was
		// never pressed does nothing.
		if (clickMySprite != null && !clickMySprite.hide) {
			hide = false;
			clickMySprite.hide = true;
		}
	}

	public void showDebug() {
		debug = true;
		// hideDebug resets the tint to plain white, which also drops any other tint set before
		// debug was turned on.
		setColor(Color.RED);
	}

	public void hideDebug() {
		debug = false;
		setColor(Color.WHITE);
	}

	public boolean hit(float x, float y) {
		// For a rotated or scaled sprite the bounding rectangle is the axis-aligned box around its
		// transformed corners, so touches near the corners can hit.
		return getBoundingRectangle().contains(x, y);
	}

	@Override
	public void draw(Batch batch) {
		if (!hide) {
			// A sprite made with the no-argument constructor has no texture, so only its text is
			// drawn.
			if (getTexture() != null)
				super.draw(batch);
			if (font != null)
				font.draw(batch, text, getX(), getY());
		}
		if (clickMySprite != null)
			clickMySprite.draw(batch);
	}
}
