package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.Minecraft;

import org.lwjgl.input.Keyboard;

/**
 * Stand-in for ModLoader: builds the named mods and calls their load(), records the hooks and keys
 * they ask for, and once a frame calls them.
 */
public class ModLoader {

	public static final List<BaseMod> guiHooks = new ArrayList<BaseMod>();
	public static final List<BaseMod> gameHooks = new ArrayList<BaseMod>();
	public static final Map<afu, BaseMod> keys = new LinkedHashMap<afu, BaseMod>();
	private static final Set<afu> keysDown = new HashSet<afu>();

	/** Starts the loader afresh and loads the mods named, as the game does when it starts. */
	public static void loadMods(String... classNames) throws ReflectiveOperationException {
		guiHooks.clear();
		gameHooks.clear();
		keys.clear();
		keysDown.clear();
		for (String name : classNames) {
			((BaseMod) Class.forName(name).getDeclaredConstructor().newInstance()).load();
		}
	}

	public static void setInGUIHook(BaseMod mod, boolean enable, boolean useClock) {
		guiHooks.remove(mod);
		if (enable) {
			guiHooks.add(mod);
		}
	}

	public static void setInGameHook(BaseMod mod, boolean enable, boolean useClock) {
		gameHooks.remove(mod);
		if (enable) {
			gameHooks.add(mod);
		}
	}

	public static void registerKey(BaseMod mod, afu key, boolean allowRepeat) {
		keys.put(key, mod);
	}

	/**
	 * One frame's calls: the GUI hooks while a screen is open, the game hooks while a player
	 * exists, and keyboardEvent for each registered key whose code went down.
	 */
	public static void onFrame(Minecraft mc) {
		for (BaseMod mod : guiHooks) {
			if (mc.s != null) {
				mod.onTickInGUI(0F, mc, mc.s);
			}
		}
		for (BaseMod mod : gameHooks) {
			if (mc.h != null) {
				mod.onTickInGame(0F, mc);
			}
		}
		for (Map.Entry<afu, BaseMod> key : keys.entrySet()) {
			if (key.getKey().d <= 0 || !Keyboard.isKeyDown(key.getKey().d)) {
				keysDown.remove(key.getKey());
			} else if (keysDown.add(key.getKey())) {
				key.getValue().keyboardEvent(key.getKey());
			}
		}
	}
}
