/*
 * A record that Storage keeps in a record store: save gives its bytes, restore reads them back, and
 * the slot is its record id in the store (0 while it has none).
 */
package unnamed;

// Record-store record
public interface Persistable {

	public byte[] save();

	public Persistable restore(byte[] data);

	public void setSlot(int newSlot);

	public int getSlot();

}
