package unnamed;

/** Stand-in for the game's options screen: a Controls button (id 100) and Done (id 200) back to the screen it came from. */
public class cd extends vp {

	private final vp parent;

	public cd(vp parent) {
		this.parent = parent;
	}

	@Override
	public void c() {
		s.clear();
		s.add(new abp(100, q / 2 - 100, r / 6 + 96, "Controls..."));
		s.add(new abp(200, q / 2 - 100, r / 6 + 168, "Done"));
	}

	@Override
	protected void a(abp button) {
		if (button.f == 200) {
			p.a(parent);
		}
	}

	@Override
	public void a(int mouseX, int mouseY, float partialTicks) {
		k();
		a(u, "Options", q / 2, 15, 0xFFFFFF);
		super.a(mouseX, mouseY, partialTicks);
	}
}
