/*
 * Runs LiveScene once in a real 540 by 960 desktop window from @BeforeAll, doing all probing
 * inside a render callback after 1.5 s, when a GL context and a running world exist, and storing
 * what it sees in static fields. Lwjgl3Application returns only after Gdx.app.exit, so the @Test
 * methods then only assert on those stored results.
 */
package com.cyvevel.fairytale;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.BufferUtils;
import com.cyvevel.fairytale.assets.AssetCache;
import com.cyvevel.fairytale.scene.DayNightWorld;

import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Runs the program in a real window of the desktop backend.
 */
public class LiveSceneTest {

	private static Color pixel(int x, int y) {
		// One RGBA pixel; glReadPixels counts y from the bottom of the framebuffer.
		ByteBuffer rgba = BufferUtils.newByteBuffer(4);
		Gdx.gl.glReadPixels(x, y, 1, 1, GL20.GL_RGBA, GL20.GL_UNSIGNED_BYTE, rgba);
		// Read big-endian, the four bytes form an RGBA8888 int, which Color(int) decodes.
		return new Color(rgba.order(ByteOrder.BIG_ENDIAN).getInt(0));
	}

	/**
	 * Static because the anonymous scene writes them during setup and the tests read them later.
	 */
	private static final Color[] seen = new Color[2];
	private static final List<String> played = new ArrayList<>();
	/**
	 * Index 0 is a copy taken before tampering, index 1 the live map after resume.
	 */
	private static final Map<String, Object>[] prefs = new Map[2];
	/**
	 * Collected rather than thrown, so an asset failure fails only its own test instead of the
	 * whole setup.
	 */
	private static final List<Throwable> assetFailures = new ArrayList<>();
	private static final float[] scrolledAndResized = new float[2];

