/*
 * Draws one level tile: a frame when locked or an open image centered inside that frame, plus
 * three star sprites along its bottom edge. The tile also gives the page pane its bounds for
 * visibility and hit tests.
 */
package com.synovik.game.zuma.main.screen;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.my.ui.core.tool.PageCameraItem;

public class ZFQLevelSprite extends PageCameraItem {

	private int stars = 0;
	public Sprite star1;
	public Sprite star2;
	public Sprite star3;
	private Sprite frame;
	private Sprite open;
	
	public ZFQLevelSprite(Sprite frameRegion,Sprite openRegion,Sprite starRegion,int levelId) {
		// Each tile copies the shared sprites, so positioning one tile does not move another.
		frame = new Sprite(frameRegion);
		frame.setSize(frameRegion.getRegionWidth(), frameRegion.getRegionHeight());
		open = new Sprite(openRegion);
		open.setSize(openRegion.getRegionWidth(),openRegion.getRegionHeight());
		star1 = new Sprite(starRegion);
		star1.setSize(starRegion.getRegionWidth(), starRegion.getRegionHeight());
		star2 = new Sprite(starRegion);
		star2.setSize(starRegion.getRegionWidth(), starRegion.getRegionHeight());
		star3 = new Sprite(starRegion);
		star3.setSize(starRegion.getRegionWidth(), starRegion.getRegionHeight());
		this.setId(levelId);
	}

	public void setXY(int x,int y){
		frame.setPosition(x, y);
		// Centers the open image in the frame; a frame 100 wide with an image 80 wide gives gapx
		// 10.
		int gapx = (int) ((frame.getWidth()-open.getWidth())/2);
		int gapy = (int) ((frame.getHeight()-open.getHeight())/2);
		open.setPosition(x+gapx, y+gapy);
		// Stars sit 30 apart starting at the frame's bottom-left corner.
		star1.setPosition(x, y);
		star2.setPosition(x+30, y);
		star3.setPosition(x+60, y);
		// The item's own x, y is the top-center of the frame.
		this.x = x+this.frame.getWidth()/2;
		this.y = y+this.frame.getHeight();
	}

	@Override
	public void render(SpriteBatch batch) {
		if(valid){//能够打的关卡
			this.open.draw(batch);
		}else{
			this.frame.draw(batch);
		}
		
		star1.draw(batch);
		star2.draw(batch);
		star3.draw(batch);
		
	}


	@Override
	public boolean shouldShow(float centerx,float pagew) {
		float fx = centerx-pagew/2;
		// && binds tighter than ||, so the second test is an overlap check. With centerx 1200 and
		// pagew 800 the window is 800 to 1600, and a frame at x 1550 with width 100 still shows.
		if((frame.getX()>=fx&&frame.getX()<=fx+pagew)||(frame.getX()+frame.getWidth())>=fx&&frame.getX()<=fx+pagew){
			return true;
		}else{
			return false;
		}
	}

	@Override
	public Rectangle getRectangle() {
		// Bounds come from the frame even when the open image is what is drawn.
		return frame.getBoundingRectangle();
	}

	@Override
	public Rectangle getHitItemRectangle() {
		return frame.getBoundingRectangle();
	}
}
