/*
 * Shows an actor once it has been hidden for longer than the minimum time. It asks to hide once
 * the actor has been shown for longer than the maximum time, or as soon as it is not visible.
 */
package com.cyvevel.fairytale.scene.trigger;

import com.cyvevel.common.engine.actors.Actor;
import com.cyvevel.fairytale.scene.DayNightWorld;

public class RangeTrigger extends SceneTrigger
{

    private float maxValue;
    private float minValue;

    public RangeTrigger(float min, float max)
    {
        this.maxValue = max;
        this.minValue = min;
    }

    @Override
    public boolean isActive()
    {
        return true;
    }

    @Override
    public boolean shouldTrigger(DayNightWorld world, float totalTime)
    {
        return isReadyAfterHidden(totalTime, minValue);
    }

    @Override
    public boolean isTriggeredAt(DayNightWorld world, Integer id, Actor actor, float totalTime)
    {
        // For example, with a maximum of 8 and lastShown 30, hiding becomes due after 38. A
        // lastShown of 0 makes it due at once.
        return isReadyAfterShown(totalTime, maxValue) || !actor.isVisible();
    }

    @Override
    public void apply(DayNightWorld world, Integer id, Actor actor)
    {
        super.apply(world, id, actor);
    }
}
