package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the game's container: its slots, numbered by their index, and the slot click
 * rules. Built from a storage inventory, it is a plain storage container: the storage's slots in a
 * row, then the player's main inventory and hotbar.
 */
public class dd {

	public final List<yu> e = new ArrayList<yu>();
	/** 0 for the player's own inventory container, 1 for any other. */
	public int windowId = 1;

	protected dd() {
	}

	public dd(IInventory storage, aak player) {
		for (int i = 0; i < storage.size(); i++) {
			addSlot(new yu(storage, i, 8 + i * 18, 18));
		}
		addPlayerSlots(player);
	}

	protected void addSlot(yu slot) {
		slot.c = e.size();
		e.add(slot);
	}

	/** The player's main inventory (index 9-35) in three rows, then the hotbar (index 0-8). */
	protected void addPlayerSlots(aak player) {
		for (int i = 9; i < 36; i++) {
			addSlot(new yu(player, i, 8 + i % 9 * 18, 66 + i / 9 * 18));
		}
		for (int i = 0; i < 9; i++) {
			addSlot(new yu(player, i, 8 + i * 18, 142));
		}
	}

	/** The shift-click transfer; a plain container does nothing. */
	public aan a(int slotNumber) {
		return null;
	}

	/**
	 * A click. Left picks a stack up, puts the cursor down, merges up to the limit leaving the
	 * rest on the cursor, or swaps; right picks up half, puts one down, or adds one. Slot -999
	 * drops the cursor stack (left) or one item (right) into the world. A slot that refuses the
	 * item takes nothing.
	 */
	public void click(int slotNumber, int button, boolean shift, vq player) {
		aak inventory = player.ap;
		aan held = inventory.cursor;
		if (slotNumber == -999) {
			if (held != null) {
				player.dropped.add(split(held, button == 0 ? held.a : 1));
			}
		} else if (shift) {
			a(slotNumber);
		} else {
			yu slot = e.get(slotNumber);
			aan stack = slot.b();
			if (held == null) {
				if (stack != null) {
					inventory.cursor = split(stack, button == 0 ? stack.a : (stack.a + 1) / 2);
					if (stack.a == 0) {
						slot.set(null);
					}
				}
			} else if (!slot.a(held)) {
				return;
			} else if (stack == null) {
				slot.set(split(held, Math.min(button == 0 ? held.a : 1, limit(slot, held))));
			} else if (sameItem(stack, held)) {
				int room = limit(slot, stack) - stack.a;
				stack.a += split(held, Math.max(0, Math.min(button == 0 ? held.a : 1, room))).a;
			} else if (held.a <= limit(slot, held)) {
				slot.set(held);
				inventory.cursor = stack;
			}
		}
		if (inventory.cursor != null && inventory.cursor.a == 0) {
			inventory.cursor = null;
		}
	}

	/** Same id, same damage where the item has subtypes, same tag. */
	protected static boolean sameItem(aan first, aan second) {
		return first.c == second.c && (!first.f() || first.i() == second.i()) && aan.a(first, second);
	}

	protected static int limit(yu slot, aan stack) {
		return Math.min(slot.a(), stack.c());
	}

	/** Takes count items off the stack, as a new stack. */
	protected static aan split(aan stack, int count) {
		aan part = stack.k();
		part.a = count;
		stack.a -= count;
		return part;
	}
}
