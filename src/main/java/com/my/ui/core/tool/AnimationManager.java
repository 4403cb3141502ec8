/*
 * Holds a fixed array of animation layers, each with its own list of BaseAnimation objects, an
 * optional pool and its own TweenManager. Callers pick a layer by index, with inst() giving layer
 * 0, add animations to it, and drive every layer once per frame through allUpdate and then
 * allRender. update first advances the tweens, whose completion callbacks mark animations
 * finished. It then removes finished animations, notifies their listeners with their depth and
 * returns them to the pool. The movement helpers attach position tweens whose completion marks the
 * animation finished, so that update collects it.
 */
package com.my.ui.core.tool;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.equations.Linear;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Pool;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * 
 * 动画层
 *
 */
public class AnimationManager {
	/**
	 * The POOL_n and *_ANIMATIONS constants are plain indexes into the layer array, and several
	 * share values; for example, COIN_ANIMATIONS and POOL_1 are both 1.
	 */
	public static final int COIN_ANIMATIONS = 1;
	public static final int POOL_0 = 0;
	public static final int POOL_1 = 1;
	public static final int POOL_2 = 2;
	public static final int POOL_3 = 3;
	public static final int POOL_4 = 4;
	public static final int POOL_5 = 5;
	public static final int POOL_6 = 6;
	public static final int POOL_7 = 7;
	public static final int POOL_8 = 8;
	public static final int POOL_9 = 9;

	public static final int POOL_10 = 10;
	public static final int POOL_11 = 11;
	public static final int POOL_12 = 12;
	public static final int POOL_13 = 13;
	public static final int POOL_14 = 14;
	public static final int POOL_15 = 15;

	public static final int POOL_16 = 16;
	public static final int POOL_17 = 17;
	public static final int POOL_18 = 18;
	public static final int POOL_19 = 19;
	public static final int POOL_20= 20;

	public static final int DEFAULT_ANIMATIONS = 0;
	public static final int BOMB_ANIMATIONS = 5;
	public static final int PROP_ANIMATIONS = 4;
	public static final int DIG_ANIMATIONS = 2;
	public static final int DIG2_ANIMATIONS = 3;
	
	
	/**
	 * Number of layers that the all* methods loop over. It is a mutable static and must not exceed
	 * the array length of 21.
	 */
	public static int SUM_ANIMATION = 21;

	/**
	 * All 21 entries are created when the class loads.
	 */
	private static AnimationManager manager[] = new AnimationManager[] { new AnimationManager(),
			new AnimationManager(), new AnimationManager(), new AnimationManager(), new AnimationManager(),
			new AnimationManager(), new AnimationManager(),new AnimationManager(), new AnimationManager(),
			new AnimationManager() ,new AnimationManager(), new AnimationManager(),
			new AnimationManager(), new AnimationManager(),new AnimationManager(), new AnimationManager(),
			new AnimationManager() ,new AnimationManager(), new AnimationManager(),
			new AnimationManager(), new AnimationManager()};

	private LinkedList<BaseAnimation> allAnimations = new LinkedList<BaseAnimation>();
	private Pool<BaseAnimation> pool;
	private TweenManager tweenManager;

	private AnimationManager() {
		tweenManager = new TweenManager();
		// Each layer constructor registers a new AnimationAccessor for BaseAnimation in the tween
		// engine's class-wide registry, so the last one registered is the one in use. That
		// accessor is built without bezier points.
		Tween.registerAccessor(BaseAnimation.class, new AnimationAccessor());
	}

	public void setPool(Pool<BaseAnimation> newPool) {
		pool = newPool;
	}

	/**
	 * Returns the layer at index, creating it only when the slot is null. An index outside 0 to 20
	 * throws ArrayIndexOutOfBoundsException.
	 */
	public static AnimationManager insts(int index) {
		if (manager[index] != null) {
			return manager[index];
		} else {
			manager[index] = new AnimationManager();
			return manager[index];
		}
	}

	public static AnimationManager inst() {
		return AnimationManager.insts(0);
	}

	public void addAnimation(Animation anim, float xx, float yy, int depth, AnimationFinish listen) {
		SimpleAnimation animation = new SimpleAnimation(anim, xx, yy, depth, listen);
		allAnimations.add(animation);
	}

	public AnimationManager addSimpleAnimation(BaseAnimation animation) {
		allAnimations.add(animation);
		return this;
	}

