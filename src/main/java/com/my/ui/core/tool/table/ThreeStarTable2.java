/*
 * Adds the three stars as plain children rather than cells, so they keep their own positions and
 * no gap or offset applies.
 */
package com.my.ui.core.tool.table;

import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;

public class ThreeStarTable2 extends ThreeStarTable {

    public ThreeStarTable2(ImageButton star1, ImageButton star2, ImageButton star3){
        super(star1, star2, star3);
    }

    public ThreeStarTable2(){
        super();
    }

    @Override
    public void uiLayout(float x,float y,float w,float h) {
        setBounds(x, y, w, h);

        addActor(star1);
        addActor(star2);
        addActor(star3);
    }

}
