/*
 * Exercises DayNightWorld as a whole. It covers how each day_night_mode_pref value maps the wall
 * clock onto the scene hour, how the custom clock advances and wraps, and how an ended trial or a
 * refused licence rewrites the preference map. It also covers what reload, resize, scroll and
 * dispose change in the world. Worlds are built from plain preference maps through Scenes, and the
 * clock and prefs take effect only on update, so each check follows an update call.
 */
package com.cyvevel.fairytale.scene;

import static com.cyvevel.fairytale.Scenes.actor;
import static com.cyvevel.fairytale.Scenes.ever;
import static com.cyvevel.fairytale.Scenes.prefs;
import static com.cyvevel.fairytale.Scenes.shown;
import static com.cyvevel.fairytale.Scenes.step;
import static com.cyvevel.fairytale.Scenes.world;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyvevel.common.engine.actors.Actor;
import com.cyvevel.fairytale.Scenes;
import com.cyvevel.fairytale.daytime.SkyController;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

public class DayNightWorldTest {

	/**
	 * Builds a fresh world for the mode; one update is needed before the clock holds the mapped
	 * hour.
	 */
	private static float hourIn(String mode) {
		DayNightWorld world = world(prefs("day_night_mode_pref", mode));
		world.update(0.1f);
		return world.getClock().getHour();
	}

	@Test
	public void eachModeMapsTheHourOfTheDay() {
		Calendar now = Calendar.getInstance();
		// Real time as a fractional hour, e.g. 18:30 gives 18.5; the 0.02 tolerance below allows
		// about a minute to tick over between the two readings.
		float hour = now.get(Calendar.HOUR_OF_DAY) + now.get(Calendar.MINUTE) / 60f;
		assertEquals(hour, hourIn("time"), 0.02f);
		// Day mode squeezes the 24 real hours into 8 to 17.8, e.g. real 12 gives 8 + 4.9 = 12.9.
		assertEquals(8f + 9.8f * hour / 24, hourIn("day"), 0.02f);
		// Night mode maps real noon-to-midnight onto 21.5 to 23.9 and midnight-to-noon onto 0 to
		// 3.5, e.g. real 18 gives 22.7 and real 6 gives 1.75.
		float night = hour >= 12 ? 21.5f + 2.4f * (hour - 12) / 12 : 3.5f * hour / 12;
		assertEquals(night, hourIn("night"), 0.02f);
		// An unrecognised mode falls back to the real hour.
		assertEquals(hour, hourIn("unknown"), 0.02f);
	}

	@Test
	public void customClockAdvancesAtItsSpeedAndWrapsAt24() {
		DayNightWorld world = world(prefs("day_night_mode_pref", "custom"));
		world.getClock().setHour(23.5f);
		// custom_speed_pref 50 is 0.525 hours a second
		world.update(0.3f);
		// 0.3 s at 0.525 h/s adds 0.1575 to 23.5.
		assertEquals(23.6575f, world.getClock().getHour(), 1e-4f);
		world.update(1f);
		// Another 0.525 h reaches 24.1825, which wraps to 0.1825.
		assertEquals(0.1825f, world.getClock().getHour(), 1e-4f);
	}

	@Test
	public void endedTrialOrRefusedLicenceTurnsTheFreeSettingsOn() {
		Map<String, Object> trial = prefs("IS_TRIAL", true, "IS_PRO", true,
		    "cloud_count_pref", 9, "day_night_mode_pref", "night");
		DayNightWorld world = world(trial);
		world.update(0.1f);
		assertEquals(true, trial.get("IS_PRO"));
		// Moving the start time back by three hours and one second makes the next update find the
		// trial over.
		world.getClock().setStartTime(System.currentTimeMillis() - 3 * 3600 * 1000L - 1000);
		world.update(0.1f);
		assertEquals(false, trial.get("IS_PRO"));
		// The ended trial forces the free values: IS_PRO off, five clouds and day mode.
		assertEquals(5, trial.get("cloud_count_pref"));
		assertEquals("day", trial.get("day_night_mode_pref"));
		// The rewritten prefs reach the clock only on this further update, which must land in day
		// mode's 8 to 17.8 range.
		world.update(0.1f);
		float hour = world.getClock().getHour();
		assertTrue(hour >= 8 && hour <= 17.8f, "day mode after the reload: " + hour);

		// A false lcv_pref turns IS_PRO off and drops the firefly count to 1, even without a
		// trial.
		Map<String, Object> refused = prefs("IS_PRO", true, "lcv_pref", false, "firefly_count_pref", 7);
		world(refused).update(0.1f);
		assertEquals(false, refused.get("IS_PRO"));
		assertEquals(1, refused.get("firefly_count_pref"));

		// With lcv_pref true, the pro values are kept.
		Map<String, Object> licensed = prefs("IS_TRIAL", true, "IS_PRO", true, "lcv_pref", true,
		    "cloud_count_pref", 9);
		world(licensed).update(0.1f);
		assertEquals(true, licensed.get("IS_PRO"));
		assertEquals(9, licensed.get("cloud_count_pref"));
	}

