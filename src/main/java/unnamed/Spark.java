/*
 * A burst of points thrown out from (x, y), in the ScreenConfig fixed-point format. Each point is a
 * Tween that starts with a random impulse and then falls under Constants.gravity; the burst fades
 * over its life and is finished when that is spent, giving its points back to a pool that later
 * sparks reuse. clearAll empties the pool.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

// Particle burst
public final class Spark {

	/**
	 * Life in 20 ms steps, in the fixed-point format.
	 */
	private static final int lifetime = 40 << ScreenConfig.fixedShift;

	private static final Vector pool = new Vector();

	private final Tween[] points;

	private int life = lifetime;

	public boolean finished = false;

	public Spark(int x, int y, int count)
	{
		points = new Tween[count];

		for (int i = 0; i < count; i++) {
			Tween point;

			if (pool.isEmpty()) {
				point = new Tween();
			} else {
				point = (Tween) pool.lastElement();
				pool.removeElementAt(pool.size() - 1);
			}

			point.position.set(x, y);
			point.velocity.set(ScreenConfig.fixedZero, ScreenConfig.fixedZero);
			// A random direction, normalized, at up to 3 px per step.
			point.impulse.set(RandomSource.random.nextInt() % ScreenConfig.fixedOne, RandomSource.random.nextInt() % ScreenConfig.fixedOne);
			point.impulse.normalize();
			point.impulse.scale(Math.abs(RandomSource.random.nextInt()) % (3 << ScreenConfig.fixedShift));
			points[i] = point;
		}
	}

	public void update(int wallTime)
	{
		for (int i = 0; i < points.length; i++) {
			points[i].advance(wallTime);
		}

		life -= wallTime;

		if (life <= 0 && !finished) {
			finished = true;

			for (int i = 0; i < points.length; i++) {
				pool.addElement(points[i]);
			}
		}
	}

	public void paint(Graphics g)
	{
		if (finished) {
			return;
		}

		int brightness = 255 * life / lifetime;
		g.setColor(brightness, brightness * 3 / 4, brightness / 4);

		for (int i = 0; i < points.length; i++) {
			g.fillRect(points[i].position.x >> ScreenConfig.fixedShift, points[i].position.y >> ScreenConfig.fixedShift, 2, 2);
		}
	}

	public static void clearAll()
	{
		pool.removeAllElements();
	}

}
