/*
 * Sorts a Vector of high-score entries in place, highest score first (insertion sort, stable).
 */
package unnamed;

import java.util.Vector;

// High-score sorting
public final class Sorting {

	public static void sort(Vector entries)
	{
		for (int i = 1; i < entries.size(); i++) {
			d entry = (d) entries.elementAt(i);
			int j = i;

			while (j > 0 && ((d) entries.elementAt(j - 1)).score < entry.score) {
				entries.setElementAt(entries.elementAt(j - 1), j);
				j--;
			}

			entries.setElementAt(entry, j);
		}
	}

}
