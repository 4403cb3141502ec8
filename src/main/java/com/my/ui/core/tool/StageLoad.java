/*
 * Assets join a queue when registered, and update loads them strictly in order and must be called
 * every frame. Each update first disposes the assets markClear set aside, then lets the head of
 * the queue load, parses it once it is done and moves on. It returns as soon as one asset is still
 * loading. When the queue empties the listener is called once, and a new registration lets it be
 * called again.
 */
package com.my.ui.core.tool;

import java.util.ArrayList;

/**
 * One loading run: drives the registered assets one after another, parses each as it finishes
 * and tells the listener once when all are ready. Locals belong to one scene; globals stay.
 */
public class StageLoad {
	private ArrayList<BaseAsset> locals = new ArrayList<BaseAsset>();
	private ArrayList<BaseAsset> globals = new ArrayList<BaseAsset>();
	/** registered and not yet parsed, in registration order */
	private ArrayList<BaseAsset> loading = new ArrayList<BaseAsset>();
	/** locals of the previous scene, disposed at the next update */
	private ArrayList<BaseAsset> clears = new ArrayList<BaseAsset>();
	private LoadListen listen;
	private boolean finish = false;
	private Object obj;
	private int p1, p2;

	public void registerLocal(BaseAsset asset) {
		locals.add(asset);
		loading.add(asset);
		// Clearing finish makes the listener run again the next time the queue empties.
		finish = false;
	}

	public void registerGlobal(BaseAsset asset) {
		globals.add(asset);
		loading.add(asset);
		finish = false;
	}

	public void setListen(LoadListen l) {
		listen = l;
	}

	/** The current locals are released before the next scene's are loaded. */
	public void markClear() {
		clears.addAll(locals);
		// Locals not yet loaded leave the queue, so they are disposed without ever being parsed.
		loading.removeAll(locals);
		locals.clear();
	}

	public void update(float delta) {
		// Disposal waits for the next update rather than happening in markClear, so the old
		// scene's assets stay usable until then.
		for (BaseAsset asset : clears)
			asset.dispose();
		clears.clear();
		while (!loading.isEmpty()) {
			BaseAsset asset = loading.get(0);
			// AssetManager.update returns true only when everything queued in that manager is
			// loaded. Working on one asset at a time keeps the parse order the same as the
			// registration order.
			if (!asset.update())
				return;
			asset.parse();
			loading.remove(0);
		}
		if (!finish) {
			finish = true;
			if (listen != null)
				listen.loadFinish(this);
		}
	}

	/** Overall fraction of the current locals and globals, 0 to 1. */
	public float getProgress() {
		float sum = 0;
		for (BaseAsset asset : locals)
			sum += asset.getProgress();
		for (BaseAsset asset : globals)
			sum += asset.getProgress();
		// Every asset counts the same whatever its size: two assets at 1.0 and 0.0 give 0.5.
		return sum / (locals.size() + globals.size());
	}

	public BaseAsset getLocalAsset(String name) {
		return find(locals, name);
	}

	public BaseAsset getGlobalAsset(String name) {
		return find(globals, name);
	}

	private BaseAsset find(ArrayList<BaseAsset> list, String name) {
		for (BaseAsset asset : list) {
			if (name.equals(asset.getAssetName()))
				return asset;
		}
		return null;
	}

	public void dispose() {
		markClear();
		// Unlike markClear, dispose also releases the globals, and does so at once rather than on
		// the next update.
		clears.addAll(globals);
		globals.clear();
		loading.clear();
		for (BaseAsset asset : clears)
			asset.dispose();
		clears.clear();
	}

	public Object getObj() {
		return obj;
	}

	public void setObj(Object obj) {
		this.obj = obj;
	}

	public int getP1() {
		return p1;
	}

	public void setP1(int p1) {
		this.p1 = p1;
	}

	public void setP2(int p2) {
		this.p2 = p2;
	}
}
