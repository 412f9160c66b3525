/*
 * Distances between fixed-point points, and separate, which moves two points apart along the line
 * through them until they lie the given distance apart. The first point takes share of the missing
 * distance and the second the rest; coincident points are left where they are.
 */
package unnamed;

// Fixed-point distance helpers
public final class MathUtil {

	private static final Vector2 direction = new Vector2();

	public static int distance(Vector2 a, Vector2 b)
	{
		Vector2.subtract(a, b, direction);
		return direction.length();
	}

	public static void separate(Vector2 first, Vector2 second, int distance, int share)
	{
		Vector2.subtract(first, second, direction);
		int missing = distance - direction.length();

		if (missing <= 0 || (direction.x == 0 && direction.y == 0)) {
			return;
		}

		direction.normalize();
		int firstPart = (int) ((long) missing * share >> Constants.SHIFT);
		int secondPart = missing - firstPart;
		first.translate(direction.x * firstPart >> Constants.SHIFT, direction.y * firstPart >> Constants.SHIFT);
		second.translate(-(direction.x * secondPart >> Constants.SHIFT), -(direction.y * secondPart >> Constants.SHIFT));
	}

}
