/*
 * One high-score entry of the "highscores_1" store: the score, saved as four bytes.
 */
package unnamed;

// High-score entry
public final class d implements Persistable {

	public int score;

	private int slot;

	public d()
	{
	}

	public d(int newScore)
	{
		score = newScore;
	}

	public byte[] save()
	{
		return new byte[] {(byte) (score >> 24), (byte) (score >> 16), (byte) (score >> 8), (byte) score};
	}

	public Persistable restore(byte[] data)
	{
		score = (data[0] << 24) | ((data[1] & 0xFF) << 16) | ((data[2] & 0xFF) << 8) | (data[3] & 0xFF);
		return this;
	}

	public void setSlot(int newSlot)
	{
		slot = newSlot;
	}

	public int getSlot()
	{
		return slot;
	}

}
