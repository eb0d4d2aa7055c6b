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
import unnamed.ql;
import unnamed.y;
import unnamed.yr;
import unnamed.yu;

/**
 * Equips armor on shift-click in the player inventory and on right-click in the world by replaying
 * container clicks.
 */
public class ArmorHandler {

    /**
     * LWJGL key codes for left and right shift.
     */
    private static final int KEY_LSHIFT = 42;
    private static final int KEY_RSHIFT = 54;

    // Armor slot range in container: ArmorSlot slotNumber = 5 + armorType (5-8)
    private static final int ARMOR_SLOT_START = 5;
    private static final int ARMOR_SLOT_END = 8;

    // Main inventory: container slots 9-35
    private static final int MAIN_INV_START = 9;
    // Hotbar: container slots 36-44
    private static final int HOTBAR_END = 44;

    private final DragToSplitHandler dragHandler;

    private boolean wasLeftDown = false;
    private boolean wasRightDown = false;
    private gb currentGui = null;

    private aan lastFrameHoveredStack = null;
    private int lastFrameHoveredSlotNum = -1;

    private boolean wasRightDownWorld = false;

    public ArmorHandler(DragToSplitHandler dragHandler) {
        this.dragHandler = dragHandler;
    }

    public void onGuiTick(Minecraft mc, gb gui) {
        if (gui != currentGui) {
            // A new screen clears the hover memory, so a stack recorded in another container is
            // never used here.
            reset();
            currentGui = gui;
        }

        // Only handle armor slots when the player inventory container is open
        dd container = GuiContainerHelper.getContainer(gui);
        // State is still saved on every early return, so press edges and hover memory stay current
        // while armor handling is skipped.
        if (!(container instanceof y)) {
            saveState(mc, gui);
            return;
        }

        // Skip if drag-to-split is in progress
        if (dragHandler.isDragInProgress()) {
            saveState(mc, gui);
            return;
        }

        boolean leftDown = Mouse.isButtonDown(0);
        boolean shiftHeld = Keyboard.isKeyDown(KEY_LSHIFT) || Keyboard.isKeyDown(KEY_RSHIFT);

        // LWJGL counts Y from the bottom, so Y is flipped. For example, Mouse.getX() 200 with
        // gui.q 427 and mc.d 854 gives 100.
        int mouseX = Mouse.getX() * gui.q / mc.d;
        int mouseY = gui.r - Mouse.getY() * gui.r / mc.e - 1;
        yu hoveredSlot = GuiContainerHelper.getSlotAtPosition(gui, mouseX, mouseY);

        // Fires only on the press edge with shift held. It works from the stack recorded last
        // frame because the click may already have moved it.
        if (leftDown && !wasLeftDown && shiftHeld) {
            handleShiftClickArmor(mc, gui, container, hoveredSlot);
        }

        saveState(mc, gui);
    }

    public void onGameTick(Minecraft mc) {
        if (mc.h == null) {
            wasRightDownWorld = false;
            return;
        }

        if (mc.s != null) {
            // The button is still tracked here, so a press held while mc.s is set doesn't fire
            // once it clears.
            wasRightDownWorld = Mouse.isButtonDown(1);
            return;
        }

        boolean rightDown = Mouse.isButtonDown(1);
        if (rightDown && !wasRightDownWorld) {
            handleRightClickInWorld(mc);
        }
        wasRightDownWorld = rightDown;
    }

    public void reset() {
        currentGui = null;
        wasLeftDown = false;
        wasRightDown = false;
        lastFrameHoveredStack = null;
        lastFrameHoveredSlotNum = -1;
    }

    /*
     * Shift+leftClick in the inventory: vanilla quick-moves armor between
     * main inventory and hotbar instead of equipping it.
     *
     * Algorithm:
     * 1) determine what the hovered item is (from last frame)
     * 2) is it armor? if not, ignore
     * 3) where is the armor after vanilla transfer? search for it in the appropriate range
     * 4) Pick up the armor from that staging slot
     * 5) Place it into the correct armor slot
     * 6) If an old armor piece is now on the cursor, put it back in the staging slot
     */
    private void handleShiftClickArmor(Minecraft mc, gb gui, dd container, yu hoveredSlot) {
        if (lastFrameHoveredStack == null) return;

        // Is it in main inventory or hotbar?
        if (lastFrameHoveredSlotNum < MAIN_INV_START || lastFrameHoveredSlotNum > HOTBAR_END) return;

        // Is it armor?
        yr item = lastFrameHoveredStack.a();
        // The armor slot is 5 + armor.a. For example, a = 2 gives container slot 7.
        if (!(item instanceof ql)) return;
        ql armor = (ql) item;

        int armorType = armor.a;
        int armorSlotNum = ARMOR_SLOT_START + armorType; // 5-8
        yu armorSlot = (yu) container.e.get(armorSlotNum);

        // Find where armor ended up after vanilla's transfer
        int newSlotNum = findArmorAfterTransfer(container, lastFrameHoveredStack, lastFrameHoveredSlotNum);
        if (newSlotNum == -1) {
            TelraRenSettings.debug("ArmorHandler: couldn't find armor after vanilla transfer");
            return;
        }

        // Move from staging slot to correct armor slot
        yu newSlot = (yu) container.e.get(newSlotNum);
        // Picks up from the slot the stack landed in, then clicks the armor slot. A worn piece
        // there swaps onto the cursor.
        GuiContainerHelper.handleMouseClick(gui, newSlot, newSlotNum, 0, false); // pick up from staging
        GuiContainerHelper.handleMouseClick(gui, armorSlot, armorSlotNum, 0, false); // place into armor slot

        // If swapped item is on cursor, put it back in the staging slot
        aan returnedItem = mc.h.ap.k();
        // A non-null cursor here holds the piece taken off. It goes into the slot just emptied so
        // nothing stays held.
        if (returnedItem != null) {
            GuiContainerHelper.handleMouseClick(gui, newSlot, newSlotNum, 0, false);
        }

        TelraRenSettings.debug("ArmorHandler: shift-click equipped  armor type " + armorType
                + " from slot " + newSlotNum + " to armor slot " + armorSlotNum);
    }

