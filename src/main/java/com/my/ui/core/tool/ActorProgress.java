/*
 * An Image that draws a second image over itself as a progress bar. The bar is centred inside this
 * actor and its width is cut in proportion to progress. setProgress must run before the first
 * draw, because draw uses the stored image.
 */
package com.my.ui.core.tool;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Scaling;

public class ActorProgress extends Image {

	private int sumPro;
	private int curPro;
	private Image progress;
	float xx,yy,ww;
	public ActorProgress() {
		super();
	}

	public ActorProgress(Drawable drawable, Scaling scaling, int align) {
		super(drawable, scaling, align);
	}

	public ActorProgress(Drawable drawable, Scaling scaling) {
		super(drawable, scaling);
	}

	public ActorProgress(Drawable drawable) {
		super(drawable);
	}

	public ActorProgress(NinePatch patch) {
		super(patch);
	}

	public ActorProgress(Skin skin, String drawableName) {
		super(skin, drawableName);
	}

	public ActorProgress(Texture texture) {
		super(texture);
	}

	public ActorProgress(TextureRegion region) {
		super(region);
	}

  public void setProgress(Image img,float spro,float cpr)
  {
	  progress = img;
	  // These offsets centre the bar using both sizes at call time, so this actor's size must be
	  // set first.
	  xx = (this.getWidth() - img.getWidth())/2;
	  yy =(this.getHeight() - img.getHeight())/2;
	  // The width is the image width times spro/cpr; for example, a 200-wide bar at 3 of 4 gives
	  // 150.
	  ww = progress.getWidth()*(spro / cpr);
  }
  
	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		// Bounds are set again every frame so the bar follows this actor when it moves.
		progress.setBounds(getX()+xx, getY()+yy, ww,progress.getHeight());
		progress.draw(batch, parentAlpha);
	}
	
}
