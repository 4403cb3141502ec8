/*
 * Reveals a texture region from its left edge in equal steps, as for a progress bar. The
 * constructor splits the region into number steps, and adjustSize moves U2 and sets width to
 * match.
 */
package com.my.ui.core.toolex;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

// 按步数裁剪纹理区域的宽度
public class TextureRegionTool {
	private float cell = 0;
	private float unit = 0;
	private float U2BAK = 0;
	private float UBAK = 0;

	public float width = 0;

	private TextureRegion region;
	private float regionWidth;
	private float regionHeight;

	public TextureRegionTool(TextureRegion region, float number) {
		this.region = region;
		U2BAK = region.getU2();
		UBAK = region.getU();
		this.regionWidth = region.getRegionWidth();
		this.regionHeight = region.getRegionHeight();
		unit = this.regionWidth / number;
		// Example: width 200 and number 4 give unit 50, and adjustSize(2) then yields width 100
		// with U2 halfway across; number must not be zero.
		cell = (U2BAK - UBAK) / number;
	}

	public void adjustSize(int step) {
		region.setU2(UBAK + cell * step);
		width = unit * step;
	}
}
