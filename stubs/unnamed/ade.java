package unnamed;

/** Stand-in for the game's craft result inventory: one stack. */
public class ade extends InventoryBasic {

	public ade() {
		super(1);
	}
}
