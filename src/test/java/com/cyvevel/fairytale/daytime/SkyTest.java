/*
 * Checks the sky and sun state that DayNightWorld derives from its clock hour. The helper at sets
 * the hour on a custom-mode world, updates the sky and then the sun, and returns the sky's state.
 * The tests compare glow, sky, shadow and moon values with fixed colours and hour ranges.
 */
package com.cyvevel.fairytale.daytime;

import static com.cyvevel.fairytale.Scenes.prefs;
import static com.cyvevel.fairytale.Scenes.world;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.cyvevel.fairytale.scene.DayNightWorld;
import com.cyvevel.fairytale.sky.SkyGradient;

import org.junit.jupiter.api.Test;

public class SkyTest {

	private final DayNightWorld world = world(prefs("day_night_mode_pref", "custom"));

	private SkyState at(float hour) {
		world.getClock().setHour(hour);
		world.getSky().update(world, 0.1f);
		world.getSun().update(world, 0.1f);
		return world.getSky().getState();
	}

	@Test
	public void coloursBlendBetweenThreeHourSlots() {
		// 7.5 is half way through its three-hour slot, so each glow channel is expected to be the
		// plain average of the two slot colours, while the glow alpha stays 1.
		Color twilight = new Color(0x6C64680F);
		Color day = new Color(0x89B9D0FF);
		Color sky = at(7.5f).getGlowColor();
		assertEquals((twilight.r + day.r) / 2, sky.r, 1e-5f);
		assertEquals((twilight.g + day.g) / 2, sky.g, 1e-5f);
		assertEquals((twilight.b + day.b) / 2, sky.b, 1e-5f);
		assertEquals(1f, sky.a);
		// At 7.5 the sky alpha is expected to be sin(PI/4), about 0.707, between 0 at one o'clock
		// and 1 at noon.
		assertEquals(MathUtils.sin(MathUtils.PI / 4), at(7.5f).getSkyColor().a, 1e-5f);

		assertEquals(day.b, at(12).getGlowColor().b, 1e-5f);
		assertEquals(1f, at(12).getSkyColor().a);
		assertEquals(new Color(0x15092AFF).b, at(1).getGlowColor().b, 1e-5f);
		assertEquals(0f, at(1).getSkyColor().a);
	}

	@Test
	public void nightGlowShadowAndMoonShowFrom18To6() {
		// The hours straddle both edges: 5.9 and 18 count as night, 6 and 17.9 as day, so night
		// means hour < 6 or hour >= 18.
		float[] hours = {3, 5.9f, 6, 12, 17.9f, 18, 23.5f};
		boolean[] night = {true, true, false, false, false, true, true};
		for (int i = 0; i < hours.length; i++) {
			SkyState state = at(hours[i]);
			SkyGradient gradient = world.getSun().getGradient();
			assertEquals(night[i], state.isVisible(), "shadow at " + hours[i]);
			assertEquals(night[i], gradient.isVisible(), "glow at " + hours[i]);
			float tint = gradient.getTint().a;
			// At every hour the gradient tint alpha must lie between 0.8 and 0.9.
			assertTrue(tint >= 0.8f && tint <= 0.9f);
		}
		assertEquals(0.5f, at(20).getMoonColor().a);
		assertEquals(0f, at(9).getMoonColor().a);
	}
}
