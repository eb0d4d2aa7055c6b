package codechicken.nei;

import unnamed.aan;

/** Stand-in for NEI's positioned stack: a stack and where a recipe screen draws it. */
public class PositionedStack {

	public aan item;
	public int relx;
	public int rely;

	public PositionedStack(aan item, int x, int y) {
		this.item = item;
		relx = x;
		rely = y;
	}
}
