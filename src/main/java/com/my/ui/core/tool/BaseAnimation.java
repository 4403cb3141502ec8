/*
 * Abstract base for a drawable animation that leaves only render to subclasses. It holds position,
 * scale, color, depth, a finish listener, and timing and sound settings. The layer managers poll
 * the finish flag through isFinished. reset runs when a pool frees the object and restores per-use
 * state, reloading loop and delays from the attached xml settings when present.
 */
package com.my.ui.core.tool;

import com.badlogic.gdx.ai.msg.Telegraph;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Pool;
import com.my.ui.core.tool.animation.XmlAnimation;

public abstract class BaseAnimation implements Pool.Poolable {
	public Actor actor;
	public int depth = 0;

	protected Color animationColor;

	protected float scale = 1f;

	public Telegraph agentTarget;

	/** 动画的时间 **/
	protected float existLifeTime = 9999f;

	private boolean loop = false;

	private boolean finish;

	public AnimationFinish listen;

	private boolean hit = false;

	protected float x;
	protected float y;
	private float arg1 = 0;
	public XmlAnimation xml;
	public int soundid = -1;
	/**
	 * Copy of the last id given to setSound. reset restores it into soundid, so a pooled animation
	 * keeps its sound across reuse even if soundid was changed directly.
	 */
	private int soundBak = -1;
	public int msgId = -1;
	public float msgDelay = 0;
	public float delay = 0;

	public Pool pool;

	public boolean manual = false;

	public BaseAnimation() {
	}

	public BaseAnimation(float xx, float yy, int d, AnimationFinish l) {
		this.x = xx;
		this.y = yy;
		this.depth = d;
		this.listen = l;
	}

	public void setColor(Color cc) {
		this.animationColor = cc;
	}
	
	public int getSound(){
		return soundid;
	}
	
	public void setSound(int id){
		 soundid =id;
		 soundBak = id;
	}

	public Color getColor() {
		return animationColor;
	}

	public boolean getLoop() {
		return loop;
	}

	/**
	 * Returns the same Color as getColor. The accessor's ALPHA type reads its alpha, so an
	 * animation used for alpha tweens needs a color set first.
	 */
	public Color getFontColor() {
		return animationColor;
	}

	/**
	 * The ALPHA tween writes its value here; this base version ignores it.
	 */
	public void updateColor(float i) {
	}

	public void setLoop(boolean b) {
		loop = b;
	}

	public void setDepth(int d) {
		depth = d;
	}

	public void setDead(boolean b) {

	}

	public void setListen(AnimationFinish bf) {
		this.listen = bf;
	}

	public AnimationFinish getListen() {
		return listen;
	}

	public int getDepth() {
		return depth;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public float getScale() {
		return scale;
	}

	public void setScale(float s) {
		this.scale = s;
	}

	public void setPosition(float f, float g) {
		x = f;
		y = g;
	}

	public void setFinish(boolean fin) {
		this.finish = fin;
	}

	public boolean isFinished(float delta) {
		return finish;
	}
	
	
	public  boolean getFinished(){
		return finish;
	}

	/**
	 * Position, scale, color, arg1 and msgId are not reset, so a reused animation keeps those
	 * values unless the caller sets them. Without xml, msgDelay is also left unchanged.
	 */
	@Override
	public void reset() {
		if (xml != null) {
			loop = xml.loop;
			delay = xml.delay;
			msgDelay = xml.msgDelay;
		} else {
			loop = false;
			delay = 0;
		}
		manual = false;
		hit = false;
		soundid =soundBak;
		depth = 0;
		actor = null;
		finish = false;
		listen = null;
		existLifeTime = 9999f;
		agentTarget = null;
	}

	public abstract void render(Batch batch);

	public void setHit(boolean flag) {
		this.hit = flag;
	}

	public boolean isHit() {
		return hit;
	}

	public void setLoopTime(float i) {
		existLifeTime = i;
	}
	

	public float getArg1() {
		return arg1;
	}

	public void setArg1(float arg1) {
		this.arg1 = arg1;
	}
}
