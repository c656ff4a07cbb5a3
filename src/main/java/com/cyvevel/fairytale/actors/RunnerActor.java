/*
 * When touched inside its bounds, it speeds up horizontally and plays no sound.
 */
package com.cyvevel.fairytale.actors;

import com.cyvevel.common.engine.state.GameState;

public class RunnerActor extends SwitchActor {

	public RunnerActor(float x, float y, int width, int height, String label,
	        String animationLabel) {
		super(x, y, width, height, label, animationLabel);
	}

	@Override
	public boolean hitTest(GameState gamestate, float x, float y) {
		return containsPoint(gamestate, x, y);
	}

	@Override
	public void onTouch(float x, float y, Object world) {
		// Vertical velocity is zeroed, and each touch compounds the horizontal speed, so 3 becomes
		// 30 and then 300.
		setVelocity(10 * getVelocityX(), 0);
	}
}
