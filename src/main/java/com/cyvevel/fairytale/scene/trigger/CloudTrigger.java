/*
 * Brings a cloud actor in from one side of the view at a random horizontal speed and reports it
 * done once it has fully left the view. Density comes from cloud_count_pref and is read only at
 * construction and on reset(). Speed comes from cloud_speed_pref and is read again on every
 * apply(). shouldTrigger() rolls a fresh random chance that grows with the density.
 */
package com.cyvevel.fairytale.scene.trigger;

import com.badlogic.gdx.math.MathUtils;
import com.cyvevel.common.util.MathHelper;
import com.cyvevel.common.engine.actors.Actor;
import com.cyvevel.fairytale.scene.DayNightWorld;

import java.util.Map;

public class CloudTrigger extends SceneTrigger {

    private Map prefs;
    private boolean fromLeft;
    private float cloudDensity;

    public CloudTrigger(Map prefs, boolean fromLeft) {
        this.prefs = prefs;
        this.fromLeft = fromLeft;

        reset();
    }

    @Override
    public boolean isActive() {
        return true;
    }

    @Override
    public boolean shouldTrigger(DayNightWorld world, float totalTime) {
        // more dense: higher chance that another cloud will follow
        // less dense: lower chance between clouds
        float chance = this.cloudDensity * 0.3f;

        return rollChance(chance);
    }

    @Override
    public boolean isTriggered(DayNightWorld world, Integer id, Actor actor) {
        return isOffScreen(world, actor);
    }

    @Override
    public void apply(DayNightWorld world, Integer id, Actor actor) {
        super.apply(world, id, actor);

        // From the left, the cloud's right edge sits on the view's left boundary. From the right,
        // its left edge sits on the right boundary.
        float x = fromLeft ? -world.getClock().getOffsetX() - actor.drawWidth : world.getClock().getWidth() - world.getClock().getOffsetX();
        actor.setX(x);

        float speedPref = (Integer) prefs.get("cloud_speed_pref");
        // Only the upper bound depends on the preference. The lower bound of the random speed
        // below stays at 20.
        float maxSpeed = MathHelper.mapRange(20f, 200f, speedPref, 10);
        float speed = MathUtils.random(20f, maxSpeed);
        actor.setVelocity(fromLeft ? speed : -speed, 0);
    }

    @Override
    public void reset() {
        float densityPref = (Integer) prefs.get("cloud_count_pref");
        // The preference must be stored as an Integer. Any other type throws ClassCastException,
        // and a missing key throws NullPointerException on unboxing.
        this.cloudDensity = densityPref * 3 / 10;
    }
}
