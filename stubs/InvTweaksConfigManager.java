/** Stand-in for InvTweaks' configuration manager. */
public class InvTweaksConfigManager {

	private final InvTweaksConfig config = new InvTweaksConfig();

	public InvTweaksConfig getConfig() {
		return config;
	}
}
