package unnamed;

import com.telraren.TelraRenSettings;

import java.lang.reflect.Field;
import java.util.List;

import net.minecraft.client.Minecraft;

/**
 * Utility class to help mod_TelraRen interact with protected fields and methods
 * in GuiContainer and Slot.
 * 
 * Some fields like Slot.slotIndex have unknown obfuscated names,
 * so we use reflection for those.
 */
public class GuiContainerHelper {

	/**
	 * Stays null when neither candidate name resolves to an int field. getSlotIndex then returns
	 * -1 for every slot.
	 */
	private static Field slotIndexField = null;

	static {
		// Try to find Slot.slotIndex field via reflection under its known names
		String[] possibleNames = { "slotIndex", "a" };
		for (String name : possibleNames) {
			try {
				// getDeclaredField sees only fields declared on Slot itself. Names are tried in
				// array order, and the first int match wins.
				slotIndexField = yu.class.getDeclaredField(name);
				slotIndexField.setAccessible(true);
				// Verify it's an int field
				if (slotIndexField.getType() == Integer.TYPE) {
					break;
				}
				// A field with a matching name but a non-int type is rejected, so getInt is never
				// called on it.
				slotIndexField = null;
			} catch (Exception e) {
				// Any lookup or access failure clears the field and moves on to the next name.
				slotIndexField = null;
			}
		}

		// Failure is only logged, so the class still loads and the other helpers keep working.
		if (slotIndexField == null) {
			TelraRenSettings.debug(
					"GuiContainerHelper: Failed to reflect Slot.slotIndex");
		}
	}

	// -----------------------------------------------------------------------
	// Slot field access
	// -----------------------------------------------------------------------

	/**
	 * Get slot index via the reflected Slot.slotIndex field, or -1 if it
	 * could not be read.
	 */
	public static int getSlotIndex(yu slot) {
		// -1 is the only failure value. Callers must check for it before using the result as an
		// index.
		if (slotIndexField == null) {
			return -1;
		}
		try {
			return slotIndexField.getInt(slot);
		} catch (Exception e) {
			return -1;
		}
	}

	// -----------------------------------------------------------------------
	// GuiContainer field access
	// -----------------------------------------------------------------------

	/**
	 * Get guiLeft from GuiContainer
	 */
	public static int getGuiLeft(gb gui) {
		return gui.guiLeft;
	}

	/**
	 * Get guiTop from GuiContainer
	 */
	public static int getGuiTop(gb gui) {
		return gui.guiTop;
	}

	/**
	 * Get xSize from GuiContainer
	 */
	public static int getXSize(gb gui) {
		return gui.xSize;
	}

	/**
	 * Get ySize from GuiContainer
	 */
	public static int getYSize(gb gui) {
		return gui.ySize;
	}

	/**
	 * Get the inventoryslots from GuiContainer
	 */
	public static dd getContainer(gb gui) {
		return gui.d;
	}

	/**
	 * Get the itemRenderer from GuiContainer (static field)
	 */
	public static tw getItemRenderer() {
		return gb.itemRenderer;
	}

	/**
	 * Get the fontRenderer from GuiContainer
	 */
	public static nl getFontRenderer(gb gui) {
		return gui.u;
	}

	/**
	 * Get the mc (Minecraft) instance from GuiContainer
	 */
	public static Minecraft getMinecraft(gb gui) {
		return gui.p;
	}

	// -----------------------------------------------------------------------
	// GuiContainer method access
	// -----------------------------------------------------------------------

	/**
	 * Call GuiContainer.a(Slot, int, int, boolean) — handleMouseClick
	 */
	public static void handleMouseClick(gb gui, yu slot,
			int slotNumber, int mouseButton, boolean shiftClick) {
		gui.a(slot, slotNumber, mouseButton, shiftClick);
	}

	// -----------------------------------------------------------------------
	// Utility
	// -----------------------------------------------------------------------

	/**
	 * Checks if the mouse is hovering over a slot by its bounding box,
	 * which extends one pixel around the 16x16 slot area.
	 */
	public static boolean isMouseOverSlot(gb gui, yu slot,
			int mouseX, int mouseY) {
		// Mouse coordinates are on screen, but slot positions are relative to the GUI origin, so
		// shift by guiLeft and guiTop first.
		int offsetX = mouseX - gui.guiLeft;
		int offsetY = mouseY - gui.guiTop;
		// With xDisplayPosition 8, offsets 7 through 24 match, giving a box 18 pixels wide.
		return offsetX >= slot.d - 1 &&
				offsetX < slot.d + 16 + 1 &&
				offsetY >= slot.e - 1 &&
				offsetY < slot.e + 16 + 1;
	}

	/**
	 * Get the slot under the mouse cursor by iterating the slots list.
	 */
	public static yu getSlotAtPosition(gb gui, int mouseX,
			int mouseY) {
		List slots = gui.d.e;
		// Slots are checked in list order, so where boxes overlap the earlier slot wins.
		for (int i = 0; i < slots.size(); i++) {
			yu slot = (yu) slots.get(i);
			if (isMouseOverSlot(gui, slot, mouseX, mouseY)) {
				return slot;
			}
		}
		// Returns null when the cursor is over no slot.
		return null;
	}
}
