/*
 * Sends a bird across the view, with the starting side chosen by whether the actor is flipped. It
 * shows on a 30% roll, and only once more than 10 time units have passed since it was last hidden.
 * It asks to hide once the bird is fully off screen.
 */
package com.cyvevel.fairytale.scene.trigger;

import com.badlogic.gdx.math.MathUtils;
import com.cyvevel.common.engine.actors.Actor;
import com.cyvevel.fairytale.actors.FrameAnimatedActor;
import com.cyvevel.fairytale.scene.DayNightWorld;

public class FlyingTrigger extends SceneTrigger {

    @Override
    public boolean isActive() {
        return true;
    }

    @Override
    public boolean shouldTrigger(DayNightWorld world, float totalTime) {
        return rollChance(0.3f) && isReadyAfterHidden(totalTime, 10);
    }

    @Override
    public boolean isTriggered(DayNightWorld world, Integer id, Actor actor) {
        return isOffScreen(world, actor);
    }

    @Override
    public void apply(DayNightWorld world, Integer id, Actor actor) {
        super.apply(world, id, actor);

        // Any actor that is not a FrameAnimatedActor throws ClassCastException here.
        FrameAnimatedActor bird = (FrameAnimatedActor) actor;

        float x = !bird.isFlipped() ? -world.getClock().getOffsetX() - bird.drawWidth : world.getClock().getWidth() - world.getClock().getOffsetX();
        bird.setX(x);

        // The chance passed to randomBoolean is the constant divided by the clock's scale, so a
        // larger scale makes a finished bird less likely. A flipped bird uses the smaller
        // constant.
        bird.setFinished(MathUtils.randomBoolean(((bird.isFlipped() ? 310 : 360) / world.getClock().getScale())));

        float speedX = MathUtils.random(200f, 250f);
        // The range is given high to low but still yields values between -130 and -120. An
        // unflipped bird then scales this to between -117 and -108.
        float speedY = MathUtils.random(-120f, -130f);
        speedY = !bird.isFlipped() ? speedY * 0.9f : speedY;
        // A flipped bird moves toward negative x, from its start past the right edge.
        bird.setVelocity(bird.isFlipped() ? -speedX : speedX, speedY);
    }
}
