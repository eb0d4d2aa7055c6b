/*
 * Runs the game from text commands. Each non-blank line of standard input is split into words and
 * matched on its first word plus its argument count. It becomes a screen change, a slot edit, a
 * mouse or key state, a setting or a printout, and then one frame runs so the loaded mod reacts to
 * it. The constructor loads the mod by class name before any action can run. The storage and
 * furnace inventories live as long as the game, so reopening either one shows what was left in it.
 * The test helper drives this same act method.
 */
package unnamed;

import codechicken.nei.GuiCraftingRecipe;
import codechicken.nei.GuiUsageRecipe;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.client.Minecraft;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;

/**
 * Plays the game's part: builds the stand-in game, has the loader load mod_TelraRen,
 * then reads one player action a line from standard input and runs one frame after each.
 */
public class TelraRenExample {

	public final Minecraft mc = new Minecraft();
	/**
	 * One nine-slot inventory backs every "open storage", so items put there are still there when
	 * the storage is opened again.
	 */
	private final InventoryBasic storage = new InventoryBasic(9);
	private final ahg furnace = new ahg();

	public TelraRenExample() throws ReflectiveOperationException {
		// Field initialisers run before this body, so the game object and both inventories already
		// exist when the mod is loaded.
		ModLoader.loadMods("unnamed.mod_TelraRen");
	}

