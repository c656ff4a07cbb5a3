/*
 * A single mutable flag, set in the constructor and changed only through setLocked, with nothing
 * recording who set it.
 */
package com.cyvevel.common.bounds;

/**
 * A lock shared by latched triggers, so that one actor of a group shows at a time.
 */
public class ActorBounds {

	private boolean locked;

	public ActorBounds(boolean locked) {
		this.locked = locked;
	}

	public boolean isLocked() {
		return locked;
	}

	public void setLocked(boolean locked) {
		this.locked = locked;
	}
}
