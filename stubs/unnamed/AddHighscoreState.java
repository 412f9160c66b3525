/*
 * Stand-in for the larger game's high-score entry ("AddHighscore"), whose code is not part of this
 * project: it shows the score it was reached with, and any key returns to "MainMenu".
 */
package unnamed;

import app.BreakQuestMIDlet;

import javax.microedition.lcdui.Graphics;

// High-score entry stand-in
public final class AddHighscoreState extends BaseState {

	private StringBuffer message;

	public AddHighscoreState(String newIdentifier, Screen newCanvas, byte newLayoutId, int newGroupId)
	{
		super(newIdentifier, newCanvas, newLayoutId, newGroupId);
	}

	public boolean onEnter(Object data)
	{
		message = new StringBuffer("New high score: ").append(GameState.score);
		return true;
	}

	public void onKeyPressed(int keyCode)
	{
		canvas.showState("MainMenu");
	}

	public void paint(Graphics g)
	{
		BreakQuestMIDlet.renderMenuBackground(g);
		Renderer.getInstance().setFont((Sprite) ResourceManager.getInstance().getResource("FONT_NORMAL", BreakQuestMIDlet.menusResourcesPoolId));
		Renderer.getInstance().drawLines(g, 8, 100, 160, message, 0, 4);
	}

}
