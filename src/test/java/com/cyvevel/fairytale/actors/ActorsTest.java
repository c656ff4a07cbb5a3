/*
 * Drives actors outside a window: scene actors come from a seeded world via Scenes and are touched
 * at their box centre, while lone actors are updated in 0.1 s frames and drawn into the recording
 * context, whose logged arguments show size, rotation and colour. Sounds go into a list through
 * the AudioPlayer lambda, so tests check which paths were played and in what order.
 */
package com.cyvevel.fairytale.actors;

import static com.cyvevel.fairytale.Scenes.actor;
import static com.cyvevel.fairytale.Scenes.ever;
import static com.cyvevel.fairytale.Scenes.prefs;
import static com.cyvevel.fairytale.Scenes.step;
import static com.cyvevel.fairytale.Scenes.world;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.graphics.Color;
import com.cyvevel.common.engine.actors.Actor;
import com.cyvevel.common.engine.render.RenderContext;
import com.cyvevel.fairytale.Scenes;
import com.cyvevel.fairytale.audio.AudioPlayer;
import com.cyvevel.fairytale.path.BirdPathSprite;
import com.cyvevel.fairytale.scene.DayNightWorld;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

public class ActorsTest {

	private final List<String> played = new ArrayList<>();
	/**
	 * Records paths instead of playing them.
	 */
	private final AudioPlayer player = played::add;

	/**
	 * Touches the middle of the actor, as LiveScene does when it answers the hit test.
	 */
	private void touch(DayNightWorld world, Actor actor) {
		float x = actor.getDrawX() + actor.drawWidth / 2;
		float y = actor.getDrawY() + actor.drawHeight / 2;
		// Asserted first, so a miss fails with the actor's label instead of a silent onTouch.
		assertTrue(actor.hitTest(world, x, y), actor.getLabel(false));
		actor.onTouch(x, y, player);
	}

	@Test
	public void touchedActorsReactAndPlayTheirSounds() {
		DayNightWorld world = world(prefs("IS_PRO", true, "cloud_count_pref", 10));
		step(world, 1);
		Actor bell = actor(world, 2050);
		// 1000 lies outside the bell's box and 1300 inside.
		assertFalse(bell.hitTest(world, 1000, 400), "outside the bell's own box");
		assertTrue(bell.hitTest(world, 1300, 400));
		bell.onTouch(1300, 400, player);
		Actor forest = actor(world, 2000);
		// Scenery is not interactive, so even a point inside its box misses.
		assertFalse(forest.hitTest(world, forest.getDrawX() + 1, forest.getDrawY() + 1), "scenery");

		Actor cat = actor(world, 4052);
		Actor leshi = actor(world, 3010);
		touch(world, cat);
		touch(world, leshi);
		// onTouch turns them inactive at once; the step that follows lets their triggers start the
		// hide.
		assertFalse(cat.isVisible() || leshi.isVisible());
		step(world, 1);
		assertTrue(cat.isHiding() && leshi.isHiding(), "hidden by their triggers");

		Actor wave = actor(world, 5000);
		touch(world, wave);
		Actor cloud = actor(world, 800);
		float cloudSpeed = cloud.getVelocityX();
		touch(world, cloud);
		// The cloud reacts by moving ten times as fast.
		assertEquals(cloudSpeed * 10, cloud.getVelocityX(), 1e-3f);

		// Steps up to 30 s for each key until it is shown, leaving the world there.
		assertTrue(ever(world, 30, 2080) && ever(world, 30, 2082));
		touch(world, actor(world, 2080));
		touch(world, actor(world, 2082));
		assertEquals(300f, actor(world, 2080).getVelocityX());
		// The order follows the touches; the cloud touch plays nothing.
		assertEquals(List.of("data/bells3.ogg", "data/cat2.ogg", "data/owl.ogg", "data/sea.ogg",
		    "data/horse1.ogg", "data/horse2.ogg"), played);
	}

	@Test
	public void frameAnimationPlaysItsLoopsThenWaitsToRestart() {
		// With 3, 0.5f and 2f the test expects three loops, then a 2 s rest before restarting.
		FrameAnimatedActor fish = new FrameAnimatedActor(0, 0, 10, 10, "fishman-anim", 3, 0.5f,
		    2f, false);
		List<Object[]> draws = new ArrayList<>();
		RenderContext context = Scenes.recording(draws);
		boolean[] finished = new boolean[40];
		int playing = 0;
		for (int i = 0; i < 40; i++) {
			fish.update(0.1f);
			finished[i] = fish.isFinished();
			playing += finished[i] ? 0 : 1;
			fish.draw(context, world(prefs()));
		}
		// Frame i ends at (i + 1) * 0.1 s: still playing at 1.5 s, done at 1.6 s, still resting at
		// 3.5 s, playing again at 3.8 s.
		assertFalse(finished[14]);
		assertTrue(finished[15] && finished[34], "three loops after 1.6 s, then 2 s of rest");
		assertFalse(finished[37]);
		// Finished frames draw nothing, so the draw count equals the playing frames.
		assertEquals(playing, draws.size(), "an invisible one is drawn only while it plays");
	}

