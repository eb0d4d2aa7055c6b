package codechicken.nei;

import java.util.ArrayList;

import unnamed.aan;

/** Stand-in for NEI's usage screen: opened for an item, shows the recipes that use it. */
public class GuiUsageRecipe extends GuiRecipe {

	public static ArrayList<IUsageHandler> usagehandlers = new ArrayList<IUsageHandler>();

	static {
		usagehandlers.add(new ShapedRecipeHandler());
	}

	public GuiUsageRecipe(aan ingredient) {
		for (IUsageHandler handler : usagehandlers) {
			IUsageHandler found = handler.getUsageHandler(ingredient);
			if (found.getNumRecipes() > 0) {
				currenthandlers.add(found);
			}
		}
	}
}
