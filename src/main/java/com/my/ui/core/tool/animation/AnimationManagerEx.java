/*
 * Singleton that advances, draws and retires running animations, and owns the tween manager that
 * moves them. Each update steps the tweens first, then every animation. A pending sound fires once
 * its delay is over. A finished animation is removed, its listener is told its depth, a message
 * goes to its agentTarget, and the object goes back to its pool. The MoveTo and Action helpers
 * mark an animation dead and finished when its tween completes. The static all* methods use
 * instEx, so inst() must have been called first.
 */
package com.my.ui.core.tool.animation;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenEquation;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.TweenPaths;
import aurelienribon.tweenengine.equations.Linear;

import com.badlogic.gdx.ai.msg.Telegram;
import com.badlogic.gdx.ai.msg.Telegraph;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.utils.Array;
import com.my.ui.core.tool.AnimationAccessor;
import com.my.ui.core.tool.AnimationFinish;
import com.my.ui.core.tool.BaseAnimation;
import com.my.ui.core.tool.Settings;
import com.my.ui.core.tool.SimpleAnimation;
import com.my.ui.core.tool.ZGdx;

public class AnimationManagerEx implements Telegraph {

	private static AnimationManagerEx instEx;

	private Array<BaseAnimation> allAnimations = new Array<BaseAnimation>();

	private AnimationManagerEx() {
		// Registering the accessor lets tweens drive BaseAnimation positions; it happens once,
		// since only inst() can call this private constructor.
		Tween.registerAccessor(BaseAnimation.class, new AnimationAccessor());
	}

	public static AnimationManagerEx inst() {
		if (instEx == null) {
			instEx = new AnimationManagerEx();
		}
		return instEx;
	}

	public void addAnimation(Animation animation, float xx, float yy, int depth, AnimationFinish listen) {
		SimpleAnimation simpleAnimation = new SimpleAnimation(animation, xx, yy, depth, listen);
		allAnimations.add(simpleAnimation);
	}

	public AnimationManagerEx addSimpleAnimation(BaseAnimation animation) {
		allAnimations.add(animation);
		return this;
	}

	private TweenManager tweenManager = new TweenManager();

	public void update(float delta) {
		// Tweens run before the animation pass, so this frame's tweened positions are in place
		// before isFinished and render.
		tweenManager.update(delta);

		for (int i = 0; i < allAnimations.size; i++) {
			BaseAnimation e = allAnimations.get(i);
			// soundid also works as a one-shot flag: it becomes -1 after playing, and ids of 0 or
			// less never play.
			if (e.soundid > 0 && e.delay <= 0) {
				ZGdx.Res.SOUND.playSound(e.soundid);
				e.soundid = -1;
			}
			if (e.isFinished(delta)) {
				// Stepping i back after removeIndex keeps the element that shifted into slot i
				// from being skipped.
				allAnimations.removeIndex(i);
				i--;
				if (e.listen != null) {
					e.listen.haveFinish(e.depth);
				}
				if (e.agentTarget != null) {
					if (Settings.DEBUG_LIB) {
						Settings.dispatcher.setDebugEnabled(true);
						System.err.println("AnimationManagerEx send msg: " + e.msgId + " delay " + e.msgDelay + "  obj "
								+ e.agentTarget.toString());
					}
					// The message carries the animation's msgDelay and the animation itself as
					// extra info, with this manager as sender; handleMessage here always returns
					// false.
					Settings.dispatcher.dispatchMessage(e.msgDelay, AnimationManagerEx.this, e.agentTarget, e.msgId, e);
				}

				if (e.pool != null) {
					// The object is freed only after the listener and dispatcher have been handed
					// it; a later obtain from the same pool can give it out again.
					e.pool.free(e);
				}
			}
		}
	}

	public void render(Batch batch) {
		for (int i = 0; i < allAnimations.size; i++) {
			BaseAnimation e = allAnimations.get(i);
			e.render(batch);
		}
	}

