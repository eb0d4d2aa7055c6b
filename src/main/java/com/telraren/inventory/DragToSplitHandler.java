package com.telraren.inventory;

import com.telraren.TelraRenSettings;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;

import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;

import unnamed.GuiContainerHelper;
import unnamed.aak;
import unnamed.aan;
import unnamed.ady;
import unnamed.dd;
import unnamed.gb;
import unnamed.nl;
import unnamed.oo;
import unnamed.tf;
import unnamed.tw;
import unnamed.yu;

/**
 * Handles drag-to-split for left-click (distribute) and right-click (place 1 each).
 *
 * When you have items on cursor (from clicking a slot) and then drag across
 * multiple slots while holding the mouse button, this distributes the items
 * across all slots you drag over.
 *
 * LEFT-CLICK: Average distribution across all compatible slots
 * RIGHT-CLICK: Places exactly 1 item per slot
 */
public class DragToSplitHandler {

    // Phases
    private static final int PHASE_NONE = 0;
    /**
     * PENDING is entered on the press. It becomes ACTIVE only once the pointer reaches a slot
     * other than the first, so a plain click-and-release never starts a split.
     */
    private static final int PHASE_PENDING = 1; // Detected pickup, waiting for 2nd slot
    private static final int PHASE_ACTIVE = 2;  // Drag confirmed, tracking multiple slots

    // Mouse buttons
    private static final int BTN_NONE = 0;
    /**
     * Button codes start at 1, unlike LWJGL's 0 and 1, so BTN_NONE (0) never matches a real
     * button.
     */
    private static final int BTN_LEFT = 1;
    private static final int BTN_RIGHT = 2;

    // Drag state
    private int phase = PHASE_NONE;
    private int dragButton = BTN_NONE;
    /**
     * Boxed slot numbers in the order they were entered, with no duplicates. Index i lines up with
     * index i of calculateDistribution's result.
     */
    private final List dragSlotNumbers = new ArrayList();
    /**
     * The reference stack. Its a value caps how many slots may join and is the total that gets
     * split.
     */
    private aan originalCursorStack = null;
    private int firstClickSlotNum = -1;
    /**
     * Set only by the right-click case A in activateDrag. finalizeDrag then adds 1 back to the
     * total and skips the first slot.
     */
    private boolean vanillaHandledFirstSlot = false; // True if vanilla already placed items in first slot

    // Input tracking
    private aan lastFrameCursor = null;
    private boolean wasLeftDown = false;
    private boolean wasRightDown = false;

    private gb currentGui = null;
    private boolean dragInProgress = false;

    // Preview highlight color (semi-transparent white)
    private static final int HIGHLIGHT_COLOR = 0x80FFFFFF;

    /**
     * Check if a drag operation is currently in progress.
     * Used to prevent drop handler from interfering.
     */
    public boolean isDragInProgress() {
        return dragInProgress;
    }

