/*
 * Contract for actors that begin a motion on start and report when it has ended.
 */
package com.cyvevel.fairytale.path;

public interface PathMotion {
	void start();

	boolean isFinished();
}
