/*
 * Table with a background drawable, up to three actors laid out in one row, and a stored number.
 * uiLayout sizes the table to the backdrop's minimum size and ignores the passed width and height,
 * so the backdrop and the actors must be set before it runs.
 */
package com.my.ui.core.tool.table;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

public class PropShopNumberTable extends Table implements TableCustomUi {

    private Actor left, right, center;
    private Drawable backdrop;
    private int number;

    public PropShopNumberTable(){

    }

    public PropShopNumberTable(Drawable backdrop) {
        super();
        this.backdrop = backdrop;
    }

    public Drawable getAbck() {
        return backdrop;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setAbck(Drawable backdrop) {
        this.backdrop = backdrop;
    }

    public int getNumber() {
        return number;
    }

    @Override
    public void uiLayout(float x,float y,float w,float h) {
        setBounds(x, y, backdrop.getMinWidth(), backdrop.getMinHeight());
        setBackground(backdrop);
        if(left != null){
            // The left cell keeps at least the actor's current size and fills it.
            add(left).minWidth(left.getWidth()).minHeight(left.getHeight()).fill();
            if(right == null) {
                add(center).expandX().center();
            }else{
                add(center).expandX().center();
                add(right).right();
            }
        }else{
            add(center).expandX();
            add(right).right().center();
        }
    }

    public void setLeft(Actor left) {
        this.left = left;
    }

    public void setCenter(Actor center) {
        this.center = center;
    }

    public void setRight(Actor right) {
        this.right = right;
    }
}