	public static void main(String[] args) throws Exception {
		TelraRenExample game = new TelraRenExample();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) {
			// A blank line would split to a single empty word, match nothing and be reported, so
			// it is skipped here and no frame runs for it.
			if (!line.trim().isEmpty()) {
				game.act(line);
			}
		}
	}

	/** Does one player action, then runs one frame; a line it can't read is reported and skipped. */
	public void act(String line) {
		// Any RuntimeException counts as an unreadable line: a bad number, a missing word, a
		// screen of the wrong type, or the final else. For example, "put 3 1" has the key "put 2",
		// matches nothing and runs no frame.
		try {
			read(line.trim().split("\\s+"));
		} catch (RuntimeException e) {
			System.out.println("can't read: " + line);
			return;
		}
		mc.runFrame();
	}

	private void read(String[] words) {
		vq player = mc.h;
		// The key joins the first word with the number of further words, so one string test also
		// checks arity. For example, "put 20 307 1" gives "put 3", and no branch reads past the
		// words it counted.
		String action = words[0] + " " + (words.length - 1);
		if (action.equals("open 1") && words[1].equals("inventory")) {
			mc.a(new gb(player.inventoryContainer));
		} else if (action.equals("open 1") && words[1].equals("storage")) {
			mc.a(new gb(new dd(storage, player.ap)));
		} else if (action.equals("open 1") && words[1].equals("furnace")) {
			mc.a(new gb(new ug(furnace, player.ap)));
		} else if (action.equals("open 1") && words[1].equals("options")) {
			mc.a(new cd(mc.s));
		} else if (action.equals("open 1") && words[1].equals("none")) {
			mc.a(null);
		} else if (action.equals("open 2") && words[1].equals("recipes")) {
			// The numeric argument becomes the first constructor argument, with 1 and 0 for the
			// other two; a non-number throws and is reported.
			mc.a(new GuiCraftingRecipe(new aan(Integer.parseInt(words[2]), 1, 0)));
		} else if (action.equals("open 2") && words[1].equals("usages")) {
			mc.a(new GuiUsageRecipe(new aan(Integer.parseInt(words[2]), 1, 0)));
		} else if (action.equals("put 3")) {
			String[] item = words[2].split(":");
			int count = Integer.parseInt(words[3]);
			// The text after a colon, or 0 when there is none, is the third constructor argument.
			// For example, "35:2" gives 35 and 2.
			aan stack = new aan(Integer.parseInt(item[0]), count, item.length > 1 ? Integer.parseInt(item[1]) : 0);
			if (stack.a() == null) {
				throw new IllegalArgumentException();
			}
			// The slot number indexes the open container's slot list, so the same number names
			// different slots in different screens. A count of 0 or less stores null and so clears
			// the slot.
			player.openContainer.e.get(Integer.parseInt(words[1])).set(count > 0 ? stack : null);
		} else if (action.equals("hover 1")) {
			// With no container screen open, the cast or the field read throws, and the line is
			// reported as unreadable.
			gb screen = (gb) mc.s;
			yu slot = screen.d.e.get(Integer.parseInt(words[1]));
			// Aims 8 pixels right of and below the slot's corner. For example, slot 11 of the
			// inventory, with its corner at 169,121 on screen, gives 177,129.
			point(screen.guiLeft + slot.d + 8, screen.guiTop + slot.e + 8);
		} else if (action.equals("point 2")) {
			point(Integer.parseInt(words[1]), Integer.parseInt(words[2]));
		} else if ((action.equals("press 1") || action.equals("release 1")) && words[1].matches("left|right")) {
			// Only "left" or "right" get here; left is button 0 and right is button 1, and "press"
			// sets the button down.
			Mouse.setButton(words[1].equals("left") ? 0 : 1, words[0].equals("press"));
		} else if (action.equals("down 1") || action.equals("up 1")) {
			Keyboard.setKey(Integer.parseInt(words[1]), words[0].equals("down"));
		} else if (action.equals("bind 1") && Integer.parseInt(words[1]) < 256) {
			// Every registered key described as "Sprint Toggle" gets the new code; all other keys
			// keep theirs.
			for (afu key : ModLoader.keys.keySet()) {
				if (key.description.equals("Sprint Toggle")) {
					key.d = Integer.parseInt(words[1]);
				}
			}
		} else if (action.equals("select 1") && words[1].matches("[0-8]")) {
			// The pattern admits a single digit from 0 to 8 only, so the selected index always
			// stays in that range.
			player.ap.c = Integer.parseInt(words[1]);
		} else if (action.equals("food 1")) {
			player.food.level = Integer.parseInt(words[1]);
		} else if (action.equals("show 0")) {
			show();
		} else {
			throw new IllegalArgumentException();
		}
	}

	/** Puts the pointer at a screen point (screens are half the window's size, y from the top). */
	private void point(int x, int y) {
		// Screen coordinates are doubled and y is counted back from mc.e. For example, point(10,
		// 20) sets the cursor to 20, mc.e - 42.
		Mouse.setCursorPosition(x * 2, mc.e - 2 * (y + 1));
	}

	private void show() {
		if (mc.s != null) {
			// This reverses point: the cursor from point(10, 20) gives x 10 and y (mc.e - (mc.e -
			// 42)) / 2 - 1 = 20. Drawing the open screen here makes its output print.
			mc.s.a(Mouse.getX() / 2, (mc.e - Mouse.getY()) / 2 - 1, 0F);
		}
		aak inventory = mc.h.ap;
		// Indexes 36 to 39 of the item array, four entries, are printed as the armour.
		System.out.println("cursor: " + inventory.k() + "  hand: " + inventory.b()
				+ "  armour: " + Arrays.asList(inventory.items).subList(36, 40)
				+ "  dropped: " + mc.h.dropped + "  sprinting: " + mc.h.W());
		try {
			// Every class and member is found by name at run time. Any that is missing becomes an
			// IllegalStateException, which is a RuntimeException, so act reports the line as
			// unreadable.
			boolean[] container = (boolean[]) Class.forName("InvTweaksHandlerSorting").getField("DEFAULT_FROZEN_SLOTS").get(null);
			Object invTweaks = Class.forName("InvTweaks").getMethod("getInstance").invoke(null);
			Object config = Class.forName("InvTweaksConfigManager").getMethod("getConfig")
					.invoke(invTweaks.getClass().getField("cfgManager").get(invTweaks));
			boolean[] inventorySide = (boolean[]) config.getClass().getMethod("getFrozenSlots").invoke(config);
			System.out.println("frozen: container " + marked(container) + "  inventory " + marked(inventorySide));
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	private static List<Integer> marked(boolean[] marks) {
		List<Integer> indexes = new ArrayList<Integer>();
		// A null array gives an empty list, as the container-side array does while it is still
		// unset.
		for (int i = 0; marks != null && i < marks.length; i++) {
			if (marks[i]) {
				indexes.add(i);
			}
		}
		return indexes;
	}
}
