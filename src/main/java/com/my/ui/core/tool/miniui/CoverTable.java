/*
 * Covers the whole table except one rectangular hole. setBackground builds four touchable images
 * from one drawable. Each setCx, setCy, setCw and setCh call stores its value in coverRectangle
 * and reruns updateCover, which lays the images around the hole. setBackground must run before any
 * of those setters, because updateCover uses the four images.
 */
package com.my.ui.core.tool.miniui;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

/**
 * 自定义遮盖组件. 
 * 
 *
 */
public class CoverTable extends Table
{
	private Image top;
	private Image bottom;
	private Image left;
	private Image right;
	
	private Rectangle coverRectangle = new Rectangle();
	
	public void setCx(float cx)
	{
		coverRectangle.setX(cx);
		updateCover();
	}
	
	public void setCy(float cy)
	{
		coverRectangle.setY(cy);
		updateCover();
	}
	
	public void setCw(float cw)
	{
		coverRectangle.setWidth(cw);
		updateCover();
	}
	
	public void setCh(float ch)
	{
		coverRectangle.setHeight(ch);
		updateCover();
	}
	
	/**
	 * The drawable is used only by the four images, not as Table's own background. Each call adds
	 * four more images.
	 */
	@Override
	public void setBackground(Drawable background) 
	{
		top = new Image(background);
		bottom = new Image(background);
		left = new Image(background);
		right = new Image(background);
		
		top.setTouchable(Touchable.enabled);
		bottom.setTouchable(Touchable.enabled);
		left.setTouchable(Touchable.enabled);
		right.setTouchable(Touchable.enabled);
		
		addActor(top);
		addActor(bottom);
		addActor(left);
		addActor(right);
	}

	/**
	 * Example for an 800x480 table with a hole at x=100, y=50, w=200, h=100: top starts at y=150,
	 * height 330, width 800; bottom gets height 50 and width 800; left gets width 100 and height
	 * 100 at y=50; right gets x=300, y=50, width 500 and height 100. Bottom and left keep their
	 * current x.
	 */
	public void updateCover()
	{
		top.setY(coverRectangle.y+coverRectangle.height);
		top.setHeight(getHeight() - top.getY());
		top.setWidth(getWidth());
		
		bottom.setHeight(coverRectangle.y);
		bottom.setWidth(getWidth());
		
		left.setWidth(coverRectangle.x);
		left.setHeight(coverRectangle.height);
		left.setY(coverRectangle.y);
		
		right.setY(coverRectangle.y);
		right.setHeight(coverRectangle.height);
		right.setWidth(getWidth()-(coverRectangle.x+coverRectangle.width));
		right.setX(coverRectangle.x+coverRectangle.width);
	}
	
}
