/*
 * Lazily created singleton that loads WAV resources into realized and prefetched MMAPI Players.
 * Three parallel Vectors hold each player, an empty per-sound Player array and its volume, so the
 * Integer returned by loadSound indexes all three.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

// Sound manager — singleton
public final class SoundManager {

	private Vector players = new Vector();
	private Vector playerBuffers = new Vector();
	private Vector volumes = new Vector();

	private static SoundManager instance;

	private SoundManager() {}

	public static SoundManager getInstance() {
		if (instance == null) {
			instance = new SoundManager();
		}

		return instance;
	}

	/**
	 * realize must come before prefetch; either may throw MediaException, which the caller
	 * receives. The first sound loaded returns handle 0.
	 */
	public Integer loadSound(String path, int volume) throws IOException, MediaException {
		// Load the resource as a WAV player
		InputStream stream = getClass().getResourceAsStream(path);

		Player player = Manager.createPlayer(stream, "audio/x-wav");

		player.realize();
		player.prefetch();

		players.addElement(player);
		playerBuffers.addElement(new Player[0]);
		volumes.addElement(new Integer(volume));

		return new Integer(players.size() - 1);
	}

	public Player getPlayer(Integer handle) {
		return (Player) players.elementAt(handle.intValue());
	}

	public int getVolume(Integer handle) {
		return ((Integer) volumes.elementAt(handle.intValue())).intValue();
	}

}
