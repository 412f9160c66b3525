/*
 * Plays one sound at a time as music: the player behind a SoundManager handle, looping, at that
 * sound's volume where the player has a VolumeControl. A start that fails is logged and leaves the
 * music silent.
 */
package unnamed;

import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

// Music playback
public final class MusicPlayer {

	private static Player current;

	public static void play(Integer track)
	{
		stop();

		current = SoundManager.getInstance().getPlayer(track);

		try {
			current.setLoopCount(-1);
			VolumeControl volume = (VolumeControl) current.getControl("VolumeControl");

			if (volume != null) {
				volume.setLevel(SoundManager.getInstance().getVolume(track));
			}

			current.start();
		} catch (MediaException exception) {
			Logger.log("Music stopped: " + exception);
		}
	}

	public static void stop()
	{
		if (current == null) {
			return;
		}

		try {
			current.stop();
		} catch (MediaException exception) {
			Logger.log("Music stopped: " + exception);
		}

		current = null;
	}

}
