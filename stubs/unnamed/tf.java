package unnamed;

/** Stand-in for the game's item lighting switch: nothing to light here. */
public class tf {

	public static void a() {
	}

	public static void c() {
	}
}
