/*
 * Draws a score-like number with a caption sprite under it, keeping combo and chain counts plus
 * four status flags. Each status setter sets its flag and configures the inherited prefix sprite
 * and layout, and render then hands those states to the base render. When no flag is set, a combo
 * of 1 or more wins over a chain of 3 or more. Either one draws the centred number, the caption
 * below it and the count beside the caption. All six caption sprites must be set before setColor,
 * which recolours each one.
 */
package com.my.ui.core.tool;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.utils.StringBuilder;

public class CGSpriteFont extends SpriteFont{
	private int combo = 0;
	private int chain = 0;
	private boolean gap = false;
	private boolean slow = false;
	private boolean pause = false;
	private boolean back = false;
	private Sprite combosSprite;
	private Sprite chainSprite;
	private Sprite gapSprite;
	private Sprite slowSprite;
	private Sprite backSprite;
	private Sprite pauseSprite;
	private String cacheComboString;
	private String cachechainString;
	/**
	 * Reused on every render so drawing the count builds no new String.
	 */
	StringBuilder cacheBuilder = new StringBuilder();
	
	public CGSpriteFont(SpriteFont f) {
		super(f);
	}
	
	public void setComboSprite(Sprite sprite){
		combosSprite = sprite;
	}
	
	public void setChainSprite(Sprite sprite){
		chainSprite = sprite;
	}
	
	public void setGapSprite(Sprite sprite){
		gapSprite = sprite;
	}
	
	public void setSlowSprite(Sprite sprite){
		slowSprite = sprite;
	}
	
	public void setBackSprite(Sprite sprite){
		backSprite = sprite;
	}
	
	public void setPauseSprite(Sprite sprite){
		pauseSprite = sprite;
	}
	
	/**
	 * The string is rebuilt only when the value changes; render reads it only while combo is at
	 * least 1, which needs a prior call here, so it is never null there.
	 */
	public void setCombo(int value){
		if(combo!=value){
			combo = value;
			cacheComboString = String.valueOf(combo);
		}
	}
	
	public void setChain(int value){
		if(chain!=value){
			chain = value;
			cachechainString = String.valueOf(chain);
		}
	}
	
	/**
	 * Sets the gap flag from the show argument, so a shown gap overrides the combo and chain
	 * captions in render.
	 */
	public void showGap(boolean show) {
		gap = show;
		setShowPrefix();
		// Unlike setSlow, setBack and setPause, this leaves showfont untouched and uses the
		// TOP_BOTTOM layout instead of LEFT.
		prefixSprite = gapSprite;
		showType = SpriteFontShowType.TOP_BOTTOM;
	}
    
	
	@Override
	public void reset() {
		// The cached strings are kept, but with both counts at zero render skips them until
		// setCombo or setChain rebuilds them.
		super.reset();
		combo = 0;
		chain = 0;
		gap = false;
		slow = false;
		pause = false;
		back = false;
	}
	
	@Override
	public void setColor(Color color) {
		super.setColor(color);
		combosSprite.setColor(color);
		chainSprite.setColor(color);
		gapSprite.setColor(color);
		slowSprite.setColor(color);
		backSprite.setColor(color);
		pauseSprite.setColor(color);
	}
	
	@Override
	public void render(Batch spriteBatch) {
		Sprite whereSprite = null;
		if(gap||slow||pause||back){
			super.render(spriteBatch);
		}else{
			if(combo>=1){
				whereSprite = combosSprite;
				cacheBuilder.setLength(0);
	    		cacheBuilder.append(cacheComboString);
			}else if(chain>=3){
				whereSprite = chainSprite;
				cacheBuilder.setLength(0);
	    		cacheBuilder.append(cachechainString);
			}
			if(whereSprite!=null){
				float xoffset=0;
				float yoffset=0;
				// Layout example: a 20-wide, 30-high digit and a 60x40 caption give xoffset 80 and
				// yoffset 60, so the caption sits at (x-40, y-60) and the count starts at x+20,
				// raised (40-30)/2=5 to centre it in the caption height.
				renderCenterNumber(spriteBatch,digAnimation.getScoreBuffer(),x, y);
				xoffset+=fontsRegion[0].getWidth();
				xoffset+=whereSprite.getWidth();
				
				yoffset+=fontsRegion[0].getHeight();
				yoffset+=fontsRegion[0].getHeight();
 				whereSprite.setPosition(x-(xoffset/2),y-yoffset);
				whereSprite.draw(spriteBatch);
				
				renderLeftNumber(spriteBatch,cacheBuilder, (x-(xoffset/2)+whereSprite.getWidth()),(y-yoffset)+((whereSprite.getHeight()-fontsRegion[0].getHeight())/2));
			}else{
				super.render(spriteBatch);
			}
		}
		
		
	}
	
	
	/**
	 * The status flags are only ever set true here and cleared by reset, so once set, render keeps
	 * taking the base path.
	 */
	public void setSlow(){
		slow = true;
		showfont = false;
		setShowPrefix();
		prefixSprite = slowSprite;
		showType = SpriteFontShowType.LEFT;
	}
	
	public void setBack(){
		back = true;
		showfont = false;
		setShowPrefix();
		prefixSprite = backSprite;
		showType = SpriteFontShowType.LEFT;
	}
	
	public void setPause(){
		pause = true;
		showfont = false;
		setShowPrefix();
		prefixSprite = pauseSprite;
		showType = SpriteFontShowType.LEFT;
	}
	
}
