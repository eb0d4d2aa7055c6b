package unnamed;

/** Stand-in for the game's plain inventory: a fixed number of stacks; also the storage of the example. */
public class InventoryBasic implements IInventory {

	public final aan[] items;

	public InventoryBasic(int size) {
		items = new aan[size];
	}

	public aan get(int index) {
		return items[index];
	}

	public void set(int index, aan stack) {
		items[index] = stack;
	}

	public int size() {
		return items.length;
	}
}
