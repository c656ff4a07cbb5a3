/*
 * Holds the wallpaper's world state on a WorldState clock and advances it each frame. The
 * constructor (through resize) and reload turn the preferences into a day-night mode and speed and
 * rebuild the sky. update sets the clock's hour for that mode and runs the trial check, then
 * updates sky, sun, tweens, emitters and the clock's actors in that order. scroll stores the
 * horizontal scroll that getScrollX reads back.
 */
package com.cyvevel.fairytale.scene;

import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.utils.Disposable;
import com.cyvevel.common.engine.actors.Actor;
import com.cyvevel.common.engine.state.GameState;
import com.cyvevel.common.util.MathHelper;
import com.cyvevel.fairytale.daytime.SkyController;
import com.cyvevel.fairytale.sky.SkyRenderer;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public class DayNightWorld extends GameState  implements Disposable
{
	 /**
	  * getEntities returns this HashMap, while update and reload walk the separate map set on the
	  * clock.
	  */
	 public final Map entities;

    static float timeOffset = 0;
	private Map prefs;
	private int dayNightMode;
	private float speed;
	/**
	 * Together with custom_speed_pref, these go through MathHelper.mapRange to give speed, the
	 * hours the custom mode adds per unit of delta.
	 */
	public static float MAX_SPEED = 1;

	public static float MIN_SPEED = 0.05f;
	private float modeTimer;
	private WorldState clock;

    private SceneEmitters emitters;

    private SkyRenderer sun;

    private SkyController sky;
    private TweenManager tweens;
    public DayNightWorld(Map prefs, int width, int height) {
        modeTimer = Float.MAX_VALUE;
        entities = new HashMap(20);
        this.prefs = prefs;
        tweens = new TweenManager();
        clock = new WorldState();
        sun = new SkyRenderer();
        emitters = new SceneEmitters(this);

        clock.setEntities(new TreeMap(new IntegerKeyComparator(this)));
        clock.setLanguage(Locale.getDefault().getLanguage());
        resize(width, height);
    }


    public void scroll(float percentX, float x, float y, float amountX,
            int scrollWidth, int scrollHeight) {
        // Only percentX is used: viewWidth 3072, width 1080 and percentX 0.5 give offsetY -996,
        // which getScrollX returns as 996.
        clock.setOffsetY(-Math.round((clock.getViewWidth() - clock.getWidth()) * percentX));
    }
    
    private float getCurrentHour() {
        Calendar localCalendar = Calendar.getInstance();
        int hour = localCalendar.get(Calendar.HOUR_OF_DAY);
        int minute = localCalendar.get(Calendar.MINUTE);
        // Seconds are dropped: 14:30 gives 14.5.
        return hour + minute / 60f;
    }
    
	private void updateDayNight(float delta) {
		float t1 = 0f, t2 = 0f;
		modeTimer += delta;
		// The start time for the trial check is taken on the first update.
		if(clock.getStartTime() == -1) {
		    clock.setStartTime(System.currentTimeMillis());
		}
		float current = 0f;
		switch (dayNightMode) {
		case 1: // day
			// The day, time and night modes refresh at most once per 60 units of delta. They also
			// refresh at once after construction, resize or reload, because modeTimer is then
			// Float.MAX_VALUE.
			if (modeTimer > 60) {
				modeTimer = 0;
				current = getCurrentHour();
				// The clock gets MathHelper.mapRange called with bounds 8 and 17.8, the real hour
				// and 24, instead of the real hour itself.
				t1 = MathHelper.mapRange(8f, 17.8f, current, 24f);
				clock.setHour(t1);
			}
			break;
		case 2: // time
            if (modeTimer > 60) {
                modeTimer = 0;
                current = getCurrentHour();
                clock.setHour(current);
            }
			break;
		case 3: // night
			if (modeTimer > 60) {
				modeTimer = 0;
                current = getCurrentHour();
                // Afternoon hours lose 12 first, so 15:00 passes 3 to mapRange with bounds 21.5
                // and 23.9 and 12.
                if (current >= 12f) {
                    t1 = MathHelper.mapRange(21.5f, 23.9f, current - 12f, 12f);
                } else {
                    t1 = MathHelper.mapRange(0, 3.5f, current, 12f);
                }
				clock.setHour(t1);
			}
			break;
		case 4: // custom
			// modeTimer is not reset here, so after the first check the hour grows by speed *
			// delta on every update.
			if (modeTimer > 0.2f) {
			    t1 = speed * delta;
			    t2 = clock.getHour() + t1;
			    // Wraps past midnight: 23.9 plus 0.3 becomes 0.2.
			    if (t2 >= 24) {
			        t2 -= 24;
			    }
                clock.setHour(t2);
			}
			break;
		}
	}

    public void update(float delta) {
        updateDayNight(delta);
        checkTrial();
        sky.update(this, delta);
        sun.update(this, delta);
        tweens.update(delta);
        emitters.update(this, delta);
        Iterator iterator = clock.getEntities().values().iterator();
        while (iterator.hasNext()) {
            Actor entity = (Actor) iterator.next();
            if (entity != null) {
                entity.update(delta);
            }
        }
    }

    public WorldState getClock() {
		return clock;
	}

	@Override
	public void dispose() {
		tweens.killAll();

	}

	/**
	 * @return the sky
	 */
	public SkyController getSky() {
		return sky;
	}


	/**
	 * @return the sun
	 */
	public SkyRenderer getSun() {
		return sun;
	}


	/**
	 * @return the entities
	 */
	public Map<Integer, Actor> getEntities() {
		return entities;
	}


	@Override
	public float getScale() {
		// Returns half the screen width from resize, e.g. 540 for width 1080.
		return clock.getCenterX();
	}

	/**
	 * @return how far the wallpaper is scrolled, the value that scroll writes
	 */
	@Override
	public float getScrollX() {
		return -clock.getOffsetY();
	}


	public void resize(int width, int height) {
        // custom_speed_pref must hold an Integer; a missing value fails when it is unboxed.
        speed = MathHelper.mapRange(MIN_SPEED, MAX_SPEED, (Integer) prefs.get("custom_speed_pref"), 100);

        dayNightMode = parseDayNightMode(prefs);
        modeTimer = Float.MAX_VALUE;

        clock.setWidth(width);
        clock.setHeight(height);
        float baseWidth = 2560.0F;
        float baseHeight = 1600.0F;
        float base = baseWidth / width;
        float compHeight = baseHeight / height;
        // The smaller ratio is kept: 1080 by 1920 gives min(2.37, 0.83) = 0.83, so viewWidth is
        // about 3072 and viewHeight is 1920.
        if (base < compHeight) {
            clock.setScale(base);
        } else {
            clock.setScale(compHeight);
        }

        // A square screen counts as horizontal.
        if (width < height) {
            clock.setOrientation(Orientation.VERTICAL);
        } else {
            clock.setOrientation(Orientation.HORIZONTAL);
        }

        sky = new SkyController(prefs, width, height, clock.getScale());

        int viewWidth = (int) (baseWidth / clock.getScale());
        int viewHeight = (int) (baseHeight / clock.getScale());
        clock.setOffsetX(0);
        clock.setViewWidth(viewWidth);
        clock.setViewHeight(viewHeight);
        clock.setCenterX(width / 2);
        clock.setCenterY(height / 2);
	}

    private int parseDayNightMode(Map paramMap) {
        String str = (String) paramMap.get("day_night_mode_pref");
        if ("day".equals(str))
            return 1;
        if ("night".equals(str))
            return 3;
        if ("time".equals(str))
            return 2;
        if ("custom".equals(str))
            return 4;
        // A missing or unknown value falls back to time mode.
        return 2;
    }

    /**
	 * @return the prefs
	 */
	public Map getPrefs() {
		return prefs;
	}

	/**
	 * Applies changed preferences at the current size. Speed, mode and sky are rebuilt, each
	 * non-null actor is refreshed and the emitters are reset, while scale and view size are kept.
	 */
	public void reload() {
        speed = MathHelper.mapRange(MIN_SPEED, MAX_SPEED, (Integer) prefs.get("custom_speed_pref"), 100);

        dayNightMode = parseDayNightMode(prefs);
        modeTimer = Float.MAX_VALUE;

        sky = new SkyController(prefs, clock.getWidth(), clock.getHeight(), clock.getScale());
        Iterator iterator = getClock().getEntities().values().iterator();
        while (iterator.hasNext()) {
            Actor entityView = (Actor) iterator.next();
            if (entityView != null) {
                entityView.refresh();
            }
        }
        emitters.reset();
    }
	
	/**
	 * Downgrades when IS_TRIAL and IS_PRO are both true and more than three hours (10,800,000 ms)
	 * have passed since the first update, or when lcv_pref is present and false. IS_TRIAL must be
	 * a Boolean, and IS_PRO must be one too whenever IS_TRIAL is true.
	 */
	private void checkTrial() {
        // check IS_TRIAL
        if (prefs != null
                && (((Boolean) prefs.get("IS_TRIAL") && (Boolean) prefs.get("IS_PRO") && (System
                        .currentTimeMillis() - clock.getStartTime() > 3 * 3600 * 1000L)) || (prefs
                        .containsKey("lcv_pref") && !((Boolean) prefs.get("lcv_pref"))))) {
            // Setting IS_PRO to false stops the trial branch from matching again; reload then
            // applies the reduced values.
            prefs.put("IS_PRO", false);
            prefs.put("cloud_count_pref", 5);
            prefs.put("cloud_speed_pref", 5);
            prefs.put("firefly_count_pref", 1);
            prefs.put("day_night_mode_pref", "day");
            reload();
        }
    }

	
    public TweenManager getTweens() {
        return tweens;
    }

}
