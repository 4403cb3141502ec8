/*
 * Draws a horizontal bar from three sprites and grows or shrinks the middle one in whole steps.
 * setSumProgress fixes the step count and derives a width and a texture-u increment per step,
 * which update applies once per interval to both the sprite's size and its U2, so the image is
 * cropped rather than stretched. With setAutoSub each tick removes a step and tells the listener
 * when the bar empties. Call setPosition before update, since update sizes the bar with the height
 * setPosition reads.
 */
package com.my.ui.core.tool;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;

public class Progress {
    private int sumProgress = 100;
    private int curProgress = 0;
    private int step = 1;
    private float time = 1f;
    private float sumTime = 0;
    private ProgressListen listen;
    private float cell = 0;
    private float unit = 0;
    private float u2bak = 0;
    private float ubak = 0;
    private boolean autoSub = false;

    private Sprite progressSprite;
    private Sprite foregroundSprite;
    private Sprite topSprite;
    private float progressHeight;
    private float progressWidth;

    public Progress(Sprite top, Sprite progress, Sprite mask) {
        progressSprite = progress;
        foregroundSprite = mask;
        topSprite = top;
        // The original U range is kept so U2 can be recomputed from the left edge on every tick.
        u2bak = progressSprite.getU2();
        ubak = progressSprite.getU();
        progressWidth = progressSprite.getWidth();
    }

    public void setListen(ProgressListen listen) {
        this.listen = listen;
    }

    public void setSumProgress(int sumProgress) {
        this.sumProgress = sumProgress;
        this.curProgress = 0;
        // E.g. a 200-wide bar with 100 steps gives unit 2, and cell is one hundredth of the
        // texture's u span.
        unit = progressWidth / this.sumProgress;
        cell = (u2bak - ubak) / this.sumProgress;
    }

    public void setLastProgress(int lastProgress) {
        this.curProgress = lastProgress;
    }

    public void addStep() {
        this.curProgress++;
    }

    public void subStep() {
        this.curProgress--;
    }

    public interface ProgressListen {
        public void progressClear();
    }

    public void setPosition(float xx, float yy) {
        topSprite.setPosition(xx, yy);
        // Foreground and bar start half the top sprite's width to the right and are centered
        // vertically on it; the bar sits 10 further right.
        float offx = topSprite.getWidth() / 2 + xx;
        float offy = ((topSprite.getHeight() - foregroundSprite.getHeight()) / 2)
                + yy;
        foregroundSprite.setPosition(offx, offy);
        offy = ((topSprite.getHeight() - progressSprite.getHeight()) / 2) + yy;
        progressSprite.setPosition(offx + 10, offy);
        progressWidth = progressSprite.getWidth();
        progressHeight = progressSprite.getHeight();
    }

    public void update(float delta) {
        sumTime += delta;
        // Acts once per time seconds; time past the threshold is dropped rather than carried over.
        if (sumTime > time) {
            sumTime = 0;
            boolean fire = true;
            if (autoSub) {
                fire = curProgress > 0;
                this.curProgress = Math.max(0, curProgress - step);
            }
            // With autoSub, curProgress stops at zero and progressClear fires only on the tick
            // that reaches it.
            if (curProgress >= this.sumProgress) {
                curProgress = sumProgress;
            }
            progressSprite.setU2(ubak + cell * curProgress);
            progressSprite.setSize(unit * curProgress, progressHeight);
            // Without autoSub fire stays true, so progressClear is sent on each tick while
            // curProgress is zero or below.
            if (fire && curProgress <= 0 && listen != null) {
                listen.progressClear();
            }
        }
    }

    public void render(Batch batch) {
        foregroundSprite.draw(batch);
        progressSprite.draw(batch);
        topSprite.draw(batch);
    }

    public void resetProgress(int levTime) {
        // setSumProgress zeroes curProgress, so the fill is set after it, starting the bar full.
        this.setSumProgress(levTime);
        this.curProgress = levTime;
        this.sumProgress = levTime;
    }

    public void setAutoSub() {
        autoSub = true;
    }

}
