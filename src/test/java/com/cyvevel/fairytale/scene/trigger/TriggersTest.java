/*
 * Tests the scene triggers one at a time against a world built from default prefs. shouldTrigger
 * decides whether an actor may be shown at a given time. isTriggered or isTriggeredAt decides
 * whether a shown actor should now hide, and apply places a new actor at its starting edge with
 * its velocity. Times are plain seconds passed in by the test, and the last shown or hidden time
 * is set by hand, so the wait and stay limits can be probed just either side of their bounds.
 */
package com.cyvevel.fairytale.scene.trigger;

import static com.cyvevel.fairytale.Scenes.prefs;
import static com.cyvevel.fairytale.Scenes.world;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyvevel.common.bounds.ActorBounds;
import com.cyvevel.fairytale.actors.FrameAnimatedActor;
import com.cyvevel.fairytale.actors.RunnerActor;
import com.cyvevel.fairytale.actors.ToggleActor;
import com.cyvevel.fairytale.scene.DayNightWorld;

import java.util.Map;

import org.junit.jupiter.api.Test;

public class TriggersTest {

	private final DayNightWorld world = world(prefs());

	@Test
	public void compositeShowsWhenAllAgreeStopsAtARefusalAndHidesWhenAnyAsks() {
		// The latch is shared state: a LatchTrigger locks it when it lets its actor show, and
		// every other trigger on the same latch is refused while it is locked.
		ActorBounds latch = new ActorBounds(false);
		Map<String, Object> prefs = prefs();
		CompositeTrigger free = new CompositeTrigger(new SceneTrigger[] {
		        new StringTrigger(prefs, "IS_PRO", "true"), new LatchTrigger(new FixedTrigger(), latch)});
		// IS_PRO is missing, so the first child refuses and the composite stops before reaching
		// the latch child.
		assertFalse(free.shouldTrigger(world, 1));
		assertFalse(latch.isLocked(), "the latch after the refusal is not asked");

		prefs.put("IS_PRO", true);
		// reset makes the string child read the map again, so the composite now passes and the
		// latch locks.
		free.reset();
		assertTrue(free.shouldTrigger(world, 1));
		assertTrue(latch.isLocked());

		ToggleActor actor = new ToggleActor(0, 0, 10, 10, "cat");
		CompositeTrigger timed = new CompositeTrigger(new SceneTrigger[] {new FixedTrigger(),
		        new RangeTrigger(5, 10)});
		// Shown at 2 with a stay of 5 to 10 s, the range child keeps the actor at 12 and asks it
		// to hide at 12.5.
		timed.setLastShown(2);
		assertFalse(timed.isTriggeredAt(world, 1, actor, 12));
		assertTrue(timed.isTriggeredAt(world, 1, actor, 12.5f), "the range child asks to hide");
	}

	@Test
	public void latchLetsOneOfAPairShowUntilItHides() {
		ActorBounds latch = new ActorBounds(false);
		LatchTrigger first = new LatchTrigger(new FixedTrigger(), latch);
		LatchTrigger second = new LatchTrigger(new FixedTrigger(), latch);
		ToggleActor actor = new ToggleActor(0, 0, 10, 10, "balda");
		assertTrue(first.shouldTrigger(world, 1));
		// The second trigger refuses while the first holds the latch, and the first, with its
		// actor still active, does not ask it to hide.
		assertFalse(second.shouldTrigger(world, 1));
		assertFalse(first.isTriggered(world, 1, actor));
		assertFalse(second.shouldTrigger(world, 2));

		LatchedRangeTrigger ranged = new LatchedRangeTrigger(5, 10, latch);
		ranged.setLastShown(1);
		// Shown at 1 with a 10 s limit, the ranged trigger hides its actor at 11.5 and unlocks the
		// shared latch.
		assertTrue(ranged.isTriggeredAt(world, 1, actor, 11.5f));
		assertTrue(second.shouldTrigger(world, 12), "released by the hiding one");
	}

	@Test
	public void rangeWaitsAfterHidingAndHidesAfterShowingOrWhenInvisible() {
		RangeTrigger range = new RangeTrigger(10, 20);
		ToggleActor actor = new ToggleActor(0, 0, 10, 10, "cat");
		// With no hidden time recorded, there is no wait.
		assertTrue(range.shouldTrigger(world, 1), "never hidden");
		range.setLastHidden(5);
		// Hidden at 5 with a minimum wait of 10, 15 is still too soon and 15.5 passes.
		assertFalse(range.shouldTrigger(world, 15));
		assertTrue(range.shouldTrigger(world, 15.5f));

		range.setLastShown(2);
		// Shown at 2 with a maximum of 20, 22 keeps the actor and 22.5 hides it.
		assertFalse(range.isTriggeredAt(world, 1, actor, 22));
		assertTrue(range.isTriggeredAt(world, 1, actor, 22.5f));
		actor.setActive(false);
		// An inactive actor hides at once, even before its minimum stay.
		assertTrue(range.isTriggeredAt(world, 1, actor, 3));
	}

