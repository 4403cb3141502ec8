/*
 * Gives an AssetManager a name so loaders can find it by name. Subclasses must supply parse, which
 * StageLoad calls after the manager reports it has finished loading.
 */
package com.my.ui.core.tool;

import com.badlogic.gdx.assets.AssetManager;

/**
 * An AssetManager with a name, the unit StageLoad registers and drives; parse() turns the loaded
 * assets into lookup tables once loading has finished.
 */
public abstract class BaseAsset extends AssetManager {
	private String assetName;

	public void setAssetName(String name) {
		this.assetName = name;
	}

	public String getAssetName() {
		return assetName;
	}

	public abstract void parse();
}
