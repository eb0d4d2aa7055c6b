package unnamed;

/**
 * Stand-in for the game's slot: an index into an inventory, its number c in the container and its
 * position d, e in the panel.
 */
public class yu {

	public final IInventory b;
	private final int slotIndex;
	public int c;
	public int d;
	public int e;

	public yu(IInventory inventory, int index, int x, int y) {
		b = inventory;
		slotIndex = index;
		d = x;
		e = y;
	}

	/** The stack in the slot. */
	public aan b() {
		return b.get(slotIndex);
	}

	public void set(aan stack) {
		b.set(slotIndex, stack);
	}

	/** Stack limit. */
	public int a() {
		return 64;
	}

	/** Whether the slot accepts the item. */
	public boolean a(aan stack) {
		return true;
	}
}
