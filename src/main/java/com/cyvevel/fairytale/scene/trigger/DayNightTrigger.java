/*
 * Decides whether a day actor or a night actor, chosen by dayFlag, belongs in the scene. The mode
 * is read from day_night_mode_pref at construction and on reset(). DAY and NIGHT fix the answer
 * outright, while CUSTOM and REALCLOCK both follow the clock's hour. shouldTrigger() says when to
 * show, and isTriggered() says when a visible actor should go.
 */
package com.cyvevel.fairytale.scene.trigger;

import com.cyvevel.common.engine.actors.Actor;
import com.cyvevel.fairytale.scene.DayNightWorld;

import java.util.Map;

public class DayNightTrigger extends SceneTrigger {

    private Map prefs;
    private DayNightMode mode;
    private boolean dayFlag;

    public DayNightTrigger(Map prefs, boolean dayFlag) {
        this.prefs = prefs;
        this.dayFlag = dayFlag;

        reset();
    }

    public boolean isActive() {
        return true;
    }

    @Override
    public boolean shouldTrigger(DayNightWorld world, float totalTime) {
        boolean result = false;

        float hour = world.getClock().getHour();

        // fromValue gives REALCLOCK for unknown strings, so mode is never null.
        switch (this.mode) {
            case DAY:
                // In DAY mode only the day actor shows. In NIGHT mode only the night actor shows.
                result = this.dayFlag;
                break;
            case NIGHT:
                if (!this.dayFlag) {
                    result = true;
                }
                break;
            case CUSTOM:
            case REALCLOCK:
                // Day is strictly between 6 and 18, so hours 6 and 18 count as night. For example,
                // hour 12 shows the day actor and hour 20 shows the night actor.
                if ((this.dayFlag && hour > 6 && hour < 18) || (!this.dayFlag && ((hour >= 18 && hour < 23.99f) || (hour >= 0 && hour <= 6)))) {
                    result = true;
                }
                break;
            default:
                break;
        }

        return result;
    }

    @Override
    public boolean isTriggered(DayNightWorld world, Integer id, Actor actor) {
        boolean result;

        float hour = world.getClock().getHour();

        // An actor that is not visible always counts as triggered, whatever the mode.
        if (actor.isVisible()) {
            result = false;
            switch (this.mode) {
                case DAY:
                    if (!this.dayFlag) {
                        result = true;
                    }
                    break;
                case NIGHT:
                    result = this.dayFlag;
                    break;
                case CUSTOM:
                case REALCLOCK:
                    // Because && binds tighter than ||, this reads as (dayFlag and night hours) or
                    // (not dayFlag and day hours). For example, hour 20 hides the day actor.
                    if (this.dayFlag && ((hour >= 18 && hour <= 23.99f) || (hour >= 0 && hour <= 6)) || (!this.dayFlag && (hour > 6 && hour < 18))) {
                        result = true;
                    }
                    break;
                default:
                    result = true;
                    break;
            }
        } else {
            result = true;
        }

        return result;
    }

    @Override
    public void apply(DayNightWorld world, Integer id, Actor actor) {
        super.apply(world, id, actor);
    }

    @Override
    public void reset() {
        // The cast requires a String value, and any other stored type throws ClassCastException.
        this.mode = DayNightMode.fromValue((String) prefs.get("day_night_mode_pref"));
    }
}