    /**
     * Each call compares against the previous call's button and cursor state, so it must run on
     * every tick while gui is shown.
     */
    public void onGuiTick(Minecraft mc, gb gui) {
        if (gui != currentGui) {
            // reset() also clears currentGui, so it must come before the assignment.
            reset();
            currentGui = gui;
        }

        boolean leftDown = Mouse.isButtonDown(0);
        boolean rightDown = Mouse.isButtonDown(1);
        // Mouse.getY counts from the bottom of the window, so Y is flipped to get the GUI's
        // top-down coordinates.
        int mouseX = Mouse.getX() * gui.q / mc.d;
        int mouseY = gui.r - Mouse.getY() * gui.r / mc.e - 1;

        aak playerInv = mc.h.ap;
        aan cursorNow = playerInv.k();
        // Copy of the cursor stack, remembered for the next frame
        aan cursorSnapshot = cursorNow != null ? cursorNow.k() : null;

        if (phase == PHASE_NONE) {
            // Vanilla may already have acted on this press, leaving the live cursor empty or
            // smaller than what the user held.
            aan cursorForDetect = cursorNow;

            // Detect held-cursor timing issue: check even with empty cursor
            if (cursorForDetect == null && lastFrameCursor != null) {
                // If the cursor emptied on this very frame, last frame's snapshot stands in, so a
                // press that put the whole stack down can still start a drag.
                cursorForDetect = lastFrameCursor;
            }

            // If current cursor has FEWER items but same type as before, user deposited items.
            // Keep lastFrameCursor so drag can ADD the deposit back (full accumulated amount)
            if (cursorForDetect != null && lastFrameCursor != null
                    && lastFrameCursor.c == cursorForDetect.c
                    && lastFrameCursor.a > cursorForDetect.a) {
                // User deposited items - use accumulated amount for drag
                cursorForDetect = lastFrameCursor;
            }

            // Left-click drag: need cursor with 2+ items
            if (leftDown && !wasLeftDown
                    && cursorForDetect != null && cursorForDetect.a > 1) {
                // Starts only on the press edge and needs a > 1, since one item can't be split. A
                // press outside any slot starts nothing.
                yu slot = GuiContainerHelper.getSlotAtPosition(gui, mouseX, mouseY);
                if (slot != null) {
                    beginPending(BTN_LEFT, cursorForDetect, slot);
                }
            }
            // Right-click drag: need cursor with 2+ items
            else if (rightDown && !wasRightDown
                    && cursorForDetect != null && cursorForDetect.a > 1) {
                // Reached only when the left-click condition as a whole is false.
                yu slot = GuiContainerHelper.getSlotAtPosition(gui, mouseX, mouseY);
                if (slot != null) {
                    beginPending(BTN_RIGHT, cursorForDetect, slot);
                }
            }

        } else if (phase == PHASE_PENDING) {
            boolean buttonStillHeld = (dragButton == BTN_LEFT && leftDown)
                    || (dragButton == BTN_RIGHT && rightDown);

            if (!buttonStillHeld) {
                // Released before reaching a second slot, so vanilla's single click stands and
                // nothing is undone.
                reset(); // held-cursor single placement - not an error
            } else {
                yu hoverSlot = GuiContainerHelper.getSlotAtPosition(gui, mouseX, mouseY);
                // Hovering the first slot again, or a gap between slots, keeps the drag pending.
                if (hoverSlot != null && hoverSlot.c != firstClickSlotNum) {
                    activateDrag(mc, gui, hoverSlot);
                }
            }

        } else if (phase == PHASE_ACTIVE) {
            boolean buttonStillHeld = (dragButton == BTN_LEFT && leftDown)
                    || (dragButton == BTN_RIGHT && rightDown);

            // Only track slots while button held
            if (buttonStillHeld) {
                // Tracking and preview stop once the button is up. The release itself is handled
                // below in the same call.
                tryAddSlot(gui, mouseX, mouseY);
                renderPreview(mc, gui, mouseX, mouseY);
            }

            // Check for release
            boolean released = (dragButton == BTN_LEFT && !leftDown && wasLeftDown)
                    || (dragButton == BTN_RIGHT && !rightDown && wasRightDown);
            // Fires once, on the first call that sees the drag button up after it was down.
            if (released) {
                finalizeDrag(mc, gui);
            }
        }

        // These run on every branch, including after reset(), so the next call sees this call's
        // edges.
        wasLeftDown = leftDown;
        wasRightDown = rightDown;
        // The snapshot was taken at the top of the call, before any clicks made by activateDrag or
        // finalizeDrag.
        lastFrameCursor = cursorSnapshot;
    }

    /**
     * Input tracking fields are left alone so edge detection survives a reset.
     */
    public void reset() {
        phase = PHASE_NONE;
        dragButton = BTN_NONE;
        dragSlotNumbers.clear();
        originalCursorStack = null;
        firstClickSlotNum = -1;
        vanillaHandledFirstSlot = false;
        currentGui = null;
        dragInProgress = false;
    }

    private void beginPending(int button, aan cursorSnapshot, yu slot) {
        phase = PHASE_PENDING;
        dragButton = button;
        originalCursorStack = cursorSnapshot.k();
        firstClickSlotNum = slot.c;
        dragSlotNumbers.clear();
        dragSlotNumbers.add(slot.c);

        TelraRenSettings.debug("beginPending: button=" + button + " slot=" + slot.c +
                " original=" + originalCursorStack.a);
    }

