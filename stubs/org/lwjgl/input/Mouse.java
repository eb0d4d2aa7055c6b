package org.lwjgl.input;

import java.util.ArrayDeque;
import java.util.Arrays;

/**
 * Stand-in for LWJGL's mouse device: button state, pointer position in window pixels (y from the
 * bottom) and a queue of button events. The host sets the state through setButton and
 * setCursorPosition.
 */
public class Mouse {

	private static final boolean[] buttons = new boolean[16];
	private static final ArrayDeque<int[]> events = new ArrayDeque<int[]>();
	private static int x, y;
	private static int[] event;

	/** Starts the device afresh: no button down, pointer at 0,0, no events. */
	public static void create() {
		Arrays.fill(buttons, false);
		events.clear();
		x = y = 0;
		event = null;
	}

	public static boolean isButtonDown(int button) {
		return button >= 0 && button < buttons.length && buttons[button];
	}

	public static int getX() {
		return x;
	}

	public static int getY() {
		return y;
	}

	public static void setCursorPosition(int newX, int newY) {
		x = newX;
		y = newY;
	}

	/** A press or release, as the device reports it: the state changes and an event is queued. */
	public static void setButton(int button, boolean down) {
		buttons[button] = down;
		events.add(new int[] { button, down ? 1 : 0, x, y });
	}

	/** Moves to the next queued event; false when none is left. */
	public static boolean next() {
		event = events.poll();
		return event != null;
	}

	public static int getEventButton() {
		return event[0];
	}

	public static boolean getEventButtonState() {
		return event[1] == 1;
	}

	public static int getEventX() {
		return event[2];
	}

	public static int getEventY() {
		return event[3];
	}
}
