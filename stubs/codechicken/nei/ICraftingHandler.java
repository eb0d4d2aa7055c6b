package codechicken.nei;

import unnamed.aan;

/** Stand-in for NEI's crafting handler: the handler of the recipes that make an item. */
public interface ICraftingHandler extends IRecipeHandler {

	ICraftingHandler getRecipeHandler(aan result);
}
