/*
 * Joins several triggers into one. Showing needs every child to agree, and hiding needs any one
 * child to fire. Time stamps, apply() and reset() are passed on to each child in array order, so
 * the children's timing checks see the same times as the composite.
 */
package com.cyvevel.fairytale.scene.trigger;

import com.cyvevel.common.engine.actors.Actor;
import com.cyvevel.fairytale.scene.DayNightWorld;

public class CompositeTrigger extends SceneTrigger {

    private SceneTrigger[] triggers;

    public CompositeTrigger(SceneTrigger[] triggers) {
        this.triggers = triggers;
    }

    @Override
    public boolean isActive() {
        // Active when any trigger is active
        boolean isActive = false;
        for (SceneTrigger trigger : this.triggers) {
            if (trigger.isActive()) {
                isActive = true;
                break;
            }
        }

        return isActive;
    }

    @Override
    public boolean shouldTrigger(DayNightWorld world, float totalTime) {
        // An empty array leaves this true. The loop stops at the first refusal, so later children
        // are not asked, and their random rolls or latch locking do not happen.
        boolean result = true;

        for (SceneTrigger trigger : this.triggers) {
            if (trigger.shouldTrigger(world, totalTime)) {
                result = true;
            } else {
                result = false;
                break;
            }
        }

        return result;
    }

    @Override
    public boolean isTriggeredAt(DayNightWorld world, Integer id, Actor actor, float totalTime) {
        boolean result = false;
        for (SceneTrigger trigger : this.triggers) {
            // Each child is tested with both hide checks. The first one that fires ends the loop,
            // so later children's checks and latch updates are skipped. An empty array returns
            // false.
            if (trigger.isTriggeredAt(world, id, actor, totalTime) || trigger.isTriggered(world, id, actor)) {
                result = true;
                break;
            }
        }
        return result;
    }

    @Override
    public void setLastShown(float value) {
        super.setLastShown(value);
        for (SceneTrigger trigger : this.triggers) {
            trigger.setLastShown(value);
        }
    }

    @Override
    public void setLastHidden(float value) {
        super.setLastHidden(value);
        for (SceneTrigger trigger : this.triggers) {
            trigger.setLastHidden(value);
        }
    }

    @Override
    public void apply(DayNightWorld world, Integer id, Actor actor) {
        // The actor is reset here, and then each child's apply runs in order. A later child's
        // settings can overwrite an earlier child's.
        super.apply(world, id, actor);
        for (SceneTrigger trigger : this.triggers) {
            trigger.apply(world, id, actor);
        }
    }

    @Override
    public void reset() {
        for (SceneTrigger trigger : this.triggers) {
            trigger.reset();
        }
    }
}
