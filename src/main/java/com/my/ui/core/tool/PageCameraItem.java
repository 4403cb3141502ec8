/*
 * Base for an item placed on a page of a PageCameraPne, holding its position, size, id and a
 * visibility test against the page the camera shows. Subclasses supply drawing, placement and the
 * rectangles used for layout and hit-testing.
 */
package com.my.ui.core.tool;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;

public abstract class PageCameraItem {
    private int id = 1;
    protected int data = 0;
    protected float x = 0;
    protected float y = 0;
    protected float width = 0;
    protected float height = 0;
    public boolean valid = false;
    /**
     * Kept in step with id by setId so render can draw the number without building a new string
     * each frame.
     */
    public com.badlogic.gdx.utils.StringBuilder idString = new com.badlogic.gdx.utils.StringBuilder();

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
        idString.setLength(0);
        idString.append(this.id);
    }

    public void setData(int data) {
        this.data = data;
    }

    public void render(SpriteBatch batch) {
    }

    public void setXY(float x, float y) {
    }

    public abstract Rectangle getRectangle();

    public abstract Rectangle getHitItemRectangle();

    /**
     * Visible when the left edge lies inside the view or the right edge reaches into it; e.g.
     * centerx 1200 and pagew 800 give a view from 800 to 1600, so an item at x 780, width 40
     * shows.
     */
    public boolean shouldShow(float centerx, float pagew) {
        float fx = centerx - pagew / 2;
        if ((x >= fx && x <= fx + pagew)
                || (x + width >= fx && x <= fx + pagew)) {
            return true;
        } else {
            return false;
        }
    }

}
