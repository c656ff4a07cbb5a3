/*
 * Drifts and animates, and when a touch lands inside its bounds it plays the first horse sound
 * through the world, which must be an AudioPlayer, and speeds up.
 */
package com.cyvevel.fairytale.actors;

import com.badlogic.gdx.math.Vector2;
import com.cyvevel.common.engine.state.GameState;
import com.cyvevel.fairytale.audio.AudioPlayer;

public class Horse1Actor extends FrameAnimatedActor {

	public Horse1Actor(float x, float y, int width, int height, String label,
	        String animationLabel, Vector2 drift) {
		super(x, y, width, height, label, animationLabel, drift);
	}

	@Override
	public boolean hitTest(GameState gamestate, float x, float y) {
		return containsPoint(gamestate, x, y);
	}

	@Override
	public void onTouch(float x, float y, Object world) {
		((AudioPlayer) world).play("data/horse1.ogg");
		// Horizontal speed is multiplied by 5 and any vertical drift is dropped. Repeated touches
		// compound, so 2 becomes 10 and then 50.
		setVelocity(5 * getVelocityX(), 0);
	}
}
