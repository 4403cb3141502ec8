/*
 * Runs a full-screen fade overlay as a scene2d Image driven by action sequences. Each full hide
 * forces the alpha, lifts the overlay to z-index 100 and fades it out. It then runs myRunnable to
 * drop it to the back and runs an optional callback. The show variants wait 0.1s, fade in over
 * 0.3s and run a callback. fadeTime is static, so its drop to 0.6s after the first hide applies to
 * every instance. hideBlackHalf and hideBlackNext form a pair: the first stops at alpha 0.5 and
 * the second fades out from 0.5.
 */
package com.my.ui.core.tool;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Scaling;

public class BlackImage extends Image{
	
	// the first fade uses 0.8s, every later one is shortened to 0.6s
	static float fadeTime = 0.8f;
	
	private Runnable hideRunnable;
	private Runnable showRunnable;
	/**
	 * Runs once the overlay is fully transparent, so the other children of its parent draw above
	 * it; it runs before the caller's callback in each hide sequence.
	 */
	private Runnable myRunnable = new Runnable() {
		@Override
		public void run() {
			BlackImage.this.setZIndex(0);
		}
	};
	
	public BlackImage() {
		super();
	}


	public BlackImage(Texture texture) {
		super(texture);
	}


	public BlackImage(NinePatch patch) {
		super(patch);
	}


	public BlackImage(TextureRegion region) {
		super(region);
		// Only this constructor sizes the image, to 480x800, the same world size as the
		// StretchViewport built by CameraCenter.newStage.
		setBounds(0, 0, 480, 800);
	}


	public BlackImage(Skin skin, String drawableName) {
		super(skin, drawableName);
	}


	public BlackImage(Drawable drawable) {
		super(drawable);
	}


	public BlackImage(Drawable drawable, Scaling scaling) {
		super(drawable, scaling);
	}


	public BlackImage(Drawable drawable, Scaling scaling, int align) {
		super(drawable, scaling, align);
	}

	public void hideBlack() {
		// Cancels any fade still running, so its pending callback never fires and the new fade
		// starts from the alpha set on the next line.
		clearActions();
		getColor().a=1;
		setZIndex(100);
		addAction(Actions.sequence(Actions.fadeOut(fadeTime, Interpolation.fade),Actions.run(myRunnable),Actions.run(hideRunnable)));
		// The exact float comparison holds because fadeTime only ever holds the literals 0.8f or
		// 0.6f.
		if(fadeTime==0.8f){
			fadeTime=0.6f;
		}
	}
	
	/**
	 * Fades only to half alpha and leaves the z-index and draw order alone, so the overlay stays
	 * in front until hideBlackNext finishes the fade.
	 */
	public void hideBlackHalf(Runnable halfRunnable) {
		clearActions();
		getColor().a=1;
		addAction(Actions.sequence(Actions.alpha(0.5f,fadeTime, Interpolation.fade),Actions.run(halfRunnable)));
		if(fadeTime==0.8f){
			fadeTime=0.6f;
		}
	}
	
	public void hideBlackNext(){
		clearActions();
		// Starts at 0.5, matching where hideBlackHalf stops, so the hand-off has no visible jump.
		getColor().a=0.5f;
		setZIndex(100);
		addAction(Actions.sequence(Actions.alpha(0,fadeTime, Interpolation.fade),Actions.run(myRunnable),Actions.run(hideRunnable)));
		if(fadeTime==0.8f){
			fadeTime=0.6f;
		}
	}
	
	public void hideBlack(Runnable run){
		clearActions();
		getColor().a=1;
		setZIndex(100);
		addAction(Actions.sequence(Actions.fadeOut(fadeTime, Interpolation.fade),Actions.run(myRunnable),Actions.run(run)));
		if(fadeTime==0.8f){
			fadeTime=0.6f;
		}
	}
	/**
	 * Same fade as hideBlack but with no callback after the overlay moves to the back.
	 */
	public void onlyHideBlack() {
		clearActions();
		getColor().a=1;
		setZIndex(100);
		addAction(Actions.sequence(Actions.fadeOut(fadeTime, Interpolation.fade),Actions.run(myRunnable)));
		if(fadeTime==0.8f){
			fadeTime=0.6f;
		}
	}

	
	/**
	 * Does not clear actions, so a running hide fade continues alongside this sequence; with first
	 * false it assumes the overlay is already opaque and only delays before showRunnable.
	 */
	public void showBlack(boolean first) {
		if(first){
			setZIndex(100);
			addAction(Actions.sequence(Actions.delay(0.1f),Actions.fadeIn(0.3f),Actions.run(showRunnable)));
		}else{
			addAction(Actions.sequence(Actions.delay(0.1f),Actions.run(showRunnable)));
		}
	}

	public void showBlack(Runnable run) {
		setZIndex(100);
		addAction(Actions.sequence(Actions.delay(0.1f),Actions.fadeIn(0.3f),Actions.run(run)));
	}

	public Runnable getHideRunnable() {
		return hideRunnable;
	}

	public void setHideRunnable(Runnable hideRunnable) {
		this.hideRunnable = hideRunnable;
	}

	public Runnable getShowRunnable() {
		return showRunnable;
	}

	public void setShowRunnable(Runnable showRunnable) {
		this.showRunnable = showRunnable;
	}
}
