/*
 * Decides, each time accumulated frame delta reaches 1, which scene elements enter and leave the
 * picture. Each element is an Integer key: initEmitters pairs each key with a SceneTrigger,
 * initSprites places one pre-built Actor per registered key into the world's pool, and update
 * moves those actors between the pool and the clock's live entity map. On each tick, live actors
 * whose trigger fires are hidden or removed, and every key absent from the live map is offered to
 * its trigger for spawning. Triggers are told the running totalTime of each show and hide. Some
 * keys share one trigger object or one ActorBounds latch, so their trigger state is linked.
 */
package com.cyvevel.fairytale.scene;

import com.badlogic.gdx.math.Vector2;
import com.cyvevel.common.bounds.ActorBounds;
import com.cyvevel.common.engine.actors.Actor;
import com.cyvevel.fairytale.actors.BellActor;
import com.cyvevel.fairytale.actors.CatActor;
import com.cyvevel.fairytale.actors.CurtainActor;
import com.cyvevel.fairytale.actors.FrameAnimatedActor;
import com.cyvevel.fairytale.actors.Horse1Actor;
import com.cyvevel.fairytale.actors.Horse2Actor;
import com.cyvevel.fairytale.actors.OwlActor;
import com.cyvevel.fairytale.actors.RunnerActor;
import com.cyvevel.fairytale.actors.SeaActor;
import com.cyvevel.fairytale.actors.ToggleActor;
import com.cyvevel.fairytale.actors.TwinkleActor;
import com.cyvevel.fairytale.path.BirdPathSprite;
import com.cyvevel.fairytale.path.CloudPathSprite;
import com.cyvevel.fairytale.path.SunglowPathSprite;
import com.cyvevel.fairytale.scene.trigger.CloudTrigger;
import com.cyvevel.fairytale.scene.trigger.CompositeTrigger;
import com.cyvevel.fairytale.scene.trigger.CurtainTrigger;
import com.cyvevel.fairytale.scene.trigger.DayNightTrigger;
import com.cyvevel.fairytale.scene.trigger.FixedTrigger;
import com.cyvevel.fairytale.scene.trigger.FlyingTrigger;
import com.cyvevel.fairytale.scene.trigger.LatchTrigger;
import com.cyvevel.fairytale.scene.trigger.LatchedRangeTrigger;
import com.cyvevel.fairytale.scene.trigger.RangeTrigger;
import com.cyvevel.fairytale.scene.trigger.SceneTrigger;
import com.cyvevel.fairytale.scene.trigger.StringTrigger;
import com.cyvevel.fairytale.scene.trigger.SunTrigger;
import com.cyvevel.fairytale.firefly.FireflyActor;
import com.cyvevel.fairytale.firefly.FireflyEffect;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class SceneEmitters {

    /**
     * Every key value must be distinct across all the constants below. The HashSet in the static
     * block would merge equal values, and emitters, the pool and the live map would then hold a
     * single entry for both.
     */
    private static final Integer cloud1Key = 800;
    private static final Integer cloud2Key = 801;
    private static final Integer cloud3Key = 802;
    private static final Integer cloud4Key = 803;
    private static final Integer cloud5Key = 804;
    
    private static final Integer cloud1FlippedKey = 805;
    private static final Integer cloud2FlippedKey = 806;
    private static final Integer cloud3FlippedKey = 807;
    private static final Integer cloud4FlippedKey = 808;
    private static final Integer cloud5FlippedKey = 809;

	private static final Integer moonKey = 1000;
	private static final Integer moonFlippedKey = 1001;

	private static final Integer forest1Key = 2000;
	private static final Integer forest2Key = 2001;
	private static final Integer forest3Key = 2002;
	private static final Integer forest4Key = 2003;

	private static final Integer forest3RightKey = 2020;
	private static final Integer forest3FlippedLeftKey = 2021;
	private static final Integer forest3FlippedRightKey = 2022;
	private static final Integer forest4FlippedKey = 2023;
    private static final Integer forest4BKey = 2024;
    private static final Integer forest5Key = 2025;

	private static final Integer palataKey = 2050;
	private static final Integer holm2Key = 2060;
	private static final Integer holm1Key = 2070;
	private static final Integer devilKey = 2075;
	private static final Integer devil2Key = 2076;
	private static final Integer holm3BKey = 2077;
    private static final Integer road1Key = 2078;
    private static final Integer road1FlippedKey = 2079;
    private static final Integer baldaKey = 2080;
    private static final Integer baldaFlippedKey = 2081;
    private static final Integer tsarevichKey = 2082;
    private static final Integer tsarevichFlippedKey = 2083;
    private static final Integer oldManKey = 2084;
	private static final Integer holm3FlippedKey = 2090;

	private static final Integer holm3Key = 3000;
	private static final Integer wizardKey = 3001;
	private static final Integer wizardFlippedKey = 3002;
	private static final Integer wizard2Key = 3003;
	private static final Integer wizard2FlippedKey = 3004;
	private static final Integer devilFlippedKey = 3005;
	private static final Integer leshiKey = 3010;
	private static final Integer holm3FlippedBKey = 3020;
	private static final Integer holm3LeftKey = 3040;

	private static final Integer houseKey = 4000;
	private static final Integer windowKey = 4001;
	private static final Integer babaKey = 4010;
	private static final Integer cat3Key = 4011;
	private static final Integer hareKey = 4040;
	private static final Integer hareFlippedKey = 4041;
	private static final Integer yagaHouseKey = 4049;
	private static final Integer yagaHouse2Key = 4050;
	private static final Integer window2Key = 4051;
	private static final Integer catKey = 4052;
	private static final Integer cat2FlippedKey = 4053;
	private static final Integer leshiFlippedKey = 4060;
	private static final Integer yagaKey = 4070;
	private static final Integer yagaFlippedKey = 4071;
	private static final Integer fishmanKey = 4080;

	private static final Integer wave1Key = 5000;
	private static final Integer wave2Key = 5001;
	private static final Integer goldFishKey = 5002;

	private static final Integer fireflyKey = 6000;
	private static final Integer fireflySmallKey = 6001;
	private static final Integer fireflyFlippedKey = 6002;
	private static final Integer fireflyFlippedSmallKey = 6003;
	private static final Integer firefly1Key = 6004;
	private static final Integer firefly1FlippedKey = 6005;
	private static final Integer firefly2Key = 6006;
	private static final Integer firefly2FlippedKey = 6007;
	private static final Integer firefly4Key = 6008;
	private static final Integer firefly4FlippedKey = 6009;

	private static final Integer backgroundKey = 6500;

	/**
	 * ALWAYS_KEYS, PRO_KEYS and ANIMATED_KEYS are read only by the static block. Splitting keys
	 * between them changes nothing in this class, because whether a key appears is decided by its
	 * trigger.
	 */
	private static final Integer[] ALWAYS_KEYS = new Integer[]{
		forest1Key, forest2Key, forest3Key, forest4Key, forest4BKey,
        forest5Key, forest3RightKey, forest3FlippedLeftKey, forest3FlippedRightKey, forest4FlippedKey, 
        palataKey, holm2Key, holm1Key, holm3Key, holm3FlippedBKey, holm3LeftKey, 
        holm3BKey, holm3FlippedKey, road1Key, road1FlippedKey,
        cloud1Key, cloud2Key, cloud3Key, cloud4Key, cloud5Key,
        cloud1FlippedKey, cloud2FlippedKey, cloud3FlippedKey, cloud4FlippedKey, cloud5FlippedKey,
        };

	private static final Integer[] PRO_KEYS = new Integer[]{
        houseKey, windowKey, babaKey, yagaHouseKey, yagaHouse2Key, window2Key,
        catKey, cat2FlippedKey, cat3Key, leshiFlippedKey, leshiKey, 
        wizardKey, wizardFlippedKey, wizard2Key, wizard2FlippedKey,
        baldaKey, baldaFlippedKey, tsarevichKey, tsarevichFlippedKey, yagaKey, yagaFlippedKey, 
		devilKey, devil2Key, devilFlippedKey, oldManKey, fishmanKey, hareKey, hareFlippedKey,
		
		fireflyKey, fireflySmallKey, fireflyFlippedKey, fireflyFlippedSmallKey, firefly1Key,firefly1FlippedKey, 
		firefly2Key, firefly2FlippedKey, firefly4Key, firefly4FlippedKey,

        backgroundKey
        };

	private static final Integer[] ANIMATED_KEYS = new Integer[]{wave1Key, wave2Key, goldFishKey};

	/**
	 * Union of the three arrays with duplicates removed, in HashSet iteration order rather than
	 * declaration order. registerEmitter filters against it, and update walks it to find absent
	 * keys, so spawn order within a tick follows this order.
	 */
	private static final Integer[] allKeys;

	static {
		Set<Integer> sprites = new HashSet<Integer>();
		sprites.addAll(Arrays.asList(ALWAYS_KEYS));
		sprites.addAll(Arrays.asList(PRO_KEYS));
        sprites.addAll(Arrays.asList(ANIMATED_KEYS));
        // toArray with a presized array fills and returns that same array, so allKeys holds
        // exactly sprites.size() entries.
        allKeys = sprites.toArray(new Integer[sprites.size()]);
    }

    /**
     * Accumulates delta and is set to 0 rather than reduced by 1 when it reaches 1, so any
     * overshoot is dropped. With a delta of 0.4 per frame it reads 0.4, 0.8 and 1.2, fires, and
     * then restarts from 0.
     */
    private float spawnTimer;
    /**
     * Running sum of every delta since construction. Nothing here resets it, not even reset(). It
     * is passed to the triggers as the time of each check, show and hide.
     */
    private float totalTime;

    /**
     * Key-to-trigger map, replaced by a fresh map in initEmitters. spawnPooled and spawnEmitter
     * both depend on a key being present here.
     */
    private Map<Integer, SceneTrigger> emitters = new HashMap<Integer, SceneTrigger>(20);

    /**
     * Read by spawnPooled and spawnEmitter. update takes its own world argument and uses that one
     * instead.
     */
    DayNightWorld game;

    public SceneEmitters(DayNightWorld game) {
        this.game = game;

        // initEmitters has to run first. spawnPooled only pools a sprite whose key already has a
        // trigger, so swapping these calls would leave the pool empty and make spawnEmitter throw.
        initEmitters(game.getPrefs());
        initSprites(game);
    }


    /**
     * Registers one trigger per key in allKeys, handing the raw prefs map to every trigger that
     * reads preferences. Many keys are wrapped in a CompositeTrigger whose first part is a
     * StringTrigger built from "IS_PRO" and "true". How the parts combine is up to
     * CompositeTrigger.
     */
    private void initEmitters(Map prefs) {
		// This single FixedTrigger instance serves every static forest, holm, road, palata and
		// house key and both wave keys. Calls to setLastShown, setLastHidden and reset made for
		// any of these keys therefore all reach the same object.
		FixedTrigger fixedTrigger = new FixedTrigger();

        this.emitters = new HashMap<Integer, SceneTrigger>(20);

		// Plain cloud keys get CloudTrigger with true and flipped ones get it with false. Clouds 3
		// to 5 in each set are also combined with the "IS_PRO" StringTrigger.
		registerEmitter(cloud1Key, new CloudTrigger(prefs, true));
		registerEmitter(cloud2Key, new CloudTrigger(prefs, true));
		registerEmitter(cloud3Key, new CompositeTrigger(new SceneTrigger[]{
										new StringTrigger(prefs, "IS_PRO", "true"),
										new CloudTrigger(prefs, true)
										}));
		registerEmitter(cloud4Key, new CompositeTrigger(new SceneTrigger[]{
										new StringTrigger(prefs, "IS_PRO", "true"),
										new CloudTrigger(prefs, true)
										}));
		registerEmitter(cloud5Key, new CompositeTrigger(new SceneTrigger[]{
										new StringTrigger(prefs, "IS_PRO", "true"),
										new CloudTrigger(prefs, true)
										}));
		registerEmitter(cloud1FlippedKey, new CloudTrigger(prefs, false));
		registerEmitter(cloud2FlippedKey, new CloudTrigger(prefs, false));
		registerEmitter(cloud3FlippedKey, new CompositeTrigger(new SceneTrigger[]{
										new StringTrigger(prefs, "IS_PRO", "true"),
										new CloudTrigger(prefs, false)
										}));
		registerEmitter(cloud4FlippedKey, new CompositeTrigger(new SceneTrigger[]{
										new StringTrigger(prefs, "IS_PRO", "true"),
										new CloudTrigger(prefs, false)
										}));
		registerEmitter(cloud5FlippedKey, new CompositeTrigger(new SceneTrigger[]{
										new StringTrigger(prefs, "IS_PRO", "true"),
										new CloudTrigger(prefs, false)
										}));

		registerEmitter(forest1Key, fixedTrigger);
        registerEmitter(forest2Key, fixedTrigger);
        registerEmitter(forest3Key, fixedTrigger);
        registerEmitter(forest4Key, fixedTrigger);
        registerEmitter(forest4BKey, fixedTrigger);
        registerEmitter(forest5Key, fixedTrigger);
        registerEmitter(forest3RightKey, fixedTrigger);
        registerEmitter(forest3FlippedLeftKey, fixedTrigger);
        registerEmitter(forest3FlippedRightKey, fixedTrigger);
        registerEmitter(forest4FlippedKey, fixedTrigger);
        registerEmitter(palataKey, fixedTrigger);
        registerEmitter(holm2Key, fixedTrigger);
        registerEmitter(holm1Key, fixedTrigger);
        registerEmitter(holm3Key, fixedTrigger);
        registerEmitter(holm3FlippedBKey, fixedTrigger);
        registerEmitter(holm3LeftKey, fixedTrigger);
        registerEmitter(holm3BKey, fixedTrigger);
        registerEmitter(holm3FlippedKey, fixedTrigger);
        registerEmitter(road1Key, fixedTrigger);
        registerEmitter(road1FlippedKey, fixedTrigger);
        registerEmitter(houseKey, fixedTrigger);
        
        // DayNightTrigger gets true for baba, cat3 and yagaHouse, and false for window, yagaHouse2
        // and window2. The two yaga house keys use sprites with the same name string and differ in
        // this flag.
        registerEmitter(windowKey, new DayNightTrigger(prefs, false));
        registerEmitter(babaKey, new DayNightTrigger(prefs, true));
        registerEmitter(cat3Key, new DayNightTrigger(prefs, true));
        registerEmitter(yagaHouseKey, new DayNightTrigger(prefs, true));
        registerEmitter(yagaHouse2Key, new DayNightTrigger(prefs, false));
        registerEmitter(window2Key, new DayNightTrigger(prefs, false));

        registerEmitter(catKey, new RangeTrigger(18F, 15F));
        registerEmitter(cat2FlippedKey, new CompositeTrigger(new SceneTrigger[]{
										new StringTrigger(prefs, "IS_PRO", "true"),
										new RangeTrigger(15F, 10F)
										}));
        registerEmitter(leshiFlippedKey, new CompositeTrigger(new SceneTrigger[]{
										new StringTrigger(prefs, "IS_PRO", "true"),
										new RangeTrigger(10F, 10F)
										}));
        registerEmitter(leshiKey, new RangeTrigger(13F, 13F));
        
        // baldaKey and baldaFlippedKey hold separate LatchTrigger objects around one shared
        // ActorBounds, so whatever either trigger records in it is seen by the other. The
        // tsarevich, wizard, yaga, devil and fish latches below link their keys the same way.
        ActorBounds baldaLatch = new ActorBounds(false);
        registerEmitter(baldaKey, 
        				new LatchTrigger(new SunTrigger(prefs, true), baldaLatch)
        				);
        registerEmitter(baldaFlippedKey, new CompositeTrigger(new SceneTrigger[]{
										new StringTrigger(prefs, "IS_PRO", "true"),
        				new LatchTrigger(new SunTrigger(prefs, false), baldaLatch)
										}));

        ActorBounds tsarevichLatch = new ActorBounds(false);
        registerEmitter(tsarevichKey, new CompositeTrigger(new SceneTrigger[]{
										new StringTrigger(prefs, "IS_PRO", "true"),
        				new LatchTrigger(new SunTrigger(prefs, true), tsarevichLatch)
										}));
        registerEmitter(tsarevichFlippedKey, new CompositeTrigger(new SceneTrigger[]{
										new StringTrigger(prefs, "IS_PRO", "true"),
        				new LatchTrigger(new SunTrigger(prefs, false), tsarevichLatch)
										}));
        
        // FireflyActor is passed wherever a SceneTrigger is expected, so it implements that type.
        // The four wizard keys give it different first arguments and all share wizardLatch.
        ActorBounds wizardLatch = new ActorBounds(false);
        registerEmitter(wizardKey, new CompositeTrigger(new SceneTrigger[]{
        								new StringTrigger(prefs, "IS_PRO", "true"),
        								new FireflyActor(20F, 23F, wizardLatch)}));
        registerEmitter(wizardFlippedKey, new CompositeTrigger(new SceneTrigger[]{
        								new StringTrigger(prefs, "IS_PRO", "true"),
        								new FireflyActor(40F, 23F, wizardLatch)}));
        registerEmitter(wizard2Key, new CompositeTrigger(new SceneTrigger[]{
        								new StringTrigger(prefs, "IS_PRO", "true"),
        								new FireflyActor(34F, 23F, wizardLatch)}));
        registerEmitter(wizard2FlippedKey, new CompositeTrigger(new SceneTrigger[]{
        								new StringTrigger(prefs, "IS_PRO", "true"),
        								new FireflyActor(50F, 23F, wizardLatch)}));
	
        ActorBounds yagaLatch = new ActorBounds(false);
        // yagaKey's trigger is used on its own, while yagaFlippedKey's is combined with the
        // "IS_PRO" StringTrigger.
        registerEmitter(yagaKey, new FireflyActor(10F, 30F, yagaLatch));
        registerEmitter(yagaFlippedKey, new CompositeTrigger(new SceneTrigger[]{
        								new StringTrigger(prefs, "IS_PRO", "true"),
        								new FireflyActor(35F, 23F, yagaLatch)}));
        
        registerEmitter(wave1Key, fixedTrigger);
        registerEmitter(wave2Key, fixedTrigger);
        
        ActorBounds devilLatch = new ActorBounds(false);
        registerEmitter(devilKey, new LatchedRangeTrigger(18F, 15F, devilLatch));
        registerEmitter(devil2Key, new LatchedRangeTrigger(15F, 10F, devilLatch));
        registerEmitter(devilFlippedKey, new LatchedRangeTrigger(15F, 10F, devilLatch));

        registerEmitter(oldManKey, new CompositeTrigger(new SceneTrigger[]{
        								new StringTrigger(prefs, "IS_PRO", "true"),
        								new SunTrigger(prefs, true)}));
        
        ActorBounds fishLatch = new ActorBounds(false);
        // fishmanKey and goldFishKey are linked through fishLatch even though their sprites are
        // built from different actor classes.
        registerEmitter(fishmanKey, new LatchedRangeTrigger(18F, 15F, fishLatch));
        registerEmitter(goldFishKey, new LatchedRangeTrigger(15F, 15F, fishLatch));
        
        registerEmitter(hareKey, new FlyingTrigger());
        registerEmitter(hareFlippedKey, new CompositeTrigger(new SceneTrigger[]{
				new StringTrigger(prefs, "IS_PRO", "true"),
        		new FlyingTrigger()}));
        
        // Each firefly key gets its own FireflyEffect built from prefs and two floats. The second
        // float is 35 for all ten keys; the first varies between 2 and 12.
        registerEmitter(fireflyKey, new CompositeTrigger(new SceneTrigger[]{
								new StringTrigger(prefs, "IS_PRO", "true"),
								new FireflyEffect(prefs, 2F, 35F)}));
        registerEmitter(fireflySmallKey, new CompositeTrigger(new SceneTrigger[]{
								new StringTrigger(prefs, "IS_PRO", "true"),
								new FireflyEffect(prefs, 3F, 35F)}));
        registerEmitter(fireflyFlippedKey, new CompositeTrigger(new SceneTrigger[]{
								new StringTrigger(prefs, "IS_PRO", "true"),
								new FireflyEffect(prefs, 5F, 35F)}));
        registerEmitter(fireflyFlippedSmallKey, new CompositeTrigger(new SceneTrigger[]{
								new StringTrigger(prefs, "IS_PRO", "true"),
								new FireflyEffect(prefs, 7F, 35F)}));
        registerEmitter(firefly1Key, new CompositeTrigger(new SceneTrigger[]{
								new StringTrigger(prefs, "IS_PRO", "true"),
								new FireflyEffect(prefs, 2F, 35F)}));
        registerEmitter(firefly1FlippedKey, new CompositeTrigger(new SceneTrigger[]{
								new StringTrigger(prefs, "IS_PRO", "true"),
								new FireflyEffect(prefs, 4F, 35F)}));
        registerEmitter(firefly2Key, new CompositeTrigger(new SceneTrigger[]{
								new StringTrigger(prefs, "IS_PRO", "true"),
								new FireflyEffect(prefs, 7F, 35F)}));
        registerEmitter(firefly2FlippedKey, new CompositeTrigger(new SceneTrigger[]{
								new StringTrigger(prefs, "IS_PRO", "true"),
								new FireflyEffect(prefs, 5F, 35F)}));
        registerEmitter(firefly4Key, new CompositeTrigger(new SceneTrigger[]{
								new StringTrigger(prefs, "IS_PRO", "true"),
								new FireflyEffect(prefs, 12F, 35F)}));
        registerEmitter(firefly4FlippedKey, new CompositeTrigger(new SceneTrigger[]{
								new StringTrigger(prefs, "IS_PRO", "true"),
								new FireflyEffect(prefs, 8F, 35F)}));

		// backgroundKey is listed in PRO_KEYS, but its CurtainTrigger is not combined with the
		// "IS_PRO" StringTrigger.
		registerEmitter(backgroundKey, new CurtainTrigger(prefs));
	}

    /**
     * Stores the trigger only if the key is in allKeys, comparing by int value so that separate
     * Integer objects with equal values match. A key missing from all three arrays is dropped
     * without error, and spawnPooled then skips its sprite. Registering the same key twice keeps
     * the later trigger.
     */
    private void registerEmitter(Integer key, SceneTrigger emitter) {
        // Unboxing throws NullPointerException for a null key.
        int value = key;
        for (Integer i : allKeys) {
            if (i.intValue() == value) {
                emitters.put(key, emitter);
            }
        }
    }


	/** Кладёт спрайт в пул, если для его ключа зарегистрирован эмиттер. */
    private void spawnPooled(final Integer key, Actor template) {
        // The pool uses the same keys as emitters and the live map, and the actor also carries its
        // key through setKey. A second call with the same key replaces the earlier template.
        if (emitters.containsKey(key)) {
        	template.setKey(key);
        	game.getEntities().put(key, template);
        }
    }

    /**
     * Builds exactly one actor per key. spawnEmitter reuses that same instance every time the key
     * spawns, so a key can never be on screen twice. The path sprites built with game.getTweens()
     * all receive the same object that call returns.
     */
    private void initSprites(DayNightWorld game) {
		spawnPooled(moonKey, new ToggleActor(600F, 1000F, 150, 167, "moon", true, 5F, true, 5F));
		spawnPooled(moonFlippedKey, new ToggleActor(1600F, 1000F, 150, 167, "moon", true, 5F, true, 5F));

        // Some name strings are reused by several keys, such as forest3 for forest3Key and
        // forest3RightKey, or holm3 for four holm keys. Each key still gets its own actor
        // instance.
        spawnPooled(forest1Key, new ToggleActor(50F, 580F, 473, 303, "forest1"));
        spawnPooled(forest2Key, new ToggleActor(450F, 550F, 330, 413, "forest2"));
        spawnPooled(forest3Key, new ToggleActor(700F, 550F, 354, 262, "forest3"));
        spawnPooled(forest4Key, new ToggleActor(0F, 500F, 425, 314, "forest4"));
        spawnPooled(forest4BKey, new ToggleActor(300F, 500F, 390, 288, "forest4"));
       	spawnPooled(forest5Key, new ToggleActor(540F, 520F, 468, 195, "forest5"));
       	spawnPooled(forest3RightKey, new ToggleActor(2150F, 600F, 354, 262, "forest3"));
       	spawnPooled(forest3FlippedLeftKey, new ToggleActor(1450F, 550F, 354, 262, "forest3_flipped"));
		spawnPooled(forest3FlippedRightKey, new ToggleActor(1700F, 550F, 354, 262, "forest3_flipped"));
		spawnPooled(forest4FlippedKey, new ToggleActor(1500F, 500F, 340, 251, "forest4_flipped"));

        spawnPooled(palataKey, new BellActor(1410F, 393F, 1512, 454, "palata"));
        spawnPooled(holm1Key, new ToggleActor(860F, 395F, 1058, 207, "holm1"));
        spawnPooled(holm2Key, new ToggleActor(-80F, 470F, 1222, 272, "holm2"));
		spawnPooled(holm3Key, new ToggleActor(1700F, 220F, 980, 398, "holm3"));
		spawnPooled(holm3FlippedBKey, new ToggleActor(300F, 220F, 980, 398, "holm3", "holm3_flipped", true));
		spawnPooled(holm3LeftKey, new ToggleActor(-200F, 220F, 980, 398, "holm3"));
		spawnPooled(holm3BKey, new ToggleActor(800F, 390F, 686, 279, "holm3"));
		spawnPooled(holm3FlippedKey, new ToggleActor(1200F, 290F, 735, 299, "holm3_flipped"));
        spawnPooled(road1Key, new ToggleActor(-80F, 345F, 1500, 80, "road1"));
        spawnPooled(road1FlippedKey, new ToggleActor(1420F, 355F, 1500, 80, "road1_flipped"));

		spawnPooled(houseKey, new ToggleActor(1950F, 250F, 188, 250, "house"));
		spawnPooled(windowKey, new TwinkleActor(2025F, 280F, 0.88F, 1F, "yh-window", 50, 50));
		spawnPooled(babaKey, new ToggleActor(1950F, 250F, 98, 150, "baba"));
		spawnPooled(cat3Key, new ToggleActor(2010F, 240F, 50, 90, "cat3"));

		spawnPooled(wave1Key, new SeaActor(1150F, -350F, 700, 700, "wave1", true, 0.3F));
		spawnPooled(wave2Key, new SeaActor(1200F, -320F, 600, 600, "wave2", false, -0.5F));

		spawnPooled(yagaHouseKey, new FrameAnimatedActor(370F, 210F, 170, 250, "yaga-house-anim", 6, 0.6F, 15F));
		spawnPooled(yagaHouse2Key, new FrameAnimatedActor(370F, 210F, 170, 250, "yaga-house-anim", 1, 0.6F, 15F));
		spawnPooled(catKey, new CatActor(730F, 410F, 135, 106, "cat", true, 5F, true, 5F));
		spawnPooled(cat2FlippedKey, new CatActor(2130F, 420F, 96, 94, "cat2_flipped", true, 5F, true, 5F));
		spawnPooled(leshiFlippedKey, new OwlActor(270F, 320F, 70, 130, "leshi_flipped", true, 5F, true, 5F));
		spawnPooled(leshiKey, new OwlActor(620F, 450F, 70, 130, "leshi", true, 5F, true, 5F));
		
		spawnPooled(wizardKey, new CloudPathSprite(-300F, 1800F, 150, 123, "wizard", game.getTweens()));
		spawnPooled(wizardFlippedKey, new CloudPathSprite(3100, 1800, 150, 123, "wizard", "wizard_flipped", true, game.getTweens()));
		spawnPooled(wizard2Key, new CloudPathSprite(-300F, 1800F, 150, 150, "wizard2", game.getTweens()));
		spawnPooled(wizard2FlippedKey, new CloudPathSprite(3100, 1800, 150, 150, "wizard2", "wizard2_flipped", true, game.getTweens()));
		
		spawnPooled(yagaKey, new BirdPathSprite(-300F, 0F, 100, 150, "yaga", game.getTweens()));
		spawnPooled(yagaFlippedKey, new BirdPathSprite(2300, 1800, 100, 150, "yaga", "yaga_flipped", true, game.getTweens()));

		// The flipped balda and tsarevich actors have 1700 as their first argument and a Vector2
		// with a negative x. The plain ones have -100 and a positive x.
		spawnPooled(baldaKey, new Horse1Actor(-100F, 375F, 180, 162, "balda-anim", null, new Vector2(60F, 0F)));
		spawnPooled(baldaFlippedKey, new Horse1Actor(1700F, 375F, 180, 162, "balda-anim_flipped", null, new Vector2(-70F, 0F)));
		spawnPooled(tsarevichKey, new Horse2Actor(-100F, 380F, 162, 162, "tsarevich-anim", null, new Vector2(80F, 0F)));
		spawnPooled(tsarevichFlippedKey, new Horse2Actor(1700F, 380F, 180, 162, "tsarevich-bird-anim_flipped", null, new Vector2(-90F, 0F)));

		spawnPooled(devilKey, new OwlActor(1700F, 450F, 60, 130, "devil", true, 5F, true, 5F));
		spawnPooled(devil2Key, new OwlActor(400F, 600F, 48, 104, "devil", true, 5F, true, 5F));
		spawnPooled(devilFlippedKey, new OwlActor(2250F, 320F, 60, 130, "devil_flipped", true, 5F, true, 5F));
		spawnPooled(oldManKey, new FrameAnimatedActor(-100F, 370F, 90, 125, "old-man-anim", null, new Vector2(30F, 0F)));
		spawnPooled(fishmanKey, new FrameAnimatedActor(1050F, 150F, 224, 196, "fishman-anim", 13, 0.8F, 120F, false));
		spawnPooled(goldFishKey, new ToggleActor(1450F, 150F, 112, 76, "gold-fish", true, 5F, true, 5F));
		spawnPooled(hareKey, new FrameAnimatedActor(-500F, 320F, 100, 73, "hare-anim1", false));
		spawnPooled(hareFlippedKey, new FrameAnimatedActor(3100F, 350F, 100, 73, "hare-anim_flipped", true));

		spawnPooled(cloud1Key, new RunnerActor(-800F, 1150F, 200, 80, "cloud1", null));
		spawnPooled(cloud2Key, new RunnerActor(-800F, 1000F, 170, 64, "cloud2", null));
		spawnPooled(cloud3Key, new RunnerActor(-800F, 1080F, 232, 80, "cloud3", null));
		spawnPooled(cloud4Key, new RunnerActor(-800F, 980F, 135, 64, "cloud4", null));
		spawnPooled(cloud5Key, new RunnerActor(-800F, 930F, 163, 80, "cloud5", null));
		
		spawnPooled(cloud1FlippedKey, new RunnerActor(-800F, 1150F, 200, 80, "cloud1f", null));
		spawnPooled(cloud2FlippedKey, new RunnerActor(-800F, 1000F, 170, 64, "cloud2f", null));
		spawnPooled(cloud3FlippedKey, new RunnerActor(-800F, 1080F, 232, 80, "cloud3f", null));
		spawnPooled(cloud4FlippedKey, new RunnerActor(-800F, 980F, 135, 64, "cloud4f", null));
		spawnPooled(cloud5FlippedKey, new RunnerActor(-800F, 930F, 163, 80, "cloud5f", null));
		
		spawnPooled(window2Key, new TwinkleActor(438F, 288F, 0.88F, 1F, "yh-window", 43, 43));


		// Plain firefly keys take -300F as their first argument. Flipped ones take 3100, then null
		// before the flipped name string, followed by true. Each plain key and its flipped partner
		// share the same int argument, numbered 0 to 4.
		spawnPooled(fireflyKey, new SunglowPathSprite(-300F, 0F, 55, 55, "firefly", game.getTweens(), 0.8F, 0.9F, 2.8F, 0, 30F));
		spawnPooled(fireflySmallKey, new SunglowPathSprite(-300F, 0F, 40, 40, "firefly", game.getTweens(), 0.8F, 0.9F, 2.0F, 1, 25F));
		spawnPooled(fireflyFlippedKey, new SunglowPathSprite(3100, 0, 55, 55, null, "firefly_flipped", true, game.getTweens(), 0.8F, 0.9F, 2.8F, 0, 30F));
		spawnPooled(fireflyFlippedSmallKey, new SunglowPathSprite(3100, 0, 40, 40, null, "firefly_flipped", true, game.getTweens(), 0.8F, 0.9F, 2.0F, 1, 35F));
		spawnPooled(firefly1Key, new SunglowPathSprite(-300F, 0F, 60, 60, "firefly1", game.getTweens(), 0.8F, 0.9F, 3.0F, 2, 25F));
		spawnPooled(firefly1FlippedKey, new SunglowPathSprite(3100, 0, 50, 50, null, "firefly1_flipped", true, game.getTweens(), 0.8F, 0.9F, 2.5F, 2, 30F));
		spawnPooled(firefly2Key, new SunglowPathSprite(-300F, 0F, 35, 35, "firefly2", game.getTweens(), 0.8F, 0.9F, 2.0F, 3, 25F));
		spawnPooled(firefly2FlippedKey, new SunglowPathSprite(3100, 0, 58, 58, null, "firefly2_flipped", true, game.getTweens(), 0.8F, 0.9F, 2.7F, 3, 30F));
		spawnPooled(firefly4Key, new SunglowPathSprite(-300F, 0F, 35, 35, "firefly4", game.getTweens(), 0.8F, 0.9F, 2.0F, 4, 25F));
		spawnPooled(firefly4FlippedKey, new SunglowPathSprite(3100, 0, 58, 58, null, "firefly4_flipped", true, game.getTweens(), 0.8F, 0.9F, 2.7F, 4, 30F));
		
		// The background CurtainActor is pooled like every other element and enters the scene only
		// through CurtainTrigger.
		spawnPooled(backgroundKey, new CurtainActor(0F, 100F, 2560, 1500, null, null, new Vector2(0F, 90F)));
	}

	/**
	 * Each tick makes two passes. The first walks the live map: hiding actors are removed once
	 * their hide animation ends, and other actors whose trigger fires either start hiding, if they
	 * have a hide animation, or are removed at once. Both removal paths call
	 * setLastHidden(totalTime). The second pass offers every absent key to spawnEmitter, so a key
	 * removed in the first pass can spawn again in the same tick if its trigger allows it.
	 */
	public void update(DayNightWorld game, float delta) {
		totalTime += delta;
        spawnTimer += delta;
    	if (spawnTimer >= 1) {
    		spawnTimer = 0;
    		
			// Live actors sit in the clock's map, which is separate from game.getEntities(), the
			// pool. Removing an actor here leaves its instance in the pool for the next spawn.
			Map<Integer, Actor> entities = game.getClock().getEntities();
			Iterator<Map.Entry<Integer, Actor>> it = entities.entrySet().iterator();
	        // Entries are removed through it.remove() so the map can shrink during iteration
	        // without ConcurrentModificationException, as the standard Java maps require.
	        while(it.hasNext()) {
	            Map.Entry<Integer, Actor> e = it.next();
	            // Every live key needs a trigger here, because em is used below without a null
	            // check.
	            SceneTrigger em = emitters.get(e.getKey());
	            Actor ent = e.getValue();
	            // An actor that is already hiding is not tested again; it is only waited on until
	            // isHideFinished returns true.
	            if (ent.isHiding()) {
	            	if (ent.isHideFinished()) {
	            		ent.finishHiding();
	            		em.setLastHidden(totalTime);
						it.remove();
	            	}
	            } else {
		            // isTriggered is called only when isTriggeredAt returns false. A true result
		            // from either one means this actor should leave the scene.
		            if (em.isTriggeredAt(game, e.getKey(), ent, totalTime) || 
		            		em.isTriggered(game, e.getKey(), ent)) {
		            	if (ent.hasHideAnimation()) {
		            		ent.startHiding();
		            	} else {
		            		em.setLastHidden(totalTime);
		            		it.remove();
		            	}
		            }
	            }
	            // This check runs for every actor, including one just removed in this pass.
	            // Because it runs only on ticks, a finished show is closed at the next tick.
	            if (ent.isShowing() && ent.isShowFinished()) {
	            	ent.finishShowing();
	            }
	        }
	        // Only keys in allKeys can ever spawn. The live map may have just shrunk in the pass
	        // above.
	        for (int key : allKeys) {
		        if (!entities.containsKey(key)) {
		        	spawnEmitter(key, delta, totalTime);
		        }
	        }
		}
	}
	
	/**
	 * Moves the pooled actor for key into the live map when its trigger allows it. Both the live
	 * map and the pool are read from this.game, not from update's argument. Every key in allKeys
	 * currently has both a trigger and a pooled actor. Either RuntimeException therefore means a
	 * key was added to the arrays without a matching registerEmitter or spawnPooled call.
	 */
	private void spawnEmitter(Integer key, float delta, float totalTime) {
		Map<Integer, Actor> entities = game.getClock().getEntities();
		SceneTrigger emitter = emitters.get(key);
		
		if (emitter != null) {
			// при переполнении сцены ограничиваемые эмиттеры не срабатывают
			if (entities.size() >= 225 && emitter.isActive()) {
				return;
			}
	        // isPaused is evaluated first and short-circuits. While it returns false,
	        // shouldTrigger alone decides.
	        if (isPaused() || emitter.shouldTrigger(game, totalTime)) {
	        	Actor val = game.getEntities().get(key);
	        	if (val == null) {
	        		throw new RuntimeException("No pooled instance for key =" + key);
	        	}
				// An actor is reset only if it reports needsReset. Otherwise it re-enters with
				// whatever state it had when it was removed.
				if (val.needsReset()) {
		            val.resetState();
				}
				// The trigger configures the actor and records the show time before the actor
				// enters the live map, so update's next tick sees it already prepared.
				emitter.apply(game, key, val);
				emitter.setLastShown(totalTime);
				entities.put(key, val);
	        }
		} else {
			throw new RuntimeException("No emitter for key =" + key);
		}
	}

	/**
	 * Always returns false, so in spawnEmitter the decision to spawn rests on shouldTrigger.
	 */
	public boolean isPaused() {
		return false;
	}

	/**
	 * emitters.values() lists the shared FixedTrigger once for each key it serves, so that object
	 * is reset once per key. Triggers nested in a CompositeTrigger are reached only if
	 * CompositeTrigger.reset forwards to them. totalTime, spawnTimer, the live map and the pool
	 * are left unchanged.
	 */
	public void reset() {
		for (SceneTrigger e : emitters.values()) {
			if (e != null) {
				e.reset();
			}
		}
	}
}
