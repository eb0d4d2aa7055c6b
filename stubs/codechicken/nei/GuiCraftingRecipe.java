package codechicken.nei;

import java.util.ArrayList;

import unnamed.aan;

/** Stand-in for NEI's recipe screen: opened for an item, shows the recipes that make it. */
public class GuiCraftingRecipe extends GuiRecipe {

	public static ArrayList<ICraftingHandler> craftinghandlers = new ArrayList<ICraftingHandler>();

	static {
		craftinghandlers.add(new ShapedRecipeHandler());
	}

	public GuiCraftingRecipe(aan result) {
		for (ICraftingHandler handler : craftinghandlers) {
			ICraftingHandler found = handler.getRecipeHandler(result);
			if (found.getNumRecipes() > 0) {
				currenthandlers.add(found);
			}
		}
	}
}
