/*
 * Draws a HUD counter on top of SpriteFont. With no status mode active, it shows a combo count (1
 * or more) or, failing that, a chain count (3 or more) as a label sprite with a number over it;
 * otherwise it falls back to the base render. setCombo and setChain rebuild their cached text only
 * when the value changes. The status setters pick the base prefix sprite and layout, and reset
 * restores the left layout. setColor and setScale call methods on the label sprites, so assign
 * those first.
 */
package com.my.ui.core.tool;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;

public class HCGSpriteFont extends SpriteFont {
	private Sprite combosSprite;
	private Sprite chainSprite;
	private Sprite gapSprite;
	private Sprite slowSprite;
	private Sprite backSprite;
	private Sprite pauseSprite;
	private Sprite timeSprite;

	private int combo = 0;
	private int chain = 0;
	private boolean gap = false;
	private boolean slow = false;
	private boolean pause = false;
	private boolean back = false;
	
	com.badlogic.gdx.utils.StringBuilder cacheBuilder = new com.badlogic.gdx.utils.StringBuilder();
	/**
	 * Rebuilt only on a changed value; render reads them only past the thresholds, which needs
	 * such a call, so they are set by then.
	 */
	private String cacheComboString;
	private String cachechainString;
	
	
	public HCGSpriteFont(SpriteFont atlas) {
		super(atlas);
		showType = SpriteFontShowType.V_SHOW_LEFT;
	}
	
	public void setScale(float scale) {
		super.setScale(scale);
		combosSprite.setScale(scale);
	}
	
	
	public void setComboSprite(Sprite sprite)  {combosSprite = sprite;}
	public void setChainSprite(Sprite sprite)  {chainSprite = sprite;}
	public void setGapSprite(Sprite sprite)    {gapSprite = sprite;}
	public void setSlowSprite(Sprite sprite)   {slowSprite = sprite;}
	public void setBackSprite(Sprite sprite)   {backSprite = sprite;}
	public void setPauseSprite(Sprite sprite)  {pauseSprite = sprite;}
	public void setTimeSprite(Sprite sprite)   {timeSprite = sprite;}
	
	public void setCombo(int combo)  { 
		if (this.combo != combo) { 
			this.combo = combo; 
			this.cacheComboString = String.valueOf(this.combo);
		}
	}
	public void setChain(int chain)  {
		if (this.chain != chain) {
			this.chain = chain;
			this.cachechainString = String.valueOf(this.chain);
		}
	}
	
	/**
	 * Gap mode alone uses the top-bottom layout and leaves showfont untouched; the argument is not
	 * read.
	 */
	public void showGap(boolean gap) {
		this.gap = true;
		setShowPrefix();
		this.prefixSprite = gapSprite;
		showType = SpriteFontShowType.TOP_BOTTOM;
	}
	
	public void reset() {
		super.reset();
		combo = 0;
		chain = 0;
		gap = false;
		slow = false;
		pause = false;
		back = false;
		showType = SpriteFontShowType.V_SHOW_LEFT;
	}
	
	public void setColor(Color c) {
		super.setColor(c);
		combosSprite.setColor(c);
		chainSprite.setColor(c);
		gapSprite.setColor(c);
		slowSprite.setColor(c);
		backSprite.setColor(c);
		pauseSprite.setColor(c);
	}
	
	public void render(Batch batch) {
		Sprite renSprite = null;
		// Any status mode skips the counter and defers to the base render.
		if (gap || slow || pause || back) {
			super.render(batch);
			return;
		}
		
		//Combo 1以上 排在chain 之前
		if (combo >= 1) {
			renSprite = combosSprite;
			cacheBuilder.setLength(0);
			cacheBuilder.append(cacheComboString);
		} else if (chain >= 3) {
			renSprite = chainSprite;
			cacheBuilder.setLength(0);
			cacheBuilder.append(cachechainString);
		}
		
		
		if (renSprite != null) {
			// The score buffer is drawn at the anchor, the label to its left. Example: glyph
			// height 20, scale 1, label 60x40, anchor (100, 200): ofsetx is -40, the label sits at
			// (60, 200) and its number at (80, 180).
			float ofsetx = 0;
			renderCenterNumberV(batch, digAnimation.getScoreBuffer(), x, y);
			ofsetx -= fontsRegion[0].getHeight() * 2 * scale;
			
			renSprite.setPosition(x + ofsetx, y - renSprite.getHeight() * 1 / 2 + fontsRegion[0].getHeight());
			renSprite.draw(batch);
			renderCenterNumberV(batch, cacheBuilder, 
					x + ofsetx + (renSprite.getWidth() - fontsRegion[0].getHeight()) / 2, 
					y - renSprite.getHeight() / 2);
			return;
		} 
		

		super.render(batch);
	}
	
	public void setSlow() { 
		slow = true;	
		showfont = false;
		setShowPrefix();
		this.prefixSprite = slowSprite;
		showType = SpriteFontShowType.V_SHOW_LEFT;
	}
	public void setBack() { 
		back = true;
		showfont = false;
		setShowPrefix();
		this.prefixSprite = backSprite;
		showType = SpriteFontShowType.V_SHOW_LEFT;
	}
	public void setPause() {
		pause = true;
		showfont = false;
		setShowPrefix();
		this.prefixSprite = pauseSprite;
		showType = SpriteFontShowType.V_SHOW_LEFT;
	}
	
	/**
	 * Shares the pause flag, so render treats it as a status mode, but shows the time sprite as
	 * prefix.
	 */
	public void setTime() {
		pause = true;
		showfont = false;
		setShowPrefix();
		this.prefixSprite = timeSprite;
		showType = SpriteFontShowType.V_SHOW_LEFT;
	}

	/**
	 * Mirrors render's thresholds so callers can tell whether a combo, chain or base prefix is on
	 * show.
	 */
	public boolean isShowPrefix() {
		return prefix || combo >= 1 || chain >= 3;
	}
}
