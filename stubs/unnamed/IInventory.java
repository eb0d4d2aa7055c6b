package unnamed;

/** Stand-in for the game's inventory type: the stacks a slot reads and writes by index. */
public interface IInventory {

	aan get(int index);

	void set(int index, aan stack);

	int size();
}
