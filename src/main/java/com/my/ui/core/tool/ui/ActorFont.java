/*
 * Widget that draws a SpriteFont at the widget's position. When a DigAnimation is attached, every
 * draw first copies the animation's current score into the font, so the shown number follows the
 * animation frame by frame. The preferred size is fixed at 110 by 110.
 */
package com.my.ui.core.tool.ui;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.ui.Widget;
import com.my.ui.core.tool.DigAnimation;
import com.my.ui.core.tool.SpriteFont;

public class ActorFont extends Widget {
    private SpriteFont font;//字体
    private DigAnimation digAnimation;

    public ActorFont(SpriteFont font) {
        this.font = font;
    }

    public SpriteFont getFont() {
        return font;
    }

    public void setFont(SpriteFont font) {
        this.font = font;
    }

    public DigAnimation getDigAnimation() {
        return digAnimation;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        // With no animation attached, the font keeps whatever number was last set on it.
        if (digAnimation != null) {
            font.setNumber(digAnimation.getPreScore());
        }
        font.setPosition(getX(), getY());
        font.render(batch);
    }

    public void setDigAnimation(DigAnimation goldAnimation) {
        digAnimation = goldAnimation;
    }

    /**
     * Fixed preferred size, so layouts size this widget the same whatever the text or number
     * shown.
     */
    @Override
    public float getPrefWidth() {
        return 110;
    }

    @Override
    public float getPrefHeight() {
        return 110;
    }
}
