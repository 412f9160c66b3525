/*
 * Reads a board file: one brick a line, its corners as pixel pairs "x y x y ..." in the 220x176
 * world, and turns each into a Polygon in the ScreenConfig fixed-point format.
 */
package unnamed;

import java.util.Vector;

// Board file reader
public final class BoardLoader {

	public static Polygon[] load(String path, short index)
	{
		Vector lines = ResourceManager.readLines(path);
		Polygon[] bricks = new Polygon[lines.size()];

		for (int i = 0; i < bricks.length; i++) {
			String[] fields = (String[]) lines.elementAt(i);
			Vector2[] corners = new Vector2[fields.length / 2];

			for (int j = 0; j < corners.length; j++) {
				corners[j] = new Vector2(Integer.parseInt(fields[2 * j]) << Constants.SHIFT, Integer.parseInt(fields[2 * j + 1]) << Constants.SHIFT);
			}

			bricks[i] = new Polygon(corners);
		}

		return bricks;
	}

}
