/*
 * Single-method interface, so a lambda such as played::add can implement it.
 */
package com.cyvevel.fairytale.audio;

/**
 * Plays the sounds of touched actors; the program hands itself to onTouch as one.
 */
public interface AudioPlayer {

	void play(String path);
}
