package unnamed;

/** Stand-in for the game's key binding: a description and an LWJGL key code (0 = unbound). */
public class afu {

	public final String description;
	public int d;

	public afu(String description, int code) {
		this.description = description;
		this.d = code;
	}
}
