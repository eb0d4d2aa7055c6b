package com.telraren.inventory;

import com.telraren.TelraRenSettings;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;

import unnamed.aan;
import unnamed.yr;

/**
 * Dynamic proxy wrapper for IC2 recipe handlers (both crafting and usage).
 * <p>
 * Implements the charged/empty electric item swap for NEI recipe handlers.
 * <p>
 * <b>Template handler level:</b> Intercepts getRecipeHandler/getUsageHandler,
 * then retries with the charged variant if the empty query returns 0.
 * <p>
 * <b>PositionedStack level:</b> Intercepts getIngredientStacks/getOtherStacks/
 * getResultStack to swap charged→empty in data structures.
 */
public class IC2RecipeHandlerWrapper {

    // ================================================================
    // Cached reflection references
    // ================================================================

    private static Class electricItemClass;
    private static Method getEmptyIdMethod;
    private static Method getChargedIdMethod;
    /**
     * True only if all five lookups succeed. Otherwise display patching and the charged-variant
     * retry stay off.
     */
    private static boolean reflectionReady = false;
    private static Field positionedStackItemField;
    private static Class positionedStackClass;

    static {
        try {
            electricItemClass = Class.forName("ic2.api.IElectricItem");
            getEmptyIdMethod = electricItemClass.getMethod("getEmptyItemId");
            getChargedIdMethod = electricItemClass.getMethod("getChargedItemId");
            positionedStackClass = Class.forName("codechicken.nei.PositionedStack");
            positionedStackItemField = positionedStackClass.getField("item");
            reflectionReady = true;
        } catch (Exception e) {
            TelraRenSettings.debug("IC2RecipeHandlerWrapper: failed to init reflection: " + e);
        }
    }

    // ================================================================
    // Public API
    // ================================================================

    /**
     * Creates a dynamic proxy wrapping a recipe handler (crafting or usage).
     * The proxy implements both ICraftingHandler and IUsageHandler interfaces
     * and patches PositionedStack items for display swap.
     *
     * @param delegate the original handler
     * @return proxy wrapping the handler, or the handler itself if the proxy can't be created
     */
    public static Object createProxy(Object delegate) {
        try {
            Class craftingHandlerClass = Class.forName("codechicken.nei.ICraftingHandler");
            Class usageHandlerClass = Class.forName("codechicken.nei.IUsageHandler");

            // If the delegate's class loader cannot see both interfaces, this throws. The handler
            // below then returns the plain delegate.
            return Proxy.newProxyInstance(
                    delegate.getClass().getClassLoader(),
                    new Class[] { craftingHandlerClass, usageHandlerClass },
                    new HandlerInvocationHandler(delegate)
            );
        } catch (Exception e) {
            TelraRenSettings.debug("Failed to create NEI proxy: " + e);
            // The caller still gets a working handler, just without the charged/empty swap.
            return delegate;
        }
    }

    // ================================================================
    // Handler-level InvocationHandler
    // ================================================================

    private static class HandlerInvocationHandler implements InvocationHandler {
        private final Object delegate;

        HandlerInvocationHandler(Object delegate) {
            this.delegate = delegate;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            String name = method.getName();

            // Intercept getRecipeHandler and getUsageHandler at the template level
            // to handle electric item charged/empty variants
            if (name.equals("getRecipeHandler") && args != null && args.length == 1
                    && args[0] instanceof aan) {
                // Only the single-argument aan form is intercepted. Other overloads go straight to
                // the delegate.
                return handleGetRecipeHandler(proxy, method, (aan) args[0]);
            }
            if (name.equals("getUsageHandler") && args != null && args.length == 1
                    && args[0] instanceof aan) {
                return handleGetUsageHandler(proxy, method, (aan) args[0]);
            }

            // Invoke the delegate normally for all other methods
            Object result;
            try {
                result = method.invoke(delegate, args);
            } catch (InvocationTargetException e) {
                // The delegate's own exception is rethrown, so callers never see the reflection
                // wrapper.
                throw e.getCause();
            }

            // Patch PositionedStack results for display swap
            if (name.equals("getIngredientStacks") || name.equals("getOtherStacks")) {
                if (result instanceof ArrayList) {
                    patchPositionedStacks((ArrayList) result);
                }
            } else if (name.equals("getResultStack") && result != null) {
                if (positionedStackClass.isInstance(result)) {
                    patchPositionedStack(result);
                }
            }

            return result;
        }

