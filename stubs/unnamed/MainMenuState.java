/*
 * Stand-in for the larger game's main menu, whose code is not part of this project: a list of Play,
 * Help, Rotate and Exit drawn in the landscape view of the current orientation, opening on Play.
 * Up and down move the selection, Fire or the left soft key picks: Play shows "LevelSelect", Help
 * shows "Help", Rotate turns the screen to the other orientation and Exit ends the MIDlet. *
 * toggles the music.
 */
package unnamed;

import app.BreakQuestMIDlet;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

// Main menu stand-in
public final class MainMenuState extends BaseState {

	private static final StringBuffer[] entries = {new StringBuffer("Play"), new StringBuffer("Help"), new StringBuffer("Rotate"), new StringBuffer("Exit")};

	private final Sprite font;

	private final Sprite highlightFont;

	private int selected;

	public MainMenuState(String newIdentifier, Screen newCanvas, byte newLayoutId, int newGroupId)
	{
		super(newIdentifier, newCanvas, newLayoutId, newGroupId);

		font = (Sprite) ResourceManager.getInstance().getResource("FONT_NORMAL", BreakQuestMIDlet.menusResourcesPoolId);
		highlightFont = (Sprite) ResourceManager.getInstance().getResource("FONT_HIGHLIGHTED_2", BreakQuestMIDlet.menusResourcesPoolId);
	}

	public boolean onEnter(Object data)
	{
		selected = 0;
		return true;
	}

	public void onKeyPressed(int keyCode)
	{
		int action = canvas.getGameAction(keyCode);

		if (keyCode == Canvas.KEY_STAR) {
			BreakQuestMIDlet.toggleMusic();
		} else if (action == Canvas.UP) {
			selected = (selected + entries.length - 1) % entries.length;
		} else if (action == Canvas.DOWN) {
			selected = (selected + 1) % entries.length;
		} else if (action == Canvas.FIRE || keyCode == -6) {
			if (selected == 0) {
				canvas.showState("LevelSelect");
			} else if (selected == 1) {
				canvas.showState("Help");
			} else if (selected == 2) {
				ScreenConfig.rotated = !ScreenConfig.rotated;
			} else {
				BreakQuestMIDlet.exit();
			}
		}
	}

	public void paint(Graphics g)
	{
		BreakQuestMIDlet.renderMenuBackground(g);

		Renderer renderer = Renderer.getInstance();

		for (int i = 0; i < entries.length; i++) {
			renderer.setFont(i == selected ? highlightFont : font);
			renderer.drawText(g, 110 - (renderer.getTextWidth(entries[i].length()) >> 1), 44 + i * 24, entries[i], Profile.current.getOrientation() == 0 ? (byte) 1 : (byte) 0);
		}
	}

}
