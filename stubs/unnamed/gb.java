package unnamed;

import org.lwjgl.input.Keyboard;

/**
 * Stand-in for the game's container screen: a centred panel over a container. A press over a slot
 * clicks it (shift when a shift key is down), outside the panel it clicks slot -999. Drawing shows
 * each slot's stack at its position in the panel, and the cursor stack at the pointer.
 */
public class gb extends vp {

	public static tw itemRenderer = new tw();

	public final dd d;
	public int xSize = 176;
	public int ySize = 166;
	public int guiLeft;
	public int guiTop;

	public gb(dd container) {
		d = container;
	}

	@Override
	public void c() {
		guiLeft = (q - xSize) / 2;
		guiTop = (r - ySize) / 2;
	}

	/** Sends the click to the controller with the container's window id. */
	protected void a(yu slot, int slotNumber, int button, boolean shift) {
		p.c.a(d.windowId, slotNumber, button, shift, p.h);
	}

	@Override
	protected void mouseClicked(int x, int y, int button) {
		for (yu slot : d.e) {
			if (x - guiLeft >= slot.d - 1 && x - guiLeft < slot.d + 17 && y - guiTop >= slot.e - 1 && y - guiTop < slot.e + 17) {
				a(slot, slot.c, button, Keyboard.isKeyDown(42) || Keyboard.isKeyDown(54));
				return;
			}
		}
		if (x < guiLeft || y < guiTop || x >= guiLeft + xSize || y >= guiTop + ySize) {
			a(null, -999, button, false);
		}
	}

	@Override
	public void a(int mouseX, int mouseY, float partialTicks) {
		k();
		for (yu slot : d.e) {
			draw(slot.b(), slot.d, slot.e);
		}
		draw(p.h.ap.k(), mouseX - 8, mouseY - 8);
	}

	private void draw(aan stack, int x, int y) {
		if (stack != null) {
			itemRenderer.a(u, p.p, stack, x, y);
			itemRenderer.b(u, p.p, stack, x, y);
		}
	}
}
