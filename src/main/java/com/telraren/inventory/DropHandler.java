package com.telraren.inventory;

import com.telraren.TelraRenSettings;

import net.minecraft.client.Minecraft;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;

import unnamed.GuiContainerHelper;
import unnamed.aak;
import unnamed.aan;
import unnamed.gb;
import unnamed.yu;

/**
 * Drop key handling.
 *
 * Drop key alone → drop 1 item from the hovered slot
 * Ctrl+drop key  → drop entire stack from the hovered slot
 *
 * Key code is read dynamically from mc.A.t.d (the drop keybinding).
 */
public class DropHandler {

    /**
     * LWJGL key codes for left and right control.
     */
    private static final int KEY_LCONTROL = 29;
    private static final int KEY_RCONTROL = 157;

    private final DragToSplitHandler dragHandler;
    private boolean wasDropKeyDown = false;
    private boolean wasDropKeyDownWorld = false;
    private gb currentGui = null;

    /**
     * Shares the drag handler so that drops are suppressed while a drag is in progress.
     */
    public DropHandler(DragToSplitHandler dragHandler) {
        this.dragHandler = dragHandler;
    }

    public void onGuiTick(Minecraft mc, gb gui) {
        if (gui != currentGui) {
            reset();
            currentGui = gui;
        }

        if (dragHandler.isDragInProgress()) {
            // Key state is still recorded while suppressed, so a key held through the drag doesn't
            // fire when the drag ends.
            wasDropKeyDown = isDropKeyDown(mc);
            return;
        }

        aak playerInv = mc.h.ap;
        if (playerInv.k() != null) {
            // Drops happen only with an empty cursor, because the clicks below would otherwise act
            // on the held stack.
            wasDropKeyDown = isDropKeyDown(mc);
            return;
        }

        boolean dropKeyDown = isDropKeyDown(mc);

        // Acts once per press, not repeatedly while the key is held.
        if (dropKeyDown && !wasDropKeyDown) {
            int mouseX = Mouse.getX() * gui.q / mc.d;
            int mouseY = gui.r - Mouse.getY() * gui.r / mc.e - 1;
            yu hoveredSlot = GuiContainerHelper.getSlotAtPosition(gui, mouseX, mouseY);
            if (hoveredSlot != null && hoveredSlot.b() != null) {
                boolean ctrlHeld = Keyboard.isKeyDown(KEY_LCONTROL) || Keyboard.isKeyDown(KEY_RCONTROL);
                performDrop(mc, gui, hoveredSlot, ctrlHeld);
            }
        }

        wasDropKeyDown = dropKeyDown;
    }

    public void reset() {
        currentGui = null;
        wasDropKeyDown = false;
        wasDropKeyDownWorld = false;
    }

    /**
     * Called every game tick to detect Ctrl+drop key in world and drop the
     * full stack from the active hotbar slot.
     * The drop key without Ctrl is not handled here.
     */
    public void onGameTick(Minecraft mc) {
        if (mc.h == null) {
            wasDropKeyDownWorld = false;
            return;
        }

        if (mc.s != null) {
            // Key state is still tracked here, so a key held while mc.s is set doesn't fire once
            // it clears.
            wasDropKeyDownWorld = isDropKeyDown(mc);
            return;
        }

        boolean dropKeyDown = isDropKeyDown(mc);

        if (dropKeyDown && !wasDropKeyDownWorld) {
            boolean ctrlHeld = Keyboard.isKeyDown(KEY_LCONTROL) || Keyboard.isKeyDown(KEY_RCONTROL);
            if (ctrlHeld) {
                aak inv = mc.h.ap;
                aan held = inv.b();
                if (held != null) {
                    // Click the slot to pick up the full stack
                    int containerSlot = 36 + inv.c;
                    mc.c.a(0, containerSlot, 0, false, mc.h);
                    // Click outside the window to drop the stack
                    mc.c.a(0, -999, 0, false, mc.h);
                    // Consume pending keyboard events
                    while (Keyboard.next()) {}
                    TelraRenSettings.debug("Drop: full stack from hotbar " + (inv.c + 1));
                }
            }
        }

        wasDropKeyDownWorld = dropKeyDown;
    }

    private void performDrop(Minecraft mc, gb gui, yu hoveredSlot, boolean ctrlHeld) {
        int slotNum = hoveredSlot.c;

        if (ctrlHeld) {
            GuiContainerHelper.handleMouseClick(gui, hoveredSlot, slotNum, 0, false);
            GuiContainerHelper.handleMouseClick(gui, null, -999, 0, false);
        } else {
            // Single drop: pick up the stack, drop one with button 1 at -999, then click the slot
            // again if anything is left on the cursor. For example, a stack of 5 drops 1 and
            // returns 4.
            GuiContainerHelper.handleMouseClick(gui, hoveredSlot, slotNum, 0, false);
            GuiContainerHelper.handleMouseClick(gui, null, -999, 1, false);
            if (mc.h.ap.k() != null) {
                GuiContainerHelper.handleMouseClick(gui, hoveredSlot, slotNum, 0, false);
            }
        }

        // Consume pending keyboard events
        while (Keyboard.next()) {
        }

        TelraRenSettings.debug("Drop: " + (ctrlHeld ? "stack" : "1") + " from slot " + slotNum);
    }

    private boolean isDropKeyDown(Minecraft mc) {
        // The code is read on each call, so a changed binding is picked up immediately.
        int keyCode = mc.A.t.d;
        return Keyboard.isKeyDown(keyCode);
    }
}
