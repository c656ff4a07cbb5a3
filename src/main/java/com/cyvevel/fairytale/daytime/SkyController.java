package com.cyvevel.fairytale.daytime;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.cyvevel.fairytale.scene.DayNightWorld;

import java.util.Map;

/**
 * Derives the {@link SkyState} from the hour of the day.
 */
public class SkyController {
    /** The state. */
    private SkyState state;

    /** The hour. */
    private float hour;

    /** The Constant palette1. */
    private static final int[] palette1 = {0x15092AFF, // night
            0x6C64680F, // twilight
            0x89B9D0FF // day
    };

    /** The Constant palette2. */
    private static final int[] palette2 = {0x303E57FF, // night
            0xAC7963FF, // twilight
            0xCAD7DBFF // day
    };

    /** Palette index for each three-hour slot of the day. */
    private static final int[] phaseTable = {0, 0, 1, 2, 2, 2, 1, 0, 0};

    /** The scratch a. */
    private Color scratchA;

    /** The scratch b. */
    private Color scratchB;

    /** The scratch c. */
    private Color scratchC;

    /** The scratch d. */
    private Color scratchD;

    /** The sun color. */
    private Color sunColor;

    /** The horizon color. */
    private Color horizonColor;

    /** The shadow color. */
    private Color shadowColor;

    /** The moon color. */
    private Color moonColor;

    /** The fade color. */
    private Color fadeColor;

    /**
     * Instantiates a new sky controller.
     *
     * @param prefs not used
     * @param width the screen width
     * @param height the screen height
     * @param scale the screen's scale
     */
    public SkyController(Map prefs, int width, int height, float scale) {
        // Zero slots, so all weight buffers in the state are empty.
        state = new SkyState(0);

        state.setWidth(width);
        state.setHeight(height);
        state.setScreenScale(scale);

        // shadowSpan is static, so each new controller overwrites it for all instances. Width 4,
        // height 10 passes 2.0; width 12, height 10 passes 3.8.
        shadowSpan = MathUtils.round((width < height) ? width * 0.5f : height * 0.38f);

        scratchA = new Color();
        scratchB = new Color();
        scratchC = new Color();
        scratchD = new Color();
        sunColor = new Color();
        horizonColor = new Color();
        shadowColor = new Color();
        moonColor = new Color();
        fadeColor = new Color();
    }

    /**
     * Gets the state.
     *
     * @return the state
     */
    public SkyState getState() {
        return state;
    }

    /** The period s. */
    public static int periodS = 3000;

    /** The sun height. */
    public static int sunHeight = 190;

    /** The cloud drift. */
    public static float cloudDrift = periodS * 0.15f;

    /** The shadow span. */
    private static int shadowSpan = 0;

    /** The day offset x. */
    public static float dayOffsetX = 100;

    /** The day offset y. */
    public static float dayOffsetY = +10;

    /** The night offset x. */
    public static float nightOffsetX = -100;

    /** The night offset y. */
    public static float nightOffsetY = -400;

    /** The dawn offset x. */
    public static float dawnOffsetX = -100;

    /** The dawn offset y. */
    public static float dawnOffsetY = -400;

    /**
     * Update.
     *
     * @param world the world
     * @param delta the delta
     */
    public void update(DayNightWorld world, float delta) {
        // Hour of the day, indexing phaseTable in three-hour slots
        hour = world.getClock().getHour();

        // Compute interpolation between color keys
        final int fromIndex = (int) (hour / 3);
        // hour is a float, so hour / 3 divides in floats; hour 16.5 gives fromIndex 5 and blend
        // 0.5. Hour must be below 24 for the fromIndex + 1 lookups.
        final float blend = hour / 3 - fromIndex;
        // Hour 0 maps to -pi/2, hour 12 to pi/2.
        final float angle = hour / 12.0f * MathUtils.PI - MathUtils.HALF_PI;

        updateColors(fromIndex, blend);
        updateSunMoon(fromIndex, blend, angle);
        updateShadow(fromIndex, angle);
        updateVisibility(fromIndex);

        // Classify the hour into a coarse time of day
        if (hour > 22 || hour < 5) {
            // Wraps past midnight; exactly 22.0 falls to EVENING and exactly 5.0 to MORNING.
            state.setTimeOfDay(TimeOfDay.NIGHT);
        } else if (hour < 8) {
            state.setTimeOfDay(TimeOfDay.MORNING);
        } else if (hour < 19) {
            // Covers hours 8 up to but not including 19.
            state.setTimeOfDay(TimeOfDay.DAY);
        } else {
            // Covers hours 19 through 22 inclusive.
            state.setTimeOfDay(TimeOfDay.EVENING);
        }
    }

