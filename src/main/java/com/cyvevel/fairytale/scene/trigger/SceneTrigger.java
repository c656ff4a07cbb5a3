package com.cyvevel.fairytale.scene.trigger;

import com.badlogic.gdx.math.MathUtils;
import com.cyvevel.common.engine.actors.Actor;
import com.cyvevel.fairytale.scene.DayNightWorld;

public abstract class SceneTrigger {

    protected float lastShown;
    protected float lastHidden;

    public boolean isActive() {
        return true;
    }

    public boolean shouldTrigger(DayNightWorld world, float totalTime) {
        return false;
    }

    public boolean isTriggered(DayNightWorld world, Integer id, Actor actor) {
        return false;
    }

    public boolean isTriggeredAt(DayNightWorld world, Integer id, Actor actor, float totalTime) {
        return false;
    }

    /**
     * True once the actor has fully left the view on any side. x is shifted by the clock's
     * offsetX; y is compared against the view's height alone, as offsetY holds the horizontal
     * wallpaper scroll.
     */
    protected boolean isOffScreen(DayNightWorld world, Actor actor) {
        return actor.getX() < -world.getClock().getOffsetX() - actor.drawWidth
                || actor.getY() < -actor.drawHeight
                || actor.getX() > world.getClock().getWidth() - world.getClock().getOffsetX()
                || actor.getY() > world.getClock().getHeight();
    }

    /**
     * MathUtils.random() lies in [0,1), so a target of 0.3 passes about 30% of the time. A target
     * of 1 or more always passes.
     */
    protected boolean rollChance(float targetValue) {
        float number = MathUtils.random();

        return number <= targetValue;
    }

    public void setLastShown(float value) {
        this.lastShown = value;
    }

    public void setLastHidden(float value) {
        this.lastHidden = value;
    }

    /**
     * With lastHidden 5 and threshold 10, this becomes true once totalTime passes 15. A
     * lastHidden of 0 counts as never hidden and passes at once.
     */
    public boolean isReadyAfterHidden(float totalTime, float threshold) {
        return totalTime - this.lastHidden > threshold || lastHidden == 0;
    }

    /**
     * A lastShown of 0 counts as never shown, so this returns true immediately.
     */
    public boolean isReadyAfterShown(float totalTime, float maxShowingTime) {
        return totalTime - this.lastShown > maxShowingTime || this.lastShown == 0;
    }

    public void apply(DayNightWorld world, Integer id, Actor actor) {
        actor.reset();
    }

    public void reset() {
    }
}
