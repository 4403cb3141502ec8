/*
 * Template for Spine animations. Each pool miss reads skeleton data from path and builds a
 * skeleton and an animation state with the configured mixes, scale and time scale. It then wraps
 * them in a SkeAnimation tied back to this pool, so finished instances are reused instead of
 * reloaded.
 */
package com.my.ui.core.tool.animation;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonBinary;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;
import com.my.ui.core.tool.Settings;

public class XmlSkeAnimation extends XmlAnimation<SkeAnimation> {
	public String path;
	public float scale;
	public float timescale;
	public TextureAtlas atlas;
	public Array<Mix> mixs = new Array<Mix>();
	public Pool<SkeAnimation> POOl = new Pool<SkeAnimation>() {
		@Override
		protected SkeAnimation newObject() {
			if (Settings.DEBUG_ANIMATION_MEMEORY) {
				System.err.println("SkeAnimation " + name + " newObject");
			}
			return create();
		}
	};

	protected SkeAnimation create() {
		SkeletonData data;
		// A path containing .json is read as JSON and any other path as Spine binary. Scale is
		// applied while reading, so it is built into the loaded data.
		if (path.contains(".json")) {
			SkeletonJson jsonReader = new SkeletonJson(atlas);
			jsonReader.setScale(scale);
			data = jsonReader.readSkeletonData(Gdx.files.internal(path));
		} else {
			SkeletonBinary binaryReader = new SkeletonBinary(atlas);
			binaryReader.setScale(scale);
			data = binaryReader.readSkeletonData(Gdx.files.internal(path));
		}
		Skeleton skeleton = new Skeleton(data);
		AnimationStateData stateData = new AnimationStateData(data);

		for (int i = 0; i < mixs.size; i++) {
			stateData.setMix(mixs.get(i).form, mixs.get(i).to, mixs.get(i).time);
		}

		AnimationState state = new AnimationState(stateData);
		if (mixs.size > 0) {
			// The first mix's from name becomes the starting animation on track 0, looping
			// according to the loop attribute; with no mixes, the state starts with no track set.
			state.setAnimation(0, mixs.get(0).form, loop);
		}

		state.apply(skeleton);
		state.setTimeScale(timescale);
		SkeAnimation tmp = new SkeAnimation(state, skeleton);
		tmp.setSound(soundid);
		tmp.msgDelay = msgDelay;
		tmp.msgId = msgId;
		tmp.pool = POOl;
		return tmp;
	}

	@Override
	public SkeAnimation createAnimation() {
		return POOl.obtain();
	}

	@Override
	public void dispose() {
		POOl.clear();
		POOl = null;
	}

	@Override
	public void reset() {
	}

	public static class Mix {
		/**
		 * This is the source animation name: the mix blends from it into the animation named by to
		 * over time seconds.
		 */
		public String form;
		public String to;
		public float time;
	}
}
