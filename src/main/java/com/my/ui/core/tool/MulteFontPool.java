/*
 * Abstract asset that, when built, reads a UTF-8 text table from internal storage into lanMap and
 * allBuffer, then asks load for the ttf as a BitmapFont. Each line is split on the separator:
 * lines with fewer than two parts are skipped, parts past the second are dropped, and a repeated
 * key keeps its last value. lanindex is a static shared by every instance.
 */
package com.my.ui.core.tool;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.utils.GdxRuntimeException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public abstract class MulteFontPool extends BaseAsset {
	public static int lanindex = 0;
	private BitmapFont bitmapFont;
	protected Map<String, String> lanMap = new HashMap<String, String>();
	protected StringBuffer allBuffer = new StringBuffer();
	private String file;
	protected String ttf;
	
	public MulteFontPool(String lan,  String txt, String ttf) {
		setAssetName(lan);
		this.file = txt;
		this.ttf = ttf;
		init();
	}
	
	private void init() {
		BufferedReader reader = null;
			try {
				reader = new BufferedReader(new InputStreamReader(Gdx.files.internal(file).read(), "UTF-8"),
						64);
			} catch (UnsupportedEncodingException e1) {
				// If UTF-8 is unsupported, returns before the font load is requested.
				return;
			}
			String line;
			try {
				while ((line = reader.readLine()) != null) {
					// Raw lines are joined with no separator between them.
					allBuffer.append(line);
					// each line is "key<>value"
					String[] arr = line.substring(0).trim().split("<>");
					if (arr.length >= 2)
						lanMap.put(arr[0], arr[1]);
				}
			} catch (IOException e) {
				throw new GdxRuntimeException("Error reading polygon shape file: " + file);
			} finally {
				try {
					reader.close();
				} catch (IOException ignored) {
				}
			}
		this.load(ttf, BitmapFont.class);
	}

	@Override
	public synchronized void dispose() {
		super.dispose();
		lanMap.clear();
	}

	public BitmapFont getBitmapFont() {
		return bitmapFont;
	}

	public void setBitmapFont(BitmapFont bitmapFont) {
		this.bitmapFont = bitmapFont;
	}
	
}