	public void update(float delta) {
		tweenManager.update(delta);
		if (!allAnimations.isEmpty()) {
			// Finished animations are gathered first and handled after the scan, and removal goes
			// through the iterator. This way the list is never changed outside the iterator while
			// it is being walked.
			LinkedList<BaseAnimation> finished = new LinkedList<BaseAnimation>();
			Iterator<BaseAnimation> sListIterator = allAnimations.iterator();
			while (sListIterator.hasNext()) {
				BaseAnimation e = sListIterator.next();
				// isFinished takes delta so subclasses can count time; the base version just
				// returns the flag set by setFinish.
				if (e.isFinished(delta)) {
					sListIterator.remove();
					finished.add(e);
				}
			}
			for (BaseAnimation e : finished) {
				// The listener runs before pool.free, which resets depth to 0, so the listener
				// still receives the depth the animation had.
				if (e.listen != null) {
					e.listen.haveFinish(e.depth);
				}
				// Without a pool the finished animation is simply dropped. With a pool it is
				// freed, and for a Poolable that calls reset.
				if (pool != null) {
					pool.free(e);
				}
			}
		}
	}

	public void render(SpriteBatch batch) {
		// Draws in list order, so animations added later are drawn after earlier ones within a
		// layer.
		for (int i = 0; i < allAnimations.size(); i++) {
			BaseAnimation e = allAnimations.get(i);
			e.render(batch);
		}
	}

	/**
	 * Drops all animations without calling their listeners or returning them to the pool, then
	 * kills this layer's tweens.
	 */
	public void clear() {
		allAnimations.clear();
		tweenManager.killAll();
	}

	public void dispose() {
		if (pool != null)
			pool.clear();
	}

	public LinkedList<BaseAnimation> getAnimations() {
		return allAnimations;
	}

	public static void allUpdate(float delta) {
		for (int i = 0; i < SUM_ANIMATION; i++) {
			manager[i].update(delta);
		}
	}

	public static void allRender(SpriteBatch batch) {
		for (int i = 0; i < SUM_ANIMATION; i++) {
			manager[i].render(batch);
		}
	}

	/**
	 * Turns on loop, then tweens the animation's x/y linearly to (mx, my) over time seconds. On
	 * COMPLETE the callback marks it dead and finished, so the scan in update, which runs right
	 * after the tweens advance, removes it.
	 */
	public void MoveTo(final BaseAnimation animation, float mx, float my, float time) {
		animation.setLoop(true);
		Tween.to(animation, AnimationAccessor.POSITION_XY, time).target(mx, my).ease(Linear.INOUT).start(tweenManager)
				.setCallback(new TweenCallback() {
					@Override
					public void onEvent(int type, BaseTween<?> source) {
						if (type == TweenCallback.COMPLETE) {
							BaseAnimation animation = (BaseAnimation) ((Tween) source).getTarget();
							animation.setDead(true);
							animation.setFinish(true);
						}
					}
				});
	}

	/**
	 * The same move, wrapped in a sequence that first pauses for deplay seconds. The animation is
	 * stored as the timeline's user data because Action reads it back from there.
	 */
	public void MoveToEx(final BaseAnimation animation, float mx, float my, float deplay, float time) {
		animation.setLoop(true);
		Timeline timeline = Timeline.createSequence().pushPause(deplay)
				.push(Tween.to(animation, AnimationAccessor.POSITION_XY, time).target(mx, my).ease(Linear.INOUT))
				.setUserData(animation);
		Action(timeline);
	}

	public void Action(Timeline tween) {
		// Triggers are limited to COMPLETE, so the callback does not check the type. The
		// timeline's user data must be a BaseAnimation.
		tween.start(tweenManager).setCallbackTriggers(TweenCallback.COMPLETE).setCallback(new TweenCallback() {
			@Override
			public void onEvent(int type, BaseTween<?> source) {
				BaseAnimation animation = (BaseAnimation) ((Timeline) source).getUserData();
				animation.setDead(true);
				animation.setFinish(true);
			}
		});
	}

	public static void allClear() {
		for (int i = 0; i < SUM_ANIMATION; i++) {
			manager[i].clear();
		}
	}

	public static void allPoolDispose() {
		for (int i = 0; i < SUM_ANIMATION; i++) {
			manager[i].dispose();
		}
	}

	/**
	 * True only when each of the first SUM_ANIMATION layers has an empty list; tweens that are
	 * still running do not count.
	 */
	public static boolean allFinish() {
		for (int i = 0; i < SUM_ANIMATION; i++) {
			if (!manager[i].allAnimations.isEmpty()) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Checks only the list of the layer at index.
	 */
	public static boolean allFinish(int index) {
		return manager[index].allAnimations.isEmpty();
	}
}
