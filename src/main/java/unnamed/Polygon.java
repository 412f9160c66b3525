/*
 * A convex shape for collisions. Edge i runs from vertex i to vertex i + 1 (the last back to vertex
 * 0); for each edge the constructor keeps its unit direction, its length and its unit normal
 * pointing out of the shape, whichever way the vertices wind. extent is the perimeter, a distance
 * that leads from any point inside to a point outside.
 */
package unnamed;

// Convex polygon with edge data
public final class Polygon {

	public final Vector2[] vertices;

	public final Vector2[] edgeDirections;

	public final int[] edgeLengths;

	public final Vector2[] normals;

	public final int extent;

	public Polygon(Vector2[] newVertices)
	{
		vertices = newVertices;

		int count = vertices.length;
		edgeDirections = new Vector2[count];
		edgeLengths = new int[count];
		normals = new Vector2[count];

		// Twice the signed area tells the winding: positive for counter-clockwise.
		long area = 0;

		for (int i = 0; i < count; i++) {
			Vector2 next = vertices[(i + 1) % count];
			area += (long) vertices[i].x * next.y - (long) next.x * vertices[i].y;
		}

		int sign = area >= 0 ? 1 : -1;
		int perimeter = 0;

		for (int i = 0; i < count; i++) {
			edgeDirections[i] = new Vector2();
			Vector2.subtract(vertices[(i + 1) % count], vertices[i], edgeDirections[i]);
			edgeLengths[i] = edgeDirections[i].length();
			perimeter += edgeLengths[i];
			edgeDirections[i].normalize();
			normals[i] = new Vector2(sign * edgeDirections[i].y, -sign * edgeDirections[i].x);
		}

		extent = perimeter;
	}

	/**
	 * A point is inside when it lies on the inner side of every edge.
	 */
	public static boolean contains(Vector2 point, Polygon shape)
	{
		for (int i = 0; i < shape.vertices.length; i++) {
			long across = (long) (point.x - shape.vertices[i].x) * shape.normals[i].x
					+ (long) (point.y - shape.vertices[i].y) * shape.normals[i].y;

			if (across >= 0) {
				return false;
			}
		}

		return true;
	}

}
