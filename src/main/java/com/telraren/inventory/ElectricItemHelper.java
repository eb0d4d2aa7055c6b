package com.telraren.inventory;

import java.lang.reflect.Method;

import unnamed.aan;
import unnamed.yr;

/**
 * Helper class for handling IC2 electric items.
 * Electric items are detected through the IElectricItem interface, looked up by reflection.
 */
public class ElectricItemHelper {

    // Cache the class lookups
    private static Class electricItemInterface = null;
    /**
     * lookupDone is set even when the lookup fails, so a missing interface is cached as null and
     * Class.forName is not retried on every call.
     */
    private static boolean lookupDone = false;

    private static final String IELECTRIC_ITEM_CLASS = "ic2.api.IElectricItem";

    /**
     * Gets the IElectricItem interface class if available.
     */
    private static Class getElectricItemInterface() {
        if (lookupDone) {
            return electricItemInterface;
        }
        // Set before the lookup, so any later call returns the cached result, null included,
        // without trying again.
        lookupDone = true;

        try {
            electricItemInterface = Class.forName(IELECTRIC_ITEM_CLASS);
        } catch (ClassNotFoundException e) {
            // Class not available - no electric items
            electricItemInterface = null;
        }

        return electricItemInterface;
    }

    /**
     * Checks if an item is an electric item (has IElectricItem interface).
     */
    public static boolean isElectricItem(yr item) {
        if (item == null) {
            return false;
        }

        Class ielectric = getElectricItemInterface();
        if (ielectric == null) {
            return false;
        }

        return ielectric.isInstance(item);
    }

    /**
     * Checks if an ItemStack contains an electric item.
     */
    public static boolean isElectricItem(aan stack) {
        if (stack == null) {
            return false;
        }
        yr item = yr.e[stack.c];
        return isElectricItem(item);
    }

    /**
     * Special comparison for drag operations that handles electric tool charge variants.
     *
     * For example, chainsaw charged and discharged are different itemIDs but
     * should be treated as the same item for slot-holding purposes.
     *
     * @param stack1 First ItemStack
     * @param stack2 Second ItemStack
     * @return true if stacks are the same item (ignoring charge state)
     */
    public static boolean isSameItemIgnoringCharge(aan stack1, aan stack2) {
        if (stack1 == null || stack2 == null) {
            // Two null stacks count as the same; exactly one null never matches.
            return stack1 == null && stack2 == null;
        }

        // First try exact match
        if (stack1.c == stack2.c) {
            // For electric items the damage value is ignored
            if (isElectricItem(stack1)) {
                // Any two i() values match here, so a stack at one charge level matches the same c
                // at any other level.
                return true; // Any charge level is OK
            }
            // For non-electric items, compare damage as well
            return stack1.i() == stack2.i();
        }

        // If both are electric items, check if they're charge variants of each other
        if (isElectricItem(stack1) && isElectricItem(stack2)) {
            // Reached only when the c values differ and both are electric.
            return areChargeVariants(stack1, stack2);
        }

        return false;
    }

    /**
     * Checks if two electric items are charge variants of each other.
     * Uses reflection to check getEmptyItemId() and getChargedItemId() methods.
     */
    private static boolean areChargeVariants(aan stack1, aan stack2) {
        try {
            Class ielectricClass = getElectricItemInterface();
            if (ielectricClass == null) {
                return false;
            }

            yr item1 = yr.e[stack1.c];
            yr item2 = yr.e[stack2.c];

            if (item1 == null || item2 == null) {
                return false;
            }

            if (!ielectricClass.isInstance(item1) || !ielectricClass.isInstance(item2)) {
                return false;
            }

            // Get the charge variant IDs using reflection
            Method getChargedIdMethod = ielectricClass.getMethod("getChargedItemId");
            Method getEmptyIdMethod = ielectricClass.getMethod("getEmptyItemId");

            // Any failure here, including a null return unboxed to int, is caught below and gives
            // false.
            int charged1 = (Integer) getChargedIdMethod.invoke(item1);
            int empty1 = (Integer) getEmptyIdMethod.invoke(item1);
            int charged2 = (Integer) getChargedIdMethod.invoke(item2);
            int empty2 = (Integer) getEmptyIdMethod.invoke(item2);

            // Check if they share the same charged or empty ID, or if one's charged is other's ID
            return (charged1 == charged2) ||
                   (empty1 == empty2) ||
                   (charged1 == stack2.c) ||
                   (empty1 == stack2.c) ||
                   (stack1.c == charged2) ||
                   (stack1.c == empty2);

        } catch (Exception e) {
            return false;
        }
    }
}
