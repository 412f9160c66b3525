/*
 * Holds one stored entry of an ItemType: id, kind, price, quantity and level, which save and load
 * move in the same order as 15 bytes. Ids come from a counter shared by all instances, and
 * notifyOwner and isActive defer to the owning ItemType.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class Item implements Savable
{
    public static int nextId = 0;
    /**
     * -1 until assignId takes the next counter value.
     */
    public int id = -1;
    public byte kind;
    public int price;
    public int quantity;
    public short level;
    private ItemType owner;

    public final byte getKind()
    {
        return -1;
    }

    public final void notifyOwner()
    {
        owner.handleItem(this);
    }

    public final boolean isActive()
    {
        return owner.active;
    }

    public final void assignId()
    {
        id = nextId++;
    }

    public final void save(DataOutputStream out)
        throws IOException
    {
        out.writeInt(id);
        out.writeByte(kind);
        out.writeInt(price);
        out.writeInt(quantity);
        out.writeShort(level);
    }

    public final void load(DataInputStream in)
        throws IOException
    {
        id = in.readInt();
        kind = in.readByte();
        price = in.readInt();
        quantity = in.readInt();
        level = in.readShort();
    }

    public Item(ItemType itemType)
    {
        owner = itemType;
    }
}
