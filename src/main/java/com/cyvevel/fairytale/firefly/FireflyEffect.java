package com.cyvevel.fairytale.firefly;

import com.cyvevel.fairytale.scene.DayNightWorld;

import java.util.Map;

/**
 * Firefly trigger whose chance to fire follows the firefly count preference.
 */
public class FireflyEffect extends FireflyBase {

    /** Weight derived from the firefly count preference. */
    private float fireflyCount;

    /** The config. */
    private Map config;

    /**
     * Instantiates a new firefly effect.
     *
     * @param config the configuration
     * @param min the least seconds hidden before showing again
     * @param max the seconds shown before hiding
     */
    public FireflyEffect(Map config, float min, float max) {
        super(min, max);

        this.config = config;

        // Must run after config is assigned, since reset reads the preference from it.
        reset();
    }

    @Override
    public boolean isActive() {
        return true;
    }

    @Override
    public boolean shouldTrigger(DayNightWorld world, float totalTime) {
        // The range-and-finished check runs only when rollChance returns true.
        return rollChance(fireflyCount * 0.3f) && super.shouldTrigger(world, totalTime);
    }

    @Override
    public void reset() {
        // A missing key throws NullPointerException at intValue(); a non-Integer value throws
        // ClassCastException.
        final int fcount = ((Integer) config.get("firefly_count_pref")).intValue();
        // 3 * fcount is int arithmetic before the float division, so pref 5 gives 15 / 10.0f = 1.5
        // and a chance argument of 0.45 in shouldTrigger.
        fireflyCount = 3 * fcount / 10.0f;
    }

}
