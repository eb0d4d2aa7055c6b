package unnamed;

/**
 * Stand-in for the game's item: the item table by id, and the game's items that TelraRen
 * uses.
 */
public class yr {

	public static final yr[] e = new yr[32000];

	public static final yr stone = new yr(1);
	public static final yr planks = new yr(5);
	public static final yr ironOre = new yr(15);
	public static final yr wool = new yr(35).setHasSubtypes();
	public static final yr coal = new yr(263);
	public static final yr ironIngot = new yr(265);
	public static final ql leatherHelmet = new ql(298, 0);
	public static final ql helmet = new ql(306, 0);
	public static final ql chestplate = new ql(307, 1);
	public static final ql leggings = new ql(308, 2);
	public static final ql boots = new ql(309, 3);

	public final int id;
	public int maxStackSize = 64;
	public int maxDamage = 0;
	public boolean hasSubtypes = false;

	public yr(int id) {
		this.id = id;
		e[id] = this;
	}

	private yr setHasSubtypes() {
		hasSubtypes = true;
		return this;
	}

	/** Max damage; 0 for items that take none. */
	public int h() {
		return maxDamage;
	}
}
