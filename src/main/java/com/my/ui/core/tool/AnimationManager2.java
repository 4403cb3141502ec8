/*
 * Works like the fixed-layer manager, but the number of layers is chosen at runtime:
 * cacheAnimation(n) builds n layers, each with its own animation list, optional pool and
 * TweenManager. cacheAnimation must run before insts or any all* method, since the array is null
 * until then. Each frame, allUpdate advances each layer's tweens and collects animations marked
 * finished, notifying their listeners and returning them to the pool; allRender then draws what
 * remains. Extra move helpers accept an easing equation or a catmull-rom waypoint path.
 */
package com.my.ui.core.tool;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenEquation;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.TweenPaths;
import aurelienribon.tweenengine.equations.Linear;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.utils.Pool;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * 不需要使用枚举 类来！
 * 可以随意扩充
 *
 * 动画层
 *
 */
public class AnimationManager2 {

	/**
	 * Count of layers walked by the all* loops; cacheAnimation sets it together with the array.
	 */
	private static int SUM_ANIMATION = 0;

	private static AnimationManager2 manager[];

	private LinkedList<BaseAnimation> allAnimations = new LinkedList<BaseAnimation>();
	private Pool<BaseAnimation> pool;
	private TweenManager tweenManager;

	private AnimationManager2() {
		tweenManager = new TweenManager();
		Tween.registerAccessor(BaseAnimation.class, new AnimationAccessor());
	}

	/**
	 * Calling this again replaces every layer, dropping the old ones without clear or listener
	 * calls. Each new layer re-registers an accessor for BaseAnimation.
	 */
	public static void cacheAnimation(int number) {
		SUM_ANIMATION = number;
		manager = new AnimationManager2[number];
		for (int i = 0; i < number; i++) {
			manager[i] = new AnimationManager2();
		}
	}

	public void setPool(Pool<BaseAnimation> newPool) {
		pool = newPool;
	}

	/**
	 * Creates a layer only for a null slot. The index must be below the number passed to
	 * cacheAnimation.
	 */
	public static AnimationManager2 insts(int index) {
		if (manager[index] != null) {
			return manager[index];
		} else {
			manager[index] = new AnimationManager2();
			return manager[index];
		}
	}

	public void addAnimation(Animation anim, float xx, float yy, int depth, AnimationFinish listen) {
		SimpleAnimation animation = new SimpleAnimation(anim, xx, yy, depth, listen);
		allAnimations.add(animation);
	}

	public AnimationManager2 addSimpleAnimation(BaseAnimation animation) {
		allAnimations.add(animation);
		return this;
	}

	/**
	 * Tweens advance before the scan, so an animation whose tween completes this frame is
	 * collected in the same call. Listeners run before pool.free resets depth to 0, so they
	 * receive the original depth.
	 */
	public void update(float delta) {
		tweenManager.update(delta);
		if (!allAnimations.isEmpty()) {
			LinkedList<BaseAnimation> finished = new LinkedList<BaseAnimation>();
			Iterator<BaseAnimation> sListIterator = allAnimations.iterator();
			while (sListIterator.hasNext()) {
				BaseAnimation e = sListIterator.next();
				if (e.isFinished(delta)) {
					sListIterator.remove();
					finished.add(e);
				}
			}
			for (BaseAnimation e : finished) {
				if (e.listen != null) {
					e.listen.haveFinish(e.depth);
				}
				if (pool != null) {
					pool.free(e);
				}
			}
		}
	}

	public void render(Batch batch) {
		for (int i = 0; i < allAnimations.size(); i++) {
			BaseAnimation e = allAnimations.get(i);
			e.render(batch);
		}
	}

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

	public static void allRender(Batch batch) {
		for (int i = 0; i < SUM_ANIMATION; i++) {
			manager[i].render(batch);
		}
	}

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
	 * Like MoveTo, but uses a caller-chosen easing equation in place of Linear.INOUT.
	 */
	public void MoveTo2(final BaseAnimation animation, float mx, float my, float time, TweenEquation equation) {
		animation.setLoop(true);
		Tween.to(animation, AnimationAccessor.POSITION_XY, time).target(mx, my).ease(equation).start(tweenManager)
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
	 * Moves along a catmull-rom path through the given waypoints; the last pair is the target.
	 * 
	 * @param animation
	 * @param time
	 * @param equation
	 * @param points
	 */
	public void MoveTo3(final BaseAnimation animation, float time, TweenEquation equation, float... points) {
		animation.setLoop(true);
		Tween tween = Tween.to(animation, AnimationAccessor.POSITION_XY, time);
		// points is a flat list of x, y pairs, and stepping by two up to length minus 2 turns
		// every pair except the last into a waypoint. For example, with six values the loop runs
		// for i = 0 and i = 2.
		for (int i = 0; i < points.length - 2; i += 2) {
			tween.waypoint(points[i], points[i + 1]);
		}
		// An array with fewer than two values throws here.
		tween.target(points[points.length - 2], points[points.length - 1]);
		tween.path(TweenPaths.catmullRom).ease(equation).setCallback(new TweenCallback() {
			@Override
			public void onEvent(int type, BaseTween<?> source) {
				if (type == TweenCallback.COMPLETE) {
					BaseAnimation animation = (BaseAnimation) ((Tween) source).getTarget();
					animation.setDead(true);
					animation.setFinish(true);
				}
			}
		}).start(tweenManager);
	}

	/**
	 * Starts a caller-built Tween on this layer. On completion it marks the tween's target dead
	 * and finished, so the target must be a BaseAnimation.
	 */
	public void Action(Tween tween) {
		tween.start(tweenManager).setCallbackTriggers(TweenCallback.COMPLETE).setCallback(new TweenCallback() {
			@Override
			public void onEvent(int type, BaseTween<?> source) {
				BaseAnimation animation = (BaseAnimation) ((Tween) source).getTarget();
				animation.setDead(true);
				animation.setFinish(true);
			}
		});
	}

	/**
	 * Timeline variant: a timeline has no single target, so the animation is read from its user
	 * data, which the caller must set.
	 */
	public void Action(Timeline tween) {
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
	 * True only when every layer's list is empty; tweens that are still running are ignored.
	 */
	public static boolean allFinish() {
		for (int i = 0; i < SUM_ANIMATION; i++) {
			if (!manager[i].allAnimations.isEmpty()) {
				return false;
			}
		}
		return true;
	}

}
