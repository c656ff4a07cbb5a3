/*
 * Moves an actor along points supplied by a subclass, using a tween on the shared TweenManager,
 * and draws the actor only while that tween exists and runs. start builds the waypoint tween in
 * forward or reversed order. update frees the tween once it completes and clears the field, so
 * isFinished stays true and the sprite stays hidden until start runs again.
 */
package com.cyvevel.fairytale.path;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

import com.cyvevel.common.engine.render.RenderContext;
import com.cyvevel.common.engine.state.GameState;
import com.cyvevel.fairytale.actors.ToggleActor;

public abstract class AbstractPathSprite extends ToggleActor implements
        PathMotion {
    protected Tween path;

    protected TweenManager tweenManager;

    /**
     * Passed to Tween.to as the duration, so a larger value makes the sprite cover the same points
     * more slowly.
     */
    protected float pathSpeed = 30.0F;

    public AbstractPathSprite(float x, float y,
            int width, int height, String tag,
            TweenManager tweenManager) {
        super(x, y, width, height, tag);
        scrolls = true;
        this.tweenManager = tweenManager;
    }

    public AbstractPathSprite(int x, int y, int width,
            int height, String tag, String activeLabel,
            boolean reversed, TweenManager tweenManager) {
        super(x, y, width, height, tag,
                activeLabel, reversed);
        this.tweenManager = tweenManager;
        scrolls = true;
    }

    public AbstractPathSprite(float x, float y, int width, int height,
            String tag, TweenManager tween, float speed) {
        this(x, y, width, height, tag, tween);
        pathSpeed = speed;
    }

    public AbstractPathSprite(int x, int y, int width, int height, String tag,
            String activeLabel, boolean reversed, TweenManager tween, float speed) {
        this(x, y, width, height, tag, activeLabel, reversed, tween);
        pathSpeed = speed;
    }

    /**
     * rescale multiplies these values in place, and start reads them afresh each time it runs.
     */
    protected abstract int[][] getPoints();

    @Override
    public void rescale(float newScale) {
        // Scale the path points from the previous scale to the new one
        float f = currentScale / newScale;
        for (int i = 0; i < getPoints().length; i++) {
            for (int j = 0; j < getPoints()[i].length; j++) {
                // The product is narrowed back to int, which truncates toward zero: 250 with f
                // 0.75 stores 187.
                getPoints()[i][j] *= f;
            }
        }
        super.rescale(newScale);
        // A path is rebuilt only when one is under way, so it follows the scaled points; a sprite
        // that has not started or has finished gets no new path.
        if ((f != 1.0F) && (path != null)) {
            start();
        }
    }

    @Override
    public void start() {
        // Tween.to takes its start values from the sprite as it stands, so the path begins at the
        // current position and then passes each point.
        path = Tween.to(this, 1, pathSpeed);
        if (isReversed()) {
            // Reversed runs visit the points from last to first and end on the first. In both
            // orders the end point is added as the last waypoint and again as the target.
            for (int reverse = getPoints().length - 1; reverse >= 0; reverse--) {
                path = path.waypoint(getPoints()[reverse][0], getPoints()[reverse][1]);
            }
            path = path
                    .target(getPoints()[0][0], getPoints()[0][1]);
        } else {
            for (int i = 0; i < getPoints().length; i++) {
                path = path.waypoint(getPoints()[i][0], getPoints()[i][1]);
            }
            path = path
                    .target(getPoints()[(getPoints().length - 1)][0], getPoints()
                            [(getPoints().length - 1)][1]);
        }

        path.start(tweenManager);
    }

    @Override
    public boolean isFinished() {
        return (path == null) || (path.isFinished());
    }

    @Override
    public void draw(RenderContext renderContext, GameState gameState) {
        if (!(isFinished())) {
            super.draw(renderContext, gameState);
        }
    }

    @Override
    public void update(float delta) {
        super.update(delta);
        if ((path != null) && (path.isFinished())) {
            // Runs once per completed path, because clearing the field keeps free() from being called
            // again.
            path.free();
            path = null;
        }
    }
}