	private static <T> T field(LiveScene scene, String name) {
		try {
			// Looked up on LiveScene itself, since the instance is an anonymous subclass that
			// declares none of these fields.
			Field field = LiveScene.class.getDeclaredField(name);
			field.setAccessible(true);
			return (T) field.get(scene);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Runs the program with a settings file for a second and a half, then reads two pixels,
	 * touches the cat, resumes, scrolls, resizes, checks the asset cache in the same GL context and exits.
	 */
	@BeforeAll
	public static void runTheProgram() throws Exception {
		Path settings = Files.createTempFile("settings", ".properties");
		// IS_PRO=true checks that the free edition overrides the file; 7 replaces the shipped
		// cloud count.
		Files.writeString(settings, "IS_PRO=true\ncloud_count_pref=7\n");
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setWindowedMode(540, 960);
		config.setForegroundFPS(30);
		new Lwjgl3Application(new LiveScene(settings.toString()) {
			private float elapsed;

			@Override
			public void render() {
				super.render();
				elapsed += Gdx.graphics.getDeltaTime();
				// Runs on the first frame past 1.5 s; the exit at its end stops the loop.
				if (elapsed > 1.5f) {
					seen[0] = pixel(5, 5);
					// Window middle, 700 from the bottom, where a light curtain colour is
					// expected.
					seen[1] = pixel(270, 700);
					// the cat, shown at the first second, at 438, 246 from the bottom left
					touchDown(470, 960 - 270, 0, 0);
					// Copied now because resume below re-reads the settings into the same map.
					prefs[0] = Map.copyOf(field(this, "prefs"));
					// Set to 1 so that reading 7 afterwards shows that resume re-read the file.
					LiveSceneTest.<Map<String, Object>>field(this, "prefs").put("cloud_count_pref", 1);
					resume();
					prefs[1] = field(this, "prefs");
					DayNightWorld world = field(this, "world");
					// Offset 0.5 is the middle of the five screens.
					offsetChange(0.5f, 0, 0.25f, 0, 0, 0);
					scrolledAndResized[0] = world.getScrollX();
					// Doubles the window; the drawWidth read next must follow the new scale.
					resize(1080, 1920);
					scrolledAndResized[1] = world.getEntities().get(2000).drawWidth;
					try {
						// Run here because building a TextureAtlas needs the live GL context.
						checkAssetCache();
					} catch (Throwable failure) {
						assetFailures.add(failure);
					}
					Gdx.app.exit();
				}
			}

			@Override
			public void play(String path) {
				// Recorded before super.play, so the list holds the path even if playing fails.
				played.add(path);
				super.play(path);
			}
		}, config);
	}

	@Test
	public void startDrawsTheSkyOfTheHourAndTheCurtainAndAnswersTouches() {
		// A fresh seeded world from the shipped defaults, stepped once, gives the expected sky;
		// the 2/255 tolerance covers the 8-bit framebuffer.
		DayNightWorld same = Scenes.world(Scenes.prefs());
		same.update(0.1f);
		Color sky = same.getSky().getState().getGlowColor();
		assertEquals(sky.r, seen[0].r, 2 / 255f, "sky " + seen[0] + " not " + sky);
		assertEquals(sky.g, seen[0].g, 2 / 255f);
		assertEquals(sky.b, seen[0].b, 2 / 255f);
		assertTrue(seen[1].r > 0.8f && seen[1].g > 0.8f, "the curtain " + seen[1]);
		// Exactly one sound: the touch at 470, 270 hit only the cat.
		assertEquals(List.of("data/cat2.ogg"), played);
	}

	@Test
	public void settingsAreReadAsTheFreeEditionAndAgainOnResume() {
		// IS_PRO false although the file said true, 7 from the file, the next two from the shipped
		// file parsed as String and Boolean, and 7 again after resume despite the 1 put in.
		assertEquals(false, prefs[0].get("IS_PRO"));
		assertEquals(7, prefs[0].get("cloud_count_pref"));
		assertEquals("time", prefs[0].get("day_night_mode_pref"));
		assertEquals(true, prefs[0].get("stage_checkbox_pref"));
		assertEquals(7, prefs[1].get("cloud_count_pref"));
	}

	@Test
	public void wallpaperOffsetAndResizeReachTheWorldAndItsActors() {
		// Values after offset 0.5 and after the resize to 1080 by 1920.
		assertEquals(498f, scrolledAndResized[0]);
		assertEquals(473 * 1.2f, scrolledAndResized[1], 1e-3f);
	}

	@Test
	public void assetCacheLoadsFlippedSpritesVariantsFramesAndSounds() {
		// An empty list means every check in checkAssetCache passed.
		assertEquals(List.of(), assetFailures);
	}

	private static void checkAssetCache() {
		// A separate atlas and cache, so the program's own are left alone.
		TextureAtlas atlas = new TextureAtlas(Gdx.files.internal("data/scene.atlas"));
		AssetCache cache = new AssetCache();
		cache.loadSprite("cat", "cat_flipped", atlas);
		assertFalse(cache.getSprite("cat").isFlipX());
		assertTrue(cache.getSprite("cat_flipped").isFlipX());
		// Per the messages, gold with language fish resolves to gold-fish, and holm1 with no ru
		// variant falls back to the plain name.
		cache.loadSpriteVariant("gold", null, atlas, "fish");
		assertNotNull(cache.getSprite("gold"), "gold-fish");
		cache.loadSpriteVariant("holm1", "holm1_flipped", atlas, "ru");
		assertNotNull(cache.getSprite("holm1"), "falls back to the plain name");

		Texture texture = atlas.getTextures().first();
		// A strip of 64 by 32 frames along x: the third, index 2, starts at 2 * 64 = 128, y 0.
		cache.loadAnimation("strip", "strip_flipped", texture, 0.1f, 0, 0, 64, 32, 4);
		// Six frames four to a row: index 5 is column 1, row 1, so x 64 and y 32.
		cache.loadTiledAnimation("tiled", null, texture, 0.1f, 0, 0, 64, 32, 6, 0, 4);
		Animation<TextureRegion> strip = cache.getAnimation("strip");
		TextureRegion third = strip.getKeyFrames()[2];
		assertEquals(128, third.getRegionX());
		assertEquals(0, third.getRegionY());
		Animation<TextureRegion> flipped = cache.getAnimation("strip_flipped");
		assertTrue(flipped.getKeyFrames()[2].isFlipX());
		Animation<TextureRegion> tiled = cache.getAnimation("tiled");
		TextureRegion sixth = tiled.getKeyFrames()[5];
		assertEquals(64, sixth.getRegionX());
		assertEquals(32, sixth.getRegionY());

		cache.loadSound("data/owl.ogg");
		assertNotNull(cache.getSound("data/owl.ogg"));
		// Disposed since the atlas was made only for this check.
		atlas.dispose();
	}
}
