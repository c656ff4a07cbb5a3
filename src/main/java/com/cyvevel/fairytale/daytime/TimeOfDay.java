package com.cyvevel.fairytale.daytime;

/**
 * Coarse time of day.
 */
public enum TimeOfDay {

    /**
     * Ordinals follow declaration order, so reordering the constants changes ordinal().
     */
    NIGHT,

    MORNING,

    DAY,

    EVENING
}
