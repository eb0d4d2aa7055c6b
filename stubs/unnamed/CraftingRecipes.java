package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the game's crafting recipe list: each recipe is its result, then the stacks of its
 * 3x3 grid row by row (null for an empty cell).
 */
public class CraftingRecipes {

	public static final List<aan[]> shaped = new ArrayList<aan[]>();
}
