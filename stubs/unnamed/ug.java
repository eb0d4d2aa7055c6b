package unnamed;

/**
 * Stand-in for the game's furnace container: 0 input, 1 fuel, 2 output (takes nothing), then the
 * player's main inventory and hotbar. It keeps the container's own shift-click transfer.
 */
public class ug extends dd {

	public ug(ahg furnace, aak player) {
		addSlot(new yu(furnace, 0, 56, 17));
		addSlot(new yu(furnace, 1, 56, 53));
		addSlot(new yu(furnace, 2, 116, 35) {
			public boolean a(aan stack) {
				return false;
			}
		});
		addPlayerSlots(player);
	}
}