	public void clear() {
		for (int i = 0; i < allAnimations.size; i++) {
			if (allAnimations.get(i).pool != null) {
				allAnimations.get(i).pool.free(allAnimations.get(i));
				// This also empties each pool's free list, so later obtains from those pools build
				// fresh objects.
				allAnimations.get(i).pool.clear();
			}
		}
		allAnimations.clear();
		tweenManager.killAll();
	}

	public void dispose() {

	}

	public Array<BaseAnimation> getAnimations() {
		return allAnimations;
	}

	public static void allUpdate(float delta) {
		instEx.update(delta);
	}

	public static void allRender(Batch batch) {
		instEx.render(batch);
	}

	public void MoveTo(BaseAnimation animation, float mx, float my, float time) {
		// Looping is forced on so the animation keeps playing during the move; the tween's
		// COMPLETE callback, not the animation's own end, finishes it.
		animation.setLoop(true);
		Tween.to(animation, AnimationAccessor.POSITION_XY, time).target(mx, my).ease(Linear.INOUT).start(tweenManager)
				.setCallback(new TweenCallback() {

					@Override
					public void onEvent(int type, BaseTween<?> source) {
						if (type == COMPLETE) {
							BaseAnimation animation = (BaseAnimation) ((Tween) source).getTarget();
							animation.setDead(true);
							animation.setFinish(true);
						}
					}
				});
	}

	/**
	 * Same as MoveTo, but with a caller-chosen easing equation.
	 */
	public void MoveTo2(BaseAnimation animation, float mx, float my, float time, TweenEquation ease) {
		animation.setLoop(true);
		Tween.to(animation, AnimationAccessor.POSITION_XY, time).target(mx, my).ease(ease).start(tweenManager).setCallback(new TweenCallback() {

			@Override
			public void onEvent(int type, BaseTween<?> source) {
				if (type == COMPLETE) {
					BaseAnimation animation = (BaseAnimation) ((Tween) source).getTarget();
					animation.setDead(true);
					animation.setFinish(true);
				}
			}
		});
	}

	/**
	 * point holds x,y pairs: all but the last pair become waypoints, and the last pair is the
	 * target. For example, 0,0, 50,80, 100,0 gives waypoints (0,0) and (50,80), a target of
	 * (100,0), and a Catmull-Rom curve through them.
	 */
	public void MoveTo3(BaseAnimation animation, float time, TweenEquation ease, float... point) {
		animation.setLoop(true);
		Tween t = Tween.to(animation, AnimationAccessor.POSITION_XY, time);
		for (int i = 0; i < point.length - 2; i += 2) {
			t.waypoint(point[i], point[i + 1]);
		}
		t.target(point[point.length - 2], point[point.length - 1]);
		t.path(TweenPaths.catmullRom).ease(ease).setCallback(new TweenCallback() {

			@Override
			public void onEvent(int type, BaseTween<?> source) {
				if (type == COMPLETE) {
					BaseAnimation animation = (BaseAnimation) ((Tween) source).getTarget();
					animation.setDead(true);
					animation.setFinish(true);
				}
			}
		}).start(tweenManager);
	}

	/**
	 * The tween's target must be a BaseAnimation because the callback casts it; since only
	 * COMPLETE triggers the callback, no type check is needed.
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

	public static void allClear() {
		instEx.clear();
	}

	public static void allPoolDispose() {
		instEx.dispose();
	}

	public static boolean allFinish() {
		return instEx.allAnimations.size <= 0;
	}

	@Override
	public boolean handleMessage(Telegram msg) {
		return false;
	}

	/**
	 * The callback reads the animation from the timeline's user data, so the caller must set it to
	 * a BaseAnimation first.
	 */
	public void Action(Timeline t) {
		t.start(tweenManager).setCallbackTriggers(TweenCallback.COMPLETE).setCallback(new TweenCallback() {

			@Override
			public void onEvent(int type, BaseTween<?> source) {
				BaseAnimation animation = (BaseAnimation) ((Timeline) source).getUserData();
				animation.setDead(true);
				animation.setFinish(true);
			}
		});
	}
}