	@Test
	public void reloadReadsThePrefsAgainAndRebuildsTheSky() {
		Map<String, Object> prefs = prefs("day_night_mode_pref", "day", "cloud_count_pref", 0);
		DayNightWorld world = world(prefs);
		// No cloud (key 800) may show at density 0, while the day actor 4010 does.
		assertFalse(ever(world, 30, 800), "no clouds at density 0");
		assertTrue(shown(world, 4010), "Baba by day");
		SkyController sky = world.getSky();

		prefs.put("day_night_mode_pref", "night");
		prefs.put("cloud_count_pref", 10);
		// reload reads the map again, so a new SkyController replaces the old one and the night
		// actor replaces the day one.
		world.reload();
		assertNotSame(sky, world.getSky());
		assertTrue(ever(world, 30, 800), "clouds come at density 10");
		assertFalse(shown(world, 4010));
		assertTrue(shown(world, 4001), "the window by night");
	}

	@Test
	public void resizeSetsTheScaleAndTheViewAndActorsFollowIt() {
		DayNightWorld world = world(prefs());
		world.resize(1080, 1920);
		WorldState clock = world.getClock();
		// For a 1080 by 1920 screen the scale is 1600 / 1920, about 0.833, and the centre is at
		// half of each side.
		assertEquals(1600f / 1920, clock.getScale(), 1e-6f);
		assertEquals(3072, clock.getViewWidth());
		assertEquals(1920, clock.getViewHeight());
		assertEquals(540f, clock.getCenterX());
		assertEquals(960f, clock.getCenterY());

		Actor forest = actor(world, 2000);
		// After rescaling to the clock's scale, the forest is expected at 60, 696 with a draw
		// width of 473 × 1.2 = 567.6.
		forest.rescale(clock.getScale());
		assertEquals(60f, forest.getX(), 1e-3f);
		assertEquals(696f, forest.getY(), 1e-3f);
		assertEquals(473 * 1.2f, forest.drawWidth, 1e-3f);

		world.resize(2560, 1000);
		// A 2560 by 1000 screen gives scale 1 and a view as wide as the screen.
		assertEquals(1f, clock.getScale());
		assertEquals(2560, clock.getViewWidth());
	}

	@Test
	public void scrollShiftsOnlyTheScrollingScenery() {
		DayNightWorld world = world(prefs("cloud_count_pref", 10));
		assertTrue(ever(world, 10, 800));
		// An offset of 0.5, half way across the home screens, gives a scroll of 498 px.
		world.scroll(0.5f, 0, 0.25f, 0, 0, 0);
		assertEquals(498f, world.getScrollX());

		List<Object[]> draws = new ArrayList<>();
		actor(world, 2000).draw(Scenes.recording(draws), world);
		Actor cloud = actor(world, 800);
		cloud.draw(Scenes.recording(draws), world);
		// The forest is drawn shifted left by the scroll, 30 - 498 = -468, while the cloud is
		// drawn at its own x with no shift.
		assertEquals(30f - 498f, (float) draws.get(0)[1], 1e-3f);
		assertEquals(cloud.getX(), (float) draws.get(1)[1], 1e-3f);
	}

	@Test
	public void disposeKillsTheTweens() {
		DayNightWorld world = world(prefs());
		assertTrue(ever(world, 5, 4070), "Yaga takes her path");
		assertTrue(world.getTweens().getRunningTweensCount() > 0);
		// After dispose, a single tween update must empty the manager, not just stop the running
		// tweens.
		world.dispose();
		world.getTweens().update(0.1f);
		assertEquals(0, world.getTweens().size());
	}
}
