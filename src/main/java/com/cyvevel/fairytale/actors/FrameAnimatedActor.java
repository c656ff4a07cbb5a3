/*
 * An actor that keeps its own size and labels and can play a self-timed loop. When the loop count,
 * frame duration and post-finish delay are all other than -1, update steps a frame counter once
 * per frame duration until it passes loopCount. It then marks the actor finished and clears that
 * flag postFinishDelay seconds later, so the cycle repeats. While finished, the base animationTime
 * is held at 0 and draw is skipped unless visible is set. The remaining constructors only set
 * size, labels, scrolling and drift velocity.
 */
package com.cyvevel.fairytale.actors;

import com.badlogic.gdx.math.Vector2;
import com.cyvevel.common.engine.actors.ActorBase;
import com.cyvevel.common.engine.render.RenderContext;
import com.cyvevel.common.engine.state.GameState;

public class FrameAnimatedActor extends ActorBase {

	private boolean finished;

	// counters
	private int frameIndex;
	private float animTimer;
	private float appearTimer;
	private float finishTime;

	/**
	 * -1 marks each of these three as unset, and autoStart needs all three to be set.
	 */
	private int loopCount = -1;
	private float animationFrameDuration = -1f;
	private float postFinishDelay = -1f;

	// state
	private boolean autoStart = false; // automatically play animation after
	                                   // update

	private int width, height;
	private String label;
	private String animationLabel;
	private boolean visible = true;

	public FrameAnimatedActor(float x, float y, int width, int height,
	        String label, int loopCount, float animationFrameDuration,
	        float postFinishDelay) {
		// The base gets -1 for width and height; the getWidth and getHeight overrides return the
		// stored fields instead.
		super(x, y, -1, -1);

		this.width = width;
		this.height = height;
		this.label = label;
		scrolls = true;

		this.loopCount = loopCount;
		this.postFinishDelay = postFinishDelay;
		this.animationFrameDuration = animationFrameDuration;

		if (this.loopCount != -1 && this.animationFrameDuration != -1f
		        && this.postFinishDelay != -1f) {
			autoStart = true;
		}
	}

	// --- constructors ---

	public FrameAnimatedActor(float x, float y, int width, int height,
	        String label, String animationLabel) {
		super(x, y, -1, -1);
		this.width = width;
		this.height = height;
		this.label = label;
		this.animationLabel = animationLabel;
		scrolls = true;
	}

	public FrameAnimatedActor(float x, float y, int width, int height,
	        String label, String spriteSheetLabel, boolean bottom) {
		super(x, y, -1, -1, bottom);
		this.width = width;
		this.height = height;
		this.label = label;
		this.animationLabel = spriteSheetLabel;
		scrolls = true;
	}

	public FrameAnimatedActor(float x, float y, int width, int height,
	        String srcKey, boolean bottom) {
		// srcKey serves as both labels, and scrolls is turned back to false after the delegated
		// constructor set it to true.
		this(x, y, width, height, srcKey, srcKey, bottom);
		scrolls = false;
	}

	public FrameAnimatedActor(float x, float y, int width, int height,
	        String label, String animationLabel, Vector2 drift) {
		// A drifting actor does not scroll with the view; it moves by the drift velocity instead.
		this(x, y, width, height, label, animationLabel);
		scrolls = false;
		setVelocity(drift.x, drift.y);
	}

	public FrameAnimatedActor(float x, float y, int width, int height,
	        String label, int loopCount, float animationFrameDuration,
	        float postFinishDelay, boolean visible) {

		this(x, y, width, height, label, loopCount, animationFrameDuration,
		    postFinishDelay);

		this.visible = visible;
	}

	// --- methods ---

	@Override
	public String getLabel(boolean isActive) {
		// While active it returns the animation label, falling back to label when none is set, as
		// with the loop-count constructors.
		return isActive ? (animationLabel != null ? animationLabel : label)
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

	public boolean isFinished() {
		return finished;
	}

	public void setFinished(boolean finished) {
		this.finished = finished;
	}

	@Override
	public void draw(RenderContext rc, GameState gamestate) {
		// The actor is hidden only when visible is false and the loop has finished.
		if (visible || !isFinished())
			super.draw(rc, gamestate);
	}

	@Override
	public void update(float delta) {

		super.update(delta);

		// appearTimer runs on every update, whether or not autoStart is set or the loop has
		// finished.
		appearTimer += delta;
		if (autoStart) {

			if (!isFinished()) {

				animTimer += delta; // advance animation
				// frameIndex 0 forces an immediate step, so counting starts on the first update.
				// With loopCount 3 and duration 0.5, the fourth step reaches 4 and finishes about
				// 1.5 s after the start.
				if (animTimer >= animationFrameDuration || frameIndex == 0) {
					animTimer = 0f;
					frameIndex++;

					if (frameIndex == loopCount + 1) {
						frameIndex = 0;
						setFinished(true);
						finishTime = appearTimer;
					}
				}
			}

			// This check runs even while the loop is still playing, and it can clear finished in
			// the same update that set it. For example, with postFinishDelay 2 and a finish at
			// 1.5, finished clears once appearTimer reaches 3.5.
			if (appearTimer - finishTime >= postFinishDelay) {
				setFinished(false);
			}
		}

		if (isFinished())
			animationTime = 0;
	}
}
