package unnamed;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the game's item tag: named values, compared by content. */
public class ady {

	public final Map<String, Object> values = new HashMap<String, Object>();

	/** A copy. */
	public ady b() {
		ady copy = new ady();
		copy.values.putAll(values);
		return copy;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof ady && ((ady) other).values.equals(values);
	}

	@Override
	public int hashCode() {
		return values.hashCode();
	}
}
