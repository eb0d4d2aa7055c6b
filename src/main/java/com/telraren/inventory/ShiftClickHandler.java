package com.telraren.inventory;

import com.telraren.TelraRenSettings;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;

import unnamed.GuiContainerHelper;
import unnamed.aak;
import unnamed.aan;
import unnamed.ade;
import unnamed.ahg;
import unnamed.dd;
import unnamed.dy;
import unnamed.gb;
import unnamed.ug;
import unnamed.y;
import unnamed.yr;
import unnamed.yu;

/**
 * Detects when vanilla shift-click leaves the hovered stack unchanged
 * and manually moves it between player inventory and containers.
 * <p>
 * The stack hovered in the previous frame is compared with the slot's
 * current content when a shift-click is detected; if nothing changed,
 * a fallback move is performed.
 */
public class ShiftClickHandler {

    // LWJGL key constants
    private static final int KEY_LSHIFT = 42;
    private static final int KEY_RSHIFT = 54;

    private final DragToSplitHandler dragHandler;

    // Mouse state for click edge detection
    private boolean wasLeftDown = false;

    // The GUI we're tracking (null if not in a container GUI)
    private gb currentGui = null;

    // Snapshot: what we were hovering over last frame
    private aan lastFrameHoveredStack = null;
    private int lastFrameHoveredSlotNum = -1;

    public ShiftClickHandler(DragToSplitHandler dragHandler) {
        this.dragHandler = dragHandler;
    }

    /** Cache: does this container class override transferStackInSlot? */
    private static final Map overrideCache = new HashMap();

    /** Determines if the container overrides transferStackInSlot(int). */
    private static boolean hasTransferOverride(dd container) {
        Class cls = container.getClass();
        // Cached per container class, so reflection runs once per class. A failed lookup is cached
        // as true, which keeps the fallback off for that class.
        if (overrideCache.containsKey(cls)) return (Boolean) overrideCache.get(cls);

        boolean overrides = false;
        try {
            // Try un-obfuscated name first (works in dev / test)
            Method m = null;
            try {
                // getMethod sees only public methods and returns the most-derived declaration,
                // which the declaring-class check below relies on.
                m = cls.getMethod("transferStackInSlot", new Class[] { int.class });
            } catch (NoSuchMethodException noName) {
                // Obfuscated: find method on dd with (int) -> aan signature
                Method baseMethod = null;
                // The first declared method on dd that takes one int and returns aan is taken as
                // the base; its name is then looked up on the concrete class.
                for (Method method : dd.class.getDeclaredMethods()) {
                    Class[] paramTypes = method.getParameterTypes();
                    if (paramTypes.length == 1 && paramTypes[0] == int.class
                            && aan.class.isAssignableFrom(method.getReturnType())) {
                        baseMethod = method;
                        break;
                    }
                }
                if (baseMethod != null) {
                    String obfName = baseMethod.getName();
                    // If the concrete class has no public method of that name,
                    // NoSuchMethodException falls to the outer catch and the class counts as
                    // overriding.
                    m = cls.getMethod(obfName, new Class[] { int.class });
                    TelraRenSettings.debug("ShiftClick: found obf method '"
                            + obfName + "' declared in " + m.getDeclaringClass().getName());
                }
            }
            // If neither the name nor the signature is found, m stays null and the container is
            // treated as not overriding, so the fallback may run.
            if (m != null) {
                overrides = !m.getDeclaringClass().equals(dd.class);
            }
        } catch (Exception e) {
            // If reflection fails, assume override exists to be safe
            TelraRenSettings.debug("ShiftClick: reflection failed for " + cls.getName() + ": " + e);
            overrides = true;
        }
        overrideCache.put(cls, overrides);
        TelraRenSettings.debug("ShiftClick: " + cls.getName() + " hasTransferOverride=" + overrides);
        return overrides;
    }

