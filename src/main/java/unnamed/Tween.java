/*
 * A point with position, velocity, force and impulse vectors that advance moves forward by the
 * elapsed time each tick. prepare builds a force in tmpA, from gravity scaled by mass when active
 * plus force; advance divides it and the impulse by mass and folds both into velocity, after
 * adding the previous velocity to position. impulse is cleared after each step, so an impulse
 * applies once. save and load write and read the same fields in the same order.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

// Moving point — integrates forces and impulses over elapsed time
public class Tween {

	public final Vector2 position;

	public final Vector2 velocity;

	public final Vector2 force;

	public final Vector2 impulse;

	private final Vector2 tmpA;
	private final Vector2 tmpB;
	private final Vector2 tmpC;

	public int scale;
	public int mass;
	public boolean active;

	public int damping;

	/**
	 * Default scale is 5 in the ScreenConfig fixed-point format.
	 */
	private static final int defaultScale = 5 << ScreenConfig.fixedShift;

	public Tween()
	{
		position = new Vector2();
		velocity = new Vector2();
		force = new Vector2();
		impulse = new Vector2();

		tmpA = new Vector2();
		tmpB = new Vector2();
		tmpC = new Vector2();

		scale = defaultScale;
		mass = ScreenConfig.fixedOne;
		active = true;
		damping = ScreenConfig.fixedOne;
	}

	public Tween(int positionX, int positionY, int newScale, int newMass)
	{
		this();
		position.x = positionX;
		position.y = positionY;
		scale = newScale;
		mass = newMass;
	}

	public Tween(int positionX, int positionY, int newMass)
	{
		this(positionX, positionY, defaultScale, newMass);
	}

	// Advance by the elapsed time
	public void advance(int wallTime)
	{
		prepare();

		// tmpB becomes the force in tmpA divided by mass and tmpC becomes impulse divided by mass,
		// before either is scaled.
		tmpA.copyTo(tmpB);
		tmpB.divide(mass);
		impulse.copyTo(tmpC);
		tmpC.divide(mass);
		// position takes the velocity from before this step; velocity is then updated, first by
		// tmpB times wallTime, then by tmpC times impulseScale, and finally scaled by damping.
		position.add(velocity);
		tmpB.scale(wallTime);
		velocity.add(tmpB);
		tmpC.scale(Constants.impulseScale);
		velocity.add(tmpC);
		velocity.scale(damping);

		// Clearing the impulse makes an impulse count in one step only.
		impulse.set(ScreenConfig.fixedZero, ScreenConfig.fixedZero);
	}

	private final void prepare()
	{
		if (active) {
			Constants.gravity.copyTo(tmpA);
			tmpA.scale(mass);
		} else {
			// When inactive, gravity is dropped and only force remains.
			tmpA.set(ScreenConfig.fixedZero, ScreenConfig.fixedZero);
		}

		tmpA.add(force);
	}

	// --- Persistence ---

	public void save(DataOutputStream dos) throws IOException
	{
		GameUtil.writeVector(dos, position);
		GameUtil.writeVector(dos, velocity);
		GameUtil.writeVector(dos, force);
		GameUtil.writeVector(dos, impulse);

		// The field order here must match load exactly, or the record is read back into the wrong
		// fields.
		dos.writeInt(scale);
		dos.writeInt(mass);
		dos.writeInt(damping);
		dos.writeBoolean(active);
	}

	public void load(DataInputStream dis) throws IOException
	{
		GameUtil.readVector(dis, position);
		GameUtil.readVector(dis, velocity);
		GameUtil.readVector(dis, force);
		GameUtil.readVector(dis, impulse);

		scale = dis.readInt();
		mass = dis.readInt();
		damping = dis.readInt();
		active = dis.readBoolean();
	}
}
