/*
 * An Image that holds a list of drawables as display states. The first drawable added becomes the
 * one shown, and showState switches to the drawable at a given index. It also carries an int id
 * and a tag object for callers.
 */
package com.my.ui.core.tool.miniui;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Scaling;

public class XmlImage extends Image
{
	
	private int id;
	
	private Array<Drawable> drawables = new Array<>();
	
	@SuppressWarnings("unused")
	private Object tag;//临时绑定,Main程序可忽略!
	
	public XmlImage() {
		super();
	}

	public XmlImage(Texture texture) {
		super(texture);
	}

	public XmlImage(NinePatch patch) {
		super(patch);
	}

	public XmlImage(TextureRegion region) {
		super(region);
	}

	public XmlImage(Skin skin, String drawableName) {
		super(skin, drawableName);
	}

	public XmlImage(Drawable drawable) {
		super(drawable);
	}

	public XmlImage(Drawable drawable, Scaling scaling) {
		super(drawable, scaling);
	}

	public XmlImage(Drawable drawable, Scaling scaling, int align) {
		super(drawable, scaling, align);
	}

	public void addDrawable(Drawable drawable)
	{
		if( null == drawables )
			drawables = new Array<>();
		drawables.add(drawable);
		
		// Only the first drawable added is shown right away; later ones are shown only through
		// showState.
		if(drawables.size == 1)
			this.setDrawable(drawable);
	}
	
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
	

	public Object getTag() {
		return tag;
	}

	public void setTag(Object tag) {
		this.tag = tag;
	}

	
	/**
	 * Indexes follow the order of addDrawable. After adding A, B and C, showState(1) shows B, and
	 * showState(3) leaves the current drawable unchanged.
	 */
	public void showState(int state)
	{
		if(state < this.drawables.size)
			this.setDrawable(drawables.get(state));
	}
	
}
