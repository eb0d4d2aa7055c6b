package codechicken.nei;

import java.util.ArrayList;

/** Stand-in for NEI's recipe handler: the recipes it found and their stacks. */
public interface IRecipeHandler {

	int getNumRecipes();

	ArrayList<PositionedStack> getIngredientStacks(int recipe);

	ArrayList<PositionedStack> getOtherStacks(int recipe);

	PositionedStack getResultStack(int recipe);
}
