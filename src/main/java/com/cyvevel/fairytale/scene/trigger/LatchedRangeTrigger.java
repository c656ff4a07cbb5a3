/*
 * Extends RangeTrigger with an ActorBounds lock. It shows only when unlocked and the minimum
 * hidden time has passed, and it locks on a successful show. The time-based hide check unlocks
 * once the maximum showing time is over or the actor is invisible.
 */
package com.cyvevel.fairytale.scene.trigger;

import com.cyvevel.common.bounds.ActorBounds;
import com.cyvevel.common.engine.actors.Actor;
import com.cyvevel.fairytale.actors.FrameAnimatedActor;
import com.cyvevel.fairytale.scene.DayNightWorld;

public class LatchedRangeTrigger extends RangeTrigger {

    protected ActorBounds latch;

    public LatchedRangeTrigger(float min, float max, ActorBounds latch) {
        super(min, max);

        this.latch = latch;
    }

    @Override
    public boolean shouldTrigger(DayNightWorld world, float totalTime) {
        boolean shouldTrigger;
        // When the lock is set, the time check in the parent class is not evaluated at all.
        if (!latch.isLocked() && super.shouldTrigger(world, totalTime)) {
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
        boolean triggered = super.isTriggeredAt(world, id, actor, totalTime);
        // isTriggered() is not overridden, so only this time-based check updates the lock.
        latch.setLocked(!triggered);
        return triggered;
    }

    @Override
    public void apply(DayNightWorld world, Integer id, Actor actor) {
        // The finished flag is cleared before the base apply resets the actor. Actors that are not
        // FrameAnimatedActor skip this step.
        if (actor instanceof FrameAnimatedActor) {
            ((FrameAnimatedActor) actor).setFinished(false);
        }
        super.apply(world, id, actor);
    }
}
