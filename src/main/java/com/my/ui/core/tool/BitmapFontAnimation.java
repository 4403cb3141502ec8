/*
 * Animation that draws a text string with the given BitmapFont at its x, y.
 */
package com.my.ui.core.tool;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

public class BitmapFontAnimation extends BaseAnimation {
	/**
	 * Buffer reused across calls; setText overwrites its whole content in place.
	 */
	private StringBuffer stringBuffer = new StringBuffer("11");
	private BitmapFont font;
	public BitmapFontAnimation(BitmapFont f){
		font =  f;
	}
	
	public void setText(String str){
		stringBuffer.replace(0, stringBuffer.length(), str);
	}
	
	

	@Override
	public void setColor(Color cc) {
		font.setColor(cc);
	}

	@Override
	public void render(Batch spriteBatch) {
		font.draw(spriteBatch, stringBuffer, x, y);
	}
}
