/** Stand-in for InvTweaks' configuration: the frozen marks of the player's 36 inventory slots, which its sorting leaves alone. */
public class InvTweaksConfig {

	private final boolean[] frozenSlots = new boolean[36];

	public boolean[] getFrozenSlots() {
		return frozenSlots;
	}
}
