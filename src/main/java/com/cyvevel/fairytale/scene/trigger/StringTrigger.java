/*
 * Shows an actor while a preference equals an expected string and asks to hide it otherwise. The
 * preference is read only at construction and on reset(), so later changes take effect after a
 * reset.
 */
package com.cyvevel.fairytale.scene.trigger;

import com.cyvevel.common.engine.actors.Actor;
import com.cyvevel.fairytale.scene.DayNightWorld;

import java.util.Map;

public class StringTrigger extends SceneTrigger {

    private Map prefs;
    private String prefKey;
    private String expectedValue;
    private String currentValue;

    public StringTrigger(Map prefs, String prefKey, String expectedValue) {
        this.prefs = prefs;
        this.prefKey = prefKey;
        this.expectedValue = expectedValue;

        reset();
    }

    @Override
    public boolean isActive() {
        return true;
    }

    @Override
    public boolean shouldTrigger(DayNightWorld world, float totalTime) {
        // The match is exact and case-sensitive. A null expectedValue throws NullPointerException.
        return expectedValue.equals(currentValue);
    }

    @Override
    public boolean isTriggered(DayNightWorld world, Integer id, Actor actor) {
        return !expectedValue.equals(currentValue);
    }

    @Override
    public void apply(DayNightWorld world, Integer id, Actor actor) {
        super.apply(world, id, actor);
    }

    @Override
    public void reset() {
        // Calling toString() lets a non-string value, such as an Integer 3, match the expected
        // string "3". A missing key throws NullPointerException.
        this.currentValue = prefs.get(prefKey).toString();
    }
}
