/*
 * Builds sprites and animations from atlases and textures and stores them, along with sounds, in
 * name-keyed maps that the getters read back. When a flip name is given, each load also stores a
 * horizontally mirrored copy under that name. Animations are cut from a texture either as one
 * strip of equal frames or as a grid filled row by row.
 */
package com.cyvevel.fairytale.assets;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.Texture;
import com.cyvevel.common.engine.assets.TextureCacheBase;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds loaded assets by name. A later load under the same name replaces the earlier entry. Sprite
 * and animation access is synchronized; sounds are not.
 */
public class AssetCache extends TextureCacheBase {

	private Map sprites;
	private Map animations;
	private Map tilesets;
	private Map sounds;

	public AssetCache() {
		sprites = new HashMap();
		animations = new HashMap();
		tilesets = new HashMap();
		sounds = new HashMap();
	}

	// sprite
	public synchronized Sprite loadSprite(String name, String flip, TextureAtlas atlas) {

		// TextureAtlas.createSprite returns a new Sprite, or null when the atlas has no region of
		// that name.
		Sprite sprite = atlas.createSprite(name);
		sprites.put(name, sprite);

		// load a flipped version
		if (flip != null) {
			// Flipping a copy leaves the stored original unmirrored, and the copy's color is reset
			// to opaque white.
			Sprite flipped = new Sprite(sprite);
			flipped.flip(true, false);
			flipped.setColor(1f, 1f, 1f, 1f);

			sprites.put(flip, flipped);
		}

		return sprite;
	}

	public synchronized Sprite loadSpriteVariant(String name, String flip,
			TextureAtlas atlas, String variant) {

		// The lookup tries name-variant first and falls back to name, storing the result under the
		// plain name either way. For example, variant night for tree returns tree-night when it
		// exists.
		Sprite sprite = atlas.createSprite(name + "-" + variant);
		if (sprite == null)
			sprite = atlas.createSprite(name);

		sprites.put(name, sprite);

		// load a flipped version
		if (flip != null) {
			Sprite flipped = new Sprite(sprite);
			flipped.flip(true, false);
			flipped.setColor(1f, 1f, 1f, 1f);

			sprites.put(flip, flipped);
		}

		return sprite;
	}

	@Override
	public synchronized Sprite getSprite(String name) {
		return (Sprite) sprites.get(name);
	}

	// animation
		public synchronized Animation loadAnimation(String name, String flip,
				Texture texture, float frameDuration, int startX,
				int startY, int width, int height, int frameCount)
		 {
			TextureRegion[] regions;
			TextureRegion[] flippedRegions = null;

			regions = new TextureRegion[frameCount];

			if (flip != null)
				flippedRegions = new TextureRegion[frameCount];

			for (int i = 0; i < frameCount; i++) {

				// Frames run left to right along one row, so with startX 0 and width 64, frame 2
				// starts at x 128.
				regions[i] = new TextureRegion(texture, startX + i
						* width, startY, width, height);

				if (flip != null) {
					// Each mirrored region copies its unflipped frame, so the frames in regions
					// stay unmirrored.
					TextureRegion flippedRegion = new TextureRegion(regions[i]);
					flippedRegion.flip(true, false);
					flippedRegions[i] = flippedRegion;
				}
			}
			Animation anim = new Animation(frameDuration, regions);
			animations.put(name, anim);

			if (flip != null) {
				Animation flippedAnim = new Animation(frameDuration, flippedRegions);
				animations.put(flip, flippedAnim);
			}

			return anim;
		}

		public synchronized Animation loadTiledAnimation(String name,
				String flip, Texture texture, float frameDuration,
				int startX, int startY, int width, int height, int frameCount,
				int startFrame, int columns)  {
			TextureRegion[] regions;
			TextureRegion[] flippedRegions = null;

			regions = new TextureRegion[frameCount];

			if (flip != null)
				flippedRegions = new TextureRegion[frameCount];

			int col = 0;
			for (int i = 0; i < frameCount; i++) {
				// columns must be positive, because 0 throws ArithmeticException here. With 4
				// columns, frame 5 lands in row 1, column 1, at startX + width and startY +
				// height.
				int row = i / columns;

				regions[i] = new TextureRegion(texture, startX + col
						* width, startY + row * height, width, height);

				// col wraps after the last column, keeping it in step with row = i / columns.
				col = (col == columns - 1) ? 0 : col + 1;

				if (flip != null) {
					TextureRegion flippedRegion = new TextureRegion(regions[i]);
					flippedRegion.flip(true, false);
					flippedRegions[i] = flippedRegion;
				}
			}

			Animation anim = new Animation(frameDuration, regions);
			animations.put(name, anim);

			if (flip != null) {
				Animation flippedAnim = new Animation(frameDuration, flippedRegions);
				animations.put(flip, flippedAnim);
			}

			return anim;
		}

		@Override
		public synchronized Animation getAnimation(String name) {
			return (Animation) animations.get(name);
		}

	/**
	 * Stored under the path string itself, so getSound must be given the same path.
	 */
	public void loadSound(String path)  {
		Sound sound = Gdx.audio.newSound(Gdx.files.internal(path));
		sounds.put(path, sound);
	}

	/**
	 * This returns null for a path that was never loaded.
	 */
	public Sound getSound(String name) {
		return (Sound) sounds.get(name);
	}
}
