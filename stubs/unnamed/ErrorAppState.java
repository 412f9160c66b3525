/*
 * Stand-in for the larger game's error screen ("ErrorAppState"), whose code is not part of this
 * project: it shows the message it was handed, wrapped, and any key returns to "MainMenu".
 */
package unnamed;

import app.BreakQuestMIDlet;

import javax.microedition.lcdui.Graphics;

// Error screen stand-in
public class ErrorAppState extends BaseState {

	private StringBuffer message;

	private final Sprite font;

	public ErrorAppState(String newIdentifier, Screen newCanvas, byte newLayoutId, int newGroupId)
	{
		super(newIdentifier, newCanvas, newLayoutId, newGroupId);

		font = (Sprite) ResourceManager.getInstance().getResource("FONT_NORMAL", BreakQuestMIDlet.menusResourcesPoolId);
	}

	public boolean onEnter(Object data)
	{
		message = new StringBuffer(String.valueOf(data));
		return true;
	}

	public void onKeyPressed(int keyCode)
	{
		canvas.showState("MainMenu");
	}

	public void paint(Graphics g)
	{
		BreakQuestMIDlet.renderMenuBackground(g);
		Renderer.getInstance().setFont(font);
		Renderer.getInstance().drawLines(g, 4, 4, 168, message, 0, 18);
	}

}
