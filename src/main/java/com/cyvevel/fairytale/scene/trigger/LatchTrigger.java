/*
 * Wraps another trigger in an ActorBounds lock. While the lock is set, showing is refused, and a
 * successful show sets the lock. Each hide check clears the lock when the inner trigger fires and
 * sets it again when it does not.
 */
package com.cyvevel.fairytale.scene.trigger;

import com.cyvevel.common.bounds.ActorBounds;
import com.cyvevel.common.engine.actors.Actor;
import com.cyvevel.fairytale.scene.DayNightWorld;

public class LatchTrigger extends SceneTrigger {

    protected ActorBounds latch;
    protected SceneTrigger inner;

    public LatchTrigger(SceneTrigger inner, ActorBounds latch) {
        this.latch = latch;
        this.inner = inner;
    }

    @Override
    public boolean isActive() {
        // Returns false, like FixedTrigger.
        return false;
    }

    @Override
    public boolean shouldTrigger(DayNightWorld world, float totalTime) {
        boolean shouldTrigger;
        // While locked, the inner trigger is never consulted, so its random rolls and timing
        // checks are skipped.
        if (!latch.isLocked() && inner.shouldTrigger(world, totalTime)) {
            shouldTrigger = true;
        } else {
            shouldTrigger = false;
        }

        if (shouldTrigger) {
            latch.setLocked(shouldTrigger);
        }

        return shouldTrigger;
    }

    @Override
    public boolean isTriggeredAt(DayNightWorld world, Integer id, Actor actor, float totalTime) {
        boolean triggered = inner.isTriggeredAt(world, id, actor, totalTime);
        // Every hide check rewrites the lock. If the same ActorBounds is given to several
        // triggers, the last one checked decides the lock's state.
        latch.setLocked(!triggered);
        return triggered;
    }

    @Override
    public boolean isTriggered(DayNightWorld world, Integer id, Actor actor) {
        boolean triggered = inner.isTriggered(world, id, actor);
        latch.setLocked(!triggered);
        return triggered;
    }

    @Override
    public void apply(DayNightWorld world, Integer id, Actor actor) {
        // Only the actor reset runs here. The inner trigger's apply, such as its positioning, is
        // not called.
        super.apply(world, id, actor);
    }
}
