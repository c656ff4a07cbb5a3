/*
 * A rotating actor: each update adds spin to its angle. A touch plays the sea sound and adds a
 * further ±2 per update for about six seconds. draw renders its sprite turned about its center by
 * the accumulated angle.
 */
package com.cyvevel.fairytale.actors;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.cyvevel.common.engine.render.RenderContext;
import com.cyvevel.common.engine.state.GameState;
import com.cyvevel.fairytale.audio.AudioPlayer;

public class SeaActor extends ToggleActor {

	private float seconds;
	private float radians;
	private float spinRate = 0.157079632679f;
	/**
	 * -1 means no boost is active. Touches only ever set 2 or -2, so those values never collide
	 * with the marker.
	 */
	protected float spinBoost = -1;
	private boolean clockwise;
	private float spin;

	public SeaActor(float x, float y, int width, int height, String label,
	        boolean clockwise, float spin) {
		super(x, y, width, height, label);
		// spin is the rotation added on every update.
		this.clockwise = clockwise;
		this.spin = spin;
	}

	@Override
	public void draw(RenderContext rc, GameState gamestate) {
		// The sprite always comes from the inactive label, so activation does not change it.
		Sprite stone = rc.getAssets().getSprite(getLabel(false));
		rc.getBatch().draw(
		    stone,
		    getDrawX()
		            - (scrolls ? gamestate.getScrollX() : 0), getDrawY(),
		    drawWidth / 2f, drawHeight / 2f,
		    drawWidth, drawHeight,
		    1, 1, radians);
	}

	@Override
	public boolean hitTest(GameState gamestate, float x, float y) {
		return containsPoint(gamestate, x, y);
	}

	@Override
	public void update(float delta) {

		// a touch adds extra spin for six seconds
		if (spinBoost != -1) {
			seconds += delta;
			radians += spinBoost;
		}

		// seconds only grows while boosted, and a second touch during a boost does not restart the
		// count. With a delta of 1/60, the boost lasts about 360 updates.
		if (seconds >= 6) {
			seconds = 0;
			spinBoost = -1;
		}

		radians += spin;

		super.update(delta);
	}

	@Override
	public void onTouch(float x, float y, Object world) {
		((AudioPlayer) world).play("data/sea.ogg");
		// The boost follows the sign of spin, and a spin of 0 gives -2.
		spinBoost = spin > 0 ? 2 : -2;
	}
}