    /**
     * Called every client tick. Checks for shift-click vanilla no-op and applies fallback.
     */
    public void onGuiTick(Minecraft mc, gb gui) {
        // A new GUI object discards the previous frame's snapshot, so a click is never compared
        // against a stack from another screen.
        if (gui != currentGui) {
            reset();
            currentGui = gui;
        }

        dd container = GuiContainerHelper.getContainer(gui);

        // After a fallback move, log source, target and cursor for a few frames
        if (lastMoveFrameCountdown > 0 && container != null) {
            // Decremented before logging, so the value 3 set in moveItem logs frames +1, +2 and +3
            // and then stops at 0. The initial -1 logs nothing.
            lastMoveFrameCountdown--;
            List allSlots = container.e;
            aan src = (lastMoveSourceSlot >= 0 && lastMoveSourceSlot < allSlots.size())
                    ? ((yu) allSlots.get(lastMoveSourceSlot)).b() : null;
            aan tgt = (lastMoveTargetSlot >= 0 && lastMoveTargetSlot < allSlots.size())
                    ? ((yu) allSlots.get(lastMoveTargetSlot)).b() : null;
            aan cursor = mc.h.ap.k();
            TelraRenSettings.debug("ShiftClick VERIFY frame+" + (3 - lastMoveFrameCountdown)
                    + ": src=" + lastMoveSourceSlot + "=" + descStack(src)
                    + " tgt=" + lastMoveTargetSlot + "=" + descStack(tgt)
                    + " cursor=" + descStack(cursor));
        }

        // Don't intervene in creative mode
        if (container instanceof y) {
            // Every early exit still saves state. Without that, wasLeftDown and the hover snapshot
            // go stale, and the next frame could see a false click edge or compare against an old
            // stack.
            saveState(mc, gui);
            return;
        }

        // Don't intervene if dragging
        if (dragHandler.isDragInProgress()) {
            saveState(mc, gui);
            return;
        }

        // Don't intervene if we're holding a stack on the cursor
        if (mc.h.ap.k() != null) {
            saveState(mc, gui);
            return;
        }

        // Check for left click (transition from up to down)
        boolean leftDown = Mouse.isButtonDown(0);
        boolean shiftHeld = Keyboard.isKeyDown(KEY_LSHIFT) || Keyboard.isKeyDown(KEY_RSHIFT);

        // Fires only on the tick the button goes from up to down, so holding shift and the button
        // gives one attempt.
        if (leftDown && !wasLeftDown && shiftHeld) {
            handleShiftClick(mc, gui, container);
        }

        saveState(mc, gui);
    }

    /**
     * Reset state (called when GUI closes or container changes).
     */
    public void reset() {
        currentGui = null;
        wasLeftDown = false;
        lastFrameHoveredStack = null;
        lastFrameHoveredSlotNum = -1;
    }

    /**
     * Called when shift-click is detected. Compares the slot with last frame's
     * snapshot to see if vanilla moved the item.
     */
    private void handleShiftClick(Minecraft mc, gb gui, dd container) {
        // The previous frame's snapshot is the before state. By this tick the slot shows whatever
        // vanilla's shift-click left, so an unchanged slot means nothing moved. No hovered stack
        // means there is nothing to compare.
        if (lastFrameHoveredStack == null) return;
        if (lastFrameHoveredSlotNum < 0) return;

        List allSlots = container.e;
        if (lastFrameHoveredSlotNum >= allSlots.size()) return;

        yu sourceSlot = (yu) allSlots.get(lastFrameHoveredSlotNum);
        aan currentStack = sourceSlot.b();

        // Diagnostic: always log shift-click context
        TelraRenSettings.debug("ShiftClick: slot=" + lastFrameHoveredSlotNum
                + " lastFrame=" + lastFrameHoveredStack.c + ":" + lastFrameHoveredStack.i() + " x" + lastFrameHoveredStack.a
                + " current=" + (currentStack != null
                    ? (currentStack.c + ":" + currentStack.i() + " x" + currentStack.a
                        + " stackable=" + currentStack.d()
                        + " maxStack=" + currentStack.c()
                        + " damageable=" + currentStack.e()
                        + " damaged=" + currentStack.g()
                        + " maxDmg=" + yr.e[currentStack.c].h())
                    : "null")
                + " container=" + container.getClass().getName());

        // Current stack at source slot must be the same item.
        // If null (vanilla moved it) or different (vanilla moved something else) → bail.
        if (currentStack == null) return;
        // Compared ignoring charge, so a charge change alone does not count as vanilla having
        // moved the item.
        if (!ElectricItemHelper.isSameItemIgnoringCharge(currentStack, lastFrameHoveredStack)) {
            TelraRenSettings.debug("ShiftClick: item changed (vanilla moved it)");
            return;
        }
        // Also bail if stack size changed (vanilla partially moved it)
        if (currentStack.a != lastFrameHoveredStack.a) {
            TelraRenSettings.debug("ShiftClick: stack size changed " + lastFrameHoveredStack.a + " → " + currentStack.a + " (vanilla partially moved it)");
            return;
        }

        // Vanilla did nothing — try fallback
        TelraRenSettings.debug("ShiftClick: vanilla did nothing, trying fallback");

        // If container has transferStackInSlot override, do NOT run fallback.
        // Running our fallback on these containers causes server desync.
        if (hasTransferOverride(container)) {
            TelraRenSettings.debug("ShiftClick: container has transferStackInSlot override — skipping fallback to avoid server desync");
            return;
        }

        // Determine direction: player inventory → container, or container → player
        boolean sourceIsPlayer = isPlayerSlot(sourceSlot, mc);
        int sourceSlotNum = lastFrameHoveredSlotNum;
        TelraRenSettings.debug("ShiftClick: sourceIsPlayer=" + sourceIsPlayer
                + " sourceSlot=" + sourceSlotNum + " totalSlots=" + allSlots.size()
                + " slotInv=" + sourceSlot.b.getClass().getName());

        if (sourceIsPlayer) {
            // Player → container: find target slot
            // For furnace (ug), respect smelt/fuel slot assignments
            int targetSlotNum = -1;
            // Furnace routing comes first. A -1 there (not fuel, not smeltable, or both slots
            // full) falls through to the generic scan of container slots.
            if (container instanceof ug) {
                targetSlotNum = findFurnaceSlot(container, currentStack);
                TelraRenSettings.debug("ShiftClick: furnace route → " + targetSlotNum);
            }
            if (targetSlotNum == -1) {
                // Generic: scan all non-player slots
                targetSlotNum = findAcceptingSlot(allSlots, currentStack, mc, false);
                TelraRenSettings.debug("ShiftClick: generic route → " + targetSlotNum);
            }
            if (targetSlotNum != -1) {
                moveItem(mc, gui, sourceSlotNum, targetSlotNum);
            } else {
                TelraRenSettings.debug("ShiftClick: NO target found for player→container");
            }
        } else {
            // Container → player: find player slot
            int targetSlotNum = findPlayerSlot(allSlots, currentStack, mc);
            TelraRenSettings.debug("ShiftClick: container→player route → " + targetSlotNum);
            if (targetSlotNum != -1) {
                moveItem(mc, gui, sourceSlotNum, targetSlotNum);
            } else {
                TelraRenSettings.debug("ShiftClick: NO target found for container→player");
            }
        }
    }

