/*
 * Base template for XML-defined animations: it holds the attributes parsed by AnimationLoader and
 * produces typed instances through createAnimation.
 */
package com.my.ui.core.tool.animation;

import com.badlogic.gdx.utils.Disposable;
import com.my.ui.core.tool.BaseAnimation;

public abstract class XmlAnimation<T extends BaseAnimation> implements Disposable {

	public int soundid;
	public boolean loop;
	public int msgId;
	public float msgDelay;
	public float delay;
	public String name;

	public abstract T createAnimation();

	protected abstract T create();

	public abstract void dispose();

	public abstract void reset();
}
