package unnamed;

/** Stand-in for the game's potion effects: the one TelraRen asks the player about. */
public class aad {

	public static final aad q = new aad();
}
