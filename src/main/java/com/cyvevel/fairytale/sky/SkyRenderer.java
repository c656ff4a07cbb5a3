package com.cyvevel.fairytale.sky;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.cyvevel.fairytale.scene.DayNightWorld;

/**
 * Updates the sky gradient colors and visibility of sky elements based on the time of day.
 */
public class SkyRenderer {

    /** The Constant palette1. */
    private static final int[] palette1 = {0x15092AFF, // night
            0x6C64680F, // twilight
            0x89B9D0FF // day
    };

    /** The Constant palette2. */
    private static final int[] palette2 = {0x15092AFF, // night
            0x6C64680F, // twilight
            0x89B9D0FF // day
    };

    /** The Constant palette3. */
    private static final int[] palette3 = {0x303E57FF, // night
            0xAC7963FF, // twilight
            0xCAD7DBFF // day
    };

    /** Palette index for each three-hour slot of the day. */
    private static final int[] phaseTable = {0, 0, 1, 2, 2, 2, 1, 0, 0};

    /** The hour. */
    private float hour;

    /** Time accumulated since the last tint flicker. */
    private float flickerTimer;

    /** Lower bound of the tint flicker. */
    private float minFlicker = 0.8f;

    /** Upper bound of the tint flicker. */
    private float maxFlicker = 0.9f;

    /** The gradient. */
    private SkyGradient gradient = new SkyGradient();

    /** The scratch color of the start key. */
    private Color scratchFrom = new Color();

    /** The scratch color of the end key. */
    private Color scratchTo = new Color();

    /** The zenith color. */
    private Color zenithColor = new Color();

    /** The horizon color. */
    private Color horizonColor = new Color();

    /** The glow color. */
    private Color glowColor = new Color();

    /**
     * Gets the gradient.
     *
     * @return the gradient
     */
    public SkyGradient getGradient() {
        // Always the same instance; every update writes into it.
        return gradient;
    }

    /**
     * Update.
     *
     * @param world the world
     * @param delta the delta
     */
    public void update(DayNightWorld world, float delta) {
        hour = world.getClock().getHour();

        // Compute interpolation between color keys
        final int fromIndex = (int) (hour / 3.0f);
        // Fraction of the way through the three-hour slot; hour 7.5 gives fromIndex 2 and blend
        // 0.5. Hour must stay below 24, or fromIndex + 1 runs past phaseTable.
        final float blend = hour / 3.0f - fromIndex;
        // Maps hour 0 to -pi/2, hour 12 to pi/2 and hour 24 to 3pi/2.
        final float angle = hour / 12.0f * MathUtils.PI - MathUtils.HALF_PI;

        // fromIndex 2 selects palette entry phaseTable[2] = 1 and its neighbour phaseTable[3] = 2.
        Color.rgba8888ToColor(scratchFrom, palette1[phaseTable[fromIndex]]);
        Color.rgba8888ToColor(scratchTo, palette1[phaseTable[fromIndex + 1]]);
        zenithColor.set(scratchTo);
        gradient.setZenith(zenithColor.mul(blend).add(scratchFrom.mul(1.0f - blend)));
        zenithColor.mul(1.1f);
        zenithColor.a = 1.0f;

        Color.rgba8888ToColor(scratchFrom, palette2[phaseTable[fromIndex]]);
        Color.rgba8888ToColor(scratchTo, palette2[phaseTable[fromIndex + 1]]);
        horizonColor.set(scratchTo);
        gradient.setHorizon(horizonColor.mul(blend).add(scratchFrom.mul(1.0f - blend)));
        horizonColor.mul(1.2f);
        horizonColor.a = 1.0f;

        Color.rgba8888ToColor(scratchFrom, palette3[phaseTable[fromIndex]]);
        Color.rgba8888ToColor(scratchTo, palette3[phaseTable[fromIndex + 1]]);
        glowColor.set(scratchTo);
        gradient.setSunGlow(glowColor.mul(blend).add(scratchFrom.mul(1.0f - blend)));
        glowColor.mul(1.3f);
        glowColor.a = 1.0f;

        // Re-roll the tint flicker every 0.1 time units
        flickerTimer += delta;
        // The timer resets to zero instead of subtracting 0.1, so overshoot is lost; with delta
        // 0.07 the flicker re-rolls every 0.14.
        if (flickerTimer >= 0.1) {
            flickerTimer = 0.0f;
            gradient.getTint().a = MathUtils.random(minFlicker, maxFlicker);
        }
        // True for hour 18 and after or before hour 6.
        gradient.setVisible(fromIndex >= 6 || fromIndex < 2);
    }
}
