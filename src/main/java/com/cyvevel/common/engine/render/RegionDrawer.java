/*
 * Static helper that forwards to the ten-argument Batch.draw with one scale for both axes; the
 * origin, relative to x and y, is the pivot for scale and rotation.
 */
package com.cyvevel.common.engine.render;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public final class RegionDrawer {

	private RegionDrawer() {
	}

	/**
	 * Draws the region at x, y in the given size, scaled and rotated about the origin.
	 */
	public static void draw(Batch batch, TextureRegion region, float x, float y, float scale,
	        float rotation, float originX, float originY, float width, float height) {
		batch.draw(region, x, y, originX, originY, width, height, scale, scale, rotation);
	}
}
