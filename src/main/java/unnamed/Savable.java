/*
 * An object that writes itself to a stream and reads itself back in the same field order, as
 * GameUtil.writeList and readList use it.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

// Stream-saved object
public interface Savable {

	public void save(DataOutputStream out) throws IOException;

	public void load(DataInputStream in) throws IOException;

}
