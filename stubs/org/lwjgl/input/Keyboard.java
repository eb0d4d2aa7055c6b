package org.lwjgl.input;

import java.util.ArrayDeque;
import java.util.Arrays;

/**
 * Stand-in for LWJGL's keyboard device: key state by LWJGL key code and a queue of key events.
 * The host sets the state through setKey.
 */
public class Keyboard {

	private static final boolean[] keys = new boolean[256];
	private static final ArrayDeque<Integer> events = new ArrayDeque<Integer>();

	/** Starts the device afresh: no key down, no events. */
	public static void create() {
		Arrays.fill(keys, false);
		events.clear();
	}

	public static boolean isKeyDown(int key) {
		return keys[key];
	}

	/** A key going down or up, as the device reports it: the state changes and an event is queued. */
	public static void setKey(int key, boolean down) {
		keys[key] = down;
		events.add(key);
	}

	/** Moves to the next queued event; false when none is left. */
	public static boolean next() {
		return events.poll() != null;
	}
}