    /**
     * Brings the container to a known state: the cursor holds the full amount to split, and the
     * first slot holds only what it had before the press. Any unrecognized state abandons the
     * drag.
     */
    private void activateDrag(Minecraft mc, gb gui, yu secondSlot) {
        // UNDO vanilla's first-slot action and determine CORRECT original stack
        // vanillaHandledFirstSlot tracks whether vanilla actually placed items there
        dd container = GuiContainerHelper.getContainer(gui);
        List allSlots = container.e;

        // An out-of-range first slot falls through to the reset at the bottom.
        if (firstClickSlotNum >= 0 && firstClickSlotNum < allSlots.size()) {
            yu firstSlot = (yu) allSlots.get(firstClickSlotNum);

            aak playerInv = mc.h.ap;
            aan cursorNow = playerInv.k();
            aan firstSlotNow = firstSlot.b();

            TelraRenSettings.debug("activateDrag: btn=" + dragButton +
                    " cursor=" + (cursorNow != null ? cursorNow.c + "x" + cursorNow.a : "null") +
                    " firstSlot=" + (firstSlotNow != null ? firstSlotNow.c + "x" + firstSlotNow.a : "null") +
                    " original=" + originalCursorStack.a);

            // Check which state we're in
            boolean cursorHasOriginal = (cursorNow != null &&
                    cursorNow.c == originalCursorStack.c &&
                    cursorNow.a == originalCursorStack.a);

            // Matching c and a with the snapshot means nothing has left the cursor yet.
            if (cursorHasOriginal) {
                // CASE A: Cursor still holds the original stack.
                // For right-click, vanilla places 1 item in the first slot.
                if (dragButton == BTN_RIGHT) {
                    TelraRenSettings.debug("activateDrag: cursor intact, vanilla will place 1 in first slot");
                    // finalizeDrag counts this 1 back into the total and skips the first slot.
                    vanillaHandledFirstSlot = true;
                } else {
                    TelraRenSettings.debug("activateDrag: cursor intact, no undo needed");
                }

            } else if (cursorNow == null && firstSlotNow != null &&
                       firstSlotNow.c == originalCursorStack.c) {
                // CASE B: Cursor empty, first slot has items - pick them up, then put back with
                // right-click 1 by 1 what the slot held beyond the whole cursor merged into it
                int originalSlotCount = firstSlotNow.a - originalCursorStack.a;
                TelraRenSettings.debug("activateDrag: case B - pick up from first slot");
                GuiContainerHelper.handleMouseClick(gui, firstSlot, firstClickSlotNum, 0, false);
                for (int i = 0; i < originalSlotCount; i++) {
                    GuiContainerHelper.handleMouseClick(gui, firstSlot, firstClickSlotNum, 1, false);
                }

            } else if (cursorNow != null && firstSlotNow != null &&
                       cursorNow.c == originalCursorStack.c &&
                       firstSlotNow.c == originalCursorStack.c) {
                // CASE C: First slot has existing items + user accumulated more on cursor
                // Extract existing slot items + add accumulated cursor; vanilla put in the slot
                // what has left the cursor since the snapshot
                int originalSlotCount = firstSlotNow.a - (originalCursorStack.a - cursorNow.a);

                TelraRenSettings.debug("activateDrag: case C - merge + pick up (slot originally had " + originalSlotCount + ")");

                // Step 1: Merge cursor into slot
                TelraRenSettings.debug("activateDrag: C before merge: cursor=" + playerInv.k().a + " slot=" + firstSlot.b().a);
                // Two left clicks in a row: the first merges the cursor into the slot, the second
                // lifts the merged stack back onto the cursor.
                GuiContainerHelper.handleMouseClick(gui, firstSlot, firstClickSlotNum, 0, false);
                aan cAfterMerge = playerInv.k();
                aan sAfterMerge = firstSlot.b();
                TelraRenSettings.debug("activateDrag: C after merge: cursor=" + (cAfterMerge != null ? "" + cAfterMerge.a : "null") + " slot=" + (sAfterMerge != null ? "" + sAfterMerge.a : "null"));

                // Step 2: Pick up the MERGED stack (slot items + cursor items)
                GuiContainerHelper.handleMouseClick(gui, firstSlot, firstClickSlotNum, 0, false);
                aan cAfterPickup = playerInv.k();
                aan sAfterPickup = firstSlot.b();
                TelraRenSettings.debug("activateDrag: C after pickup: cursor=" + (cAfterPickup != null ? "" + cAfterPickup.a : "null") + " slot=" + (sAfterPickup != null ? "" + sAfterPickup.a : "null"));

                // Step 3: Put back original slot items with right-click 1 by 1
                if (originalSlotCount > 0) {
                    TelraRenSettings.debug("activateDrag: restoring " + originalSlotCount + " original items to first slot");
                    // One right click per original item, stopping early if the cursor runs out.
                    // For example, 4 originals mean 4 clicks, leaving the merged total minus 4 on
                    // the cursor.
                    for (int i = 0; i < originalSlotCount; i++) {
                        aan cursor = playerInv.k();
                        if (cursor == null || cursor.a <= 0) break;
                        GuiContainerHelper.handleMouseClick(gui, firstSlot, firstClickSlotNum, 1, false); // Right-click = place 1
                    }
                    aan cAfterRestore = playerInv.k();
                    aan sAfterRestore = firstSlot.b();
                    TelraRenSettings.debug("activateDrag: after restore: cursor=" + (cAfterRestore != null ? "" + cAfterRestore.a : "null") + " slot=" + (sAfterRestore != null ? "" + sAfterRestore.a : "null"));
                }

            } else if (cursorNow != null &&
                       cursorNow.c == originalCursorStack.c &&
                       firstSlotNow == null) {
                // CASE D: Cursor has items, first slot EMPTY - proceed
                TelraRenSettings.debug("activateDrag: cursor has items, slot empty - proceeding");

            } else {
                // UNKNOWN STATE - ABORT
                TelraRenSettings.debug("activateDrag: ABORT - unrecognized state");
                reset();
                return;
            }

            // Now cursor should have the accumulated amount
            aan cursorAfter = playerInv.k();
            // Whatever the cursor holds now replaces the press-time snapshot as the amount to
            // split.
            if (cursorAfter != null && cursorAfter.a > 0) {
                originalCursorStack = cursorAfter.k();
                phase = PHASE_ACTIVE;
                dragInProgress = true;
                TelraRenSettings.debug("activateDrag: SUCCESS - cursor=" + cursorAfter.a + " phase=ACTIVE");
                // Add second slot only if compatible (stackable)
                if (isSlotCompatible(secondSlot)) {
                    Integer secondNum = secondSlot.c;
                    if (!dragSlotNumbers.contains(secondNum)) {
                        dragSlotNumbers.add(secondNum);
                    }
                }
                return;
            } else {
                TelraRenSettings.debug("activateDrag: ABORT - cursor empty after undo");
                reset();
                return;
            }
        }

        // First slot number is out of range
        reset();
    }

