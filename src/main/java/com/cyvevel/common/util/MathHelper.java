/*
 * Stateless float and array helpers.
 */
package com.cyvevel.common.util;

public final class MathHelper {

	private MathHelper() {
	}

	/**
	 * Maps value from 0..range onto min..max.
	 */
	public static float mapRange(float min, float max, float value, float range) {
		// Example: mapRange(10, 20, 5, 10) gives 10 + 10 * 5 / 10 = 15; a range of 0 divides by
		// zero.
		return min + (max - min) * value / range;
	}

	/**
	 * @return a deep copy of the rows
	 */
	public static int[][] copy(int[][] source) {
		int[][] copy = new int[source.length][];
		for (int i = 0; i < source.length; i++) {
			// clone gives each row its own storage; a null row throws.
			copy[i] = source[i].clone();
		}
		return copy;
	}
}
