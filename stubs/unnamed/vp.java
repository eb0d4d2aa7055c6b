package unnamed;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;

import org.lwjgl.input.Mouse;

/** Stand-in for the game's screen: its size, buttons and font renderer, drawing and mouse presses. */
public class vp {

	public Minecraft p;
	public int q;
	public int r;
	public List<abp> s = new ArrayList<abp>();
	public nl u;

	/** Builds the buttons. */
	public void c() {
	}

	/** A button's action. */
	protected void a(abp button) {
	}

	/** Draws the screen: its buttons. */
	public void a(int mouseX, int mouseY, float partialTicks) {
		for (abp button : s) {
			button.a(p, mouseX, mouseY);
		}
	}

	/** The background. */
	protected void k() {
	}

	/** Centred text. */
	protected void a(nl font, String text, int x, int y, int colour) {
		font.a(text, x - font.a(text) / 2, y, colour);
	}

	/** Handles the current mouse event: a press is handed to mouseClicked in screen coordinates. */
	public void mouseEvent() {
		if (Mouse.getEventButtonState()) {
			mouseClicked(Mouse.getEventX() * q / p.d, r - Mouse.getEventY() * r / p.e - 1, Mouse.getEventButton());
		}
	}

	/** A left press gives every button under the pointer to a(abp). */
	protected void mouseClicked(int x, int y, int button) {
		for (int i = 0; button == 0 && i < s.size(); i++) {
			if (s.get(i).c(p, x, y)) {
				a(s.get(i));
			}
		}
	}
}