    /**
     * Checks if this slot belongs to the player inventory.
     * Player inventory slot has slotInventory that is aak (InventoryPlayer).
     */
    private boolean isPlayerSlot(yu slot, Minecraft mc) {
        return slot.b instanceof aak;
    }

    /**
     * Finds the appropriate furnace slot for an item.
     * Respects: slot 0 = input (smeltable), slot 1 = fuel.
     */
    private int findFurnaceSlot(dd container, aan stack) {
        // Fuel is tried before input, so an item that is both goes to slot 1 when that slot has
        // room. Slots 0 and 1 are fixed indexes into the container's slot list.
        boolean smeltable = dy.a().getSmeltingResult(stack) != null;
        boolean fuel = ahg.b(stack);
        if (!smeltable && !fuel) return -1; // can't put this in furnace

        // Prefer fuel slot if it's fuel, then try smelt slot
        if (fuel) {
            int fuelResult = tryFurnaceSlot(container, stack, 1);
            if (fuelResult != -1) return fuelResult;
        }
        if (smeltable) {
            int inputResult = tryFurnaceSlot(container, stack, 0);
            if (inputResult != -1) return inputResult;
        }
        return -1; // can't put (full, or other slot type)
    }

    /**
     * Try placing stack in a specific furnace slot. Returns slot if OK, -1 if full/blocked.
     */
    private int tryFurnaceSlot(dd container, aan stack, int slotNum) {
        yu slot = (yu) container.e.get(slotNum);
        aan existing = slot.b();
        if (existing == null) return slotNum; // empty, OK
        if (existing.c == stack.c && existing.i() == stack.i()
                && aan.a(existing, stack)) {
            // Room here is judged by the existing stack's own limit only.
            if (existing.a < existing.c()) return slotNum; // room to stack
        }
        return -1; // full or different item — skip
    }

    /**
     * Finds a slot on the requested side (player or container) that can hold the stack
     * (has room + compatible). Prefers a partial matching stack, else the first empty slot.
     */
    private int findAcceptingSlot(List allSlots, aan stack, Minecraft mc, boolean playerSlot) {
        int emptySlot = -1;
        for (int i = 0; i < allSlots.size(); i++) {
            yu slot = (yu) allSlots.get(i);
            boolean isPlayer = slot.b instanceof aak;
            if (isPlayer != playerSlot) continue;
            // Skip result slots
            if (slot.b instanceof ade) continue;
            // Skip slots that reject this item (e.g. armor slot for non-helmet)
            if (!slot.a(stack)) continue;

            aan existing = slot.b();
            // A partial matching stack is returned at once, even when an empty slot came earlier:
            // an empty slot at 2 and a partial one at 5 returns 5. Room needs the count below both
            // the stack limit and the slot limit.
            if (existing != null && existing.c == stack.c && existing.i() == stack.i()
                    && aan.a(existing, stack)) {
                // Stack with existing — check room
                if (existing.a < existing.c() && existing.a < slot.a()) return i;
            } else if (existing == null && emptySlot == -1) {
                emptySlot = i;
            }
        }
        // -1 when no slot on the requested side accepts the item.
        return emptySlot;
    }

