/*
 * Finds shaped recipes that make or use a stack by item id alone, ignoring damage and tags, and
 * adds each matching recipe once.
 */
package codechicken.nei;

import java.util.ArrayList;

import unnamed.CraftingRecipes;
import unnamed.aan;

/** Stand-in for NEI's shaped recipe handler: answers from the game's crafting recipe list. */
public class ShapedRecipeHandler extends TemplateRecipeHandler {

	public static class CachedShapedRecipe extends CachedRecipe {
		public ArrayList<PositionedStack> ingredients = new ArrayList<PositionedStack>();
		public PositionedStack result;

		public CachedShapedRecipe(aan[] recipe) {
			result = new PositionedStack(recipe[0], 119, 24);
			for (int i = 1; i < recipe.length; i++) {
				if (recipe[i] != null) {
					ingredients.add(new PositionedStack(recipe[i], 25 + (i - 1) % 3 * 18, 6 + (i - 1) / 3 * 18));
				}
			}
		}

		public PositionedStack getResult() {
			return result;
		}

		public ArrayList<PositionedStack> getIngredients() {
			return ingredients;
		}
	}

	public void loadCraftingRecipes(aan result) {
		for (aan[] recipe : CraftingRecipes.shaped) {
			if (recipe[0].c == result.c) {
				arecipes.add(new CachedShapedRecipe(recipe));
			}
		}
	}

	public void loadUsageRecipes(aan ingredient) {
		for (aan[] recipe : CraftingRecipes.shaped) {
			for (int i = 1; i < recipe.length; i++) {
				if (recipe[i] != null && recipe[i].c == ingredient.c) {
					arecipes.add(new CachedShapedRecipe(recipe));
					break;
				}
			}
		}
	}
}
