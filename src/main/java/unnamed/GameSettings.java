/*
 * Holds the player's settings and turns them into a fixed 14-byte record for Storage under the key
 * "settings". Four small values share packedFlags: bit 7, bit 4, bits 2 to 3 and bits 0 to 1, each
 * set by clearing its mask and then ORing in the shifted value. setLevel and setVolume store the
 * record at once; other setters leave storing to the caller. save and restore use the same byte
 * order, and restore always resets the static selection to zero.
 */
package unnamed;

// Persistent player settings
public final class GameSettings implements Persistable {

	public int slot;

	/**
	 * Layout: bit 7 is flag A, bit 4 flag B, bits 2 to 3 flag C and bits 0 to 1 flag D.
	 */
	private byte packedFlags;

	public byte level;

	private byte speedMode;

	private byte soundOn;

	public byte volume;

	/**
	 * Seven bytes copied in and out by index; setExtra and copyExtraTo loop over the argument's
	 * length, so an array longer than 7 throws ArrayIndexOutOfBoundsException.
	 */
	private byte[] extra;

	public byte credits;

	public boolean active;

	public GameSettings()
	{
		packedFlags = 0;
		level = 0;
		speedMode = 0;
		soundOn = 0;
		volume = 0;
		extra = new byte[7];
	}

	public GameSettings(byte newFlagA, byte newLevel, byte newSpeedMode, byte newSoundOn)
	{
		this();

		setFlagA(newFlagA);
		level = newLevel;
		speedMode = newSpeedMode;

		for (int i = 0; i < extra.length; i++) {
			extra[i] = 0;
		}

		soundOn = newSoundOn;
		volume = 0;
		active = false;
		credits = 1;
		// selection is static, so constructing any instance resets it for every user.
		selection = 0;
	}

	public final void setVolume(byte newVolume)
	{
		volume = newVolume;
		Storage.store("settings", this);
	}

	public final void setExtra(byte[] newBytes)
	{
		for (int i = 0; i < newBytes.length; i++) {
			extra[i] = newBytes[i];
		}
	}

	public final void copyExtraTo(byte[] dest)
	{
		for (int i = 0; i < dest.length; i++) {
			dest[i] = extra[i];
		}
	}

	public final void setSoundOn(boolean isEnabled)
	{
		soundOn = (byte) (isEnabled ? 1 : 0);
	}

	public final boolean isSoundOn()
	{
		if (soundOn != 0) {
			return true;
		}

		return false;
	}

	public final void setFlagA(byte newValue)
	{
		packedFlags &= -129; // ~0x80
		// The value is shifted without masking, so callers must pass 0 or 1 to touch bit 7 alone.
		packedFlags |= newValue << 7;
	}

	public final byte getFlagA()
	{
		// Masking before shifting makes a set bit 7 yield 1 even though the byte itself is
		// negative.
		int flagA = (packedFlags & 0x80) >> 7;
		return (byte) flagA;
	}

	public final void setActive(byte isActive)
	{
		active = isActive != 0;
		speedMode = isActive;
	}

	public final byte getSpeed()
	{
		// Speed scales speedMode by 20, so mode 5 gives 100 and mode 0 gives 0.
		return (byte) (speedMode * 20);
	}

	public final void setSpeedMode(byte newSpeedMode)
	{
		// Any nonzero argument turns speed on at the fixed mode 5; zero turns it off.
		active = newSpeedMode != 0;

		if (!active) {
			speedMode = 0;
		} else {
			speedMode = 5;
		}
	}

	public final void setFlagB(byte newValue)
	{
		packedFlags &= -17; // ~0x10
		packedFlags |= newValue << 4;
	}

	public final byte getFlagB()
	{
		int flagB = (packedFlags & 0x10) >> 4;
		return (byte) flagB;
	}

	public final void setFlagC(byte newValue)
	{
		packedFlags &= -13; // ~0x0C
		// For example, setFlagC(2) clears 0x0C and ORs in 0x08, so getFlagC returns 2; values must
		// be 0 to 3.
		packedFlags |= newValue << 2;
	}

	public final byte getFlagC()
	{
		int flagC = (packedFlags & 0xC) >> 2;
		return (byte) flagC;
	}

	public final void setFlagD(int newValue)
	{
		packedFlags &= -4; // ~0x03
		// newValue is ORed in without a mask, so it must be 0 to 3 to stay within bits 0 to 1.
		packedFlags |= newValue;
	}

	public final byte getFlagD()
	{
		int flagD = packedFlags & 0x3;
		return (byte) flagD;
	}

	public final void setLevel(byte newLevel)
	{
		level = newLevel;
		Storage.store("settings", this);
	}

	public final void reset()
	{
		credits = 0;
	}

	/**
	 * Expects at least 14 bytes, with 7 header bytes then 7 extra bytes, in the order written by
	 * save; it always returns null.
	 */
	public Persistable restore(byte[] data)
	{
		int i = 0;
		packedFlags = data[i++];
		level = data[i++];
		speedMode = data[i++];
		soundOn = data[i++];
		volume = data[i++];
		credits = data[i++];
		selection = data[i++];

		for (int j = 0; j < extra.length; j++) {
			extra[j] = data[j + i];
		}

		// The stored selection is not kept; it always starts at zero
		selection = 0;

		return null;
	}

	public byte[] save()
	{
		int i = 0;
		// The 7 header bytes plus the 7 extra bytes give a 14-byte record.
		byte[] data = new byte[7 + extra.length];
		data[i++] = packedFlags;
		data[i++] = level;
		data[i++] = speedMode;
		data[i++] = soundOn;
		data[i++] = volume;
		data[i++] = credits;
		data[i++] = selection;

		for (int j = 0; j < extra.length; j++) {
			data[j + i] = extra[j];
		}

		return data;
	}

	public void setSlot(int newSlot) {
		slot = newSlot;
	}

	public int getSlot() {
		return slot;
	}

	public static byte selection;

}
