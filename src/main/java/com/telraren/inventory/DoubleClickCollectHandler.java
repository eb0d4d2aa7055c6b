package com.telraren.inventory;

import com.telraren.TelraRenSettings;

import java.util.List;

import net.minecraft.client.Minecraft;

import org.lwjgl.input.Mouse;

import unnamed.GuiContainerHelper;
import unnamed.aak;
import unnamed.aan;
import unnamed.ade;
import unnamed.dd;
import unnamed.gb;
import unnamed.yu;

/**
 * Double-clicking a slot gathers matching stacks from every container slot into it, up to the max
 * stack size, then leaves the result on the cursor.
 */
public class DoubleClickCollectHandler {

    /**
     * The second press must come strictly within 300 ms. Presses at 1000 and 1299 ms count; 1300
     * does not.
     */
    private static final long DOUBLE_CLICK_MS = 300;

    private final DragToSplitHandler dragHandler;

    // Double click detection state
    private int firstClickItemID = -1;
    private int firstClickItemDamage = -1;
    private int firstClickSlotNum = -1;
    private long firstClickTime = 0;
    private boolean wasLeftDown = false;
    private gb currentGui = null;
    private boolean justCollected = false;

    public DoubleClickCollectHandler(DragToSplitHandler dragHandler) {
        this.dragHandler = dragHandler;
    }

    public void onGuiTick(Minecraft mc, gb gui) {
        if (gui != currentGui) {
            reset();
            currentGui = gui;
        }

        boolean leftDown = Mouse.isButtonDown(0);
        aak playerInv = mc.h.ap;
        aan cursorNow = playerInv.k();

        int mouseX = Mouse.getX() * gui.q / mc.d;
        int mouseY = gui.r - Mouse.getY() * gui.r / mc.e - 1;

        // wasLeftDown still follows the button during a drag, so a button held from the drag does
        // not look like a new press afterwards.
        if (dragHandler.isDragInProgress()) {
            wasLeftDown = leftDown;
            return;
        }

        if (leftDown && !wasLeftDown && !justCollected) {
            yu slot = GuiContainerHelper.getSlotAtPosition(gui, mouseX, mouseY);
            if (slot != null) {
                long now = System.currentTimeMillis();
                // A double click needs a recorded first click (id >= 0) on the same slot within
                // the window. Either the cursor or the slot must still hold the item, and electric
                // items match at any damage.
                boolean isDoubleClick = false;

                // Check if this is a double click (ie left click on same slot within time window)
                if (firstClickItemID >= 0 && (now - firstClickTime) < DOUBLE_CLICK_MS
                    && slot.c == firstClickSlotNum) {

                    // Cursor holds the same item as the first click
                    if (cursorNow != null && cursorNow.c == firstClickItemID
                        && (cursorNow.i() == firstClickItemDamage
                            || ElectricItemHelper.isElectricItem(cursorNow))) {
                        isDoubleClick = true;
                    }

                    // Cursor is empty and the slot still holds the same item
                    aan slotStack = slot.b();
                    if (cursorNow == null && slotStack != null
                        && slotStack.c == firstClickItemID
                        && (slotStack.i() == firstClickItemDamage
                            || ElectricItemHelper.isElectricItem(slotStack))) {
                        isDoubleClick = true;
                    }
                }

                if (isDoubleClick) {
                    // Collect all matching items into the clicked slot
                    TelraRenSettings.debug("DoubleClick: collecting item " + firstClickItemID
                        + " from all slots");
                    collectAll(mc, gui, slot);
                    // Discards queued mouse events so the screen does not also handle the second
                    // click.
                    while (Mouse.next()) {}
                    // Clears the first-click record, so a third quick click starts a new pair.
                    reset();
                } else {
                    // Remember this click as a possible first click of a double click
                    aan slotStack = slot.b();
                    // An empty cursor on a filled slot is the usual first click that picks the
                    // stack up.
                    if (cursorNow == null && slotStack != null) {
                        // Just clicked on an item in slot, waiting to see if double-click
                        firstClickItemID = slotStack.c;
                        firstClickItemDamage = slotStack.i();
                        firstClickSlotNum = slot.c;
                        firstClickTime = now;
                    } else if (cursorNow != null && slotStack != null
                        && cursorNow.c == slotStack.c
                        && (cursorNow.i() == slotStack.i()
                            || ElectricItemHelper.isElectricItem(cursorNow))) {
                        // Just clicked and stacked items, waiting to see if double-click
                        firstClickItemID = cursorNow.c;
                        firstClickItemDamage = cursorNow.i();
                        firstClickSlotNum = slot.c;
                        firstClickTime = now;
                    } else {
                        // Any other click drops the candidate, so the next press cannot complete a
                        // double click.
                        firstClickItemID = -1;
                    }
                }
            }
        }

        justCollected = false;
        wasLeftDown = leftDown;
    }

