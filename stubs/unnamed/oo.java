package unnamed;

/** Stand-in for the game's rectangle drawing: prints the rectangle it is asked to fill. */
public class oo {

	public static void a(int x1, int y1, int x2, int y2, int colour) {
		System.out.println("rect " + x1 + "," + y1 + " to " + x2 + "," + y2);
	}
}
