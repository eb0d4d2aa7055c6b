package unnamed;

/** Stand-in for the game's furnace inventory: 0 input, 1 fuel, 2 output. */
public class ahg extends InventoryBasic {

	public ahg() {
		super(3);
	}

	/** True for fuel. */
	public static boolean b(aan stack) {
		return stack.a() == yr.coal || stack.a() == yr.planks;
	}
}
