package com.cyvevel.fairytale.assets;

import com.badlogic.gdx.b.c;
import com.badlogic.gdx.g;
import com.badlogic.gdx.graphics.g2d.a_2;
import com.badlogic.gdx.graphics.g2d.ab;
import com.badlogic.gdx.graphics.g2d.s;
import com.badlogic.gdx.graphics.g2d.u;
import com.badlogic.gdx.graphics.p;
import com.cyvevel.common.engine.assets.TextureCacheBase;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds loaded assets by name. A later load under the same name replaces the earlier entry. Sprite
 * and animation access is synchronized; fonts are not.
 */
public class AssetCache extends TextureCacheBase {

	private Map sprites;
	private Map animations;
	private Map tilesets;
	private Map fonts;
	private Map sounds;

	public AssetCache() {
		sprites = new HashMap();
		animations = new HashMap();
		tilesets = new HashMap();
		fonts = new HashMap();
		sounds = new HashMap();
	}

	// sprite
	public synchronized s loadSprite(String name, String flip, u atlas) {

		s sprite = atlas.b(name);
		sprites.put(name, sprite);

		// load a flipped version
		if (flip != null) {
			// If flip equals name, this put replaces the entry stored just above.
			s flipped = new s(sprite);
			flipped.a(true, false);
			flipped.b(1f, 1f, 1f, 1f);

			sprites.put(flip, flipped);
		}

		return sprite;
	}

	public synchronized s loadSpriteVariant(String name, String flip,
			u atlas, String variant) {

		// Tries "name-variant" first; name "tree" with variant "night" looks up "tree-night". A
		// null result falls back to the plain name, and either way it is stored under the plain
		// name.
		s sprite = atlas.b(name + "-" + variant);
		if (sprite == null)
			sprite = atlas.b(name);

		sprites.put(name, sprite);

		// load a flipped version
		if (flip != null) {
			s flipped = new s(sprite);
			flipped.a(true, false);
			flipped.b(1f, 1f, 1f, 1f);

			sprites.put(flip, flipped);
		}

		return sprite;
	}

	@Override
	public synchronized s getSprite(String name) {
		return (s) sprites.get(name);
	}

	// animation
		public synchronized a_2 loadAnimation(String name, String flip,
				p texture, float frameDuration, int startX,
				int startY, int width, int height, int frameCount)
		 {
			ab[] regions;
			ab[] flippedRegions = null;

			// frameCount sizes both arrays: zero gives empty arrays, and a negative value throws
			// NegativeArraySizeException.
			regions = new ab[frameCount];

			if (flip != null)
				flippedRegions = new ab[frameCount];

			for (int i = 0; i < frameCount; i++) {

				// All frames sit in one row; with width 32, frames start at startX, startX+32,
				// startX+64.
				regions[i] = new ab(texture, startX + i
						* width, startY, width, height);

				if (flip != null) {
					ab flippedRegion = new ab(regions[i]);
					flippedRegion.a(true, false);
					flippedRegions[i] = flippedRegion;
				}
			}
			a_2 anim = new a_2(frameDuration, regions);
			animations.put(name, anim);

			if (flip != null) {
				a_2 flippedAnim = new a_2(frameDuration, flippedRegions);
				animations.put(flip, flippedAnim);
			}

			return anim;
		}

		public synchronized a_2 loadTiledAnimation(String name,
				String flip, p texture, float frameDuration,
				int startX, int startY, int width, int height, int frameCount,
				int startFrame, int columns)  {
			ab[] regions;
			ab[] flippedRegions = null;

			regions = new ab[frameCount];

			if (flip != null)
				flippedRegions = new ab[frameCount];

			int col = 0;
			for (int i = 0; i < frameCount; i++) {
				// Frames wrap after columns per row; with columns 4, frame 5 is row 1, column 1. A
				// columns of 0 throws ArithmeticException.
				int row = i / columns;

				regions[i] = new ab(texture, startX + col
						* width, startY + row * height, width, height);

				// col wraps in step with row, so each row restarts at startX.
				col = (col == columns - 1) ? 0 : col + 1;

				if (flip != null) {
					ab flippedRegion = new ab(regions[i]);
					flippedRegion.a(true, false);
					flippedRegions[i] = flippedRegion;
				}
			}

			a_2 anim = new a_2(frameDuration, regions);
			animations.put(name, anim);

			if (flip != null) {
				a_2 flippedAnim = new a_2(frameDuration, flippedRegions);
				animations.put(flip, flippedAnim);
			}

			return anim;
		}

		@Override
		public synchronized a_2 getAnimation(String name) {
			return (a_2) animations.get(name);
		}

	/**
	 * Stored under the path string itself, so getFont must be given the same path.
	 */
	public void loadFont(String font)  {
		c f = g.c.a(g.e.b(font));
		fonts.put(font, f);
	}

	public c getFont(String name) {
		return (c) fonts.get(name);
	}
}
