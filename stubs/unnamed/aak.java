package unnamed;

/**
 * Stand-in for the game's player inventory: index 0-8 the hotbar, 9-35 the main inventory, 36-39
 * the armour (36 + armour type); the stack on the cursor; the selected hotbar index c.
 */
public class aak extends InventoryBasic {

	public aan cursor;
	public int c;

	public aak() {
		super(40);
	}

	/** The cursor stack. */
	public aan k() {
		return cursor;
	}

	/** The held stack. */
	public aan b() {
		return items[c];
	}
}
