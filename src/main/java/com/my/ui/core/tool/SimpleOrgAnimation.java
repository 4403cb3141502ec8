/*
 * Draws the current frame of the wrapped animation, drawing nothing while updateTime is negative
 * and, for the default type 0, placing the frame with Tool.centerTop at the animation's position.
 */
package com.my.ui.core.tool;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;

public class SimpleOrgAnimation extends SimpleAnimation{
  private int type=0;
  public SimpleOrgAnimation(Animation animation) {
    super(animation);
  }

  @Override
  public void render(Batch spriteBatch) {
    if(updateTime<0){
      return;
    }
    Sprite temp = (Sprite) animation.getKeyFrame(updateTime, getLoop());
    if(type==0){
      Tool.centerTop(temp, getX(), getY());
    }

    temp.draw(spriteBatch);
  }
}
