/*
 * When a touch lands inside its drawn bounds, it plays the cat sound through the world, which must
 * be an AudioPlayer, and then switches itself inactive. It also takes ToggleActor's interactivity
 * and fade settings.
 */
package com.cyvevel.fairytale.actors;

import com.cyvevel.common.engine.state.GameState;
import com.cyvevel.fairytale.audio.AudioPlayer;

public class CatActor extends ToggleActor {

	public CatActor(float x, float y, int width, int height, String label,
	        boolean interactive, float fadeInTime, boolean fadeOut,
	        float fadeOutTime) {
		super(x, y, width, height, label, interactive, fadeInTime, fadeOut,
		    fadeOutTime);
	}

	@Override
	public boolean hitTest(GameState gamestate, float x, float y) {
		return containsPoint(gamestate, x, y);
	}

	@Override
	public void onTouch(float x, float y, Object world) {
		((AudioPlayer) world).play("data/cat2.ogg");
		setActive(false);
	}
}
