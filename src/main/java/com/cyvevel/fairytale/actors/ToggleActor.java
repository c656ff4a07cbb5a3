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
	private float gravityFactor = 1;
	private boolean hasGravity = false;
	private float gravityFactor2 = 1;

	public ToggleActor(float x, float y, int width, int height, String label) {
		super(x, y, -1, -1);
		this.label = label;
		scrolls = true;
		this.width = width;
		this.height = height;
	}

	public ToggleActor(float x, float y, int width, int height, String label,
	        String activeLabel, boolean alignRight) {
		super(x, y, -1, -1);
		this.label = label;
		this.alternateLabel = activeLabel;
		scrolls = true;
		this.width = width;
		this.height = height;
		setAlignRight(alignRight);
	}

	/**
	 * gravityFactor feeds getGravity, hasGravity feeds isFlipped and canFlip, and gravityFactor2
	 * feeds getDrift.
	 */
	public ToggleActor(float x, float y, int width, int height, String label,
	        boolean interactive, float gravityFactor, boolean hasGravity,
	        float gravityFactor2) {

		this(x, y, width, height, label);
		this.interactive = interactive;
		this.gravityFactor = gravityFactor;
		this.hasGravity = hasGravity;
		this.gravityFactor2 = gravityFactor2;
	}

	@Override
	public String getLabel(boolean isActive) {
		// When active with no alternate label, the plain label is used.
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
		// Defaults to false; only the nine-argument constructor can make it true.
		return interactive;
	}

	@Override
	protected float getGravity() {
		return gravityFactor;
	}

	@Override
	protected boolean canInteract() {
		return interactive;
	}

	@Override
	public boolean isFlipped() {
		// isFlipped and canFlip both report hasGravity, so an actor can flip exactly when it is
		// flipped.
		return hasGravity;
	}

	@Override
	protected float getDrift() {
		return gravityFactor2;
	}

	@Override
	protected boolean canFlip() {
		return hasGravity;
	}
}
