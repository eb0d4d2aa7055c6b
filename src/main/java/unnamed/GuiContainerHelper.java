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
				slotIndexField = Slot.class.getDeclaredField(name);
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
	public static int getSlotIndex(Slot slot) {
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
	public static int getGuiLeft(GuiContainer gui) {
		return gui.guiLeft;
	}

	/**
	 * Get guiTop from GuiContainer
	 */
	public static int getGuiTop(GuiContainer gui) {
		return gui.guiTop;
	}

	/**
	 * Get xSize from GuiContainer
	 */
	public static int getXSize(GuiContainer gui) {
		return gui.xSize;
	}

	/**
	 * Get ySize from GuiContainer
	 */
	public static int getYSize(GuiContainer gui) {
		return gui.ySize;
	}

	/**
	 * Get the inventoryslots from GuiContainer
	 */
	public static Container getContainer(GuiContainer gui) {
		return gui.inventorySlots;
	}

	/**
	 * Get the itemRenderer from GuiContainer (static field)
	 */
	public static RenderItem getItemRenderer() {
		return GuiContainer.itemRenderer;
	}

	/**
	 * Get the fontRenderer from GuiContainer
	 */
	public static FontRenderer getFontRenderer(GuiContainer gui) {
		return gui.fontRenderer;
	}

	/**
	 * Get the mc (Minecraft) instance from GuiContainer
	 */
	public static Minecraft getMinecraft(GuiContainer gui) {
		return gui.mc;
	}

	// -----------------------------------------------------------------------
	// GuiContainer method access
	// -----------------------------------------------------------------------

	/**
	 * Call GuiContainer.a(Slot, int, int, boolean) — handleMouseClick
	 */
	public static void handleMouseClick(GuiContainer gui, Slot slot,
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
	public static boolean isMouseOverSlot(GuiContainer gui, Slot slot,
			int mouseX, int mouseY) {
		// Mouse coordinates are on screen, but slot positions are relative to the GUI origin, so
		// shift by guiLeft and guiTop first.
		int offsetX = mouseX - gui.guiLeft;
		int offsetY = mouseY - gui.guiTop;
		// With xDisplayPosition 8, offsets 7 through 24 match, giving a box 18 pixels wide.
		return offsetX >= slot.xDisplayPosition - 1 &&
				offsetX < slot.xDisplayPosition + 16 + 1 &&
				offsetY >= slot.yDisplayPosition - 1 &&
				offsetY < slot.yDisplayPosition + 16 + 1;
	}

	/**
	 * Get the slot under the mouse cursor by iterating the slots list.
	 */
	public static Slot getSlotAtPosition(GuiContainer gui, int mouseX,
			int mouseY) {
		List slots = gui.inventorySlots.slots;
		// Slots are checked in list order, so where boxes overlap the earlier slot wins.
		for (int i = 0; i < slots.size(); i++) {
			Slot slot = (Slot) slots.get(i);
			if (isMouseOverSlot(gui, slot, mouseX, mouseY)) {
				return slot;
			}
		}
		// Returns null when the cursor is over no slot.
		return null;
	}
}
