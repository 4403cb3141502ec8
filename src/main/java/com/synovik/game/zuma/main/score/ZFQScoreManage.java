/*
 * A single shared instance holds the live floating score labels, their tween manager and their
 * font. initFont must run first, because it creates the tween manager and registers the label
 * accessor that addScoreAnimate and update depend on. update advances the tweens, and render draws
 * the labels still running while dropping the finished ones.
 */
package com.synovik.game.zuma.main.score;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.Iterator;
import java.util.LinkedList;

public class ZFQScoreManage {
	private static ZFQScoreManage instance;
	private LinkedList<ZFQScore> scores;
	private TweenManager manager;
	private BitmapFont font1;

	private ZFQScoreManage() {
		scores = new LinkedList<ZFQScore>();
	}

	public static ZFQScoreManage inst() {
		if (instance == null) {
			instance = new ZFQScoreManage();
		}
		return instance;
	}

	public void initFont(BitmapFont font) {
		font1 = font;
		this.manager = new TweenManager();
		Tween.registerAccessor(ZFQScore.class, new ZFQScoreAccessor());
	}

	public void addScoreAnimate(String text, float x, float y) {
		scores.add(new ZFQScore(font1, text, x, y, manager));
	}

	public void update(float dt) {
		manager.update(dt);
	}

	public void render(SpriteBatch batch) {
		if (!scores.isEmpty()) {
			Iterator<ZFQScore> it = scores.iterator();
			while (it.hasNext()) {
				ZFQScore score = it.next();
				if (score.isFinish()) {
					// The label lets go of the shared font; labels still on screen keep using it.
					score.dispose();
					it.remove();
				} else {
					score.render(batch);
				}
			}
		}
	}

	/**
	 * Finished labels leave the list only in render, so this stays false until a render after the
	 * last tween ends.
	 */
	public boolean allFinish() {
		return scores.isEmpty();
	}
}
