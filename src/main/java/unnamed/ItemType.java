/*
 * The kind of an Item, built by GameUtil.parseItem from an item line: its id, a first value that
 * is the item's price, a second value that is its quantity and a flag that makes the type active.
 * handleItem ties an item to the type by giving it the type's id as kind, the price and the
 * quantity.
 */
package unnamed;

// Item kind
public final class ItemType {

	public boolean active;

	private short id;

	private short price;

	private short quantity;

	public ItemType(String name, String description, short newId, short newPrice, short newQuantity, boolean isActive, boolean option)
	{
		id = newId;
		price = newPrice;
		quantity = newQuantity;
		active = isActive;
	}

	public void handleItem(Item item)
	{
		item.kind = (byte) id;
		item.price = price;
		item.quantity = quantity;
	}

}
