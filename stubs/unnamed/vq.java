package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the game's player: inventory, its own inventory container and the open one,
 * movement input, food, sprinting, the states that forbid sprinting as plain flags, and the items
 * it dropped into the world.
 */
public class vq {

	public final aak ap = new aak();
	public final y inventoryContainer = new y(ap);
	public dd openContainer = inventoryContainer;
	public final MovementInput a = new MovementInput();
	public final FoodStats food = new FoodStats();
	public final List<aan> dropped = new ArrayList<aan>();
	/** Sprint timer. */
	public int d;
	public boolean A;
	public boolean stateV;
	public boolean stateAj;
	public final Set<aad> potions = new HashSet<aad>();
	private boolean sprinting;

	/** Sprinting on or off. */
	public void d(boolean on) {
		sprinting = on;
	}

	/** Sprinting. */
	public boolean W() {
		return sprinting;
	}

	public FoodStats aF() {
		return food;
	}

	public boolean V() {
		return stateV;
	}

	public boolean aj() {
		return stateAj;
	}

	/** Whether the potion is active. */
	public boolean a(aad potion) {
		return potions.contains(potion);
	}

	public static class MovementInput {
		/** Forward amount: 1 while the forward key is down. */
		public float b;
	}

	public static class FoodStats {
		public int level = 20;

		/** Food level. */
		public int a() {
			return level;
		}
	}
}