    public void reset() {
        firstClickItemID = -1;
        firstClickItemDamage = -1;
        firstClickSlotNum = -1;
        firstClickTime = 0;
        currentGui = null;
        justCollected = false;
    }

    /*
     * Collects all items matching firstClickItemID from each slot into clickedSlot.
     *
     * Algorithm:
     * 1) If the cursor holds the target item, put it into clickedSlot
     * 2) Check clickedSlot holds the target item to collect into
     * 3) Pick up each other matching stack and drop it onto clickedSlot until it is full
     * 4) Pick up the collected stack onto the cursor
     */
    private void collectAll(Minecraft mc, gb gui, yu clickedSlot) {
        aak playerInv = mc.h.ap;
        aan cursorNow = playerInv.k();
        int targetID = firstClickItemID;
        int targetDamage = firstClickItemDamage;

        dd container = GuiContainerHelper.getContainer(gui);
        List allSlots = container.e;

        int stagingSlotNum = clickedSlot.c;
        // Container slot numbers index container.e directly, so out-of-range numbers stop here.
        if (stagingSlotNum < 0 || stagingSlotNum >= allSlots.size()) return;

        yu stagingSlot = (yu) allSlots.get(stagingSlotNum);

        // Deposit any cursor item matching targetID to staging slot
        if (cursorNow != null && cursorNow.c == targetID) {
            // Matches on id only, so a cursor item with another damage is also placed, and the
            // staging check below still passes.
            GuiContainerHelper.handleMouseClick(gui, stagingSlot, stagingSlotNum, 0, false);
        }

        // Verify there is stuff to collect into
        aan stagingStack = stagingSlot.b();
        // If the staging slot holds something else, that item is picked up onto the cursor before
        // aborting.
        if (stagingStack == null || stagingStack.c != targetID) {
            TelraRenSettings.debug("DoubleClick: ABORT - staging slot empty");
            if (stagingSlot.b() != null) {
                GuiContainerHelper.handleMouseClick(gui, stagingSlot, stagingSlotNum, 0, false);
            }
            return;
        }

        int maxStack = stagingStack.c(); // max stack size of the item

        // Collect matching items from all other slots
        for (int i = 0; i < allSlots.size(); i++) {
            // Scans every container slot, not only the player inventory, skipping the staging
            // slot and result slots, where a click would craft.
            if (i == stagingSlotNum) continue;
            yu slot = (yu) allSlots.get(i);
            if (slot.b instanceof ade) continue;
            aan slotStack = slot.b();
            if (slotStack == null || slotStack.c != targetID) continue;

            // For electric items, skip damage check to collect all charge levels
            if (!ElectricItemHelper.isElectricItem(slotStack)
                && slotStack.i() != targetDamage) continue;

            // Stop once the staging stack is full
            aan pileNow = stagingSlot.b();
            // Checked before picking up, so a full pile never takes another stack from its slot.
            if (pileNow != null && pileNow.a >= maxStack) break;

            // Pickup and put
            GuiContainerHelper.handleMouseClick(gui, slot, i, 0, false);
            GuiContainerHelper.handleMouseClick(gui, stagingSlot, stagingSlotNum, 0, false);

            // If we couldnt deposit all, put the remainder back and we are done
            aan leftover = playerInv.k();
            // The pile filled mid-transfer. For example, with max 64 and pile 60, a 10-stack
            // leaves 6, which goes back to its source slot.
            if (leftover != null) {
                GuiContainerHelper.handleMouseClick(gui, slot, i, 0, false);
                break;
            }
        }

        // Let player hold final stack on the cursor
        GuiContainerHelper.handleMouseClick(gui, stagingSlot, stagingSlotNum, 0, false);

        // After the final click the cursor holds the whole collected stack, and result.a is its
        // count.
        aan result = playerInv.k();
        TelraRenSettings.debug("DoubleClick: collected "
            + (result != null ? result.a : 0) + " items");

        justCollected = true;
    }
}
