package ic2;

import ic2.api.IElectricItem;

import unnamed.CraftingRecipes;
import unnamed.aan;
import unnamed.yr;

/**
 * Stand-in for IC2's electric items: a tool registered under a charged id and an empty id, and the
 * battery (one id, its charge in the damage); with a recipe that makes the charged tool and one
 * that uses it.
 */
public class ElectricItem extends yr implements IElectricItem {

	public static final int TOOL_CHARGED = 30200;
	public static final int TOOL_EMPTY = 30201;
	public static final int TOOL_UPGRADE = 30202;
	public static final int BATTERY = 30239;

	private final int charged;
	private final int empty;

	public ElectricItem(int id, int charged, int empty) {
		super(id);
		this.charged = charged;
		this.empty = empty;
	}

	public int getChargedItemId() {
		return charged;
	}

	public int getEmptyItemId() {
		return empty;
	}

	/** Registers IC2's items and recipes, once. */
	public static void load() {
		if (yr.e[BATTERY] != null) {
			return;
		}
		new ElectricItem(TOOL_CHARGED, TOOL_CHARGED, TOOL_EMPTY).maxStackSize = 1;
		new ElectricItem(TOOL_EMPTY, TOOL_CHARGED, TOOL_EMPTY).maxStackSize = 1;
		new ElectricItem(BATTERY, BATTERY, BATTERY);
		new yr(TOOL_UPGRADE);
		aan ingot = new aan(yr.ironIngot.id, 1, 0);
		CraftingRecipes.shaped.add(new aan[] { new aan(TOOL_CHARGED, 1, 0),
				ingot, ingot, ingot, null, new aan(BATTERY, 1, 0), null, null, ingot, null });
		CraftingRecipes.shaped.add(new aan[] { new aan(TOOL_UPGRADE, 1, 0),
				new aan(TOOL_CHARGED, 1, 0), ingot });
	}
}
