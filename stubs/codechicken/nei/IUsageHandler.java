package codechicken.nei;

import unnamed.aan;

/** Stand-in for NEI's usage handler: the handler of the recipes that use an item. */
public interface IUsageHandler extends IRecipeHandler {

	IUsageHandler getUsageHandler(aan ingredient);
}
