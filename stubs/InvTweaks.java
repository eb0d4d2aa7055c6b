/** Stand-in for InvTweaks' main class: its instance and configuration manager. */
public class InvTweaks {

	private static final InvTweaks instance = new InvTweaks();

	public InvTweaksConfigManager cfgManager = new InvTweaksConfigManager();

	public static InvTweaks getInstance() {
		return instance;
	}
}
