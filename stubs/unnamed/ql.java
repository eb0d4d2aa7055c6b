package unnamed;

/** Stand-in for the game's armour item: one item a stack, worn in the armour slot of its type. */
public class ql extends yr {

	/** Armour type: 0 helmet, 1 chestplate, 2 leggings, 3 boots. */
	public final int a;

	public ql(int id, int armourType) {
		super(id);
		a = armourType;
		maxStackSize = 1;
		maxDamage = 100;
	}
}
