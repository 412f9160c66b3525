/*
 * A point with origin, target, velocity and offset vectors that advance moves forward by the
 * elapsed time each tick. prepare builds an acceleration in tmpA, from gravity scaled by speed
 * when active plus velocity; advance divides it and the offset by speed and folds both into
 * target, after adding the previous target to origin. offset is cleared after each step, so an
 * impulse applies once. save and load write and read the same fields in the same order.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

// Moving point — integrates forces and impulses over elapsed time
public class Tween {

	public final Vector2 origin;

	public final Vector2 target;

	public final Vector2 velocity;

	public final Vector2 offset;

	private final Vector2 tmpA;
	private final Vector2 tmpB;
	private final Vector2 tmpC;

	public int scale;
	public int speed;
	public boolean active;

	public int duration;

	/**
	 * Default scale is 5 in the ScreenConfig fixed-point format.
	 */
	private static final int defaultScale = 5 << ScreenConfig.fixedShift;

	public Tween()
	{
		origin = new Vector2();
		target = new Vector2();
		velocity = new Vector2();
		offset = new Vector2();

		tmpA = new Vector2();
		tmpB = new Vector2();
		tmpC = new Vector2();

		scale = defaultScale;
		speed = ScreenConfig.fixedOne;
		active = true;
		duration = ScreenConfig.fixedOne;
	}

	public Tween(int originX, int originY, int colliderSet, int mass)
	{
		this();
		origin.x = originX;
		origin.y = originY;
		scale = colliderSet;
		speed = mass;
	}

	public Tween(int originX, int originY, int mass)
	{
		this(originX, originY, defaultScale, mass);
	}

	// Advance by the elapsed time
	public void advance(int wallTime)
	{
		prepare();

		// tmpB becomes acceleration divided by speed and tmpC becomes offset divided by speed,
		// before either is scaled.
		tmpA.copyTo(tmpB);
		tmpB.divide(speed);
		offset.copyTo(tmpC);
		tmpC.divide(speed);
		// origin takes the target from before this step; target is then updated, first by tmpB
		// times wallTime, then by tmpC times impulseScale, and finally scaled by duration.
		origin.add(target);
		tmpB.scale(wallTime);
		target.add(tmpB);
		tmpC.scale(Constants.impulseScale);
		target.add(tmpC);
		target.scale(duration);

		// Clearing the offset makes an impulse count in one step only.
		offset.set(ScreenConfig.fixedZero, ScreenConfig.fixedZero);
	}

	private final void prepare()
	{
		if (active) {
			Constants.gravity.copyTo(tmpA);
			tmpA.scale(speed);
		} else {
			// When inactive, gravity is dropped and only velocity remains.
			tmpA.set(ScreenConfig.fixedZero, ScreenConfig.fixedZero);
		}

		tmpA.add(velocity);
	}

	// --- Persistence ---

	public void save(DataOutputStream dos) throws IOException
	{
		GameUtil.writeVector(dos, origin);
		GameUtil.writeVector(dos, target);
		GameUtil.writeVector(dos, velocity);
		GameUtil.writeVector(dos, offset);

		// The field order here must match load exactly, or the record is read back into the wrong
		// fields.
		dos.writeInt(scale);
		dos.writeInt(speed);
		dos.writeInt(duration);
		dos.writeBoolean(active);
	}

	public void load(DataInputStream dis) throws IOException
	{
		GameUtil.readVector(dis, origin);
		GameUtil.readVector(dis, target);
		GameUtil.readVector(dis, velocity);
		GameUtil.readVector(dis, offset);

		scale = dis.readInt();
		speed = dis.readInt();
		duration = dis.readInt();
		active = dis.readBoolean();
	}
}
