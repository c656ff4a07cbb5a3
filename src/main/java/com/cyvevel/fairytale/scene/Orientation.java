/*
 * Set by resize: VERTICAL when width is less than height, otherwise HORIZONTAL.
 */
package com.cyvevel.fairytale.scene;

public enum Orientation {
	VERTICAL,
	HORIZONTAL
}