        /**
         * Handles getRecipeHandler(ItemStack) at the TEMPLATE level.
         */
        private Object handleGetRecipeHandler(Object proxy, Method method, aan item)
                throws Throwable {
            Object result;
            try {
                result = method.invoke(delegate, item);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }

            // Matching handlers are wrapped again, so their stack getters get the display swap
            // too.
            if (result != null && getNumRecipes(result) > 0) {
                TelraRenSettings.debug("IC2RecipeHandlerWrapper: found "
                        + getNumRecipes(result) + " recipes for "
                        + item.c + ":" + item.i());
                return createProxy(result);
            }

            // Electric item fallback: only retry if the queried item is an EMPTY
            // variant.
            if (reflectionReady) {
                // Non-null only for an empty variant with a distinct charged value. Charged and
                // non-electric items skip the retry.
                aan chargedVariant = getChargedVariant(item);
                if (chargedVariant != null) {
                    TelraRenSettings.debug("IC2RecipeHandlerWrapper: retrying recipe lookup "
                            + "with charged ID " + chargedVariant.c
                            + " (was " + item.c + ")");
                    try {
                        result = method.invoke(delegate, chargedVariant);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                    if (result != null && getNumRecipes(result) > 0) {
                        return createProxy(result);
                    }
                }
            }

            // After a failed retry, result holds the charged lookup's handler, not the first one.
            // The delegate is used only when that is null.
            return createProxy(result != null ? result : delegate);
        }

        /**
         * Handles getUsageHandler(ItemStack) at the TEMPLATE level.
         */
        private Object handleGetUsageHandler(Object proxy, Method method, aan item)
                throws Throwable {
            Object result;
            try {
                result = method.invoke(delegate, item);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }

            if (result != null && getNumRecipes(result) > 0) {
                TelraRenSettings.debug("IC2RecipeHandlerWrapper: found "
                        + getNumRecipes(result) + " usages for "
                        + item.c + ":" + item.i());
                return createProxy(result);
            }

            // Electric item fallback: same guard as getRecipeHandler — only
            // retry if the queried item is an EMPTY variant (see above).
            if (reflectionReady) {
                aan chargedVariant = getChargedVariant(item);
                if (chargedVariant != null) {
                    TelraRenSettings.debug("IC2RecipeHandlerWrapper: retrying usage lookup "
                            + "with charged ID " + chargedVariant.c
                            + " (was " + item.c + ")");
                    try {
                        result = method.invoke(delegate, chargedVariant);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                    if (result != null && getNumRecipes(result) > 0) {
                        return createProxy(result);
                    }
                }
            }

            // Same fallback as in handleGetRecipeHandler.
            return createProxy(result != null ? result : delegate);
        }

        private int getNumRecipes(Object handler) {
            try {
                // A handler without getNumRecipes, or one that throws, counts as having 0 recipes,
                // which triggers the retry.
                Method m = handler.getClass().getMethod("getNumRecipes");
                return (Integer) m.invoke(handler);
            } catch (Exception e) {
                return 0;
            }
        }
    }

    // ================================================================
    // PositionedStack display swap (for getIngredientStacks etc.)
    // ================================================================

    /**
     * Patches a list of PositionedStacks swapping any IElectricItem's charged ID to empty.
     */
    private static void patchPositionedStacks(ArrayList stacks) {
        if (stacks == null || !reflectionReady) return;
        for (int i = 0; i < stacks.size(); i++) {
            Object ps = stacks.get(i);
            if (positionedStackClass.isInstance(ps)) {
                patchPositionedStack(ps);
            }
        }
    }

    private static void patchPositionedStack(Object ps) {
        if (!reflectionReady) return;
        try {
            aan stack = (aan) positionedStackItemField.get(ps);
            if (stack == null) return;
            // An out-of-range index throws here and is swallowed by the catch below.
            yr item = yr.e[stack.c];
            if (item == null) return;
            if (!electricItemClass.isInstance(item)) return;
            int chargedId = (Integer) getChargedIdMethod.invoke(item);
            int emptyId = (Integer) getEmptyIdMethod.invoke(item);
            // Only charged goes to empty. Items whose two values are equal, and stacks already
            // empty, stay unchanged.
            if (stack.c == chargedId && emptyId != chargedId) {
                TelraRenSettings.debug("IC2RecipeHandlerWrapper: display swap "
                        + chargedId + " → " + emptyId);
                // A new aan replaces the old one in the field. The original object is not
                // modified.
                positionedStackItemField.set(ps, new aan(emptyId, stack.a, 0));
            }
        } catch (Exception e) {
            // Silent — patching is non-critical
        }
    }

    // ================================================================
    // Charged variant lookup
    // ================================================================

    private static aan getChargedVariant(aan stack) {
        if (!reflectionReady || stack == null) return null;
        yr item = yr.e[stack.c];
        if (item == null) return null;
        if (!electricItemClass.isInstance(item)) return null;

        try {
            int chargedId = (Integer) getChargedIdMethod.invoke(item);
            int emptyId = (Integer) getEmptyIdMethod.invoke(item);
            // MUST be an EMPTY variant (itemID == emptyId) to look up the charged template.
            // If the current item IS the charged variant, return null.
            if (stack.c == emptyId && chargedId != emptyId) {
                // Example: empty 101, charged 100 and stack.c 101 give new aan(100, 1, 0). A stack
                // with c 100 gives null.
                return new aan(chargedId, 1, 0);
            }
        } catch (Exception e) {
            // Silent
        }
        return null;
    }
}