	@Test
	public void dayNightFollowsTheModeAndTheHour() {
		ToggleActor actor = new ToggleActor(0, 0, 10, 10, "baba");
		DayNightTrigger day = new DayNightTrigger(prefs("day_night_mode_pref", "custom"), true);
		DayNightTrigger night = new DayNightTrigger(prefs("day_night_mode_pref", "time"), false);
		// In custom and time modes the clock decides: day shows only strictly between 6 and 18,
		// night at 6 or earlier and from 18.
		float[] hours = {3, 6, 6.5f, 17.9f, 18, 23.995f};
		boolean[] dayShows = {false, false, true, true, false, false};
		boolean[] nightShows = {true, true, false, false, true, false};
		// Past 23.99 a day actor is neither shown nor hidden.
		boolean[] dayHides = {true, true, false, false, true, false};
		for (int i = 0; i < hours.length; i++) {
			world.getClock().setHour(hours[i]);
			assertEquals(dayShows[i], day.shouldTrigger(world, 1), "day at " + hours[i]);
			assertEquals(nightShows[i], night.shouldTrigger(world, 1), "night at " + hours[i]);
			assertEquals(dayHides[i], day.isTriggered(world, 1, actor), "day hides at " + hours[i]);
		}
		// Day mode shows day actors even at hour 23.995, left over from the loop, and night mode
		// asks them to hide.
		assertTrue(new DayNightTrigger(prefs("day_night_mode_pref", "day"), true).shouldTrigger(world, 1));
		assertTrue(new DayNightTrigger(prefs("day_night_mode_pref", "night"), true).isTriggered(world, 1, actor));
		actor.setActive(false);
		world.getClock().setHour(12);
		assertTrue(day.isTriggered(world, 1, actor), "an invisible actor hides");
	}

	@Test
	public void cloudsRollTheirDensityAndStartAtAnEdge() {
		RunnerActor cloud = new RunnerActor(-800, 1150, 200, 80, "cloud1", null);
		cloud.rescale(world.getClock().getScale());
		// Density 0 never passes.
		assertFalse(new CloudTrigger(prefs("cloud_count_pref", 0), true).shouldTrigger(world, 1));
		CloudTrigger dense = new CloudTrigger(prefs("cloud_count_pref", 12), false);
		assertTrue(dense.shouldTrigger(world, 1), "a chance past 1 always passes");

		// Key 805 starts at the right edge, 540, moving left at 20 to 110 px/s.
		dense.apply(world, 805, cloud);
		assertEquals(540f, cloud.getX());
		assertTrue(cloud.getVelocityX() <= -20 && cloud.getVelocityX() >= -110);
		// Just placed on the edge, the cloud is not yet off screen.
		assertFalse(dense.isTriggered(world, 805, cloud));
		new CloudTrigger(prefs(), true).apply(world, 800, cloud);
		// Key 800 starts at -120, off the left edge; one pixel further left counts as off screen
		// and hides it.
		assertEquals(-120f, cloud.getX());
		cloud.setX(-121f);
		assertTrue(dense.isTriggered(world, 800, cloud), "off screen");
	}

	@Test
	public void flyingWaitsTenSecondsAndEntersByItsSide() {
		FlyingTrigger flying = new FlyingTrigger();
		flying.setLastHidden(5);
		// Hidden at 5, the flyer must wait 10 s, so 15 always refuses. At 15.5 a chance is rolled,
		// so fifty tries are given for at least one pass.
		for (int i = 0; i < 50; i++) {
			assertFalse(flying.shouldTrigger(world, 15));
		}
		boolean ready = false;
		for (int i = 0; i < 50; i++) {
			ready |= flying.shouldTrigger(world, 15.5f);
		}
		assertTrue(ready);

		FrameAnimatedActor hare = new FrameAnimatedActor(3100, 350, 100, 73, "hare-anim_flipped", true);
		hare.rescale(world.getClock().getScale());
		// Key 4041 enters at the right edge, 540, flying left at 200 px/s or more and downward.
		flying.apply(world, 4041, hare);
		assertEquals(540f, hare.getX());
		assertTrue(hare.getVelocityX() <= -200 && hare.getVelocityY() < 0);
	}

	@Test
	public void stringAndCurtainReadTheirPrefsOnReset() {
		// The stage pref is the string TRUE, which the curtain trigger still accepts as on.
		Map<String, Object> prefs = prefs("stage_checkbox_pref", "TRUE", "curtain_speed_pref", 0);
		StringTrigger pro = new StringTrigger(prefs, "IS_PRO", "true");
		CurtainTrigger curtain = new CurtainTrigger(prefs);
		assertFalse(pro.shouldTrigger(world, 1));
		// Without IS_PRO, a shown pro actor is asked to hide, even when no actor is passed.
		assertTrue(pro.isTriggered(world, 1, null));
		assertTrue(curtain.shouldTrigger(world, 1));

		RunnerActor stage = new RunnerActor(0, 100, 2560, 1500, null, null);
		curtain.apply(world, 6500, stage);
		// Curtain speed 0 gives a rise of 90 px/s.
		assertEquals(90f, stage.getVelocityY());

		prefs.put("IS_PRO", true);
		prefs.put("stage_checkbox_pref", false);
		assertFalse(pro.shouldTrigger(world, 1), "sampled only on reset");
		pro.reset();
		curtain.reset();
		assertTrue(pro.shouldTrigger(world, 1));
		// After reset the curtain reads the stage pref as off, so it refuses to show and asks the
		// stage to hide.
		assertFalse(curtain.shouldTrigger(world, 1));
		assertTrue(curtain.isTriggered(world, 1, stage));
	}
}
