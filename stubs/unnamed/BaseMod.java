package unnamed;

import net.minecraft.client.Minecraft;

/** Stand-in for ModLoader's mod base class: what a mod overrides, with do-nothing defaults. */
public abstract class BaseMod {

	public abstract String getVersion();

	public abstract void load();

	public boolean onTickInGUI(float tick, Minecraft mc, vp screen) {
		return false;
	}

	public boolean onTickInGame(float tick, Minecraft mc) {
		return false;
	}

	public void keyboardEvent(afu key) {
	}
}