    /**
     * A slot joins only if it is new, compatible, and the list stays no longer than the reference
     * a. For example, with 3 items a third slot is accepted and a fourth is refused.
     */
    private void tryAddSlot(gb gui, int mouseX, int mouseY) {
        yu slot = GuiContainerHelper.getSlotAtPosition(gui, mouseX, mouseY);
        if (slot == null) return;

        Integer slotNum = slot.c;

        // Already in list?
        if (dragSlotNumbers.contains(slotNum)) return;

        // Check compatibility (strict check for adding new slots)
        if (!isSlotCompatible(slot)) return;

        // Won't have at least 1 item per slot?
        int slotsAfterAdd = dragSlotNumbers.size() + 1;
        if (slotsAfterAdd > originalCursorStack.a) return;

        dragSlotNumbers.add(slotNum);
    }

    /**
     * Strict compatibility check
     */
    private boolean isSlotCompatible(yu slot) {
        if (originalCursorStack == null) return false;

        // Check if slot accepts our item type
        if (!slot.a(originalCursorStack)) return false;

        // An empty slot skips the type, damage and NBT tests.
        aan existing = slot.b();

        if (existing == null) {
            return true; // Empty slots are always OK
        }

        // Must be same item type
        if (existing.c != originalCursorStack.c) return false;

        // Must be same damage
        if (existing.f()) {
            // Damage is compared only when existing.f() is true.
            if (existing.i() != originalCursorStack.i()) return false;
        }

        // Must have stackable NBT
        if (!aan.a(existing, originalCursorStack)) return false;

        // Must not be full
        int maxStack = Math.min(existing.c(), slot.a());
        // maxStack is the lower of existing.c() and slot.a(). A slot already at that limit is
        // refused.
        return existing.a < maxStack;
    }

