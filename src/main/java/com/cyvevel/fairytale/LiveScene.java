/*
 * Application listener and input handler in one: create reads the settings into prefs, builds
 * DayNightWorld, loads sprites, animations and sounds into AssetCache and rescales the pooled
 * actors; render then updates the world, clears to the sky colour and draws the clock's actors.
 * Touches are hit-tested against those actors, and this object is passed to onTouch as their
 * AudioPlayer. resize and resume must reach the world before the actors are rescaled or the
 * settings reused, and dispose releases the batch, atlas and sounds.
 */
package com.cyvevel.fairytale;

import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.cyvevel.common.engine.actors.Actor;
import com.cyvevel.common.engine.render.RenderContext;
import com.cyvevel.fairytale.assets.AssetCache;
import com.cyvevel.fairytale.audio.AudioPlayer;
import com.cyvevel.fairytale.scene.DayNightWorld;

import java.io.IOException;
import java.io.Reader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * The program: reads the settings, loads the assets, runs and draws the day/night world, passes
 * touches and the wallpaper offset on to it, and plays the sounds of touched actors.
 */
public class LiveScene extends InputAdapter implements ApplicationListener, AudioPlayer {

	/** The sounds that touched actors play. */
	private static final String[] SOUNDS = {"data/bells3.ogg", "data/cat2.ogg",
	        "data/horse1.ogg", "data/horse2.ogg", "data/owl.ogg", "data/sea.ogg"};

	/** The sprites, each loaded with a flipped copy named name_flipped. */
	private static final String[] SPRITES = {"forest1", "forest2", "forest3", "forest4",
	        "forest5", "palata", "holm1", "holm2", "holm3", "road1", "house", "baba", "cat3",
	        "cat", "cat2", "leshi", "devil", "gold-fish", "wizard", "wizard2", "yaga", "firefly",
	        "firefly1", "firefly2", "firefly4", "yh-window", "wave1", "wave2", "curtain-bottom",
	        "curtain-middle"};

	/** Animations cut as one strip of frames: name and flipped name. */
	private static final String[][] STRIP_ANIMATIONS = {{"balda-anim", "balda-anim_flipped"},
	        {"tsarevich-anim", null}, {"tsarevich-bird-anim", "tsarevich-bird-anim_flipped"},
	        {"hare-anim1", "hare-anim_flipped"}};

	/** Animations cut as frames in rows. */
	private static final String[] TILED_ANIMATIONS = {"yaga-house-anim", "fishman-anim",
	        "old-man-anim"};

	/** A settings file that overrides the shipped one, or null. */
	private String settingsPath;

	/** Shared with the world, which writes the free settings back into it. */
	private Map prefs = new HashMap();

	private DayNightWorld world;
	private SpriteBatch batch;
	private TextureAtlas atlas;
	private AssetCache assets;
	private RenderContext renderContext;

	public LiveScene(String settingsPath) {
		this.settingsPath = settingsPath;
	}

	@Override
	public void create() {
		// The longest path has 16 points.
		Tween.setWaypointsLimit(16);
		// prefs must be filled before the world is built from it.
		readSettings();
		world = new DayNightWorld(prefs, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());

		atlas = new TextureAtlas(Gdx.files.internal("data/scene.atlas"));
		assets = new AssetCache();
		// The clock's language picks locale variants of each sprite, so the world must exist
		// before loading.
		String language = world.getClock().getLanguage();
		for (String name : SPRITES) {
			assets.loadSpriteVariant(name, name + "_flipped", atlas, language);
		}
		for (int i = 1; i <= 5; i++) {
			// Clouds use the f suffix instead: cloud1 and cloud1f up to cloud5 and cloud5f.
			assets.loadSpriteVariant("cloud" + i, "cloud" + i + "f", atlas, language);
		}
		// Frame animations are cut straight from the first atlas texture rather than from named
		// regions.
		Texture texture = atlas.getTextures().first();
		for (String[] names : STRIP_ANIMATIONS) {
			// Frames of 64 by 64 pixels, shown 0.15 s each.
			assets.loadAnimation(names[0], names[1], texture, 0.15f, 0, 0, 64, 64, 4);
		}
		for (String name : TILED_ANIMATIONS) {
			assets.loadTiledAnimation(name, null, texture, 0.15f, 0, 0, 64, 64, 8, 0, 4);
		}
		for (String sound : SOUNDS) {
			assets.loadSound(sound);
		}

		batch = new SpriteBatch();
		renderContext = new RenderContext(batch, atlas, assets);
		// Brings the pooled actors from base units to the clock's scale; until then their draw
		// sizes are 0.
		rescaleActors();
		// Input is set last, once world, assets and batch all exist, because touchDown and play
		// use them.
		Gdx.input.setInputProcessor(this);
	}

