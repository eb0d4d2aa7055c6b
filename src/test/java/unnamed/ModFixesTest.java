/*
 * Checks how the mod fixes other mods' screens. In NEI's recipe screens, the charged IC2 tool is
 * shown as the empty one, and a lookup of the empty tool also finds the charged tool's recipes.
 * This holds for handlers wrapped at load and for one added later. InvTweaks' frozen marks follow
 * the slots that hold item 30239, on both the container side and the inventory side.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import codechicken.nei.GuiCraftingRecipe;
import codechicken.nei.GuiRecipe;
import codechicken.nei.ICraftingHandler;
import codechicken.nei.ShapedRecipeHandler;

import com.telraren.inventory.IC2RecipeHandlerWrapper;

import ic2.ElectricItem;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** IC2 items in NEI's screens, InvTweaks' frozen slots. */
public class ModFixesTest {

	@Test
	public void recipeScreenShowsTheChargedToolAsEmpty() throws Exception {
		Game game = new Game();
		String drawn = game.play("open recipes " + ElectricItem.TOOL_CHARGED, "show");
		// 119,24 is where a cached shaped recipe puts its result, so the result is drawn with the
		// empty tool's id.
		assertTrue(drawn, drawn.contains("item 30201:0 at 119,24"));
		assertFalse(drawn, drawn.contains("item 30200:"));
	}

	@Test
	public void lookupOfTheEmptyToolFindsTheChargedOnesRecipes() throws Exception {
		Game game = new Game();
		String drawn = game.play("open recipes " + ElectricItem.TOOL_EMPTY, "show");
		// 43,24 is grid cell (i - 1) = 4, since 25 + 1 × 18 = 43 and 6 + 1 × 18 = 24. That is the
		// middle ingredient of the charged tool's recipe.
		assertTrue(drawn, drawn.contains("item 30239:0 at 43,24"));
		assertTrue(drawn, drawn.contains("item 30201:0 at 119,24"));

		drawn = game.play("open usages " + ElectricItem.TOOL_EMPTY, "show");
		assertTrue(drawn, drawn.contains("item 30201:0 at 25,6"));
		assertTrue(drawn, drawn.contains("item 30202:0 at 119,24"));
	}

	/** A handler with no recipes that records what it was asked for. */
	public static class Asked extends ShapedRecipeHandler {
		static final List<Integer> ids = new ArrayList<Integer>();

		@Override
		public void loadCraftingRecipes(aan result) {
			ids.add(result.c);
		}
	}

	@Test
	public void onlyAnEmptyStackIsRetriedCharged() throws Exception {
		new Game();
		ICraftingHandler wrapped = (ICraftingHandler) IC2RecipeHandlerWrapper.createProxy(new Asked());
		wrapped.getRecipeHandler(new aan(ElectricItem.TOOL_CHARGED, 1, 0));
		// A charged stack is asked for once, as itself.
		assertEquals("[30200]", Asked.ids.toString());
		wrapped.getRecipeHandler(new aan(ElectricItem.TOOL_EMPTY, 1, 0));
		// Asked.ids is static and never cleared, so it keeps the first call's entry. The empty
		// stack is then asked as itself and again as the charged id.
		assertEquals("[30200, 30201, 30200]", Asked.ids.toString());
	}

	@Test
	public void handlerRegisteredAfterPatchingHasItsStacksShownEmpty() throws Exception {
		Game game = new Game();
		ShapedRecipeHandler late = new ShapedRecipeHandler();
		// The handler list is static, and this handler is added after load, so the finally removes
		// it again for the tests that follow.
		GuiCraftingRecipe.craftinghandlers.add(late);
		try {
			game.play("open recipes " + ElectricItem.TOOL_CHARGED);
			// Index 1 is the late handler; the handler wrapped at load finds the recipe first.
			ShapedRecipeHandler found = (ShapedRecipeHandler) ((GuiRecipe) game.mc.s).currenthandlers.get(1);
			ShapedRecipeHandler.CachedShapedRecipe recipe = (ShapedRecipeHandler.CachedShapedRecipe) found.arecipes.get(0);
			assertEquals(ElectricItem.TOOL_EMPTY, recipe.result.item.c);
		} finally {
			GuiCraftingRecipe.craftinghandlers.remove(late);
		}
	}

	@Test
	public void slotsHoldingItem30239AreFrozenUntilItLeaves() throws Exception {
		Game game = new Game();
		Object invTweaks = Class.forName("InvTweaks").getMethod("getInstance").invoke(null);
		Object manager = invTweaks.getClass().getField("cfgManager").get(invTweaks);
		Object config = manager.getClass().getMethod("getConfig").invoke(manager);
		// In the stub, this array is one shared object for the whole run, so the mark set below
		// must be undone in the finally.
		boolean[] inventoryFrozen = (boolean[]) config.getClass().getMethod("getFrozenSlots").invoke(config);
		// a slot the user froze stays frozen
		inventoryFrozen[5] = true;
		try {
			String shown = game.play("open storage", "put 3 30239 1", "put 44 30239:5 1", "show");
			// Container slots 3 and 44 hold 30239, so both are marked. Slot 44 shows on the
			// inventory side as mark 35, next to the user's 5.
			assertTrue(shown, shown.contains("frozen: container [3, 44]  inventory [5, 35]"));
			// A count of 0 clears both slots, so their marks go and only the user's mark 5 stays.
			shown = game.play("put 3 30239 0", "put 44 30239 0", "show");
			assertTrue(shown, shown.contains("frozen: container []  inventory [5]"));
		} finally {
			inventoryFrozen[5] = false;
		}
	}
}
