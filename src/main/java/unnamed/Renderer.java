/*
 * Draws text with a monospaced bitmap font. drawText takes a position in the 220x176 landscape
 * view and a mode: 1 turns it counter-clockwise onto the 176x220 screen (orientation 0), 0 turns it
 * clockwise (orientation 1), and UPRIGHT draws it on the screen as it is. Widths and heights are
 * counted in characters and lines. Wrapped text breaks at a newline, else at the last space that
 * fits, else inside a word longer than the width.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

// Bitmap text renderer
public final class Renderer {

	public static final byte UPRIGHT = 2;

	private static Renderer instance;

	private Sprite font;

	public static Renderer getInstance()
	{
		if (instance == null) {
			instance = new Renderer();
		}

		return instance;
	}

	public void setFont(Sprite newFont)
	{
		font = newFont;
	}

	public int getTextWidth(int characters)
	{
		return characters * font.frameWidth;
	}

	public int getLineHeight(int lines)
	{
		return lines * font.frameHeight;
	}

	public void drawText(Graphics g, int x, int y, StringBuffer text, byte mode)
	{
		drawChars(g, x, y, text, 0, text.length(), mode);
	}

	private void drawChars(Graphics g, int x, int y, StringBuffer text, int start, int end, byte mode)
	{
		for (int i = start; i < end; i++) {
			int frame = text.charAt(i) - 32;

			if (frame <= 0 || frame >= 96) {
				continue;
			}

			int along = x + (i - start) * font.frameWidth;

			if (mode == 1) {
				font.drawFrame(g, y, 220 - along - font.frameWidth, frame, javax.microedition.lcdui.game.Sprite.TRANS_ROT270);
			} else if (mode == 0) {
				font.drawFrame(g, 176 - y - font.frameHeight, along, frame, javax.microedition.lcdui.game.Sprite.TRANS_ROT90);
			} else {
				font.drawFrame(g, along, y, frame, javax.microedition.lcdui.game.Sprite.TRANS_NONE);
			}
		}
	}

	/**
	 * Counts the wrapped lines of the text at the width; the height and flag do not change the
	 * count.
	 */
	public int countLines(int width, int height, StringBuffer text, boolean flag)
	{
		return drawLines(null, 0, 0, width, text, 0, 0);
	}

	/**
	 * Draws the wrapped lines firstLine to firstLine + lines - 1 upright, one line height apart, and
	 * returns the number of wrapped lines in the text; with no Graphics it only counts.
	 */
	public int drawLines(Graphics g, int x, int y, int width, StringBuffer text, int firstLine, int lines)
	{
		int maxChars = Math.max(1, width / font.frameWidth);
		int length = text.length();
		int start = 0;
		int line = 0;

		while (start < length) {
			int end = lineEnd(text, start, maxChars);

			if (g != null && line >= firstLine && line < firstLine + lines) {
				drawChars(g, x, y + (line - firstLine) * font.frameHeight, text, start, end, UPRIGHT);
			}

			line++;
			start = (end < length && (text.charAt(end) == ' ' || text.charAt(end) == '\n')) ? end + 1 : end;
		}

		return line;
	}

	private static int lineEnd(StringBuffer text, int start, int maxChars)
	{
		int limit = Math.min(text.length(), start + maxChars);

		for (int i = start; i < limit; i++) {
			if (text.charAt(i) == '\n') {
				return i;
			}
		}

		if (limit == text.length()) {
			return limit;
		}

		for (int i = limit; i > start; i--) {
			if (text.charAt(i) == ' ' || text.charAt(i) == '\n') {
				return i;
			}
		}

		return limit;
	}

}