	@Test
	public void windowsTwinkleAndWavesSpin() {
		DayNightWorld world = world(prefs());
		List<Object[]> draws = new ArrayList<>();
		RenderContext context = Scenes.recording(draws);
		TwinkleActor window = new TwinkleActor(0, 0, 0.88f, 1f, "yh-window", 50, 50);
		window.reset();
		for (int i = 0; i < 10; i++) {
			window.update(0.1f);
			window.draw(context, world);
		}
		// Index 5 is the colour the proxy appended to the five-argument draw.
		float first = ((Color) draws.get(0)[5]).a;
		boolean twinkled = false;
		for (Object[] draw : draws) {
			float alpha = ((Color) draw[5]).a;
			// Alpha stays within the 0.88 to 1 band given to the constructor.
			assertTrue(alpha >= 0.88f && alpha <= 1f);
			twinkled |= alpha != first;
		}
		assertTrue(twinkled);
		// White again, so drawRegion restored the batch colour after each draw.
		assertEquals(Color.WHITE, context.getBatch().getColor(), "the batch colour restored");

		SeaActor wave = new SeaActor(0, 0, 700, 700, "wave1", true, 0.3f);
		draws.clear();
		wave.update(0.1f);
		wave.update(0.1f);
		wave.draw(context, world);
		// Index 9 is the rotation in Batch.draw(region, x, y, originX, originY, width, height,
		// scaleX, scaleY, rotation): 0.6 after two 0.1 s steps of 0.3 each.
		assertEquals(0.6f, (float) draws.get(0)[9], 1e-5f);
		wave.onTouch(0, 0, player);
		wave.update(0.1f);
		wave.draw(context, world);
		// The one step after the touch adds 2.3 instead of 0.3.
		assertEquals(2.9f, (float) draws.get(1)[9], 1e-5f);
		for (int i = 0; i < 70; i++) {
			wave.update(0.1f);
		}
		wave.draw(context, world);
		wave.update(0.1f);
		wave.draw(context, world);
		// After 70 more steps, two consecutive draws differ by 0.3 again.
		assertEquals(0.3f, (float) draws.get(3)[9] - (float) draws.get(2)[9], 1e-3f, "boost over");
		assertEquals(List.of("data/sea.ogg"), played);
	}

	@Test
	public void pathSpritesRunForwardsOrBackwardsAndFollowARescale() {
		Tween.setWaypointsLimit(16);
		TweenManager tweens = new TweenManager();
		// Starts off screen left and ends off screen right at the same height; backwards uses the
		// flipped label and runs the path in reverse.
		BirdPathSprite forwards = new BirdPathSprite(-300, 1800, 100, 150, "yaga", tweens);
		BirdPathSprite backwards = new BirdPathSprite(2300, 1800, 100, 150, "yaga", "yaga_flipped",
		    true, tweens);
		BirdPathSprite rescaled = new BirdPathSprite(-300, 1800, 100, 150, "yaga", tweens);
		// A path not yet started already counts as finished.
		assertTrue(forwards.isFinished(), "before its start");
		forwards.start();
		backwards.start();
		rescaled.start();
		// Scale 2 halves the position and the draw size: 100 / 2 = 50.
		rescaled.rescale(2);
		assertEquals(50f, rescaled.drawWidth);
		for (int i = 0; i < 301; i++) {
			// Tweens move the positions first, then each sprite's own update runs.
			tweens.update(0.1f);
			forwards.update(0.1f);
			backwards.update(0.1f);
			rescaled.update(0.1f);
			// Finished from the 300th update, i = 299, onward.
			assertEquals(i >= 299, forwards.isFinished(), "at " + i);
		}
		assertEquals(2300f, forwards.getX(), 0.01f);
		assertEquals(1800f, forwards.getY(), 0.01f);
		assertEquals(-300f, backwards.getX(), 0.01f);
		// The path end halved by the rescale to 2: 2300 / 2 and 1800 / 2.
		assertEquals(1150f, rescaled.getX(), 0.01f);
		assertEquals(900f, rescaled.getY(), 0.01f);
	}
}
