/*
 * Collects messages in the start's debugString, one per line; reset empties it.
 */
package unnamed;

import app.BreakQuestMIDlet;

// Debug log
public final class Logger {

	public static void reset()
	{
		BreakQuestMIDlet.debugString = "";
	}

	public static void log(String message)
	{
		BreakQuestMIDlet.debugString += message + "\n";
	}

}
