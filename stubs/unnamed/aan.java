package unnamed;

/** Stand-in for the game's item stack: id, count, damage and an optional tag. */
public class aan {

	public int c;
	public int a;
	public ady d;
	private int damage;

	public aan(int id, int count, int damage) {
		this.c = id;
		this.a = count;
		this.damage = damage;
	}

	public int i() {
		return damage;
	}

	public aan k() {
		aan copy = new aan(c, a, damage);
		copy.d = d != null ? d.b() : null;
		return copy;
	}

	public yr a() {
		return yr.e[c];
	}

	/** Max stack size. */
	public int c() {
		return a().maxStackSize;
	}

	/** Stackable. */
	public boolean d() {
		return c() > 1 && (!e() || !g());
	}

	/** Damageable. */
	public boolean e() {
		return a().h() > 0;
	}

	/** Has subtypes (the damage tells them apart). */
	public boolean f() {
		return a().hasSubtypes;
	}

	/** Damaged. */
	public boolean g() {
		return e() && damage > 0;
	}

	/** Both tags absent, or equal. */
	public static boolean a(aan first, aan second) {
		return first.d == null ? second.d == null : first.d.equals(second.d);
	}

	@Override
	public String toString() {
		return c + ":" + damage + " x" + a;
	}
}
