/*
 * Test helpers that mirror LiveScene without a window: prefs builds the settings map, world builds
 * and rescales a DayNightWorld, step, ever and shown drive it in 0.1 s frames and ask which keys
 * the clock shows, and recording supplies a RenderContext whose Batch is a dynamic proxy logging
 * every draw with the colour in force.
 */
package com.cyvevel.fairytale;

import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.cyvevel.common.engine.actors.Actor;
import com.cyvevel.common.engine.assets.TextureCacheBase;
import com.cyvevel.common.engine.render.RenderContext;
import com.cyvevel.fairytale.scene.DayNightWorld;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds worlds as the program does, from a prefs map like the shipped settings, and records what
 * actors draw without a GL context.
 */
public final class Scenes {

	private Scenes() {
	}

	/**
	 * The shipped settings, with the given key, value pairs over them.
	 */
	public static Map<String, Object> prefs(Object... pairs) {
		// Same key names and value types that readSettings produces, including IS_PRO false.
		Map<String, Object> prefs = new HashMap<>();
		prefs.put("day_night_mode_pref", "time");
		prefs.put("custom_speed_pref", 50);
		prefs.put("cloud_count_pref", 5);
		prefs.put("cloud_speed_pref", 5);
		prefs.put("firefly_count_pref", 1);
		prefs.put("curtain_speed_pref", 5);
		prefs.put("stage_checkbox_pref", true);
		prefs.put("IS_TRIAL", false);
		prefs.put("IS_PRO", false);
		// Pairs are key then value, each key a String; later pairs replace the defaults, as in
		// prefs("IS_PRO", true).
		for (int i = 0; i < pairs.length; i += 2) {
			prefs.put((String) pairs[i], pairs[i + 1]);
		}
		return prefs;
	}

	/**
	 * A 540 by 960 world with its pooled actors rescaled, as LiveScene.create makes it.
	 */
	public static DayNightWorld world(Map<String, Object> prefs) {
		// A static tween setting and a fixed random seed, so every world built here starts the
		// same.
		Tween.setWaypointsLimit(16);
		MathUtils.random.setSeed(7);
		DayNightWorld world = new DayNightWorld(prefs, 540, 960);
		for (Actor actor : world.getEntities().values()) {
			actor.rescale(world.getClock().getScale());
		}
		return world;
	}

	/**
	 * Runs the world for the given seconds in frames of a tenth of a second.
	 */
	public static void step(DayNightWorld world, float seconds) {
		// The frame count is rounded: 1.5 s gives 15 frames, 0.04 s none.
		for (int i = 0; i < Math.round(seconds * 10); i++) {
			world.update(0.1f);
		}
	}

	/**
	 * Runs the world second by second and tells whether the key was shown at the end of any.
	 */
	public static boolean ever(DayNightWorld world, int seconds, int key) {
		// Checks only at whole seconds, so a key shown and gone within one second is missed; the
		// world is left advanced.
		for (int i = 0; i < seconds; i++) {
			step(world, 1);
			if (shown(world, key)) {
				return true;
			}
		}
		return false;
	}

	public static boolean shown(DayNightWorld world, int key) {
		// The clock's entities are the actors on stage; world.getEntities is the whole pool.
		return world.getClock().getEntities().containsKey(key);
	}

	public static Actor actor(DayNightWorld world, int key) {
		// Taken from the pool, whether shown or not.
		return world.getEntities().get(key);
	}

	/**
	 * A render context whose batch records each draw call's arguments, with the batch colour at
	 * that moment last; sprites and frames are empty regions.
	 */
	public static RenderContext recording(List<Object[]> draws) {
		// The proxy's colour state, starting white as a fresh batch does.
		Color color = new Color(Color.WHITE);
		Batch batch = (Batch) Proxy.newProxyInstance(Batch.class.getClassLoader(),
		    new Class<?>[] {Batch.class}, (proxy, method, args) -> {
			    switch (method.getName()) {
				    case "draw":
					    // The colour copy is appended at index args.length: index 5 for the
					    // five-argument draw, and after the rotation at index 9 for the
					    // ten-argument one.
					    List<Object> call = new ArrayList<>(List.of(args));
					    call.add(color.cpy());
					    draws.add(call.toArray());
					    return null;
				    case "setColor":
					    color.set((Color) args[0]);
					    return null;
				    case "getColor":
					    return color;
				    case "getPackedColor":
					    // Packed and unpacked through float bits, so drawRegion's save and restore
					    // round-trips.
					    return color.toFloatBits();
				    case "setPackedColor":
					    Color.abgr8888ToColor(color, (Float) args[0]);
					    return null;
				    default:
					    // Other Batch calls are ignored.
					    return null;
			    }
		    });
		TextureCacheBase assets = new TextureCacheBase() {
			@Override
			public Sprite getSprite(String name) {
				// Empty regions: the recorded arguments matter, not the pixels.
				return new Sprite();
			}

			@Override
			public Animation<TextureRegion> getAnimation(String name) {
				return new Animation<>(0.1f, new TextureRegion());
			}
		};
		// The no-argument TextureAtlas is empty; createSprite is overridden to hand back an empty
		// sprite as well.
		TextureAtlas atlas = new TextureAtlas() {
			@Override
			public Sprite createSprite(String name) {
				return new Sprite();
			}
		};
		return new RenderContext(batch, atlas, assets);
	}
}
