/*
 * Runs a Spine skeleton as a BaseAnimation. isFinished counts down the start delay, then advances
 * the animation state. render poses and draws the skeleton once the delay is over. A state
 * listener marks the animation finished after count non-looping plays complete, unless manual is
 * set. reset rewinds the counters and every track so a pooled instance starts over.
 */
package com.my.ui.core.tool.animation;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationState.AnimationStateAdapter;
import com.esotericsoftware.spine.AnimationState.TrackEntry;
import com.esotericsoftware.spine.Event;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.my.ui.core.tool.BaseAnimation;

public class SkeAnimation extends BaseAnimation {
	public AnimationState state;
	public Skeleton skeleton;
	/**
	 * This is the number of completed plays needed before finishing; reset restores it to 1.
	 */
	public int count = 1;
	private int current = 0;
	private SkeletonRenderer renderer = new SkeletonRenderer();

	public SkeAnimation(AnimationState state, Skeleton skeleton) {
		this.state = state;
		this.skeleton = skeleton;

		state.addListener(new AnimationStateAdapter() {

			@Override
			public void start(TrackEntry entry) {

			}

			@Override
			public void event(TrackEntry entry, Event event) {

			}

			@Override
			public void end(TrackEntry entry) {

			}

			@Override
			public void complete(TrackEntry entry) {
				// Looping plays are never counted, so a looping animation finishes only when
				// something else sets the flag, such as a tween's completion callback in
				// AnimationManagerEx.
				if (!getLoop()) {
					current++;
				}
				if (current > 0 && current >= count && !manual) {
					setFinish(true);
				}
			}
		});
	}

	@Override
	public void setPosition(float x, float y) {
		super.setPosition(x, y);
	}

	@Override
	public void render(Batch spriteBatch) {
		if (delay <= 0) {
			skeleton.setPosition(getX(), getY());
			state.apply(skeleton);
			skeleton.updateWorldTransform();
			renderer.draw(spriteBatch, skeleton);
		}
	}

	@Override
	public boolean isFinished(float delta) {
		if (delay > 0) {
			delay -= delta;
		} else {
			state.update(delta);
		}
		return getFinished();
	}

	public AnimationState getState() {
		return state;
	}

	@Override
	public void reset() {
		super.reset();
		current = 0;
		count = 1;
		// Instances from the pool restart their tracks at time zero.
		if (state != null && state.getTracks() != null) {
			for (int i = 0; i < state.getTracks().size; i++) {
				TrackEntry entry = state.getTracks().get(i);
				if (entry != null) {
					entry.setTrackTime(0);
				}
			}
		}
	}

}
