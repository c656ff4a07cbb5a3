/*
 * An actor that keeps its own size and labels and feeds the base's fade and interaction hooks from
 * constructor values. The five-argument form gives a scrolling, non-interactive actor with no
 * fade-out. The seven-argument form adds a label shown while active and passes reversed to the
 * base. The nine-argument form layers interactivity and fade settings on top of the five-argument
 * one.
 */
package com.cyvevel.fairytale.actors;

import com.cyvevel.common.engine.actors.Actor;
import com.cyvevel.common.engine.render.RenderContext;
import com.cyvevel.common.engine.state.GameState;

public class ToggleActor extends Actor {

	private int width;
	private int height;
	private String label;
	private String alternateLabel;
	private boolean interactive = false;
	/**
	 * These defaults of 1 apply when the nine-argument constructor is not used, in which case
	 * hasFadeIn and hasFadeOut both return false.
	 */
	private float fadeInTime = 1;
	private boolean fadeOut = false;
	private float fadeOutTime = 1;

	public ToggleActor(float x, float y, int width, int height, String label) {
		super(x, y, -1, -1);
		this.label = label;
		scrolls = true;
		this.width = width;
		this.height = height;
	}

	public ToggleActor(float x, float y, int width, int height, String label,
	        String activeLabel, boolean reversed) {
		super(x, y, -1, -1);
		this.label = label;
		this.alternateLabel = activeLabel;
		scrolls = true;
		this.width = width;
		this.height = height;
		setReversed(reversed);
	}

	/**
	 * fadeInTime feeds getFadeInTime, fadeOut feeds isFlipped and hasFadeOut, and fadeOutTime
	 * feeds getFadeOutTime.
	 */
	public ToggleActor(float x, float y, int width, int height, String label,
	        boolean interactive, float fadeInTime, boolean fadeOut,
	        float fadeOutTime) {

		// Delegating first sets scrolls, size and label before the fade settings replace the
		// defaults.
		this(x, y, width, height, label);
		this.interactive = interactive;
		this.fadeInTime = fadeInTime;
		this.fadeOut = fadeOut;
		this.fadeOutTime = fadeOutTime;
	}

	@Override
	public String getLabel(boolean isActive) {
		// When no alternate label was given, as with the five- and nine-argument constructors, the
		// active state shows the plain label.
		return isActive ? (alternateLabel != null ? alternateLabel : label)
		        : label;
	}

	@Override
	public int getWidth() {
		return width;
	}

	@Override
	public int getHeight() {
		return height;
	}

	@Override
	public void draw(RenderContext rc, GameState gamestate) {
		super.draw(rc, gamestate);
	}

	@Override
	public boolean isInteractive() {
		return interactive;
	}

	@Override
	protected float getFadeInTime() {
		return fadeInTime;
	}

	@Override
	protected boolean hasFadeIn() {
		// Fade-in is tied to interactivity, so a non-interactive actor never fades in, whatever
		// fadeInTime holds.
		return interactive;
	}

	@Override
	public boolean isFlipped() {
		// isFlipped and hasFadeOut both report fadeOut, so an actor is flipped exactly when it
		// fades out.
		return fadeOut;
	}

	@Override
	protected float getFadeOutTime() {
		return fadeOutTime;
	}

	@Override
	protected boolean hasFadeOut() {
		return fadeOut;
	}
}
