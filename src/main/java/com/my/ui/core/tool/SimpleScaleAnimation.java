/*
 * Draws the current frame scaled about its own middle by a stored factor and places it with
 * Tool.center at the animation's position. Nothing is drawn while updateTime is negative.
 */
package com.my.ui.core.tool;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;

public class SimpleScaleAnimation extends SimpleAnimation{
  private   float scale=1.0f;
  public SimpleScaleAnimation(Animation animation) {
    super(animation);
  }

  @Override
  public void setScale(float scale){
      this.scale=scale;
  }
  @Override
  public void render(Batch spriteBatch) {
    if(updateTime<0){
      return;
    }
    Sprite temp = (Sprite) animation.getKeyFrame(updateTime, getLoop());
    // The origin is set to the frame's middle so that the scale below is applied around its
    // center.
    temp.setOrigin(temp.getWidth()/2, temp.getHeight()/2);
    temp.setScale(scale);
    Tool.center(temp, getX(), getY());
    temp.draw(spriteBatch);
  }
}
