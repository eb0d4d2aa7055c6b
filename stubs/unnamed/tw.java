package unnamed;

import net.minecraft.client.Minecraft;

/** Stand-in for the game's item renderer: prints the item icons and counts it is asked to draw. */
public class tw {

	/** Z level. */
	public float b;

	/** Draws the item's icon. */
	public void a(nl font, Minecraft.RenderEngine engine, aan stack, int x, int y) {
		System.out.println("item " + stack.c + ":" + stack.i() + " at " + x + "," + y);
	}

	/** Draws the stack's count. */
	public void b(nl font, Minecraft.RenderEngine engine, aan stack, int x, int y) {
		System.out.println("count " + stack.a + " at " + x + "," + y);
	}
}
