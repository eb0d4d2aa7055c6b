package com.telraren.inventory;

import com.telraren.TelraRenSettings;

import java.util.List;

import net.minecraft.client.Minecraft;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;

import unnamed.GuiContainerHelper;
import unnamed.aak;
import unnamed.aan;
import unnamed.dd;
import unnamed.gb;
import unnamed.yu;

/**
 * Handles hotbar swap: pressing a hotbar key (1-9) while hovering over a slot
 * performs a click-swap-click sequence to move that slot's item to the hotbar.
 */
public class HotbarSwapHandler {

    /** LWJGL key code for hotbar slot 1. KEY_1=2, KEY_2=3, ..., KEY_9=10. */
    private static final int KEY_1 = 2;
    private static final int KEY_9 = 10;

    private final DragToSplitHandler dragHandler;
    private boolean[] wasKeyDown = new boolean[9];
    private gb currentGui = null;

    public HotbarSwapHandler(DragToSplitHandler dragHandler) {
        this.dragHandler = dragHandler;
    }

    /**
     * Checks the hotbar keys each GUI tick and swaps the hovered slot on a new key press.
     */
    public void onGuiTick(Minecraft mc, gb gui) {
        // GUI changed - reset key state
        if (gui != currentGui) {
            // reset() clears currentGui, so the new GUI must be stored after it.
            reset();
            currentGui = gui;
        }

        // Let DragToSplitHandler finish a drag-in-progress before we act
        if (dragHandler.isDragInProgress()) {
            // Key states stay current while skipping, so a key held through a drag does not fire
            // as a fresh press once the drag ends.
            saveKeyStates();
            return;
        }

        aak playerInv = mc.h.ap;

        // Don't interfere when holding an item on cursor
        if (playerInv.k() != null) {
            saveKeyStates();
            return;
        }

        // Y is flipped because Mouse counts from the bottom. Example: gui.r 240, mc.e 480 and
        // Mouse.getY() 0 give mouseY 239.
        int mouseX = Mouse.getX() * gui.q / mc.d;
        int mouseY = gui.r - Mouse.getY() * gui.r / mc.e - 1;

        yu hoveredSlot = GuiContainerHelper.getSlotAtPosition(gui, mouseX, mouseY);

        for (int i = 0; i < 9; i++) {
            // Key codes KEY_1 + 0 to KEY_1 + 8 cover 2 to 10, that is KEY_1 to KEY_9.
            boolean isDown = Keyboard.isKeyDown(KEY_1 + i);

            if (isDown && !wasKeyDown[i] && hoveredSlot != null) {
                performSwap(mc, gui, hoveredSlot, i);
            }

            // Updated even with no slot hovered, so a key held while moving onto a slot does not
            // trigger a swap.
            wasKeyDown[i] = isDown;
        }
    }

    /** Reset state tracking. */
    public void reset() {
        currentGui = null;
        for (int i = 0; i < 9; i++) {
            wasKeyDown[i] = false;
        }
    }

    // ================================================================
    // INTERNAL
    // ================================================================

    private void performSwap(Minecraft mc, gb gui,
                              yu hoveredSlot, int hotbarIndex) {
        dd container = GuiContainerHelper.getContainer(gui);
        List allSlots = container.e;
        aak playerInv = mc.h.ap;

        // Find the slot in the CURRENT container that maps to hotbar index
        yu hotbarSlot = null;
        int hotbarSlotNum = -1;

        for (int i = 0; i < allSlots.size(); i++) {
            yu slot = (yu) allSlots.get(i);
            // Only slots whose slot.b is the player's inventory are considered, so another
            // inventory's slot with the same index is never picked.
            if (slot.b == playerInv) {
                int mapped = GuiContainerHelper.getSlotIndex(slot);
                if (mapped == hotbarIndex) {
                    hotbarSlot = slot;
                    hotbarSlotNum = slot.c;
                    break;
                }
            }
        }

        if (hotbarSlot == null) {
            TelraRenSettings.debug("HotbarSwap: hotbar slot " + hotbarIndex
                    + " not found in container");
            return;
        }

        // Don't swap a slot with itself
        if (hoveredSlot.c == hotbarSlotNum) {
            return;
        }

        // Nothing to move?
        aan hoveredStack = hoveredSlot.b();
        if (hoveredStack == null) {
            return;
        }

        // Record the hovered slot number before clicking
        int hoveredSlotNum = hoveredSlot.c;

        // Click 1: pick up the item from the hovered slot
        GuiContainerHelper.handleMouseClick(gui, hoveredSlot, hoveredSlotNum, 0, false);
        // Click 2: place it in the hotbar slot (swaps with existing cursor item)
        GuiContainerHelper.handleMouseClick(gui, hotbarSlot, hotbarSlotNum, 0, false);

        // If something is still on the cursor, put it into the hovered slot
        if (playerInv.k() != null) {
            // Without this third click the hotbar's old item would stay on the cursor, and
            // onGuiTick skips all swaps while the cursor holds something.
            GuiContainerHelper.handleMouseClick(gui, hoveredSlot, hoveredSlotNum, 0, false);
        }

        // Drain the keyboard event buffer
        while (Keyboard.next()) {
            // Discard buffered key events
        }

        TelraRenSettings.debug("HotbarSwap: swapped slot " + hoveredSlotNum
                + " <-> hotbar " + (hotbarIndex + 1));
    }

    private void saveKeyStates() {
        for (int i = 0; i < 9; i++) {
            wasKeyDown[i] = Keyboard.isKeyDown(KEY_1 + i);
        }
    }
}
