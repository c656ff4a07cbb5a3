/*
 * Places the sun actor just past the left or right edge of the view when it is shown. It shows on
 * an independent 30% roll at each check, with no minimum wait, and asks to hide once the actor is
 * fully off screen.
 */
package com.cyvevel.fairytale.scene.trigger;

import com.cyvevel.common.engine.actors.Actor;
import com.cyvevel.fairytale.scene.DayNightWorld;

import java.util.Map;

public class SunTrigger extends SceneTrigger {

    private Map prefs;
    private boolean leftSide;

    public SunTrigger(Map prefs, boolean leftSide) {
        this.prefs = prefs;
        this.leftSide = leftSide;

        reset();
    }

    @Override
    public boolean isActive() {
        return true;
    }

    @Override
    public boolean shouldTrigger(DayNightWorld world, float totalTime) {
        return rollChance(0.3f);
    }

    @Override
    public boolean isTriggered(DayNightWorld world, Integer id, Actor actor) {
        return isOffScreen(world, actor);
    }

    @Override
    public void apply(DayNightWorld world, Integer id, Actor actor) {
        super.apply(world, id, actor);

        // Placed exactly on the off-screen boundary. isOffScreen uses strict comparisons, so the
        // actor does not count as off screen immediately.
        float x = leftSide ? -world.getClock().getOffsetX() - actor.drawWidth : world.getClock().getWidth() - world.getClock().getOffsetX();

        // Only x is set here. The actor's other values are left as actor.reset() in the base apply
        // leaves them.
        actor.setX(x);
    }

    @Override
    public void reset() {
    }
}
