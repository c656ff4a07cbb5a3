package com.cyvevel.fairytale.firefly;

import com.cyvevel.common.bounds.ActorBounds;
import com.cyvevel.common.engine.actors.Actor;
import com.cyvevel.fairytale.path.PathMotion;
import com.cyvevel.fairytale.scene.DayNightWorld;
import com.cyvevel.fairytale.scene.trigger.LatchedRangeTrigger;

/**
 * Latched range trigger that fires for a firefly once its path motion has finished.
 */
public class FireflyActor extends LatchedRangeTrigger {

    /**
     * Instantiates a new firefly actor trigger.
     *
     * @param min the least seconds hidden before showing again
     * @param max the seconds shown before hiding
     * @param latch the lock shared with the paired triggers
     */
    public FireflyActor(float min, float max, ActorBounds latch) {
        super(min, max, latch);
    }

    @Override
    public boolean isTriggeredAt(DayNightWorld world, Integer actorId, Actor actor,
            float totalTime) {
        // Throws ClassCastException if the actor is not a PathMotion.
        final PathMotion f = (PathMotion) actor;
        // && short-circuits, so isFinished is asked only while the range check passes; this result
        // also drives the latch below.
        final boolean triggered =
                super.isTriggeredAt(world, actorId, actor, totalTime) && f.isFinished();
        // Re-arm the latch while not triggered
        latch.setLocked(!triggered);
        return triggered;
    }

    @Override
    public void apply(DayNightWorld world, Integer actorId, Actor actor) {
        super.apply(world, actorId, actor);
        final PathMotion firefly = (PathMotion) actor;
        // Runs after the parent's apply, so the path restarts only once the parent has applied the
        // trigger.
        firefly.start();
    }

}
