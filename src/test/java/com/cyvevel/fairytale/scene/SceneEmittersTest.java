/*
 * Runs whole worlds frame by frame to check how scenery and creatures are emitted. This includes
 * timed creatures fading in and out, latched creatures taking turns, day and night actors, clouds,
 * riders, hares, path flyers, fireflies and the stage curtain. Each test builds a world from a
 * preference map and advances it with step, ever or farthest. It then looks up actors by integer
 * key through Scenes, so each key ties a check to one emitter. Positions are compared in screen
 * pixels after the world's scale is applied.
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
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyvevel.common.engine.actors.Actor;
import com.cyvevel.fairytale.Scenes;
import com.cyvevel.fairytale.path.PathMotion;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

public class SceneEmittersTest {

	@Test
	public void sceneryStaysWhileTimedCreaturesFadeInAndOut() {
		// The steps below add up to 1, 7, 18, 23 and 42 seconds of scene time.
		DayNightWorld world = world(prefs());
		step(world, 1);
		Actor cat = actor(world, 4052);
		assertTrue(shown(world, 2000) && shown(world, 4052));
		// One second in, the cat (key 4052) is still fading in, while the forest scenery (2000) is
		// already shown.
		assertTrue(cat.isShowing(), "fading in");
		step(world, 6);
		assertFalse(cat.isShowing());
		step(world, 11);
		// At 18 s the cat is hiding yet still counted as shown, because it stays in the scene
		// until the fade-out ends.
		assertTrue(shown(world, 4052) && cat.isHiding(), "kept while it fades out");
		step(world, 5);
		// By 23 s the fade-out is over and the cat has been removed.
		assertFalse(shown(world, 4052));
		step(world, 19);
		assertTrue(shown(world, 4052), "back 18 s after it was hidden");
		assertTrue(shown(world, 2000));
	}

	@Test
	public void latchedCreaturesShowOneAtATime() {
		DayNightWorld world = world(prefs());
		int[] devils = {2075, 2076, 3005};
		Set<Integer> seen = new HashSet<>();
		// Over 300 s each of the three latched keys must appear at least once. At any second, at
		// most one may be shown and not hiding; one that is fading out does not count.
		for (int second = 0; second < 300; second++) {
			step(world, 1);
			int staying = 0;
			for (int devil : devils) {
				if (shown(world, devil)) {
					seen.add(devil);
					staying += actor(world, devil).isHiding() ? 0 : 1;
				}
			}
			assertTrue(staying <= 1, "two devils at " + second + " s");
		}
		assertEquals(3, seen.size());
	}

	@Test
	public void dayAndNightActorsFollowTheHour() {
		DayNightWorld day = world(prefs("day_night_mode_pref", "day"));
		DayNightWorld night = world(prefs("day_night_mode_pref", "night"));
		step(day, 2);
		step(night, 2);
		assertTrue(shown(day, 4010) && !shown(day, 4001));
		assertTrue(shown(night, 4001) && !shown(night, 4010));
	}

	@Test
	public void anUnknownModeRunsAsTimeMode() {
		DayNightWorld time = world(prefs());
		step(time, 20);
		DayNightWorld unknown = world(prefs("day_night_mode_pref", "dusk"));
		step(unknown, 20);
		// An unknown mode must produce exactly the same set of entity keys as time mode after 20
		// s.
		assertEquals(time.getClock().getEntities().keySet(), unknown.getClock().getEntities().keySet());
	}

	/**
	 * Steps frame by frame and returns the farthest x the key reached while shown.
	 */
	private static float farthest(DayNightWorld world, int key, float seconds) {
		// Starts below any reachable x, so the first shown frame sets it; if the key never shows,
		// -Float.MAX_VALUE is returned.
		float farthest = -Float.MAX_VALUE;
		// Ten 0.1 s frames for each second of scene time.
		for (int i = 0; i < seconds * 10; i++) {
			world.update(0.1f);
			if (shown(world, key)) {
				farthest = Math.max(farthest, actor(world, key).getX());
			}
		}
		return farthest;
	}

	@Test
	public void cloudsComeFromEitherSideAtTheirSpeedAndLeaveOffScreen() {
		DayNightWorld world = world(prefs("cloud_count_pref", 10, "cloud_speed_pref", 0));
		assertTrue(ever(world, 10, 800) && ever(world, 10, 805));
		Actor left = actor(world, 800);
		Actor right = actor(world, 805);
		// With cloud_speed_pref 0 the clouds move at 20 px/s, rightward for key 800 and leftward
		// for 805.
		assertEquals(20f, left.getVelocityX());
		assertEquals(-20f, right.getVelocityX());
		assertTrue(right.getX() > 480, "enters at the right edge: " + right.getX());

		float farthest = farthest(world, 800, 60);
		// The cloud must pass the 540 px edge and be removed within the next few frames, before
		// 563.
		assertTrue(farthest > 540 && farthest < 540 + 23, "taken off once past the edge: " + farthest);
	}

	@Test
	public void cloudsCrossOnTheLastHomeScreen() {
		DayNightWorld world = world(prefs("cloud_count_pref", 10, "cloud_speed_pref", 0));
		// Scrolled to the last home screen, clouds still cross at their own speed.
		world.scroll(1f, 0, 0.25f, 0, 0, 0);
		assertTrue(ever(world, 10, 800));
		Actor cloud = actor(world, 800);
		float x = cloud.getX();
		step(world, 5);
		assertEquals(x + 100, cloud.getX(), 1f, "20 px a second");
	}

	@Test
	public void ridersOldManAndHaresCrossAndLeave() {
		for (int rider : new int[] {2080, 2084}) {
			DayNightWorld world = world(prefs("IS_PRO", true));
			assertTrue(ever(world, 30, rider));
			Actor actor = actor(world, rider);
			assertTrue(actor.getX() < 0 && actor.getVelocityX() > 0);
			float speed = actor.getVelocityX();
			// Runs long enough to cross about 700 px, plus two seconds. The rider must then have
			// passed 540 and been removed within 1.1 seconds of travel past it.
			float farthest = farthest(world, rider, 700 / speed + 2);
			assertTrue(farthest > 540 && farthest < 540 + speed * 1.1f, rider + ": " + farthest);
		}
		DayNightWorld world = world(prefs());
		assertTrue(ever(world, 30, 4040));
		Actor hare = actor(world, 4040);
		// The hare moves at 200 px/s or more and falls, so within four seconds it drops below the
		// bottom edge.
		assertTrue(hare.getVelocityX() >= 200 && hare.getVelocityY() < 0);
		step(world, 4);
		assertFalse(shown(world, 4040), "gone below the screen");
	}

	@Test
	public void flyersFollowTheirPathsAndHideWhenItEnds() {
		DayNightWorld world = world(prefs());
		assertTrue(ever(world, 5, 4070));
		Actor yaga = actor(world, 4070);
		float startX = yaga.getX();
		step(world, 15);
		// Yaga (4070) must move more than 300 px along its path in 15 s.
		assertTrue(yaga.getX() > startX + 300, "half way along the path");
		float x = 0;
		float y = 0;
		// Keeps the last position seen while shown, so x and y hold the path's end once it hides.
		while (shown(world, 4070)) {
			x = yaga.getX();
			y = yaga.getY();
			world.update(0.1f);
		}
		assertTrue(((PathMotion) yaga).isFinished());
		// The last point, 2300, 1800 in the base, at scale 1600 / 960
		assertEquals(1380f, x, 0.5f);
		assertEquals(1080f, y, 0.5f);
	}

	@Test
	public void firefliesGlowAtNight() {
		DayNightWorld world = world(prefs("IS_PRO", true, "day_night_mode_pref", "night",
		    "firefly_count_pref", 10));
		assertTrue(ever(world, 30, 6000));
		Actor firefly = actor(world, 6000);
		List<Object[]> draws = new ArrayList<>();
		firefly.draw(Scenes.recording(draws), world);
		assertEquals(2, draws.size(), "the firefly and its glow");

		// Setting noon by hand and updating once drops the glow draw, so the firefly checks the
		// hour each time it draws.
		world.getClock().setHour(12f);
		world.update(0.1f);
		draws.clear();
		firefly.draw(Scenes.recording(draws), world);
		assertEquals(1, draws.size(), "no glow by day");
	}

	@Test
	public void curtainRisesAtItsSpeedWhenTheStageIsOn() {
		DayNightWorld world = world(prefs("curtain_speed_pref", 10));
		step(world, 1);
		Actor curtain = actor(world, 6500);
		// curtain_speed_pref 10 gives a rise of 200 px/s.
		assertEquals(200f, curtain.getVelocityY());
		List<Object[]> draws = new ArrayList<>();
		curtain.draw(Scenes.recording(draws), world);
		// The closed curtain's draw count is the baseline; after two seconds of rising, fewer rows
		// are drawn.
		int closed = draws.size();
		step(world, 2);
		draws.clear();
		curtain.draw(Scenes.recording(draws), world);
		assertTrue(draws.size() > 0 && draws.size() < closed, "rows risen past the top");

		// A 2560 by 1600 world is built directly, and its stage's last recorded draw x must be
		// 1920.
		DayNightWorld tablet = new DayNightWorld(prefs(), 2560, 1600);
		Actor stage = actor(tablet, 6500);
		stage.rescale(tablet.getClock().getScale());
		draws.clear();
		stage.draw(Scenes.recording(draws), tablet);
		assertEquals(1920f, (float) draws.get(draws.size() - 1)[1], "laid out at scale 1 too");

		// With stage_checkbox_pref false the curtain never appears.
		DayNightWorld off = world(prefs("stage_checkbox_pref", false));
		assertFalse(ever(off, 10, 6500));
	}
}
