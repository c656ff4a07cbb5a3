/*
 * Path sprite that follows a ten-point route from (-300, 1800) to (3100, 1800). Its constructors
 * only pass their arguments on, so it keeps the default path speed.
 */
package com.cyvevel.fairytale.path;

import aurelienribon.tweenengine.TweenManager;

public class CloudPathSprite extends AbstractPathSprite {
    /**
     * Instance field, so rescale scales this cloud's points without touching another cloud's.
     */
    private int[][] points = {{-300, 1800}, {-300, 800}, {300, 900}, {700,
            800}, {1100, 700}, {1500, 800}, {1900, 900}, {2300, 800}, {2700,
            700}, {3100, 1800}};

    public CloudPathSprite(int x, int y, int width,
                           int height, String tag, String activeLabel,
                           boolean reversed, TweenManager tweenManager) {
        super(x, y, width, height, tag,
                activeLabel, reversed, tweenManager);
    }

    public CloudPathSprite(float x, float y,
                           int width, int height, String tag,
                           TweenManager tweenManager) {
        super(x, y, width, height, tag,
                tweenManager);
    }

    @Override
    protected int[][] getPoints() {
        return points;
    }
}