	/**
	 * Reads the shipped settings, then the given file over them: whole numbers as Integer,
	 * true and false as Boolean, the rest as String. This is the free edition, so IS_PRO stays
	 * false.
	 */
	private void readSettings() {
		// Loading both files into one Properties lets the second replace shipped keys one by one
		// and keep the rest.
		Properties settings = new Properties();
		load(settings, Gdx.files.internal("settings.properties"));
		if (settingsPath != null) {
			load(settings, Gdx.files.absolute(settingsPath));
		}
		// prefs is not cleared, so keys put by others survive a re-read, while every key in the
		// files is overwritten.
		for (String name : settings.stringPropertyNames()) {
			String value = settings.getProperty(name).trim();
			// Examples after trimming: "7" and "-3" become Integer, "true" becomes Boolean but
			// "True" stays a String, and "5.5" stays a String.
			if (value.matches("-?\\d+")) {
				prefs.put(name, Integer.valueOf(value));
			} else if (value.equals("true") || value.equals("false")) {
				prefs.put(name, Boolean.valueOf(value));
			} else {
				prefs.put(name, value);
			}
		}
		// Put last so no settings file can set it.
		prefs.put("IS_PRO", false);
	}

	private static void load(Properties settings, FileHandle file) {
		// Read as UTF-8, unlike Properties.load on a stream, which assumes ISO 8859-1;
		// try-with-resources closes the reader and an IOException becomes unchecked.
		try (Reader reader = file.reader("UTF-8")) {
			settings.load(reader);
		} catch (IOException e) {
			throw new GdxRuntimeException(e);
		}
	}

	/**
	 * Scales every pooled actor to the clock's scale.
	 */
	private void rescaleActors() {
		// getEntities is the whole pool, shown or not, so actors not on stage are scaled too
		// before they appear.
		for (Actor actor : world.getEntities().values()) {
			actor.rescale(world.getClock().getScale());
		}
	}

	@Override
	public void resize(int width, int height) {
		// The world resizes first, so the scale that rescaleActors reads is the one for the new
		// size.
		world.resize(width, height);
		rescaleActors();
		// Projection in pixels with the origin bottom left, matching actor coordinates after the
		// rescale.
		batch.getProjectionMatrix().setToOrtho2D(0, 0, width, height);
	}

	@Override
	public void render() {
		// Update comes before drawing so positions, fades and the sky state are this frame's.
		world.update(Gdx.graphics.getDeltaTime());

		Color sky = world.getSky().getState().getGlowColor();
		// Alpha is forced to 1 so the clear is opaque whatever the glow alpha.
		Gdx.gl.glClearColor(sky.r, sky.g, sky.b, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		batch.begin();
		// Set once per frame; drawRegion multiplies each actor's color into it and restores it, so
		// every actor shares the sun tint.
		batch.setColor(world.getSun().getGradient().getTint());
		// Only the clock's entities are drawn, cast from a raw map.
		for (Object actor : world.getClock().getEntities().values()) {
			((Actor) actor).draw(renderContext, world);
		}
		batch.end();
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		// Actors count y from the bottom.
		float y = Gdx.graphics.getHeight() - screenY;
		// No break: every actor whose box holds the point is touched, so overlapping actors all
		// react. Example: in a 960 high window, screenY 690 gives y 270.
		for (Object value : world.getClock().getEntities().values()) {
			Actor actor = (Actor) value;
			if (actor.hitTest(world, screenX, y)) {
				actor.onTouch(screenX, y, this);
			}
		}
		// Returning true marks the touch as handled.
		return true;
	}

	/**
	 * The wallpaper offset, with the parameters of Android's offsetChange.
	 */
	public void offsetChange(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep,
	        int xPixelOffset, int yPixelOffset) {
		// Passed straight through; the scroll the actors subtract comes back from the world.
		world.scroll(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset);
	}

	@Override
	public void play(String path) {
		// Only the SOUNDS paths are loaded in create.
		assets.getSound(path).play();
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
		// Settings are read again before reload, so reload sees the current files.
		readSettings();
		world.reload();
	}

	@Override
	public void dispose() {
		world.dispose();
		batch.dispose();
		atlas.dispose();
		// Sounds are disposed one by one through the cache; the atlas dispose covers the textures
		// the sprites and frames use.
		for (String sound : SOUNDS) {
			assets.getSound(sound).dispose();
		}
	}
}
