/*
 * Holds the zenith, horizon and sun-glow colors, a visibility flag and a tint, all written by
 * SkyRenderer on each update. The setters keep the passed reference, so the renderer's reused
 * Color objects are what is stored.
 */
package com.cyvevel.fairytale.sky;

import com.badlogic.gdx.graphics.Color;

/**
 * The Class SkyGradient.
 */
public class SkyGradient {

    /** The zenith. */
    private Color zenith;

    /** The horizon. */
    private Color horizon;

    /** The sun glow. */
    private Color sunGlow;

    /** The visible. */
    private boolean visible;

    /** The tint. */
    private Color tint;


    /**
     * The tint starts as a copy of opaque white, and the renderer later rewrites only its alpha,
     * to a value between 0.8 and 0.9.
     */
    public SkyGradient() {
        tint = new Color(Color.WHITE);
    }


    public void setZenith(Color zenith) {
        this.zenith = zenith;
    }

    public void setHorizon(Color horizon) {
        this.horizon = horizon;
    }

    public Color getSunGlow() {
        return sunGlow;
    }

    public void setSunGlow(Color sunGlow) {
        this.sunGlow = sunGlow;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public Color getTint() {
        return tint;
    }
}
