/*
 * Row of three star buttons with an optional progress display behind them. updateStar disables
 * each button once the count reaches its position, and uiLayout places the stars with spacer
 * cells. When a MiniProgress is set, act moves it to the table's stage position and advances it,
 * and draw renders it before the stars. The buttons must be set before setShow, updateStar or
 * uiLayout.
 */
package com.my.ui.core.tool.table;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.my.ui.core.tool.MiniProgress;
import com.my.ui.core.tool.Settings;

public class ThreeStarTable extends Table implements TableCustomUi {
    private int star;
    /**
     * Bottom padding applied only to the middle star's cell.
     */
    private float offset2 = 0f;
    /**
     * Width of each empty spacer cell between stars.
     */
    private float gapx = 0f;
    /**
     * Reused by act for the stage conversion, so no vector is allocated each frame.
     */
    Vector2 vector2 = new Vector2();
    protected ImageButton star1, star2, star3;
    private MiniProgress progress;

    public ThreeStarTable(){}

    public ThreeStarTable(ImageButton star1, ImageButton star2, ImageButton star3){
        super();
        this.star = 0;

        this.star1 = star1;
        this.star2 = star2;
        this.star3 = star3;
    }

    public MiniProgress getProgress() {
        return progress;
    }

    public void setShow(boolean isShow) {
        star1.setVisible(isShow);
        star2.setVisible(isShow);
        star3.setVisible(isShow);
    }

    /**
     * e.g. 2 disables star1 and star2 and leaves star3 enabled.
     */
    public void updateStar(int star) {
        this.star = star;
        star3.setDisabled(star >= 3);
        star2.setDisabled(star >= 2);
        star1.setDisabled(star >= 1);
    }

    public int getStar(){
        return this.star;
    }

    public ImageButton getStar1() {
        return star1;
    }

    public void setStar1(ImageButton star1) {
        this.star1 = star1;
    }

    public ImageButton getStar2() {
        return star2;
    }

    public void setStar2(ImageButton star2) {
        this.star2 = star2;
    }

    public ImageButton getStar3() {
        return star3;
    }

    public void setStar3(ImageButton star3) {
        this.star3 = star3;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Rendered before the children, so it sits behind the stars.
        if (progress != null) {
            progress.render(batch);
        }

        super.draw(batch, parentAlpha);
    }

    @Override
    public void act(float delta) {
        super.act(delta);


        if (progress != null) {
            vector2.set(0f, 0f);
            // The table's local origin, converted to stage coordinates, becomes the progress
            // position.
            localToStageCoordinates(vector2);
            progress.setPosition(vector2.x, vector2.y, 0, 0
                    , 0,0);

            progress.update(delta);
        }
    }

    @Override
    public void uiLayout(float x,float y,float w,float h) {
        setBounds(x, y, w, h);
      add(star1).center();
      add().width(gapx).center();
      add(star2).padBottom(offset2).center();
      add().width(gapx).center();
      add(star3).center();
      if (Settings.DEBUG_LIB)
        debug();
    }

    public void setGapx(float gapx) {
        this.gapx = gapx;
    }

    public void setProgress(MiniProgress progress) {
        this.progress = progress;
    }

    public void setOffset2(Float offset2) {
        this.offset2 = offset2;
    }


}