    /**
     * Calculate distribution of items across slots
     */
    private int[] calculateDistribution(gb gui) {
        dd container = GuiContainerHelper.getContainer(gui);
        List allSlots = container.e;

        int numSlots = dragSlotNumbers.size();
        int[] amounts = new int[numSlots];

        if (numSlots == 0 || originalCursorStack == null) return amounts;

        int totalItems = originalCursorStack.a;

        if (dragButton == BTN_RIGHT) {
            // Right-click: place exactly 1 per slot
            int remaining = totalItems;
            for (int i = 0; i < numSlots; i++) {
                int slotNum = (Integer) dragSlotNumbers.get(i);
                if (slotNum >= 0 && slotNum < allSlots.size()) {
                    yu slot = (yu) allSlots.get(slotNum);
                    int space = getSpaceInSlot(slot);
                    // At most 1 per slot, and 0 where there is no room. For example, 3 items over
                    // 5 slots gives 1,1,1,0,0.
                    int place = Math.min(1, Math.min(space, remaining));
                    amounts[i] = place;
                    remaining -= place;
                    if (remaining <= 0) break;
                }
            }
        } else {
            // Left-click: even distribution
            int amountPerSlot = totalItems / numSlots;
            int remaining = totalItems;

            for (int i = 0; i < numSlots; i++) {
                int slotNum = (Integer) dragSlotNumbers.get(i);
                if (slotNum >= 0 && slotNum < allSlots.size()) {
                    yu slot = (yu) allSlots.get(slotNum);
                    int space = getSpaceInSlot(slot);
                    // Integer share, capped by the room in each slot, and the shortfall is not
                    // moved elsewhere. For example, 10 over 3 slots with only 1 room in the second
                    // gives 3,1,3 and leaves 3 on the cursor.
                    int place = Math.min(amountPerSlot, Math.min(space, remaining));
                    amounts[i] = place;
                    remaining -= place;
                    if (remaining <= 0) break;
                }
            }
        }

        return amounts;
    }

    private int getSpaceInSlot(yu slot) {
        // Uses the reference stack's c(). An empty slot offers the lower of the two limits.
        int maxStack = Math.min(originalCursorStack.c(), slot.a());
        aan existing = slot.b();
        if (existing == null) {
            return maxStack;
        }
        // Clamped so an over-full slot reports 0 room instead of a negative number.
        return Math.max(0, maxStack - existing.a);
    }

