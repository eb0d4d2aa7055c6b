package unnamed;

import net.minecraft.client.Minecraft;

/** Stand-in for the game's button: id f, text e, position c, d, width a, height b. */
public class abp {

	public int f;
	public String e;
	public int c;
	public int d;
	public int a;
	public int b;

	public abp(int id, int x, int y, String text) {
		this(id, x, y, 200, 20, text);
	}

	public abp(int id, int x, int y, int width, int height, String text) {
		f = id;
		c = x;
		d = y;
		a = width;
		b = height;
		e = text;
	}

	/** True when the point is on the button. */
	public boolean c(Minecraft mc, int x, int y) {
		return x >= c && y >= d && x < c + a && y < d + b;
	}

	/** Draws the button: its box and its label. */
	public void a(Minecraft mc, int mouseX, int mouseY) {
		oo.a(c, d, c + a, d + b, 0xFF808080);
		mc.fontRenderer.a(e, c + (a - mc.fontRenderer.a(e)) / 2, d + 6, 0xFFFFFF);
	}
}
