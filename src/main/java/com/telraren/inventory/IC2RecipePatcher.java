package com.telraren.inventory;

import com.telraren.TelraRenSettings;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import unnamed.aan;
import unnamed.yr;

/**
 * IC2 electric-item recipe display swap for open NEI recipe GUIs.
 * <p>
 * While a crafting or usage recipe GUI is open, the cached recipes of its
 * current handlers are patched so charged electric items are shown as their
 * empty variants.
 * <p>
 * When the NEI or IC2 classes are unavailable, all methods are safe no-ops.
 */
public class IC2RecipePatcher {

    // Turns true once NEI's handler lists held handlers and they were wrapped.
    private static boolean patched = false;
    /**
     * Shared by the error paths below. After one message it stays set until resetDiagnosed().
     */
    private static boolean loggedOnce = false;

    // Reflection cache (all NEI-class lookups are guarded by presence checks)
    private static Class electricItemClass;
    private static Method getEmptyIdMethod;
    private static Method getChargedIdMethod;
    /**
     * onGuiTick returns at once unless this is true, so the other static fields are never read
     * while null.
     */
    private static boolean reflectionReady = false;

    private static Class positionedStackClass;
    private static Field positionedStackItemField;

    // Recipe handler classes
    private static Class craftingGuiClass;
    private static Class usageGuiClass;
    private static Field arecipesField;
    private static Field cachedIngredientsField;
    private static Field cachedResultField;

    static {
        try {
            electricItemClass = Class.forName("ic2.api.IElectricItem");
            getEmptyIdMethod = electricItemClass.getMethod("getEmptyItemId");
            getChargedIdMethod = electricItemClass.getMethod("getChargedItemId");

            positionedStackClass = Class.forName("codechicken.nei.PositionedStack");
            positionedStackItemField = positionedStackClass.getField("item");

            craftingGuiClass = Class.forName("codechicken.nei.GuiCraftingRecipe");
            usageGuiClass = Class.forName("codechicken.nei.GuiUsageRecipe");

            // Recipe handler data fields
            Class templateHandler = Class.forName("codechicken.nei.TemplateRecipeHandler");
            arecipesField = templateHandler.getField("arecipes");

            Class cachedShaped = Class.forName("codechicken.nei.ShapedRecipeHandler$CachedShapedRecipe");
            cachedIngredientsField = cachedShaped.getDeclaredField("ingredients");
            // These fields are read directly, so access must be opened first.
            cachedIngredientsField.setAccessible(true);
            cachedResultField = cachedShaped.getDeclaredField("result");
            cachedResultField.setAccessible(true);

            reflectionReady = true;
        } catch (Exception ignored) {
            // NEI or IC2 classes missing — patching stays disabled
        }
    }

    /**
     * Wraps each handler in NEI's crafting and usage handler lists with
     * IC2RecipeHandlerWrapper, skipping those already wrapped.
     */
    public static void patchRecipes() {
        if (!reflectionReady) return;
        try {
            boolean found = false;
            for (Field listField : new Field[] { craftingGuiClass.getField("craftinghandlers"),
                    usageGuiClass.getField("usagehandlers") }) {
                List<Object> handlers = (List<Object>) listField.get(null);
                for (int i = 0; i < handlers.size(); i++) {
                    if (!Proxy.isProxyClass(handlers.get(i).getClass())) {
                        handlers.set(i, IC2RecipeHandlerWrapper.createProxy(handlers.get(i)));
                    }
                    found = true;
                }
            }
            patched = found;
        } catch (Exception e) {
            TelraRenSettings.debug("IC2RecipePatcher: can't wrap NEI handlers: " + e);
        }
    }

    public static boolean isPatched() {
        return patched;
    }

    /**
     * Resets diagnostic logging state.
     */
    public static void resetDiagnosed() {
        // Lets the next error be logged once more. Until an error sets the flag, display-swap
        // messages repeat every tick.
        loggedOnce = false;
    }

