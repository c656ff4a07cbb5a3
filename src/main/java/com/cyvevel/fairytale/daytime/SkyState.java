/*
 * Holds the sky values that SkyController writes on each update and that other code reads back.
 * Each setter stores the reference it is given, not a copy. The Color objects held here are
 * therefore the controller's own reused instances, and they change in place on its next update.
 * The constructor sizes four weight buffers by the slot count; the controller passes zero, which
 * gives empty arrays.
 */
package com.cyvevel.fairytale.daytime;

import com.badlogic.gdx.graphics.Color;

/**
 * Mutable sky state written by {@link SkyController}.
 */
public class SkyState {

    /** The slot count. */
    private int slotCount;

    /** The sky color. */
    private Color skyColor;

    /** The horizon color. */
    private Color horizonColor;

    /** The sun color. */
    private Color sunColor;

    /** The moon color. */
    private Color moonColor;

    /** The brightness. */
    private float brightness;

    /** The opacity. */
    private float opacity;

    /** The scale. */
    private float scale;

    /** The shadow length. */
    private float shadowLength;

    /** The spread. */
    private float spread;

    /**
     * Instantiates a new sky state.
     *
     * @param slots the slots
     */
    public SkyState(int slots) {
        // Each buffer is allocated at the given length, so zero yields empty buffers, and a
        // negative count throws NegativeArraySizeException before any buffer is assigned.
        this.slotCount = slots;
        this.weightsA = new float[slots];
        this.weightsB = new float[slots];
        this.weightsC = new float[slots];
        this.weightsD = new float[slots];
    }

    /**
     * The controller stores its blended palette colors here and then forces their alpha to 1
     * through the getters, which works only because these fields hold the same objects.
     */
    private Color glowColor;
    private Color highlightColor;

    private int width;

    private int height;

    private boolean updated;

    private boolean enabled;

    private boolean visible;

    private TimeOfDay timeOfDay;

    /** The screen's scale. */
    private float screenScale;

    /** Per-slot weight buffers. */
    private float[] weightsA;
    private float[] weightsB;
    private float[] weightsC;
    private float[] weightsD;

    public Color getSkyColor() {
        return skyColor;
    }

    /**
     * Receives the controller's sunColor, whose alpha carries the sun weight: 1 between hours 9
     * and 15, ramping in over hours 6 to 9 and out over 15 to 18, and 0 otherwise.
     */
    public void setSkyColor(Color skyColor) {
        this.skyColor = skyColor;
    }

    public Color getHorizonColor() {
        return horizonColor;
    }

    public void setHorizonColor(Color horizonColor) {
        this.horizonColor = horizonColor;
    }

    public Color getSunColor() {
        return sunColor;
    }

    /**
     * Receives shadowColor blended toward white, with a white weight of 0.3 from hour 3 until hour
     * 18 and 1 (pure white) otherwise.
     */
    public void setSunColor(Color sunColor) {
        this.sunColor = sunColor;
    }

    public Color getMoonColor() {
        return moonColor;
    }

    public void setMoonColor(Color moonColor) {
        this.moonColor = moonColor;
    }

    public float getBrightness() {
        return brightness;
    }

    public void setBrightness(float brightness) {
        this.brightness = brightness;
    }

    public float getOpacity() {
        return opacity;
    }

    public void setHighlightColor(Color color) {
        this.highlightColor = color;
    }

    public void setGlowColor(Color color) {
        this.glowColor = color;
    }

    public Color getGlowColor() {
        return glowColor;
    }

    public Color getHighlightColor() {
        return highlightColor;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public float getShadowLength() {
        return shadowLength;
    }

    public float getSpread() {
        return spread;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * The controller enables this at hour 18 or later or before hour 6, the same test it uses for
     * visible.
     */
    public void setEnabled(boolean b) {
        this.enabled = b;
    }

    /**
     * The controller sets this true from hour 6 until just before hour 21, that is, for slots 2 to
     * 6.
     */
    public boolean isUpdated() {
        return updated;
    }

    public void setUpdated(boolean updated) {
        this.updated = updated;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setTimeOfDay(TimeOfDay timeOfDay) {
        this.timeOfDay = timeOfDay;
    }

    public void setScreenScale(float screenScale) {
        this.screenScale = screenScale;
    }

    public float getScale() {
        return scale;
    }

    public void setOpacity(float opacity) {
        this.opacity = opacity;
    }

    public void setShadowLength(float len) {
        this.shadowLength = len;
    }

    public void setSpread(float spread) {
        this.spread = spread;
    }

}
