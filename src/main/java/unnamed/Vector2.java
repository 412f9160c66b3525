/*
 * A two-dimensional vector in the ScreenConfig fixed-point format. Products are taken in long and
 * shifted back, so values of the screen's size do not overflow. scale multiplies by a fixed-point
 * factor and divide divides by one; normalize leaves a zero vector unchanged.
 */
package unnamed;

// Fixed-point 2D vector
public final class Vector2 {

	public int x;

	public int y;

	public Vector2()
	{
	}

	public Vector2(int newX, int newY)
	{
		x = newX;
		y = newY;
	}

	public void set(int newX, int newY)
	{
		x = newX;
		y = newY;
	}

	public void copyFrom(Vector2 source)
	{
		x = source.x;
		y = source.y;
	}

	public void copyTo(Vector2 dest)
	{
		dest.x = x;
		dest.y = y;
	}

	public void add(Vector2 other)
	{
		x += other.x;
		y += other.y;
	}

	public void translate(int dx, int dy)
	{
		x += dx;
		y += dy;
	}

	public void scale(int factor)
	{
		x = (int) ((long) x * factor >> Constants.SHIFT);
		y = (int) ((long) y * factor >> Constants.SHIFT);
	}

	public void divide(int divisor)
	{
		x = (int) (((long) x << Constants.SHIFT) / divisor);
		y = (int) (((long) y << Constants.SHIFT) / divisor);
	}

	public void normalize()
	{
		int length = length();

		if (length != 0) {
			divide(length);
		}
	}

	public int length()
	{
		return (int) Math.sqrt((double) ((long) x * x + (long) y * y));
	}

	public int magnitude()
	{
		return length();
	}

	public static int dot(Vector2 a, Vector2 b)
	{
		return (int) (((long) a.x * b.x + (long) a.y * b.y) >> Constants.SHIFT);
	}

	public static void sum(Vector2 a, Vector2 b, Vector2 result)
	{
		result.set(a.x + b.x, a.y + b.y);
	}

	public static void subtract(Vector2 a, Vector2 b, Vector2 result)
	{
		result.set(a.x - b.x, a.y - b.y);
	}

	public static void divideInto(Vector2 source, int divisor, Vector2 result)
	{
		result.copyFrom(source);
		result.divide(divisor);
	}

}
