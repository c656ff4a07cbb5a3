/*
 * Shows the curtain actor while the stage preference is on and asks to hide it while it is off.
 * apply() gives the actor a purely vertical velocity taken from the curtain speed preference.
 */
package com.cyvevel.fairytale.scene.trigger;

import com.cyvevel.common.util.MathHelper;
import com.cyvevel.common.engine.actors.Actor;
import com.cyvevel.fairytale.scene.DayNightWorld;

import java.util.Map;

public class CurtainTrigger extends SceneTrigger {

    private Map prefs;
    private boolean stageOn;

    public CurtainTrigger(Map prefs) {
        this.prefs = prefs;

        reset();
    }

    @Override
    public boolean isActive() {
        return true;
    }

    @Override
    public boolean shouldTrigger(DayNightWorld world, float totalTime) {
        return stageOn;
    }

    @Override
    public boolean isTriggered(DayNightWorld world, Integer id, Actor actor) {
        return !stageOn;
    }

    @Override
    public void apply(DayNightWorld world, Integer id, Actor actor) {
        super.apply(world, id, actor);

        // curtain_speed_pref must be an Integer for this cast to succeed.
        actor.setVelocity(0, MathHelper.mapRange(90f, 200f, (Integer) prefs.get("curtain_speed_pref"), 10));
    }

    @Override
    public void reset() {
        // Calling toString() accepts either a Boolean or a String value. parseBoolean yields true
        // only for "true", ignoring case, and a missing key throws NullPointerException.
        this.stageOn = Boolean.parseBoolean(prefs.get("stage_checkbox_pref").toString());
    }
}