    /*
     * Finds where a specific armor item ended up after vanilla shift-click.
     *
     * After vanilla moves the armor:
     *   from main inventory (9-35)   to hotbar (36-44)
     *   from hotbar (36-44)          to main inventory (9-35)
     *
     * We search the opposite range for the item with matching ID and damage.
     */
    private int findArmorAfterTransfer(dd container, aan originalStack, int originalSlotNum) {
        List slots = container.e;
        int searchStart, searchEnd;

        // MAIN_INV_START + 26 is 35, the last main inventory slot. Everything else is treated as
        // hotbar.
        if (originalSlotNum >= MAIN_INV_START && originalSlotNum <= MAIN_INV_START + 26) {
            // Was in main inv- vanilla sent it to hotbar
            searchStart = MAIN_INV_START + 27;  // 36
            searchEnd = HOTBAR_END;             // 44
        } else {
            // Was in hotbar- vanilla sent it to main inv
            searchStart = MAIN_INV_START;       // 9
            searchEnd = MAIN_INV_START + 26;    // 35
        }

        for (int i = searchStart; i <= searchEnd; i++) {
            yu slot = (yu) slots.get(i);
            aan stack = slot.b();
            // Matches only on c and i(), so with duplicate pieces the first one in the range wins,
            // which may not be the one just moved.
            if (stack != null && stack.c == originalStack.c && stack.i() == originalStack.i()) {
                return i;
            }
        }

        // Fallback: check the original slot in case vanilla didn't move it
        yu orig = (yu) slots.get(originalSlotNum);
        // Covers a shift-click that left the stack in place, for example when the other range had
        // no room.
        if (orig.b() != null && orig.b().c == originalStack.c
                && orig.b().i() == originalStack.i()) {
            return originalSlotNum;
        }

        // -1 makes the caller do nothing.
        return -1;
    }

    /*
     * In-world right-click while holding armor: equip it by clicking in the
     * player inventory container (window 0), from the held hotbar slot to the
     * matching armor slot.
     */
    private void handleRightClickInWorld(Minecraft mc) {
        // Called only on the press edge. The clicks always target window 0 and hotbar container
        // slots 36-44.
        aak playerInv = mc.h.ap;
        aan heldItem = playerInv.b();

        if (heldItem == null) return;
        yr item = heldItem.a();
        if (!(item instanceof ql)) return;

        ql armor = (ql) item;
        int armorType = armor.a;
        int armorSlotNum = ARMOR_SLOT_START + armorType; // 5-8

        // Convert inventory slot to container slot number
        int hotbarContainerSlot = 36 + playerInv.c;

        // Hotbar index playerInv.c maps to container slot 36 + c. For example, index 3 is slot 39.
        mc.c.a(0, hotbarContainerSlot, 0, false, mc.h); // pick up from hotbar
        mc.c.a(0, armorSlotNum, 0, false, mc.h);       // place in armor slot

        // If the armor slot was occupied, the old piece is now on the cursor
        if (playerInv.k() != null) {
            mc.c.a(0, hotbarContainerSlot, 0, false, mc.h); // put it back in the hotbar
        }

        TelraRenSettings.debug("ArmorHandler: right-click equipped armor type " + armorType
                + " from hotbar slot " + playerInv.c);
    }

    /**
     * Called on every path of onGuiTick so the next tick compares against this tick's buttons and
     * hovered stack.
     */
    private void saveState(Minecraft mc, gb gui) {
        wasLeftDown = Mouse.isButtonDown(0);
        wasRightDown = Mouse.isButtonDown(1);

        int mouseX = Mouse.getX() * gui.q / mc.d;
        int mouseY = gui.r - Mouse.getY() * gui.r / mc.e - 1;
        yu hoveredSlot = GuiContainerHelper.getSlotAtPosition(gui, mouseX, mouseY);
        if (hoveredSlot != null && hoveredSlot.b() != null) {
            // An empty or missing slot clears the memory, so the next shift-click does nothing.
            lastFrameHoveredStack = hoveredSlot.b().k();
            lastFrameHoveredSlotNum = hoveredSlot.c;
        } else {
            lastFrameHoveredStack = null;
            lastFrameHoveredSlotNum = -1;
        }
    }
}
