/*
 * Binds a sound slider and a music slider to the static volumes in SoundPool. It sets both slider
 * positions from the current volumes. On each change it writes the new volume back and asks
 * Settings to apply it.
 */
package com.my.ui.core.tool.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.my.ui.core.tool.Settings;
import com.my.ui.core.tool.SoundPool;

public class SoundMusicSliderManager {

	private Slider soundSlider;
	private Slider musicSlider;

	public SoundMusicSliderManager(Slider s, Slider m) {
		soundSlider = s;
		musicSlider = m;

		// Slider values are inverted: 0 means full volume, 10 means silent
		soundSlider.setValue(10 - SoundPool.soundVolume * 10);
		musicSlider.setValue(10 - SoundPool.musicVolume * 10);

		soundSlider.addListener(new ChangeListener() {

			@Override
			public void changed(ChangeEvent event, Actor actor) {
				// Example: a slider value of 3 gives (10 - 3) / 10 = 0.7 volume.
				SoundPool.soundVolume = (10 - soundSlider.getValue()) / 10;
				// Called after the static volume is written, so Settings sees the new value.
				Settings.inst().updateVolume();
			}
		});

		musicSlider.addListener(new ChangeListener() {

			@Override
			public void changed(ChangeEvent event, Actor actor) {
				// Same mapping as the sound slider, applied to music volume.
				SoundPool.musicVolume = (10 - musicSlider.getValue()) / 10;
				Settings.inst().updateVolume();
			}
		});
	}
}
