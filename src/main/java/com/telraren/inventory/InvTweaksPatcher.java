package com.telraren.inventory;

import com.telraren.TelraRenSettings;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import net.minecraft.client.Minecraft;

import unnamed.aan;
import unnamed.dd;
import unnamed.gb;
import unnamed.yu;

/**
 * Patches InvTweaks sort system to freeze any slot containing a 30239 battery
 * while a container GUI is open.
 * <p>
 * Two patch points:
 * <ol>
 *   <li>Chest-side: {@code InvTweaksHandlerSorting.DEFAULT_FROZEN_SLOTS}, a static
 *       boolean array indexed by raw container slot number. If it is null it is
 *       allocated with 999 entries.</li>
 *   <li>Player-inventory: the array returned by {@code InvTweaksConfig.getFrozenSlots()},
 *       covering the last 36 container slots (numSlots-36) .. numSlots.
 *       Accessed via reflection.</li>
 * </ol>
 */
public class InvTweaksPatcher {

    /**
     * Slots are frozen when their stack's c field equals this id; the stack's other fields are not
     * checked.
     */
    private static final int RE_BATTERY_ID = 30239;

    // Chest-side DEFAULT_FROZEN_SLOTS field (direct, resolved once)
    private static Field defaultFrozenField = null;
    private static boolean chestPatchReady = false;

    // Inventory-side cfgManager/frozenSlots chain (resolved once)
    private static Method getInstanceMethod = null;
    private static Field cfgManagerField = null;
    private static Method getConfigMethod = null;
    private static Method getFrozenSlotsMethod = null;
    private static boolean invPatchReady = false;
    // Inventory entries this patcher froze, so the user's own frozen slots are never cleared
    private static final boolean[] invFrozenByPatch = new boolean[36];

    private static boolean setupDone = false;

    /**
     * Called every tick with the open container GUI.
     */
    public static void onGuiTick(Minecraft mc, gb gui) {
        // The flag is set before the setup calls, so the lookups run once only. If InvTweaks is
        // absent or a lookup fails, neither patch is retried.
        if (!setupDone) {
            setupDone = true;
            setupChestPatch();
            setupInventoryPatch();
        }

        dd container = gui.d;
        List slots = container.e;

        // Applied on every tick because slot contents change while the GUI is open. Each patch has
        // its own ready flag, so one failing leaves the other running.
        if (chestPatchReady) {
            patchChestFrozen(slots);
        }
        if (invPatchReady) {
            patchInventoryFrozen(slots);
        }
    }

    // ---------- Chest-side patch ----------

    private static void setupChestPatch() {
        try {
            Class cls = Class.forName("InvTweaksHandlerSorting");
            defaultFrozenField = cls.getDeclaredField("DEFAULT_FROZEN_SLOTS");
            defaultFrozenField.setAccessible(true);
            // If the field is null, allocate a fresh array.
            boolean[] current = (boolean[]) defaultFrozenField.get(null);
            // A null array would leave nothing to write into; 999 entries cover raw slot numbers
            // 0..998.
            if (current == null) {
                current = new boolean[999];
                defaultFrozenField.set(null, current);
                TelraRenSettings.debug("InvTweaksPatcher: allocated DEFAULT_FROZEN_SLOTS[999]");
            }
            chestPatchReady = true;
            TelraRenSettings.debug("InvTweaksPatcher: chest patch ready");
        } catch (ClassNotFoundException e) {
            TelraRenSettings.debug("InvTweaksPatcher: InvTweaks not found, skipping");
        } catch (Exception e) {
            TelraRenSettings.debug("InvTweaksPatcher: chest patch failed: " + e);
        }
    }

