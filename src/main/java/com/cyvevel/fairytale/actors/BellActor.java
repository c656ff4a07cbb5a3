/*
 * Plays the bell sound when touched, and tests touches against its own narrowed box rather than
 * with containsPoint.
 */
package com.cyvevel.fairytale.actors;

import com.cyvevel.common.engine.state.GameState;
import com.cyvevel.fairytale.audio.AudioPlayer;

public class BellActor extends ToggleActor {

	public BellActor(float x, float y, int width, int height, String label) {
		super(x, y, width, height, label);
	}

	@Override
	public boolean hitTest(GameState gamestate, float x, float y) {
		return isTouchingBell(gamestate, x, y);
	}

	@Override
	public void onTouch(float x, float y, Object world) {
		((AudioPlayer) world).play("data/bells3.ogg");
	}

	/**
	 * Each axis scales its near edge by 1.5 and its far edge by 0.95, after subtracting the scroll
	 * on x when scrolls is set. For example, position.x 100 and drawWidth 200 with no scroll
	 * accept x from 150 up to, but not including, 285.
	 */
	private boolean isTouchingBell(GameState gamestate, float x, float y) {

		return x >= (position.x - (scrolls ? gamestate.getScrollX()
		        : 0)) * 1.5
		        && x < (position.x
		                + drawWidth - (scrolls ? gamestate.getScrollX() : 0)) * 0.95
		        && y >= position.y * 1.5
		        && y < (position.y + drawHeight) * 0.95;
	}
}
