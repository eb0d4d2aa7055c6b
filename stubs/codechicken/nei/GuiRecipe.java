package codechicken.nei;

import java.util.ArrayList;

import unnamed.gb;
import unnamed.vp;

/** Stand-in for NEI's recipe screen: the handlers with recipes for its item, and their stacks drawn. */
public abstract class GuiRecipe extends vp {

	public ArrayList<IRecipeHandler> currenthandlers = new ArrayList<IRecipeHandler>();

	@Override
	public void a(int mouseX, int mouseY, float partialTicks) {
		k();
		int top = 0;
		for (IRecipeHandler handler : currenthandlers) {
			// Unlike NEI, which pages recipes, this stub draws every recipe, stacked 60 pixels
			// apart.
			for (int i = 0; i < handler.getNumRecipes(); i++, top += 60) {
				for (PositionedStack stack : handler.getIngredientStacks(i)) {
					draw(stack, top);
				}
				for (PositionedStack stack : handler.getOtherStacks(i)) {
					draw(stack, top);
				}
				draw(handler.getResultStack(i), top);
			}
		}
		super.a(mouseX, mouseY, partialTicks);
	}

	private void draw(PositionedStack stack, int top) {
		gb.itemRenderer.a(u, p.p, stack.item, stack.relx, top + stack.rely);
		gb.itemRenderer.b(u, p.p, stack.item, stack.relx, top + stack.rely);
	}
}
