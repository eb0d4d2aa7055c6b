/*
 * Checks where stacks go on a shift-click and on a right-click. Armour goes onto the body, a worn
 * piece is swapped back, stacks move between the player and a storage or furnace, and a container
 * with its own transfer is left alone. Each test builds a fresh Game, so no slot contents carry
 * from one test to the next.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Armour by shift-click and by right-click, the shift-click fallback. */
public class ArmourAndShiftClickTest {

	/**
	 * Key 42 goes down before the press and up after the release, so the whole click happens while
	 * it is held.
	 */
	private static final String[] SHIFT_CLICK = { "down 42", "press left", "release left", "up 42" };

	@Test
	public void shiftClickPutsArmourOn() throws Exception {
		Game game = new Game();
		game.play("open inventory", "put 20 307 1", "hover 20");
		game.play(SHIFT_CLICK);
		assertEquals("307:0 x1", game.slot(6));
		assertEquals("null", game.slot(20));
	}

	@Test
	public void shiftClickFromTheHotbarPutsArmourOnAndTheWornPieceGoesBack() throws Exception {
		Game game = new Game();
		// Slot 5 already holds 298 and hotbar slot 40 holds 306. After the click, 306 is worn and
		// 298 lands in slot 9, the first main-inventory slot, rather than in slot 40.
		game.play("open inventory", "put 5 298 1", "put 40 306 1", "hover 40");
		game.play(SHIFT_CLICK);
		assertEquals("306:0 x1", game.slot(5));
		assertEquals("298:0 x1", game.slot(9));
		assertEquals("null", game.cursor());
	}

	@Test
	public void rightClickInTheWorldPutsTheHeldArmourOnAndTheWornPieceComesBack() throws Exception {
		Game game = new Game();
		// With no screen open, the numbers index the player's own container. "select 2" picks
		// hotbar index 2, which is slot 38 here, as 36 + 2.
		game.play("put 5 298 1", "put 38 306 1", "select 2", "press right", "release right");
		assertEquals("306:0 x1", game.slot(5));
		assertEquals("298:0 x1", game.slot(38));
		assertEquals("null", game.cursor());
	}

	@Test
	public void rightClickInAScreenPlacesOneItemAndPutsNoArmourOn() throws Exception {
		Game game = new Game();
		game.play("open storage", "put 36 306 1", "put 9 1 5", "hover 9", "press left", "release left");
		// The left click on slot 9 picked up all 5, and the right click on empty slot 0 places one
		// of them, leaving 4 on the cursor. The armour in slot 36 is not put on.
		game.play("hover 0", "press right", "release right");
		assertEquals("1:0 x1", game.slot(0));
		assertEquals("1:0 x4", game.cursor());
		assertEquals("306:0 x1", game.slot(36));
	}

	@Test
	public void shiftClickMovesBetweenPlayerAndStorage() throws Exception {
		Game game = new Game();
		// In the storage screen, slots 0 to 8 are the storage and the player's slots follow. So 20
		// moves to 0, and from 0 the stack goes back to 9, the first player slot.
		game.play("open storage", "put 20 1 10", "hover 20");
		game.play(SHIFT_CLICK);
		assertEquals("1:0 x10", game.slot(0));
		assertEquals("null", game.slot(20));

		game.play("hover 0");
		game.play(SHIFT_CLICK);
		assertEquals("null", game.slot(0));
		assertEquals("1:0 x10", game.slot(9));
	}

	@Test
	public void furnaceTakesFuelInSlot1AndSmeltablesInSlot0() throws Exception {
		Game game = new Game();
		game.play("open furnace", "put 20 263 10", "put 21 15 5", "put 22 1 5", "hover 20");
		game.play(SHIFT_CLICK);
		game.play("hover 21");
		game.play(SHIFT_CLICK);
		assertEquals("263:0 x10", game.slot(1));
		assertEquals("15:0 x5", game.slot(0));

		// neither fuel nor smeltable: the first container slot that takes it, not the output
		game.play("put 0 15 0", "hover 22");
		game.play(SHIFT_CLICK);
		assertEquals("1:0 x5", game.slot(0));
	}

	/** A container with a shift-click transfer of its own, which does nothing. */
	static class OwnTransfer extends dd {
		OwnTransfer(IInventory storage, aak player) {
			super(storage, player);
		}

		/**
		 * Gives null for every slot. The test expects the mod to keep its own move out of this, so
		 * slot 20 keeps its 10.
		 */
		@Override
		public aan a(int slotNumber) {
			return null;
		}
	}

	@Test
	public void containerWithItsOwnTransferIsLeftAlone() throws Exception {
		Game game = new Game();
		// Opened directly because the example's "open" words only know the fixed screens.
		game.mc.a(new gb(new OwnTransfer(new InventoryBasic(9), game.mc.h.ap)));
		game.play("put 20 1 10", "hover 20");
		game.play(SHIFT_CLICK);
		assertEquals("1:0 x10", game.slot(20));
		assertEquals("null", game.slot(0));
	}
}
