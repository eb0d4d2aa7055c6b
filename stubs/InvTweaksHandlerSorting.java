/** Stand-in for InvTweaks' sorting handler: the frozen marks of a container's slots, by slot number, which its sorting leaves alone. */
public class InvTweaksHandlerSorting {

	public static boolean[] DEFAULT_FROZEN_SLOTS;
}