    /**
     * Finds a player inventory slot that can hold the stack (searching container slots).
     */
    private int findPlayerSlot(List allSlots, aan stack, Minecraft mc) {
        int emptySlot = -1;
        for (int i = 0; i < allSlots.size(); i++) {
            yu slot = (yu) allSlots.get(i);
            // Player slots are those whose inventory is the player inventory (aak)
            if (!(slot.b instanceof aak)) continue;

            aan existing = slot.b();
            if (existing != null && existing.c == stack.c && existing.i() == stack.i()
                    && aan.a(existing, stack)) {
                if (existing.a < existing.c() && existing.a < slot.a()) return i;
            } else if (existing == null && emptySlot == -1) {
                emptySlot = i;
            }
        }
        return emptySlot;
    }

    // Frame-based logging of shift-click moves
    private int lastMoveSourceSlot = -1;
    private int lastMoveTargetSlot = -1;
    private int lastMoveFrameCountdown = -1;

    /**
     * Simulates a left-click on source slot, then left-click on target slot.
     */
    private void moveItem(Minecraft mc, gb gui, int sourceSlotNum, int targetSlotNum) {
        dd container = GuiContainerHelper.getContainer(gui);
        List allSlots = container.e;
        yu sourceSlot = (yu) allSlots.get(sourceSlotNum);
        yu targetSlot = (yu) allSlots.get(targetSlotNum);

        // Capture pre-move state
        aan srcBefore = sourceSlot.b();
        aan tgtBefore = targetSlot.b();
        aan cursorBefore = mc.h.ap.k();
        TelraRenSettings.debug("ShiftClick moveItem PRE: src=" + sourceSlotNum
                + "=" + descStack(srcBefore)
                + " tgt=" + targetSlotNum + "=" + descStack(tgtBefore)
                + " cursor=" + descStack(cursorBefore));

        // Click on source to pick up
        GuiContainerHelper.handleMouseClick(gui, sourceSlot, sourceSlotNum, 0, false);

        aan cursorAfterPickup = mc.h.ap.k();
        aan srcAfterPickup = sourceSlot.b();
        TelraRenSettings.debug("ShiftClick moveItem PICKUP: cursor=" + descStack(cursorAfterPickup)
                + " src=" + sourceSlotNum + "=" + descStack(srcAfterPickup));

        // Click on target to drop — this also swaps items to cursor
        GuiContainerHelper.handleMouseClick(gui, targetSlot, targetSlotNum, 0, false);

        aan cursorAfterPlace = mc.h.ap.k();
        aan tgtAfterPlace = targetSlot.b();
        TelraRenSettings.debug("ShiftClick moveItem PLACE: cursor=" + descStack(cursorAfterPlace)
                + " tgt=" + targetSlotNum + "=" + descStack(tgtAfterPlace));

        // If still holding items (overflow), click source to place
        if (mc.h.ap.k() != null) {
            GuiContainerHelper.handleMouseClick(gui, sourceSlot, sourceSlotNum, 0, false);
            TelraRenSettings.debug("ShiftClick moveItem PUTBACK: cursor=" + descStack(mc.h.ap.k())
                    + " src=" + sourceSlotNum + "=" + descStack(sourceSlot.b()));
        }

        TelraRenSettings.debug("ShiftClick: moved from slot " + sourceSlotNum + " to slot " + targetSlotNum);

        // Schedule frame-based logging of the source and target slots
        lastMoveSourceSlot = sourceSlotNum;
        lastMoveTargetSlot = targetSlotNum;
        lastMoveFrameCountdown = 3; // log over the next 3 frames
    }

    /** Compact stack description for logging */
    private static String descStack(aan s) {
        if (s == null) return "null";
        return s.c + ":" + s.i() + "x" + s.a;
    }

    /**
     * Saves current frame's state for next-frame comparison.
     */
    private void saveState(Minecraft mc, gb gui) {
        wasLeftDown = Mouse.isButtonDown(0);

        // Track hover for next frame
        int mouseX = Mouse.getX() * gui.q / mc.d;
        int mouseY = gui.r - Mouse.getY() * gui.r / mc.e - 1;
        yu hoveredSlot = GuiContainerHelper.getSlotAtPosition(gui, mouseX, mouseY);

        // An empty hovered slot clears the snapshot, so a shift-click there never triggers a
        // fallback.
        if (hoveredSlot != null && hoveredSlot.b() != null) {
            lastFrameHoveredStack = hoveredSlot.b().k();
            lastFrameHoveredSlotNum = hoveredSlot.c;
        } else {
            lastFrameHoveredStack = null;
            lastFrameHoveredSlotNum = -1;
        }
    }
}
