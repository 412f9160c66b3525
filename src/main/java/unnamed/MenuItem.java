/*
 * One item of a MenuLayout: a box at leftX, topY of width by height, with an optional icon (frame
 * highlight of its sprite) and text. A plain item draws its text centred where layoutText put it;
 * a text area draws its text wrapped to its width, visibleLines lines from scrollLine on. The
 * highlighted font replaces font while highlight is not 0.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

// Menu item
public final class MenuItem {

	public StringBuffer text;

	public int highlight;

	public int leftX;

	public int topY;

	public int rightX;

	public int width;

	public int height;

	public Sprite font;

	public Sprite icon;

	public int flags;

	public boolean textArea;

	public int lineCount;

	public int scrollLine;

	public int visibleLines;

	private int textX;

	private int textY;

	/**
	 * Centres the text in the box, moved by the given offsets; text wider than a box at the
	 * screen's left edge starts at that edge.
	 */
	public void layoutText(int offsetX, int offsetY, Renderer renderer)
	{
		renderer.setFont(font);
		textX = Math.max(0, leftX + (width - renderer.getTextWidth(text.length())) / 2) + offsetX;
		textY = topY + (height - renderer.getLineHeight(1)) / 2 + offsetY;
	}

	public void draw(Graphics g, Sprite highlightFont)
	{
		if (icon != null) {
			icon.drawFrame(g, leftX + (width - icon.frameWidth) / 2, topY + (height - icon.frameHeight) / 2, highlight, 0);
		}

		if (text == null) {
			return;
		}

		Renderer renderer = Renderer.getInstance();
		renderer.setFont(highlight != 0 ? highlightFont : font);

		if (textArea) {
			renderer.drawLines(g, leftX, topY, width, text, scrollLine, visibleLines);
		} else {
			renderer.drawText(g, textX, textY, text, Renderer.UPRIGHT);
		}
	}

}
