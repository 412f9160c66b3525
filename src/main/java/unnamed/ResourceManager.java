/*
 * Loads resource lists into numbered pools. A list has one resource a line: identifier, type, data
 * path and an optional save path, separated by spaces. IMAGE, SPRITE (square frames stacked in one
 * strip) and FONT are built here; other types are handed to the Loadable. Each loaded resource is
 * reported with its index in the pool and the total percentage, the last one with 100. A load that
 * fails stops there and logs a message starting with "Error".
 */
package unnamed;

import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Image;

// Resource pools — singleton
public final class ResourceManager {

	private static ResourceManager instance;

	private final Vector[] names = new Vector[4];
	private final Vector[] values = new Vector[4];

	public static ResourceManager getInstance()
	{
		if (instance == null) {
			instance = new ResourceManager();
		}

		return instance;
	}

	public Object getResource(String identifier, int pool)
	{
		int index = names[pool].indexOf(identifier);
		return index < 0 ? null : values[pool].elementAt(index);
	}

	public Object getResource(int index, int pool)
	{
		return values[pool].elementAt(index);
	}

	/**
	 * Loads the list into the pool on a thread of its own.
	 */
	public void loadResources(final Loadable loader, final String path, final short pool)
	{
		new Thread() {
			public void run()
			{
				loadPool(loader, path, pool);
			}
		}.start();
	}

	/**
	 * Loads the list into the pool at once, replacing what the pool held.
	 */
	public void loadPool(Loadable loader, String path, short pool)
	{
		names[pool] = new Vector();
		values[pool] = new Vector();

		try {
			Vector lines = readLines(path);

			for (short i = 0; i < lines.size(); i++) {
				String[] fields = (String[]) lines.elementAt(i);
				Object resource;

				if (fields[1].equals("IMAGE")) {
					resource = Image.createImage(fields[2]);
				} else if (fields[1].equals("SPRITE")) {
					Image image = Image.createImage(fields[2]);
					resource = new Sprite(image, image.getWidth(), image.getWidth());
				} else if (fields[1].equals("FONT")) {
					resource = new BitmapFont(Image.createImage(fields[2]));
				} else {
					resource = loader.loadUnknownResource(i, fields[0], fields[1], fields[2], fields.length > 3 ? fields[3] : null);
				}

				names[pool].addElement(fields[0]);
				values[pool].addElement(resource);

				if (loader != null) {
					loader.onResourcesLoadingProgress(i, (short) ((i + 1) * 100 / lines.size()), fields[0]);
				}
			}
		} catch (Exception exception) {
			Logger.log("Error loading " + path + ": " + exception);
		}
	}

	/**
	 * Reads a text resource as a Vector of its non-blank lines, each split at spaces into a String
	 * array.
	 */
	public static Vector readLines(String path)
	{
		Vector lines = new Vector();
		StringBuffer line = new StringBuffer();

		try {
			InputStream in = ResourceManager.class.getResourceAsStream(path);

			if (in == null) {
				throw new RuntimeException("missing " + path);
			}

			int c;

			do {
				c = in.read();

				if (c == -1 || c == '\n') {
					Vector fields = new Vector();
					String text = line.toString();
					int start = 0;

					while (start <= text.length()) {
						int space = text.indexOf(' ', start);
						int end = space < 0 ? text.length() : space;

						if (end > start) {
							fields.addElement(text.substring(start, end));
						}

						start = end + 1;
					}

					if (fields.size() > 0) {
						String[] array = new String[fields.size()];
						fields.copyInto(array);
						lines.addElement(array);
					}

					line.setLength(0);
				} else if (c != '\r') {
					line.append((char) c);
				}
			} while (c != -1);

			in.close();
		} catch (java.io.IOException exception) {
			throw new RuntimeException(exception.toString());
		}

		return lines;
	}

}
