/*
 * Path sprite that draws a flickering glow over itself while its path runs and the sun gradient is
 * visible. It follows one of five shared routes chosen by index and takes its duration from the
 * caller. On update it may set a new random glow alpha between minBlend and maxBlend. rescale
 * sizes the glow from the new scale and offsets it by half the sprite's draw size.
 */
package com.cyvevel.fairytale.path;

import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.MathUtils;
import com.cyvevel.common.engine.render.RegionDrawer;
import com.cyvevel.common.engine.render.RenderContext;
import com.cyvevel.common.engine.state.GameState;
import com.cyvevel.common.util.MathHelper;
import com.cyvevel.fairytale.scene.DayNightWorld;

public class SunglowPathSprite extends AbstractPathSprite {
    // Selectable paths; each instance works on its own copy of one of them
    public static final int[][][] PATHS = {
            {{-300, 1800}, {-300, 100}, {200, 200}, {250, 250}, {300, 400},
                    {400, 600}, {700, 800}, {1100, 700}, {1500, 800},
                    {1900, 700}, {2100, 600}, {2300, 500}, {2500, 400},
                    {2700, 500}, {2900, 400}, {3100, 1800}},
            {{-300, 1800}, {-300, 1000}, {200, 800}, {250, 700}, {300, 500},
                    {400, 400}, {700, 350}, {1100, 500}, {1500, 600},
                    {1900, 700}, {2100, 600}, {2300, 500}, {2500, 400},
                    {2700, 500}, {2900, 1000}, {3100, 1800}},
            {{-300, 1800}, {-300, 1500}, {200, 1500}, {250, 1300}, {300, 1000},
                    {400, 800}, {700, 900}, {1100, 700}, {1500, 1100},
                    {1900, 1200}, {2100, 1500}, {2300, 1000}, {2500, 500},
                    {2700, 600}, {2900, 1000}, {3100, 1800}},
            {{-300, 1800}, {-300, 1500}, {200, 1300}, {250, 1300}, {300, 1200},
                    {400, 1000}, {700, 700}, {1100, 700}, {1500, 900},
                    {1900, 800}, {2100, 1000}, {2300, 1100}, {2500, 1200},
                    {2700, 1300}, {2900, 1000}, {3100, 1800}},
            {{-300, 1800}, {-300, 1500}, {200, 1500}, {250, 1600}, {300, 1200},
                    {400, 1000}, {700, 500}, {1100, 400}, {1500, 300},
                    {1900, 700}, {2100, 500}, {2300, 900}, {2500, 1100},
                    {2700, 1500}, {2900, 1000}, {3100, 1800}}};
    /**
     * Seconds since glowColor.a was last set. It is reset to 0 rather than reduced, so with 0.06 s
     * frames it fires at 0.12 s and the 0.02 s excess is lost.
     */
    private float elapsed;
    /**
     * Only its alpha is changed, so the glow's RGB stays white.
     */
    private Color glowColor = new Color(Color.WHITE);

    /**
     * glowWidth, glowHeight and both offsets stay 0 until rescale runs.
     */
    private int glowWidth;

    private int glowHeight;

    private float glowScale;

    /**
     * minBlend and maxBlend are the lower and upper bounds for the random glow alpha.
     */
    private float minBlend;

    private float maxBlend;

    private int glowOffsetX;

    private int glowOffsetY;

    private int[][] pathPoints;

    public SunglowPathSprite(float x, float y,
            int width, int height, String tag,
            TweenManager tweenManager, float minBlend,
            float maxBlend, float glowScale, int pathIndex,
            float speed) {
        super(x, y, width, height, tag,
                tweenManager, speed);
        this.minBlend = minBlend;
        this.maxBlend = maxBlend;
        this.glowScale = glowScale;
        this.pathPoints = MathHelper.copy(PATHS[pathIndex]);
    }

    public SunglowPathSprite(int x, int y, int width,
            int height, String tag, String activeLabel,
            boolean reversed, TweenManager tweenManager,
            float minBlend, float maxBlend, float glowScale,
            int pathIndex, float speed) {
        super(x, y, width, height, tag,
                activeLabel, reversed, tweenManager, speed);
        this.minBlend = minBlend;
        this.maxBlend = maxBlend;
        this.glowScale = glowScale;
        this.pathPoints = MathHelper.copy(PATHS[pathIndex]);
    }

    @Override
    protected int[][] getPoints() {
        return pathPoints;
    }

    @Override
    public void draw(RenderContext renderContext, GameState gameState) {
        super.draw(renderContext, gameState);
        // The cast means this sprite must be drawn with a DayNightWorld state; any other GameState
        // fails with ClassCastException.
        if ((!(isFinished()))
                && (((DayNightWorld) gameState).getSun().getGradient().isVisible())) {
            Sprite glow = renderContext.getAtlas().createSprite("sunglow");
            // The batch colour is handed back after the draw, so glowColor does not
            // outlast this call.
            Color previousColor = renderContext.getBatch().getColor().cpy();
            renderContext.getBatch().setColor(glowColor);
            // Every AbstractPathSprite constructor sets scrolls to true.
            // getScrollX() is the wallpaper scroll, so at x 1000 scrolled by 540 with glow
            // offset 40 the result is 1000 - 540 + 40 = 500.
            float drawX = position.x
                    - (this.scrolls ? gameState.getScrollX() : 0.0F) + glowOffsetX;
            RegionDrawer.draw(renderContext.getBatch(), glow, drawX,
                    position.y + glowOffsetY, glowScale, 0.0F, glowWidth / 2,
                    glowHeight / 2, glowWidth, glowHeight);
            renderContext.getBatch().setColor(previousColor);
        }
    }

    @Override
    public void update(float delta) {
        this.elapsed += delta;
        // With 0.016 s frames the alpha changes on the seventh update, because 0.112 is the first
        // sum that reaches 0.1.
        if (this.elapsed >= 0.1D) {
            this.elapsed = 0.0F;
            // MathUtils.random picks the alpha between the two bounds. This also runs while the
            // sprite is hidden, since update does not check isFinished.
            this.glowColor.a = MathUtils.random(this.minBlend,
                    this.maxBlend);
        }
        super.update(delta);
    }

    @Override
    public void rescale(float newScale) {
        // 80 is divided by the new scale and rounded: scale 0.5 gives 160, and scale 1.6 gives 50.
        this.glowWidth = Math.round(80.0F / newScale);
        this.glowHeight = Math.round(80.0F / newScale);
        super.rescale(newScale);
        // The offsets are read after super.rescale so they use the draw size left by that call;
        // drawWidth 101 rounds 50.5 to 51.
        this.glowOffsetX = Math.round(this.drawWidth / 2.0F);
        this.glowOffsetY = Math.round(this.drawHeight / 2.0F);
    }
}
