/*
 * Path sprite that follows a fixed eleven-point route from (-300, 1800) to (2300, 1800) at the
 * default path speed. Because the array is an instance field, each sprite rescales its own points.
 */
package com.cyvevel.fairytale.path;

import aurelienribon.tweenengine.TweenManager;

public class BirdPathSprite extends AbstractPathSprite {

    /**
     * (400, 200) appears three times in a row, so the route has zero-length steps there.
     */
    private int[][] points = {{-300, 1800}, {-300, 100}, {200, 200}, {400,
            200}, {400, 200}, {400, 200}, {700, 800}, {1100, 700}, {1500,
            800}, {1900, 700}, {2300, 1800}};

    public BirdPathSprite(float x, float y,
                          int width, int height, String tag,
                          TweenManager tweenManager) {
        super(x, y, width, height, tag,
                tweenManager);
    }

    public BirdPathSprite(int x, int y, int width,
                          int height, String tag, String activeLabel, boolean reversed,
                          TweenManager tweenManager) {
        super(x, y, width, height, tag, activeLabel, reversed, tweenManager);
    }

    @Override
    protected int[][] getPoints() {
        return points;
    }

}
