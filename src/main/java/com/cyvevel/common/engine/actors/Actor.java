/*
 * Base type for everything the scene draws: it keeps a position, a start position to return to, a
 * velocity and a fade state, and draws one region tinted by color. The owner calls rescale when
 * the screen scale changes, reset before each showing, update every frame and draw inside an open
 * batch. Touches arrive through hitTest and then onTouch. As its own TweenAccessor, getValues and
 * setValues read and write the position, so a tween moves the actor directly.
 */
package com.cyvevel.common.engine.actors;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.cyvevel.common.engine.render.RenderContext;
import com.cyvevel.common.engine.state.GameState;

/**
 * Root of every scene actor. Positions are in the 2560 by 1600 base until the first rescale, and
 * in screen pixels after it. The actor is its own tween accessor: tween type 1 is the position.
 */
public abstract class Actor implements TweenAccessor<Actor> {

	/**
	 * Public and changed in place by setValues, so a running tween and update's velocity step both
	 * move the same vector.
	 */
	public Vector2 position;
	/**
	 * Scaled together with position in rescale, so reset returns to the start in the current
	 * units.
	 */
	private Vector2 startPosition;
	private Vector2 velocity = new Vector2();

	/** Drawn and touched shifted by the wallpaper scroll. */
	protected boolean scrolls;
	protected Color color = new Color(Color.WHITE);
	protected boolean opaque;

	/** The size on screen: getWidth() and getHeight() over currentScale. */
	public float drawWidth;
	/**
	 * Both stay 0 until rescale or reset first calls updateDrawSize, so until then hits miss and
	 * draws are empty.
	 */
	public float drawHeight;
	/**
	 * Divides the size in updateDrawSize; starting at 1 means no factor until the first rescale.
	 */
	protected float currentScale = 1;

	private int width;
	private int height;
	private boolean flipped;
	private boolean reversed;
	/**
	 * Chooses the label drawn through getLabel(isActive()) and doubles as visibility; onTouch
	 * clears it and resetState sets it again.
	 */
	private boolean active = true;
	private Integer key;

	/**
	 * At most one of showing and hiding is set: reset sets only showing, and startHiding clears
	 * it.
	 */
	private boolean showing;
	private boolean hiding;
	/** Seconds into the running show or hide fade. */
	private float fadeTime;

	/** Scratch colour for draw: the batch colour times color. */
	private final Color tint = new Color();

	public Actor(float x, float y, int width, int height) {
		this(x, y, width, height, false);
	}

	public Actor(float x, float y, int width, int height, boolean flipped) {
		position = new Vector2(x, y);
		startPosition = new Vector2(x, y);
		this.width = width;
		this.height = height;
		this.flipped = flipped;
	}

	/**
	 * @return the name of the sprite or animation drawn in the given active state
	 */
	public abstract String getLabel(boolean active);

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public float getX() {
		return position.x;
	}

	public float getY() {
		return position.y;
	}

	public void setX(float x) {
		position.x = x;
	}

	public float getDrawX() {
		return position.x;
	}

	public float getDrawY() {
		return position.y;
	}

	public void setVelocity(float x, float y) {
		velocity.set(x, y);
	}

	public float getVelocityX() {
		return velocity.x;
	}

	public float getVelocityY() {
		return velocity.y;
	}

	/**
	 * Moves by the velocity and runs the show or hide fade on color's alpha.
	 */
	public void update(float delta) {
		// Velocity is per second: at (100, 0) with delta 0.5 the actor moves 50 to the right.
		position.mulAdd(velocity, delta);
		if (showing) {
			fadeTime += delta;
			// Example: a 0.5 s fade after 0.2 s gives alpha 0.4; min keeps alpha at 1 past the end
			// until finishShowing clears the flag.
			color.a = Math.min(1, fadeTime / getFadeInTime());
		} else if (hiding) {
			fadeTime += delta;
			// Mirror of the fade in: with a 1 s fade, 0.25 s in gives alpha 0.75, clamped at 0
			// afterwards.
			color.a = Math.max(0, 1 - fadeTime / getFadeOutTime());
		}
	}

	/**
	 * Scales the position and the start position from the current scale to the new one and
	 * recomputes the size on screen.
	 */
	public void rescale(float scale) {
		// Example: from scale 1 to 2 the factor is 0.5, so (-300, 1800) becomes (-150, 900); going
		// back to 1 doubles it again, so repeated calls do not compound.
		float factor = currentScale / scale;
		position.scl(factor);
		startPosition.scl(factor);
		currentScale = scale;
		updateDrawSize();
	}

	private void updateDrawSize() {
		drawWidth = getWidth() / currentScale;
		drawHeight = getHeight() / currentScale;
	}

