/*
 * Draws the current frame stretched to the size given to updateSize and rotated by the angle given
 * to setDegress, both about the frame's middle, then places it with Tool.center at the animation's
 * position.
 */
package com.my.ui.core.tool;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;

public class SimpleSizeAnimation extends SimpleAnimation{
  public SimpleSizeAnimation(Animation animation) {
    super(animation);
  }
  /**
   * Both stay 0 until updateSize is called, which gives a zero-sized frame.
   */
  private float width;
  private float height;
  private float degress;
  public void updateSize(float w,float h){
      width=w;
      height=h;
  }

  public void setDegress(float degress) {
    this.degress = degress;
  }

  @Override
  public void render(Batch spriteBatch) {
    Sprite temp = (Sprite) animation.getKeyFrame(updateTime, getLoop());
    temp.setRotation(degress);
    temp.setSize(width, height);
    // The origin is built from the new width and height, so it follows setSize in order to stay on
    // the middle of the stretched frame.
    temp.setOrigin(width/2, height/2);
    Tool.center(temp, getX(), getY());
    temp.draw(spriteBatch);
  }
}
