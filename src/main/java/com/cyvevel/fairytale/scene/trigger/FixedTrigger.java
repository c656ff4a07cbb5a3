/*
 * Handles actors that stay in place: it is always willing to show, never asks to hide, and reports
 * itself as inactive.
 */
package com.cyvevel.fairytale.scene.trigger;

import com.cyvevel.common.engine.actors.Actor;
import com.cyvevel.fairytale.scene.DayNightWorld;

public class FixedTrigger extends SceneTrigger {

    @Override
    public boolean isActive() {
        // Returns false, unlike most triggers here.
        return false;
    }

    @Override
    public boolean shouldTrigger(DayNightWorld world, float totalTime) {
        return true;
    }

    @Override
    public boolean isTriggered(DayNightWorld world, Integer id, Actor actor) {
        return false;
    }

    @Override
    public void apply(DayNightWorld world, Integer id, Actor actor) {
        super.apply(world, id, actor);
    }
}
