/*
 * A finish listener that carries an arbitrary object, an x/y pair and a further listener, and its
 * setters return this so they can be chained. Its own haveFinish does nothing, so callers can read
 * the stored data and the nested listener only through the getters.
 */
package com.my.ui.core.tool;

/**
 * 简单的监听传入x y
 *
 *
 */
public class AnimationFinishPos implements AnimationFinish {
	private float x;  //配置一些其他数据

	private float y;

	private AnimationFinish animationFinish;

	private Object obj;

	public AnimationFinishPos(Object o){
		obj = o;
	}

	public AnimationFinish getAnimationFinish() {
		return animationFinish;
	}

	public AnimationFinishPos setAnimationFinish(AnimationFinish animationFinish) {
		this.animationFinish = animationFinish;
		return  this;
	}

	@Override
	public void haveFinish(int d) {

	}

	public Object getObj() {
		return obj;
	}

	public float getX() {
		return x;
	}

	public AnimationFinishPos setX(float x) {
		this.x = x;
		return this;
	}

	public float getY() {
		return y;
	}

	public AnimationFinishPos setY(float y) {
		this.y = y;
		return this;
	}
}
