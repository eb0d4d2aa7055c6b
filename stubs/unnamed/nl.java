package unnamed;

/** Stand-in for the game's font renderer: prints the text it is asked to draw, with its position. */
public class nl {

	public void a(String text, int x, int y, int colour) {
		System.out.println("text \"" + text + "\" at " + x + "," + y);
	}

	/** Width in pixels: 6 a character. */
	public int a(String text) {
		return text.length() * 6;
	}
}
