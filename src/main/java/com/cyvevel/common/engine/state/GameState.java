/*
 * Abstract view passed to draw and hit tests; getScrollX is subtracted from scrolling actors' x.
 */
package com.cyvevel.common.engine.state;

/**
 * The game as the actors see it while they draw and test touches.
 */
public abstract class GameState {

	public abstract float getScale();

	/**
	 * @return how far the scrolling scenery is shifted to the left
	 */
	public abstract float getScrollX();
}
