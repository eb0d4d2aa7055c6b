package codechicken.nei;

import java.util.ArrayList;

import unnamed.aan;

/**
 * Stand-in for NEI's template handler: asked for an item, it answers with a new handler of its
 * own kind holding the cached recipes found in arecipes.
 */
public abstract class TemplateRecipeHandler implements ICraftingHandler, IUsageHandler {

	public ArrayList<CachedRecipe> arecipes = new ArrayList<CachedRecipe>();

	public abstract static class CachedRecipe {
		public abstract PositionedStack getResult();

		public abstract ArrayList<PositionedStack> getIngredients();
	}

	public abstract void loadCraftingRecipes(aan result);

	public abstract void loadUsageRecipes(aan ingredient);

	public ICraftingHandler getRecipeHandler(aan result) {
		TemplateRecipeHandler handler = newHandler();
		handler.loadCraftingRecipes(result);
		return handler;
	}

	public IUsageHandler getUsageHandler(aan ingredient) {
		TemplateRecipeHandler handler = newHandler();
		handler.loadUsageRecipes(ingredient);
		return handler;
	}

	private TemplateRecipeHandler newHandler() {
		try {
			return getClass().getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	public int getNumRecipes() {
		return arecipes.size();
	}

	public ArrayList<PositionedStack> getIngredientStacks(int recipe) {
		return arecipes.get(recipe).getIngredients();
	}

	public ArrayList<PositionedStack> getOtherStacks(int recipe) {
		// This stub always returns a new empty list, whereas NEI's handler takes the other stacks
		// from the cached recipe at that index.
		return new ArrayList<PositionedStack>();
	}

	public PositionedStack getResultStack(int recipe) {
		return arecipes.get(recipe).getResult();
	}
}
