/*
 * Checks that a double-click gathers stacks that match the cursor, within 300 ms and up to 64. It
 * also checks which damages count as matching, number-key swaps with the hotbar, and the drop key,
 * alone and with key 29 held. Each play runs one frame per action, so two clicks in one call land
 * close together in time.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Double-click collect, hotbar swap, drop in a screen and in the world. */
public class CollectSwapDropTest {

	/**
	 * The first click picks up slot 36's stack; the second, within the time limit, gathers onto
	 * it.
	 */
	private static final String[] DOUBLE_CLICK_36 = { "hover 36", "press left", "release left", "press left", "release left" };

	@Test
	public void doubleClickGathersMatchingStacksOntoTheCursor() throws Exception {
		Game game = new Game();
		game.play("open inventory", "put 36 1 10", "put 9 1 20", "put 10 1 5");
		game.play(DOUBLE_CLICK_36);
		// 10 from slot 36 plus 20 from slot 9 plus 5 from slot 10 gives 35.
		assertEquals("1:0 x35", game.cursor());
		assertEquals("null", game.slot(9));
		assertEquals("null", game.slot(10));
		assertEquals("null", game.slot(36));
	}

	@Test
	public void doubleClickLeavesTheCraftResult() throws Exception {
		Game game = new Game();
		game.play("open inventory", "put 0 1 1", "put 36 1 10", "put 9 1 20");
		game.play(DOUBLE_CLICK_36);
		// The craft result in slot 0 is not taken, so the cursor gets only 10 + 20 = 30.
		assertEquals("1:0 x30", game.cursor());
		assertEquals("1:0 x1", game.slot(0));
	}

	@Test
	public void secondClickAfter300MsIsNoDoubleClick() throws Exception {
		Game game = new Game();
		game.play("open inventory", "put 36 1 10", "put 9 1 20", "hover 36", "press left", "release left");
		// 310 ms is past the 300 ms limit, so the second click just puts the 10 back into slot 36.
		Thread.sleep(310);
		game.play("press left", "release left");
		assertEquals("null", game.cursor());
		assertEquals("1:0 x10", game.slot(36));
		assertEquals("1:0 x20", game.slot(9));
	}

	@Test
	public void fullPilePutsTheRestBack() throws Exception {
		Game game = new Game();
		game.play("open inventory", "put 36 1 60", "put 9 1 10", "put 10 1 10");
		game.play(DOUBLE_CLICK_36);
		// 60 plus 4 taken from slot 9 reaches the cap of 64, so slot 9 keeps 6 and slot 10 is
		// never touched.
		assertEquals("1:0 x64", game.cursor());
		assertEquals("1:0 x6", game.slot(9));
		assertEquals("1:0 x10", game.slot(10));
	}

	@Test
	public void electricItemsMatchAtAnyChargeOtherDamagesDoNot() throws Exception {
		Game game = new Game();
		game.play("open inventory", "put 36 30239:3 2", "put 9 30239:7 1", "put 37 35:1 2", "put 10 35:2 4");
		game.play(DOUBLE_CLICK_36);
		// 2 + 1 gives 3, and the cursor keeps the damage 3 of the stack it started with, not the 7
		// of the stack it took.
		assertEquals("30239:3 x3", game.cursor());
		assertEquals("null", game.slot(9));

		// The cursor's stack is first put down in the empty slot 40, then slot 37 is
		// double-clicked. The 35:2 stack is left where it is.
		game.play("hover 40", "press left", "release left", "hover 37", "press left", "release left", "press left", "release left");
		assertEquals("35:1 x2", game.cursor());
		assertEquals("35:2 x4", game.slot(10));
	}

	@Test
	public void hotbarKeySwapsTheSlotUnderThePointer() throws Exception {
		Game game = new Game();
		// Key 3 exchanges the stack under the pointer, slot 20, with hotbar slot 37.
		game.play("open inventory", "put 20 1 10", "put 37 263 4", "hover 20", "down 3");
		assertEquals("1:0 x10", game.slot(37));
		assertEquals("263:0 x4", game.slot(20));
	}

	@Test
	public void noHotbarSwapWhileTheCursorHoldsAStack() throws Exception {
		Game game = new Game();
		game.play("open inventory", "put 20 1 10", "put 21 263 4", "hover 20", "press left", "release left",
				"hover 21", "down 2");
		assertEquals("1:0 x10", game.cursor());
		assertEquals("263:0 x4", game.slot(21));
		assertEquals("null", game.slot(36));
	}

	@Test
	public void dropKeyDropsOneAndWithCtrlTheStack() throws Exception {
		Game game = new Game();
		// "show" runs a frame between key down and key up, yet only one item drops, so holding the
		// key does not repeat the drop.
		game.play("open inventory", "put 20 1 10", "hover 20", "down 16", "show", "up 16");
		assertEquals("[1:0 x1]", game.mc.h.dropped.toString());
		assertEquals("1:0 x9", game.slot(20));

		// Key 29 stays down while key 16 is pressed again, so the remaining 9 drop as one stack.
		game.play("down 29", "down 16");
		assertEquals("[1:0 x1, 1:0 x9]", game.mc.h.dropped.toString());
		assertEquals("null", game.slot(20));
	}

	@Test
	public void noDropWhileTheCursorHoldsAStack() throws Exception {
		Game game = new Game();
		game.play("open inventory", "put 20 1 10", "put 21 263 4", "hover 20", "press left", "release left",
				"hover 21", "down 16");
		assertEquals("[]", game.mc.h.dropped.toString());
		assertEquals("263:0 x4", game.slot(21));
	}

	@Test
	public void ctrlDropInTheWorldDropsTheHeldStack() throws Exception {
		Game game = new Game();
		// Outside a screen, "select 1" holds hotbar slot 37, and its whole stack drops.
		game.play("put 37 1 10", "select 1", "down 29", "down 16");
		assertEquals("[1:0 x10]", game.mc.h.dropped.toString());
		assertEquals("null", game.slot(37));
	}
}
