package unnamed;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the game's smelting recipes: input item id to result. */
public class dy {

	private static final dy instance = new dy();

	private final Map<Integer, aan> results = new HashMap<Integer, aan>();

	private dy() {
		results.put(yr.ironOre.id, new aan(yr.ironIngot.id, 1, 0));
	}

	public static dy a() {
		return instance;
	}

	public aan getSmeltingResult(aan stack) {
		aan result = results.get(stack.c);
		return result != null ? result.k() : null;
	}
}
