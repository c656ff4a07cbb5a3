package com.cyvevel.fairytale.firefly;

import com.cyvevel.common.engine.actors.Actor;
import com.cyvevel.fairytale.path.PathMotion;
import com.cyvevel.fairytale.scene.DayNightWorld;
import com.cyvevel.fairytale.scene.trigger.RangeTrigger;

/**
 * Range trigger that fires for a firefly once its path motion has finished.
 */
public class FireflyBase extends RangeTrigger {

    /**
     * Instantiates a new firefly trigger.
     *
     * @param min the least seconds hidden before showing again
     * @param max the seconds shown before hiding
     */
    public FireflyBase(float min, float max) {
        super(min, max);
    }

    @Override
    public boolean isTriggeredAt(DayNightWorld world, Integer actorId, Actor actor,
            float totalTime) {
        // Throws ClassCastException for any actor that is not a PathMotion.
        final PathMotion f = (PathMotion) actor;
        // Fires only after the current path has finished, so a running path is never restarted.
        return super.isTriggeredAt(world, actorId, actor, totalTime) && f.isFinished();
    }

    @Override
    public void apply(DayNightWorld world, Integer actorId, Actor actor) {
        super.apply(world, actorId, actor);
        final PathMotion firefly = (PathMotion) actor;
        // Starts a new path after the parent's apply.
        firefly.start();
    }

}