    private void renderPreview(Minecraft mc, gb gui, int mouseX, int mouseY) {
        // Nothing is drawn until a second slot has joined.
        if (dragSlotNumbers.size() < 2) return;

        int guiLeft = GuiContainerHelper.getGuiLeft(gui);
        int guiTop = GuiContainerHelper.getGuiTop(gui);
        dd container = GuiContainerHelper.getContainer(gui);
        List allSlots = container.e;
        tw itemRenderer = GuiContainerHelper.getItemRenderer();
        nl fontRenderer = GuiContainerHelper.getFontRenderer(gui);

        // Recomputed on every call, so the preview follows slot contents as they change.
        int[] amounts = calculateDistribution(gui);

        // Render highlights and previews (item in slot + newly transferred on top)
        tf.c();
        GL11.glPushMatrix();
        // slot.d and slot.e are drawn relative to this translation.
        GL11.glTranslatef(guiLeft, guiTop, 0);
        GL11.glColor4f(1F, 1F, 1F, 1F);
        GL11.glEnable(GL12.GL_RESCALE_NORMAL);

        for (int i = 0; i < dragSlotNumbers.size(); i++) {
            int slotNum = (Integer) dragSlotNumbers.get(i);
            if (slotNum >= 0 && slotNum < allSlots.size()) {
                yu slot = (yu) allSlots.get(slotNum);
                int amount = amounts[i];

                // Only show previews if new items will be placed
                if (amount > 0) {
                    int x = slot.d;
                    int y = slot.e;

                    // Draw translucent highlight (only RGB masked, don't write alpha)
                    GL11.glDisable(GL11.GL_LIGHTING);
                    GL11.glDisable(GL11.GL_DEPTH_TEST);
                    // Alpha writes are off so the translucent fill doesn't change framebuffer
                    // alpha. The mask is restored right after.
                    GL11.glColorMask(true, true, true, false);
                    oo.a(x, y, x + 16, y + 16, HIGHLIGHT_COLOR);
                    GL11.glColorMask(true, true, true, true);
                    GL11.glEnable(GL11.GL_DEPTH_TEST);
                    GL11.glEnable(GL11.GL_LIGHTING);

                    // Preview = existing slot item + newly transferred amount
                    // This shows what the slot WILL contain after the drag completes
                    aan existing = slot.b();
                    // Shows the final content, e.g. 2 already there plus 3 placed shows 5.
                    int previewCount = amount + (existing != null ? existing.a : 0);

                    aan previewStack = new aan(
                            originalCursorStack.c,
                            previewCount,
                            originalCursorStack.i()
                    );

                    if (originalCursorStack.d != null) {
                        previewStack.d = (ady) originalCursorStack.d.b();
                    }

                    // Render item at z=200 to get visual elevation above slots
                    GL11.glTranslatef(0, 0, 200.0F);
                    itemRenderer.b = 200.0F;
                    itemRenderer.a(fontRenderer, mc.p, previewStack, x, y);
                    itemRenderer.b(fontRenderer, mc.p, previewStack, x, y);
                    GL11.glTranslatef(0, 0, -200.0F);
                    itemRenderer.b = 0.0F;
                }
            }
        }

        GL11.glDisable(GL12.GL_RESCALE_NORMAL);
        GL11.glPopMatrix();
        tf.a();

        // Preview on cursor (stack count or 1x)
        int totalPlaced = 0;
        for (int i = 0; i < amounts.length; i++) {
            totalPlaced += amounts[i];
        }
        int remaining = originalCursorStack.a - totalPlaced;
        if (remaining > 0) {
            // Show the remaining count for right-click drags or when each slot gets at most 1, otherwise show 1x
            int numSlots = dragSlotNumbers.size();
            int perSlot = numSlots > 0 ? originalCursorStack.a / numSlots : 0;
            // A left drag giving at least 2 per slot shows a bare icon. For example, 10 over 3
            // slots gives perSlot 3, so no count is shown, while 3 over 2 gives perSlot 1, so the
            // remaining 1 is shown.
            boolean showCount = dragButton == BTN_RIGHT || perSlot <= 1;
            int displayCount = showCount ? remaining : 1;
            aan cursorIcon = new aan(originalCursorStack.c, displayCount, originalCursorStack.i());
            if (originalCursorStack.d != null) {
                cursorIcon.d = (ady) originalCursorStack.d.b();
            }
            tf.c();
            GL11.glPushMatrix();
            // Drawn at 300, above the slot previews at 200.
            GL11.glTranslatef(0, 0, 300);
            itemRenderer.b = 300.0F;
            // The 8-pixel offset centres the 16-pixel icon on the pointer.
            itemRenderer.a(fontRenderer, mc.p, cursorIcon, mouseX - 8, mouseY - 8);
            if (showCount) {
                itemRenderer.b(fontRenderer, mc.p, cursorIcon, mouseX - 8, mouseY - 8);
            }
            itemRenderer.b = 0.0F;
            GL11.glPopMatrix();
            tf.a();
        }
    }

