/*
 * Label that shows a number through a DigAnimation. Each act call passes the target number to
 * digAnimation and sets the label text to its score buffer.
 */
package com.my.ui.core.tool;

import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class ScoreText extends Label {
    protected DigAnimation digAnimation = new DigAnimation("");
    private int number = 0;

    public ScoreText(CharSequence text, LabelStyle style) {
        super(text, style);
    }

    public void update(int n) {
        this.number = n;
        digAnimation.update(this.number);
    }

    @Override
    public void act(float v) {
        super.act(v);
        update();
    }

    public void update() {
        digAnimation.update(this.number);
        this.setText(digAnimation.getScoreBuffer());
    }

    /**
     * Without animation, driectUpdate is applied at once with the new number.
     */
    public void setNumber(int num, boolean animiation) {
        this.number = num;
        digAnimation.setAnimation(animiation);
        if (!animiation) {
            digAnimation.driectUpdate(num);
        }
    }

    /**
     * True once digAnimation's previous score has reached the target number.
     */
    public boolean isFinish() {
        return digAnimation.getPreScore() >= this.number;
    }

    public int getNumber() {
        return number;
    }
}