	/**
	 * Called before each showing: back to the start position, with the show fade restarted when
	 * the actor has one.
	 */
	public void reset() {
		// startPosition is already in the current units because rescale scales it too.
		position.set(startPosition);
		updateDrawSize();
		hiding = false;
		// Without a fade in the actor is fully opaque at once; with one, alpha starts at 0 and
		// update raises it.
		showing = hasFadeIn();
		fadeTime = 0;
		color.a = showing ? 0 : 1;
	}

	public void refresh() {
		reset();
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public void deactivate() {
		setActive(false);
	}

	public boolean isVisible() {
		return active;
	}

	public boolean needsReset() {
		return !active;
	}

	public void resetState() {
		active = true;
	}

	public boolean isShowing() {
		return showing;
	}

	public boolean isShowFinished() {
		// With the default fade time of 0 this is true at once, so actors without a fade finish
		// showing immediately.
		return fadeTime >= getFadeInTime();
	}

	public void finishShowing() {
		showing = false;
	}

	public boolean hasHideAnimation() {
		return hasFadeOut();
	}

	public void startHiding() {
		showing = false;
		hiding = true;
		fadeTime = 0;
	}

	public boolean isHiding() {
		return hiding;
	}

	public boolean isHideFinished() {
		return fadeTime >= getFadeOutTime();
	}

	public void finishHiding() {
		hiding = false;
	}

	/**
	 * @return whether the actor fades in when shown
	 */
	protected boolean hasFadeIn() {
		return false;
	}

	/**
	 * @return the seconds of the fade in
	 */
	protected float getFadeInTime() {
		return 0;
	}

	/**
	 * @return whether the actor fades out before it is hidden
	 */
	protected boolean hasFadeOut() {
		return false;
	}

	/**
	 * @return the seconds of the fade out
	 */
	protected float getFadeOutTime() {
		return 0;
	}

	public boolean isInteractive() {
		return false;
	}

	public boolean hitTest(GameState gameState, float x, float y) {
		// Non-interactive actors, the default, never take touches whatever their box.
		return isInteractive() && containsPoint(gameState, x, y);
	}

	/**
	 * @param world the AudioPlayer that plays the actor's sound
	 */
	public void onTouch(float x, float y, Object world) {
		// Default reaction: turn inactive, so the next draw uses getLabel(false) and needsReset
		// reports true; the player argument is not used here.
		deactivate();
	}

	/**
	 * Tests the drawn box, shifted by the scroll when the actor scrolls.
	 */
	public boolean containsPoint(GameState gameState, float x, float y) {
		// Scrolling actors are drawn scrollX to the left, so the box moves the same way: drawX
		// 1000 with scrollX 200 tests from 800. The box is half open, taking the left and bottom
		// edges but not the right and top.
		float left = getDrawX() - (scrolls ? gameState.getScrollX() : 0);
		return x >= left && x < left + drawWidth && y >= getDrawY() && y < getDrawY() + drawHeight;
	}

	public boolean isFlipped() {
		return flipped;
	}

	public void setReversed(boolean reversed) {
		this.reversed = reversed;
	}

	/**
	 * @return whether a path runs backwards
	 */
	public boolean isReversed() {
		return reversed;
	}

	public void setKey(Integer key) {
		this.key = key;
	}

	public void draw(RenderContext renderContext, GameState gameState) {
		drawRegion(renderContext, gameState,
		    renderContext.getAssets().getSprite(getLabel(isActive())));
	}

	/**
	 * Draws the region over the drawn box in the batch colour times color, and restores the batch
	 * colour after.
	 */
	protected void drawRegion(RenderContext renderContext, GameState gameState,
	        TextureRegion region) {
		Batch batch = renderContext.getBatch();
		// Saved packed so the exact colour can be put back whatever this actor's tint.
		float previous = batch.getPackedColor();
		// Multiplies component-wise: a batch colour of (1, 0.5, 0.5, 1) and color alpha 0.4 give
		// (1, 0.5, 0.5, 0.4); tint is reused so no Color is made per draw.
		batch.setColor(tint.set(batch.getColor()).mul(color));
		batch.draw(region, getDrawX() - (scrolls ? gameState.getScrollX() : 0), getDrawY(),
		    drawWidth, drawHeight);
		// Restoring matters because the caller sets one batch colour for a whole frame; without it
		// each actor would tint the next.
		batch.setPackedColor(previous);
	}

	@Override
	public int getValues(Actor target, int tweenType, float[] returnValues) {
		// tweenType is ignored: every tween type reads and writes the same two values, x and y.
		returnValues[0] = target.position.x;
		returnValues[1] = target.position.y;
		return 2;
	}

	@Override
	public void setValues(Actor target, int tweenType, float[] newValues) {
		target.position.set(newValues[0], newValues[1]);
	}
}
