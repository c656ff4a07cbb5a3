package com.cyvevel.fairytale.scene.trigger;

enum DayNightMode {
    DAY("day"),
    NIGHT("night"),
    CUSTOM("custom"),
    /**
     * REALCLOCK is stored as "time", not as its name.
     */
    REALCLOCK("time");

    private String value;

    DayNightMode(String value) {
        this.value = value;
    }

    public String getValue() {
        return this.value;
    }

    /**
     * Exact, case-sensitive match. Unknown or null input returns REALCLOCK, as time mode is the default.
     */
    public static DayNightMode fromValue(String value) {
        DayNightMode result = REALCLOCK;

        DayNightMode[] allValues = DayNightMode.values();
        for (DayNightMode s : allValues) {
            if (s.getValue().equals(value)) {
                result = s;
                break;
            }
        }

        return result;
    }
}
