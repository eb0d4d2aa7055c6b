package ic2.api;

/** Stand-in for IC2's electric item interface: the ids of an item's charged and empty variants. */
public interface IElectricItem {

	int getChargedItemId();

	int getEmptyItemId();
}