    /**
     * Update colors.
     *
     * @param fromIndex the from index
     * @param blend the blend
     */
    private void updateColors(int fromIndex, float blend) {
        // Glow color: gradient from palette1
        Color.rgba8888ToColor(scratchA, palette1[phaseTable[fromIndex]]);
        // Needs fromIndex at most 7, since phaseTable has nine entries.
        Color.rgba8888ToColor(scratchB, palette1[phaseTable[fromIndex + 1]]);
        scratchC.set(scratchB);
        // The glow chain starts from scratchC and the highlight chain from scratchD, so the two
        // start from separate objects.
        state.setGlowColor(scratchC.mul(blend).add(scratchA.mul(1 - blend)));

        // Highlight color: gradient from palette2
        Color.rgba8888ToColor(scratchA, palette2[phaseTable[fromIndex]]);
        Color.rgba8888ToColor(scratchB, palette2[phaseTable[fromIndex + 1]]);
        scratchD.set(scratchB);
        state.setHighlightColor(scratchD.mul(blend).add(scratchA.mul(1 - blend)));

        // Runs after both setters, so the getters return the colors just set rather than null.
        state.getHighlightColor().a = (1.0f);
        state.getGlowColor().a = (1.0f);
    }

    /**
     * Update sun moon.
     *
     * @param fromIndex the from index
     * @param blend the blend
     * @param angle the angle
     */
    private void updateSunMoon(int fromIndex, float blend, float angle) {
        // Sun weight: ramps over hours 6-9 and 15-18, full in between, zero otherwise
        float sunAlpha;
        if (fromIndex == 2)
            sunAlpha = MathUtils.sin(MathUtils.HALF_PI * blend);
        else if (fromIndex == 5)
            sunAlpha = MathUtils.cos(MathUtils.HALF_PI * blend);
        else if (fromIndex > 2 && fromIndex < 5)
            sunAlpha = 1.0f;
        else
            sunAlpha = 0.0f;
        Color.rgba8888ToColor(sunColor, 0xEAE1BEFF);
        scratchA.set(Color.WHITE);
        sunColor.a = (sunAlpha);
        // Passes the same field instance on every update; the state sees it change in place.
        state.setSkyColor(sunColor);
        // Computed but not used
        final float skyAlpha = (MathUtils.cos(hour / 6.0f * MathUtils.PI) + 1.0f) / 2.0f;
        // fromIndex 2 through 6, hours 6 up to 21.
        if (fromIndex >= 2 && fromIndex <= 6) {
            horizonColor.set(Color.WHITE);
            horizonColor.a = (1.0f);
        } else {
            horizonColor.set(Color.WHITE);
        }
        state.setHorizonColor(horizonColor);
        final float arcBrightness = 0.8f;
        state.setBrightness(arcBrightness);
        final float arcAlpha = 1.8f;
        state.setOpacity(arcAlpha);
        // Adds 1.0 to the stored scale on every update; from 0, it is 60 after 60 updates.
        final float arcScale = 1.0f + state.getScale();
        state.setScale(arcScale);
        // Set from hour 6 until hour 21
        state.setUpdated(fromIndex <= 6 && fromIndex >= 2);
    }

    /**
     * Update shadow.
     *
     * @param fromIndex the from index
     * @param angle the angle
     */
    private void updateShadow(int fromIndex, float angle) {
        // Result is discarded
        if (fromIndex >= 6) {
            MathUtils.sin((hour - 18) / 6 * MathUtils.HALF_PI);
        } else {
            MathUtils.sin((1.0f - (hour / 6)) * MathUtils.HALF_PI);
        }
        // Blend weight toward the base color
        float shadowAlpha = (fromIndex < 6 && fromIndex >= 1) ? 0.3f : 1.0f;
        Color.rgba8888ToColor(shadowColor, 0xFFFFFF20);
        scratchA.set(Color.WHITE);
        // The two weights always sum to 1; with shadowAlpha 0.3 they are 0.7 and 0.3.
        state.setSunColor(shadowColor.mul(1 - shadowAlpha).add(scratchA.mul(shadowAlpha)));
        // Moon color: hidden from hour 6 until hour 18
        float moonAlpha = (fromIndex < 6 && fromIndex >= 2) ? 0.0f : 1.0f;
        moonColor.set(Color.WHITE);
        // Alpha is 0.5 when the moon is shown and 0 when hidden.
        moonColor.a = (0.5f * moonAlpha);
        state.setMoonColor(moonColor);
        // Shadow length and spread
        final float shadowLength = 1.0f;
        state.setShadowLength(shadowLength);
        final float shadowSpread = 1.8f;
        state.setSpread(shadowSpread);
        // True for hour 18 and after or before hour 6, matching updateVisibility.
        state.setVisible(fromIndex >= 6 || fromIndex < 2);
    }

    /**
     * Update visibility.
     *
     * @param fromIndex the from index
     */
    private void updateVisibility(int fromIndex) {
        // Same hours as the shadow visibility set in updateShadow.
        state.setEnabled(fromIndex >= 6 || fromIndex < 2);
    }
}