    /** Mark 30239 slots as frozen in DEFAULT_FROZEN_SLOTS; clear non-battery slots. */
    private static void patchChestFrozen(List slots) {
        try {
            boolean[] frozen = (boolean[]) defaultFrozenField.get(null);
            if (frozen == null) return; // shouldn't happen, but defend

            // Bounded by both sizes, so slots numbered 999 or higher are never frozen.
            for (int i = 0; i < slots.size() && i < frozen.length; i++) {
                yu slot = (yu) slots.get(i);
                aan stack = slot.b();
                boolean hasBattery = stack != null && stack.c == RE_BATTERY_ID;
                // Only entries that disagree are written, so the debug line fires once when a slot
                // becomes frozen, not every tick. Any true entry on a slot without the battery is
                // cleared, whoever set it.
                if (hasBattery && !frozen[i]) {
                    frozen[i] = true;
                    TelraRenSettings.debug("InvTweaksPatcher: froze chest slot "
                            + i + " (30239 x" + stack.a + ")");
                } else if (!hasBattery && frozen[i]) {
                    frozen[i] = false;
                }
            }
        } catch (Exception e) {
            // If reflection breaks, disable so we don't spam every tick.
            chestPatchReady = false;
            TelraRenSettings.debug("InvTweaksPatcher: chest tick error: " + e);
        }
    }

    // ---------- Inventory-side patch ----------

    private static void setupInventoryPatch() {
        try {
            Class invTweaksClass = Class.forName("InvTweaks");
            // getMethod finds public methods only. A missing one throws NoSuchMethodException into
            // the generic catch, which leaves invPatchReady false.
            getInstanceMethod = invTweaksClass.getMethod("getInstance");

            cfgManagerField = invTweaksClass.getDeclaredField("cfgManager");
            cfgManagerField.setAccessible(true);

            Class cfgMgrClass = Class.forName("InvTweaksConfigManager");
            getConfigMethod = cfgMgrClass.getMethod("getConfig");

            Class cfgClass = Class.forName("InvTweaksConfig");
            getFrozenSlotsMethod = cfgClass.getMethod("getFrozenSlots");

            invPatchReady = true;
            TelraRenSettings.debug("InvTweaksPatcher: inventory patch ready");
        } catch (ClassNotFoundException e) {
            // InvTweaks not installed.
        } catch (Exception e) {
            TelraRenSettings.debug("InvTweaksPatcher: inventory patch failed: " + e);
        }
    }

    /**
     * Mark 30239 inventory slots as frozen in the InvTweaks config's frozen-slot array
     * and clear the entries it froze once their slot holds no battery.
     * Entries [0..35] correspond to container slots (numSlots-36)..numSlots.
     */
    private static void patchInventoryFrozen(List slots) {
        try {
            // The chain is walked again on each tick. A null at any link skips this tick without
            // disabling the patch.
            Object instance = getInstanceMethod.invoke(null);
            if (instance == null) return;
            Object cfgManager = cfgManagerField.get(instance);
            if (cfgManager == null) return;
            Object config = getConfigMethod.invoke(cfgManager);
            if (config == null) return;
            boolean[] frozen = (boolean[]) getFrozenSlotsMethod.invoke(config);
            if (frozen == null) return;

            int totalSlots = slots.size();
            // With 63 slots, invStart is 27, so entries 0..35 map to slots 27..62. With fewer than
            // 36 slots the start clamps to 0 and the loop stops at the last slot.
            int invStart = totalSlots - 36;
            if (invStart < 0) invStart = 0;

            for (int invIdx = 0; invIdx < 36 && invIdx < frozen.length; invIdx++) {
                int containerSlot = invStart + invIdx;
                if (containerSlot >= totalSlots) break;

                yu slot = (yu) slots.get(containerSlot);
                aan stack = slot.b();
                boolean hasBattery = stack != null && stack.c == RE_BATTERY_ID;

                if (hasBattery && !frozen[invIdx]) {
                    frozen[invIdx] = true;
                    invFrozenByPatch[invIdx] = true;
                    TelraRenSettings.debug("InvTweaksPatcher: froze inv slot " + invIdx
                            + " (containerSlot=" + containerSlot + " 30239 x" + stack.a + ")");
                } else if (!hasBattery && invFrozenByPatch[invIdx]) {
                    frozen[invIdx] = false;
                    invFrozenByPatch[invIdx] = false;
                }
            }
        } catch (Exception e) {
            // Ignore errors; the patch stays enabled.
        }
    }
}
