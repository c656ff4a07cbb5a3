package com.cyvevel.fairytale.scene.trigger;

import com.cyvevel.common.engine.actors.Actor;
import com.cyvevel.fairytale.actors.FrameAnimatedActor;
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
        // A 30% chance on every check. Unlike FlyingTrigger, there is no wait after hiding.
        return rollChance(0.3f);
    }

    @Override
    public boolean isTriggered(DayNightWorld world, Integer id, Actor actor) {
        return isOffScreen(world, actor);
    }

    @Override
    public void apply(DayNightWorld world, Integer id, Actor actor) {
        super.apply(world, id, actor);

        FrameAnimatedActor sun = (FrameAnimatedActor) actor;

        // Placed exactly on the off-screen boundary. isOffScreen uses strict comparisons, so the
        // sun does not count as off screen immediately.
        float xValue = leftSide ? -world.getClock().getOffsetX() - sun.drawWidth : world.getClock().getWidth() - world.getClock().getOffsetX();

        sun.setX(xValue);
    }

    /**
     * Nothing is read from prefs here.
     */
    @Override
    public void reset() {
    }
}
