package com.cyvevel.fairytale.scene;

import java.util.Map;

/**
 * volatile makes each field's latest write visible to other threads. Two fields, such as width and
 * height, can still be read from different updates.
 */
public class WorldState {

    private volatile Orientation orientation;

    private volatile int width;

    private volatile int height;

    private volatile float scale;

    private volatile int offsetX;

    private volatile int offsetY;

    private volatile int viewWidth;

    private volatile int viewHeight;

    private volatile float centerX;

    private volatile float centerY;

    private Map entities;
    /**
     * Holds the hour value written by DayNightWorld.updateDayNight. Custom mode keeps it below 24
     * by subtracting 24 once.
     */
    private float hour;
    
    /**
     * -1 means not set yet. updateDayNight stores System.currentTimeMillis() here on its first
     * call.
     */
    private long startTime = -1;

    /**
     * Filled from Locale.getDefault().getLanguage(), which gives a lowercase code such as "en".
     */
    private volatile String language;
	/**
	 * @return the width
	 */
	public int getWidth() {
		return width;
	}
	/**
	 * @param width the width to set
	 */
	public void setWidth(int width) {
		this.width = width;
	}
	/**
	 * @return the height
	 */
	public int getHeight() {
		return height;
	}
	/**
	 * @param height the height to set
	 */
	public void setHeight(int height) {
		this.height = height;
	}
	/**
	 * @return the scale
	 */
	public float getScale() {
		return scale;
	}
	/**
	 * @param scale the scale to set
	 */
	public void setScale(float scale) {
		this.scale = scale;
	}

	/**
	 * @return the offsetX
	 */
	public int getOffsetX() {
		return offsetX;
	}
	/**
	 * @param offsetX the offsetX to set
	 */
	public void setOffsetX(int offsetX) {
		this.offsetX = offsetX;
	}
	/**
	 * @return the offsetY
	 */
	public int getOffsetY() {
		return offsetY;
	}
	/**
	 * @param offsetY the offsetY to set
	 */
	public void setOffsetY(int offsetY) {
		this.offsetY = offsetY;
	}
	/**
	 * @return the viewWidth
	 */
	public int getViewWidth() {
		return viewWidth;
	}
	/**
	 * @param viewWidth the viewWidth to set
	 */
	public void setViewWidth(int viewWidth) {
		this.viewWidth = viewWidth;
	}
	/**
	 * @return the entities
	 */
	public Map getEntities() {
		return entities;
	}
	/**
	 * @param entities the entities to set
	 */
	public void setEntities(Map entities) {
		this.entities = entities;
	}
	/**
	 * @return the viewHeight
	 */
	public int getViewHeight() {
		return viewHeight;
	}
	/**
	 * @param viewHeight the viewHeight to set
	 */
	public void setViewHeight(int viewHeight) {
		this.viewHeight = viewHeight;
	}
	/**
	 * @return the centerX
	 */
	public float getCenterX() {
		return centerX;
	}
	/**
	 * @param centerX the centerX to set
	 */
	public void setCenterX(float centerX) {
		this.centerX = centerX;
	}
	/**
	 * @return the centerY
	 */
	public float getCenterY() {
		return centerY;
	}
	/**
	 * @param centerY the centerY to set
	 */
	public void setCenterY(float centerY) {
		this.centerY = centerY;
	}

    /**
     * @return the hour
     */
    public float getHour() {
        return hour;
    }

    /**
     * @param hour the hour to set
     */
    public void setHour(float hour) {
        this.hour = hour;
    }

    /**
     * @return the startTime
     */
    public long getStartTime() {
        return startTime;
    }

    /**
     * @param startTime the startTime to set
     */
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /**
     * @param orientation the orientation to set
     */
    public void setOrientation(Orientation orientation) {
        this.orientation = orientation;
    }

    /**
     * @return the language
     */
    public String getLanguage() {
        return language;
    }

    /**
     * @param language the language to set
     */
    public void setLanguage(String language) {
        this.language = language;
    }
    
}
