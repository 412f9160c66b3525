/*
 * Stand-in for the larger game's high-score entry ("AddHighscore"), whose code is not part of this
 * project: it shows the score it was reached with, and any key returns to "MainMenu".
 */
package unnamed;

// High-score entry stand-in
public final class AddHighscoreState extends ErrorAppState {

	public AddHighscoreState(String newIdentifier, Screen newCanvas, byte newLayoutId, int newGroupId)
	{
		super(newIdentifier, newCanvas, newLayoutId, newGroupId);
	}

	public boolean onEnter(Object data)
	{
		return super.onEnter("New high score: " + GameState.score);
	}

}
