package unnamed;

/**
 * Stand-in for the game's player inventory container (window 0): 0 craft result, 1-4 craft grid,
 * 5-8 armour (5 + armour type), 9-35 main inventory, 36-44 hotbar.
 */
public class y extends dd {

	public y(aak player) {
		windowId = 0;
		addSlot(new yu(new ade(), 0, 144, 36) {
			public boolean a(aan stack) {
				return false;
			}
		});
		InventoryBasic craftGrid = new InventoryBasic(4);
		for (int i = 0; i < 4; i++) {
			addSlot(new yu(craftGrid, i, 88 + i % 2 * 18, 26 + i / 2 * 18));
		}
		for (int type = 0; type < 4; type++) {
			final int armourType = type;
			addSlot(new yu(player, 36 + type, 8, 8 + type * 18) {
				public int a() {
					return 1;
				}

				public boolean a(aan stack) {
					return stack.a() instanceof ql && ((ql) stack.a()).a == armourType;
				}
			});
		}
		addPlayerSlots(player);
	}

	/** Moves a main inventory stack to the hotbar, and a hotbar stack to the main inventory. */
	@Override
	public aan a(int slotNumber) {
		if (slotNumber >= 9 && slotNumber < 36) {
			move(slotNumber, 36, 45);
		} else if (slotNumber >= 36) {
			move(slotNumber, 9, 36);
		}
		return null;
	}

	/** Merges the stack into matching stacks of slots from..to-1, then into the first empty one. */
	private void move(int slotNumber, int from, int to) {
		yu source = e.get(slotNumber);
		aan stack = source.b();
		for (int i = from; i < to && stack != null && stack.a > 0; i++) {
			yu slot = e.get(i);
			aan there = slot.b();
			if (there != null && sameItem(there, stack)) {
				there.a += split(stack, Math.min(stack.a, Math.max(0, limit(slot, there) - there.a))).a;
			}
		}
		for (int i = from; i < to && stack != null && stack.a > 0; i++) {
			if (e.get(i).b() == null) {
				e.get(i).set(split(stack, stack.a));
			}
		}
		if (stack != null && stack.a == 0) {
			source.set(null);
		}
	}
}
