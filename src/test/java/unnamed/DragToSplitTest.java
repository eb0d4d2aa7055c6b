/*
 * Checks splitting a stack held on the cursor by dragging across slots with a button held. A left
 * drag shares the stack evenly, capped by each slot's room, and a right drag puts one item in each
 * slot. While the drag goes on, the preview draws each slot's count to be and what will remain.
 * The file also checks the boxes that decide which slot is under the pointer.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Drag to split; and the slot under the pointer. */
public class DragToSplitTest {

	/** Picks up 10 stone from hotbar slot 36 of the inventory screen. */
	private static Game holdingTen() throws Exception {
		Game game = new Game();
		// A left click on slot 36 picks up all 10, leaving it empty.
		game.play("open inventory", "put 36 1 10", "hover 36", "press left", "release left");
		return game;
	}

	@Test
	public void leftDragSharesTheStackEvenly() throws Exception {
		Game game = holdingTen();
		// 10 shared over three slots gives 3 each, and the remainder of 1 stays on the cursor.
		game.play("hover 9", "press left", "hover 10", "hover 11", "release left");
		assertEquals("1:0 x3", game.slot(9));
		assertEquals("1:0 x3", game.slot(10));
		assertEquals("1:0 x3", game.slot(11));
		assertEquals("1:0 x1", game.cursor());
	}

	@Test
	public void leftDragFromAMatchingStackKeepsWhatItHeld() throws Exception {
		Game game = holdingTen();
		// Slot 9 already held 3 stone, so the 10 are split 5 and 5 over slots 9 and 10. That gives
		// 8 and 5 and leaves the cursor empty.
		game.play("put 9 1 3", "hover 9", "press left", "hover 10", "release left");
		assertEquals("1:0 x8", game.slot(9));
		assertEquals("1:0 x5", game.slot(10));
		assertEquals("null", game.cursor());
	}

	@Test
	public void rightDragPutsOneInEachSlot() throws Exception {
		Game game = holdingTen();
		// Each of the three slots gets one, and the cursor keeps 10 - 3 = 7.
		game.play("hover 9", "press right", "hover 10", "hover 11", "release right");
		assertEquals("1:0 x1", game.slot(9));
		assertEquals("1:0 x1", game.slot(10));
		assertEquals("1:0 x1", game.slot(11));
		assertEquals("1:0 x7", game.cursor());
	}

	@Test
	public void dragDrawsEachSlotsCountToBeAndWhatRemains() throws Exception {
		Game game = holdingTen();
		// The button is still down, so the drawn preview shows each slot's count to be and the
		// cursor's 7. The cursor's 7 is drawn 8 pixels up and left of the pointer.
		String drawn = game.play("hover 9", "press right", "hover 10", "hover 11");
		assertTrue(drawn, drawn.contains("item 1:0 at 8,84\ncount 1 at 8,84\n"));
		assertTrue(drawn, drawn.contains("item 1:0 at 44,84\ncount 1 at 44,84\n"));
		// the pointer is over slot 11, at 177,129
		assertTrue(drawn, drawn.contains("item 1:0 at 169,121\ncount 7 at 169,121\n"));
	}

	@Test
	public void shareIsCappedByRoomAndRefusingSlotsAreSkipped() throws Exception {
		Game game = holdingTen();
		// 5 is the helmet slot, which refuses stone; 10 has room for 1
		game.play("put 10 1 63", "hover 9", "press left", "hover 5", "hover 10", "hover 11", "release left");
		assertEquals("1:0 x3", game.slot(9));
		assertEquals("null", game.slot(5));
		assertEquals("1:0 x64", game.slot(10));
		assertEquals("1:0 x3", game.slot(11));
		assertEquals("1:0 x3", game.cursor());
	}

	@Test
	public void noSplitWithOneItemOrAReleaseBeforeASecondSlot() throws Exception {
		Game game = new Game();
		// With one item, the press on slot 9 just places it there, and the later release over slot
		// 10 moves nothing.
		game.play("open inventory", "put 36 1 1", "hover 36", "press left", "release left",
				"hover 9", "press left", "hover 10", "release left");
		assertEquals("1:0 x1", game.slot(9));
		assertEquals("null", game.slot(10));

		game = holdingTen();
		// The release comes before any second slot is reached, so it is an ordinary click that
		// places all 10 in slot 9.
		game.play("hover 9", "press left", "release left", "hover 10", "show");
		assertEquals("1:0 x10", game.slot(9));
		assertEquals("null", game.slot(10));
	}

	@Test
	public void slotBoxReachesOnePixelAroundTheSlot() throws Exception {
		Game game = new Game();
		game.play("open inventory");
		gb screen = (gb) game.mc.s;
		yu slot9 = screen.d.e.get(9);
		// the panel's corner is at 125,37 and slot 9 at 8,84 in it
		assertSame(slot9, GuiContainerHelper.getSlotAtPosition(screen, 132, 120));
		assertSame(slot9, GuiContainerHelper.getSlotAtPosition(screen, 149, 137));
		assertNull(GuiContainerHelper.getSlotAtPosition(screen, 131, 121));
		assertNull(GuiContainerHelper.getSlotAtPosition(screen, 132, 119));
		assertSame(screen.d.e.get(10), GuiContainerHelper.getSlotAtPosition(screen, 150, 121));
	}
}
