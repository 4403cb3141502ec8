/*
 * Draws one fixed sprite as a BaseAnimation, placing it with Tool.center at getX(), getY() on
 * every render.
 */
package com.my.ui.core.tool;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Rectangle;

public class SpriteAnimation extends BaseAnimation {
    protected Sprite sprite;

    public SpriteAnimation(Sprite sprite) {
        this.sprite = sprite;
    }

    @Override
    public void reset() {
        super.reset();
    }

    @Override
    public void render(Batch spriteBatch) {
        Tool.center(sprite, getX(), getY());
        sprite.draw(spriteBatch);
    }

    /**
     * Reflects the position from the last render, since render is what moves the sprite.
     */
    public Rectangle getRectangle() {
        return sprite.getBoundingRectangle();
    }

}
