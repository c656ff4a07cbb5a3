/*
 * Orders the clock's actor keys by ascending Integer value through compareTo, so a null key throws
 * NullPointerException.
 */
package com.cyvevel.fairytale.scene;

import java.util.Comparator;

class IntegerKeyComparator implements Comparator<Integer> {
    
    IntegerKeyComparator(DayNightWorld dayNightWorld) {
        world = dayNightWorld;
    }

    final DayNightWorld world;

    @Override
    public int compare(Integer first, Integer second) {
        return compareKeys(first, second);
    }

    public int compareKeys(Integer first, Integer second) {
        return first.compareTo(second);
    }
}
