/*
 * Keeps one process-wide registry of particle effect pools and the list of effects currently
 * alive. init reads an XML list of particles and builds one pool per name from an effect file and
 * a texture atlas. It must run before addEffect, which takes an effect from the named pool and
 * starts tracking it. Each frame act advances, repositions and drops finished effects, and draw
 * renders those that remain; EmetyActor drives both from the stage.
 */
package com.my.ui.core.toolex;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.XmlReader;
import com.my.ui.core.tool.SimpleAssetManager;
import com.my.ui.core.toolex.MyEffectPool.MyPooledEffect;

public class ParticleManager {
	private static ParticleManager inst;


	/**
	 * Effects in play, kept in insertion order, which is also the draw order.
	 */
	private Array<MyPooledEffect> allEffects = new Array<MyPooledEffect>();

	private ObjectMap<String, MyEffectPool> poolMap = new ObjectMap<String, MyEffectPool>();

	public MyPooledEffect addEffect(String name, float x, float y, boolean loop, Actor act) {
		// An unregistered name gives a null pool here, and the obtain call throws.
		MyPooledEffect effect = poolMap.get(name).obtain();
		effect.name = name;
		effect.loop = loop;
		// Setting actor directly leaves floowActor false after the pool's reset, so the effect
		// stays at (x, y) unless setActor(actor, true) is called later.
		effect.actor = act;
		effect.setPosition(x, y);
		if (loop) {
			// Continuous emitters restart when they complete, so a looped effect only ends after
			// stopEffect.
			for (int i = 0; i < effect.getEmitters().size; i++) {
				effect.getEmitters().get(i).setContinuous(true);
			}
		}

		allEffects.add(effect);
		return effect;
	}

	public MyPooledEffect addEffect(String name, float x, float y) {
		return addEffect(name, x, y, false, null);
	}

	public MyPooledEffect addEffect(String name, boolean loop) {
		return addEffect(name, 0, 0, loop, null);
	}

	public void removeEffect(MyPooledEffect eff) {
		for (int i = 0; i < allEffects.size; i++) {
			if (allEffects.get(i).equals(eff)) {
				eff.free();
				allEffects.removeIndex(i);
				break;
			}
		}
	}

	public void stopEffect(MyPooledEffect eff) {
		for (int i = 0; i < allEffects.size; i++) {
			if (allEffects.get(i).equals(eff)) {// 找到需要停止的effect
				for (int j = 0; j < eff.getEmitters().size; j++) {
					// allowCompletion lets particles already emitted finish; once the effect
					// reports complete, act drops it.
					eff.getEmitters().get(j).allowCompletion();
					eff.actor = null;
				}
				break;
			}
		}
	}

	public void act(float delta) {
		for (int i = 0; i < allEffects.size; i++) {
			final MyPooledEffect effects = allEffects.get(i);
			effects.update(delta);
			effects.updatePos();
			if (effects.isComplete()) {
				effects.free();
				allEffects.removeIndex(i);
				// Steps back so the element shifted into slot i is not skipped.
				i--;
			}
		}
	}

	public void draw(Batch batch) {
		for (int i = 0; i < allEffects.size; i++) {
			final MyPooledEffect effects = allEffects.get(i);
			effects.draw(batch);
		}
	}

	private void clear() {
		for (int i = 0; i < allEffects.size; i++) { // 重新进入所有粒子池
			removeEffect(allEffects.get(i));
		}
		for (MyEffectPool pool : poolMap.values()) {
			pool.clear();
		}
		poolMap.clear();
		allEffects.clear();
	}

	public static ParticleManager inst() {
		if (inst == null) {
			inst = new ParticleManager();
		}
		return inst;
	}
	
	public void init(String xmlFile, SimpleAssetManager asset) {
		// Clearing first means a repeated init replaces every pool rather than merging with the
		// old set.
		clear();
		FileHandle handler = Gdx.files.internal(xmlFile);
		XmlReader reader = new XmlReader();
		XmlReader.Element element = null;
		try {
			element = reader.parse(handler);
		} catch (Exception e) {
			throw new RuntimeException("Crash parsing xml: " + xmlFile);
		}

		Array<XmlReader.Element> nodes = element.getChildrenByName("particle");
		for (int i = 0; i < nodes.size; i++) {
			XmlReader.Element child = nodes.get(i);
			String name = child.getAttribute("name", "");
			if (name.isEmpty()) {
				throw new RuntimeException("Particle name not assigned: " + name);
			}
			String file = child.getAttribute("file", "");
			if (file.isEmpty()) {
				throw new RuntimeException("Particle file not assigned: " + name);
			}
			String atlasName = child.getAttribute("atlas", "");
			if (atlasName.isEmpty()) {
				throw new RuntimeException("Particle atlas not assigned: " + name);
			}
			// Pool capacity for this name; it defaults to 5 when the attribute is absent.
			int max = child.getIntAttribute("max", 5);

			TextureAtlas atlas = asset.getTextureAtlas(atlasName);
			if (atlas == null) {
				throw new RuntimeException("Atlas not found: " + atlasName);
			}
			register(name, file, atlas, max);
		}
	}

	private void register(String name, String path, TextureAtlas atlas, int max) {
		// A duplicate name only logs a warning, and the first registration is kept.
		if (poolMap.containsKey(name)) {
			Gdx.app.log("ParticleManager", "Warning: particle name repeat(" + name + ").");
		} else {
			ParticleEffect ps = new ParticleEffect();
			// Loads the prototype once, taking its images from the atlas; the pool copies it for
			// each new instance.
			ps.load(Gdx.files.internal(path), atlas, "");
			MyEffectPool pool = new MyEffectPool(ps, 1, max);
			poolMap.put(name, pool);
		}
	}

}
