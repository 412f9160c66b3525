/*
 * The player's progress: lastUnlockedLevel is the index (from 0) of the last level that may be
 * played, currentLevel the level (from 1) that the level select starts on. The orientation is 1
 * while the screen is turned (ScreenConfig.rotated), else 0.
 */
package unnamed;

// Player progress
public final class Profile {

	public static final Profile current = new Profile();

	public byte lastUnlockedLevel = 0;

	public short currentLevel = 1;

	public int getOrientation()
	{
		return ScreenConfig.rotated ? 1 : 0;
	}

}
