/*
 * The game's texts, one StringBuffer table per text indexed by language (GameSettings.selection);
 * there is one language, index 0. levelLabel ends in two digits that LevelLoadState overwrites with
 * the level number, and powerUpTexts holds one entry per POWERUPS frame.
 */
package unnamed;

// Text tables
public final class Resources {

	public static final StringBuffer[] loadingTitle = {new StringBuffer("Loading")};

	public static final StringBuffer[] levelLabel = {new StringBuffer("Level 00")};

	public static final StringBuffer[] levelSelectTitle = {new StringBuffer("Select a level")};

	public static final StringBuffer[] backSoftkeyText = {new StringBuffer("Back")};

	public static final StringBuffer[] selectSoftkeyText = {new StringBuffer("Select")};

	public static final StringBuffer[] helpTitle = {new StringBuffer("Help")};

	public static final StringBuffer[][] helpPageTitles = {{new StringBuffer("How to play"), new StringBuffer("Power-ups")}};

	public static final StringBuffer[] helpText = {new StringBuffer(
			"Main menu: Play picks a level, Help shows these pages, Rotate turns the screen and Exit quits.\n"
			+ "Level select: the arrows move between levels, Fire, 5 or the left soft key starts an open level "
			+ "and the right soft key goes back.\n"
			+ "Help: left and right turn the page, up and down scroll the text.\n"
			+ "Results: Fire or the left soft key goes on.\n"
			+ "On every screen * turns the music on or off.")};

	public static final StringBuffer[] backLabel = {new StringBuffer("Back")};

	public static final StringBuffer[][] powerUpTexts = new StringBuffer[1][41];

	public static final StringBuffer[] titleText = {new StringBuffer("Results")};

	public static final StringBuffer[] statusText = {new StringBuffer("Level complete!")};

	public static final StringBuffer[] alternateStatusText = {new StringBuffer("Level lost")};

	static {
		for (int i = 0; i < 41; i++) {
			powerUpTexts[0][i] = new StringBuffer("Power-up " + (i + 1));
		}
	}

}