    private void finalizeDrag(Minecraft mc, gb gui) {
        // With fewer than two slots the drag ends without any clicks beyond vanilla's.
        if (dragSlotNumbers.size() >= 2 && originalCursorStack != null) {
            // Recalculate originalCursorStack from the ACTUAL cursor.
            // If the cursor is empty, abort finalize entirely.
            aak playerInv = mc.h.ap;
            aan cursorStack = playerInv.k();
            if (cursorStack == null) {
                TelraRenSettings.debug("finalizeDrag: cursor null, abort");
                reset();
                return;
            }
            // The total comes from the live cursor at release, not from the activation snapshot.
            originalCursorStack = cursorStack.k();

            // When vanilla right-click placed 1 item in first slot,
            // the cursor no longer includes it; count it back in.
            if (vanillaHandledFirstSlot) {
                // For example, a cursor of 9 after vanilla placed 1 makes a total of 10. The first
                // slot's share is then skipped because it already holds its 1.
                originalCursorStack.a += 1;
            }

            dd container = GuiContainerHelper.getContainer(gui);
            List allSlots = container.e;
            // Computed before any clicks, so the amounts reflect slot contents at release.
            int[] amounts = calculateDistribution(gui);

            // Debug: log distribution
            StringBuffer slotList = new StringBuffer("finalizeDrag: slots=[");
            for (int i = 0; i < dragSlotNumbers.size(); i++) {
                int slotNum = (Integer) dragSlotNumbers.get(i);
                if (i > 0) slotList.append(", ");
                slotList.append(slotNum);
                if (slotNum == firstClickSlotNum) slotList.append("(FIRST)");
                // Show slot content BEFORE placing
                if (slotNum >= 0 && slotNum < allSlots.size()) {
                    yu dragSlot = (yu) allSlots.get(slotNum);
                    aan slotStack = dragSlot.b();
                    slotList.append("=");
                    slotList.append(slotStack != null ? (slotStack.c + "x" + slotStack.a) : "empty");
                }
            }
            slotList.append("] vanillaHandled=").append(vanillaHandledFirstSlot);
            TelraRenSettings.debug(slotList.toString());
            TelraRenSettings.debug("finalizeDrag: distributing " + cursorStack.a + " across " + dragSlotNumbers.size() + " slots, amounts[0]=" + (amounts.length > 0 ? amounts[0] : "N/A") + " firstClickSlotNum=" + firstClickSlotNum);

            // Place items from cursor to each slot (one-by-one with right-click)
            for (int i = 0; i < dragSlotNumbers.size(); i++) {
                int slotNum = (Integer) dragSlotNumbers.get(i);
                if (slotNum >= 0 && slotNum < allSlots.size()) {
                    yu slot = (yu) allSlots.get(slotNum);
                    int toPlace = amounts[i];

                    // If vanilla already placed an item in the first slot for right-click,
                    // skip placing any additional in that slot
                    if (vanillaHandledFirstSlot && slotNum == firstClickSlotNum) {
                        TelraRenSettings.debug("finalizeDrag: skipping slot " + slotNum + " (vanilla already placed 1)");
                        continue;
                    }

                    // Debug: log each slot BEFORE place
                    aan slotBefore = slot.b();
                    TelraRenSettings.debug("finalizeDrag: slot " + slotNum + " toPlace=" + toPlace + " before=" + (slotBefore != null ? (slotBefore.c + "x" + slotBefore.a) : "empty"));

                    // One right click per item. The loop stops if the cursor empties, so a short
                    // cursor fills earlier slots first.
                    for (int j = 0; j < toPlace; j++) {
                        // Check cursor is still holding items
                        aan cursor = playerInv.k();
                        if (cursor == null || cursor.a <= 0) break;

                        // Right-click = place 1 item per click
                        GuiContainerHelper.handleMouseClick(gui, slot, slotNum, 1, false);
                    }

                    // Debug: log each slot AFTER place
                    aan slotAfter = slot.b();
                    TelraRenSettings.debug("finalizeDrag: slot " + slotNum + " after=" + (slotAfter != null ? (slotAfter.c + "x" + slotAfter.a) : "empty"));
                }
            }

            // Log remaining cursor
            aan remaining = playerInv.k();
            TelraRenSettings.debug("finalizeDrag: done, remaining=" + (remaining != null ? remaining.a : "null"));
            // Any leftover stays on the cursor.
            reset();
            return;
        }

        reset();
    }
}