    /**
     * Called per-tick while a GUI is open; patches the current handlers of
     * NEI crafting and usage recipe GUIs.
     */
    public static void onGuiTick(Object gui) {
        if (!reflectionReady) return;
        // A null gui fails both checks and returns.
        boolean isCrafting = craftingGuiClass.isInstance(gui);
        boolean isUsage = usageGuiClass.isInstance(gui);
        if (!isCrafting && !isUsage) return;

        try {
            // getDeclaredField sees only the exact runtime class. On NoSuchFieldException the
            // direct superclass is tried, one level only.
            Field currentHandlersField = gui.getClass().getDeclaredField("currenthandlers");
            currentHandlersField.setAccessible(true);
            ArrayList<Object> handlers = (ArrayList<Object>) currentHandlersField.get(gui);
            if (handlers == null || handlers.size() == 0) return;

            for (int i = 0; i < handlers.size(); i++) {
                Object handler = handlers.get(i);
                // Runs every tick. A patched stack already has the empty value, so it fails the
                // charged check and is left alone.
                patchHandler(handler);
            }
        } catch (NoSuchFieldException e) {
            try {
                Field currentHandlersField = gui.getClass().getSuperclass().getDeclaredField("currenthandlers");
                currentHandlersField.setAccessible(true);
                ArrayList<Object> handlers = (ArrayList<Object>) currentHandlersField.get(gui);
                if (handlers == null || handlers.size() == 0) return;
                for (int i = 0; i < handlers.size(); i++) {
                    patchHandler(handlers.get(i));
                }
            } catch (Exception e2) {
                if (!loggedOnce) {
                    TelraRenSettings.debug("IC2RecipePatcher: can't find currenthandlers: " + e2);
                    loggedOnce = true;
                }
            }
        } catch (Exception e) {
            if (!loggedOnce) {
                TelraRenSettings.debug("IC2RecipePatcher: error patching GUI: " + e);
                loggedOnce = true;
            }
        }
    }

    /**
     * Patch a recipe handler's pre-built CachedRecipe arrays.
     * The arecipes list holds CachedRecipe objects whose PositionedStack
     * fields (ingredients, result) are fixed directly through reflection.
     */
    private static void patchHandler(Object handler) {
        try {
            ArrayList<Object> arecipes = (ArrayList<Object>) arecipesField.get(handler);
            if (arecipes == null || arecipes.size() == 0) return;

            for (int r = 0; r < arecipes.size(); r++) {
                Object cachedRecipe = arecipes.get(r);

                // Patch result field
                try {
                    // The field belongs to CachedShapedRecipe, so other recipe classes throw here
                    // and fall back to getResult().
                    Object resultPS = cachedResultField.get(cachedRecipe);
                    if (resultPS != null) {
                        patchPositionedStack(resultPS);
                    }
                } catch (Exception e) {
                    // Try via method call as fallback
                    try {
                        Method getResult = cachedRecipe.getClass().getMethod("getResult");
                        Object resultPS = getResult.invoke(cachedRecipe);
                        if (resultPS != null) patchPositionedStack(resultPS);
                    } catch (Exception e2) { }
                }

                // Patch ingredients
                try {
                    // Other recipe classes throw here and fall back to getIngredients().
                    ArrayList<Object> ingredients = (ArrayList<Object>) cachedIngredientsField.get(cachedRecipe);
                    if (ingredients != null) {
                        for (int j = 0; j < ingredients.size(); j++) {
                            Object ps = ingredients.get(j);
                            // Entries that are not PositionedStacks are skipped.
                            if (positionedStackClass.isInstance(ps)) {
                                patchPositionedStack(ps);
                            }
                        }
                    }
                } catch (Exception e) {
                    try {
                        Method getIngredients = cachedRecipe.getClass().getMethod("getIngredients");
                        ArrayList<Object> ingredients = (ArrayList<Object>) getIngredients.invoke(cachedRecipe);
                        if (ingredients != null) {
                            for (int j = 0; j < ingredients.size(); j++) {
                                Object ps = ingredients.get(j);
                                if (positionedStackClass.isInstance(ps)) {
                                    patchPositionedStack(ps);
                                }
                            }
                        }
                    } catch (Exception e2) { }
                }
            }
        } catch (Exception ignored) {
            // Handler without readable arecipes - skip
        }
    }

    private static void patchPositionedStack(Object ps) {
        try {
            aan stack = (aan) positionedStackItemField.get(ps);
            if (stack == null) return;
            // The range check keeps a bad c from indexing outside yr.e.
            if (stack.c < 0 || stack.c >= yr.e.length) return;
            yr item = yr.e[stack.c];
            if (item == null) return;
            if (!electricItemClass.isInstance(item)) return;

            int chargedId = (Integer) getChargedIdMethod.invoke(item);
            int emptyId = (Integer) getEmptyIdMethod.invoke(item);

            if (stack.c == chargedId && emptyId != chargedId) {
                if (!loggedOnce) {
                    TelraRenSettings.debug("IC2RecipePatcher: display swap "
                            + chargedId + " → " + emptyId);
                }
                // A new aan is stored. The old object, which may be shared, is not changed.
                positionedStackItemField.set(ps, new aan(emptyId, stack.a, 0));
            }
        } catch (Exception e) {
            // Silent - patching is non-critical
        }
    }
}
