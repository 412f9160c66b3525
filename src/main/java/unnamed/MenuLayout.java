/*
 * Lays items out on a grid of rows and columns over the screen. Row and column sizes are
 * percentages of the height and width; -1 takes what the others leave. An item fills its cell, or
 * the fixed-point width and height it asks for where they are larger, centred across the cell and
 * starting at its top. The kind, link, margins and value that the screens pass are kept in their
 * calls but not used by this layout. Bit 0 of an item's flags makes it selectable with the up and
 * down keys; tick keeps each text area's scrollLine between 0 and lineCount - visibleLines.
 */
package unnamed;

import app.BreakQuestMIDlet;

import javax.microedition.lcdui.Graphics;

// Grid menu layout
public final class MenuLayout {

	public MenuItem[] items;

	public int selectedIndex = -1;

	public Updatable listener;

	private int count;

	private int[] rowEdges;
	private int[] columnEdges;

	private Sprite font;
	private Sprite highlightFont;

	public static MenuLayout create(int capacity, int[] rowSizes, int[] columnSizes, int width, int height, byte kind, byte style)
	{
		MenuLayout layout = new MenuLayout();
		layout.items = new MenuItem[capacity];
		layout.rowEdges = edges(rowSizes, height);
		layout.columnEdges = edges(columnSizes, width);
		layout.font = (Sprite) ResourceManager.getInstance().getResource("FONT_NORMAL", BreakQuestMIDlet.menusResourcesPoolId);
		layout.highlightFont = (Sprite) ResourceManager.getInstance().getResource("FONT_HIGHLIGHTED_2", BreakQuestMIDlet.menusResourcesPoolId);
		return layout;
	}

	private static int[] edges(int[] sizes, int total)
	{
		int rest = ScreenConfig.percentScale;

		for (int i = 0; i < sizes.length; i++) {
			if (sizes[i] >= 0) {
				rest -= sizes[i];
			}
		}

		int[] edges = new int[sizes.length + 1];
		int percent = 0;

		for (int i = 0; i < sizes.length; i++) {
			percent += sizes[i] < 0 ? rest : sizes[i];
			edges[i + 1] = percent * total / ScreenConfig.percentScale;
		}

		return edges;
	}

	private MenuItem place(int width, int height, int row, int column, int flags)
	{
		MenuItem item = new MenuItem();
		int cellWidth = columnEdges[column + 1] - columnEdges[column];
		item.width = Math.max(cellWidth, width >> ScreenConfig.fixedShift);
		item.height = Math.max(rowEdges[row + 1] - rowEdges[row], height >> ScreenConfig.fixedShift);
		item.leftX = columnEdges[column] + (cellWidth - item.width) / 2;
		item.topY = rowEdges[row];
		item.rightX = item.leftX + item.width;
		item.font = font;
		item.flags = flags;
		items[count] = item;
		return item;
	}

	public int addItem(int kind, int width, int height, int link, int row, int column, int marginX, int marginY, Sprite icon, StringBuffer text, int value, int flags)
	{
		MenuItem item = place(width, height, row, column, flags);
		item.icon = icon;
		item.text = text;

		if (text != null) {
			item.layoutText(0, 0, Renderer.getInstance());
		}

		return count++;
	}

	public int addTextArea(int width, int height, int link, int row, int column, int marginX, int marginY, StringBuffer text, int flags)
	{
		MenuItem item = place(width, height, row, column, flags);
		item.text = text;
		item.textArea = true;
		item.visibleLines = item.height / font.frameHeight;
		return count++;
	}

	public void handleKey(int keyCode)
	{
		if (keyCode != -1 && keyCode != -2) {
			return;
		}

		int next = selectedIndex;

		do {
			next += keyCode == -1 ? -1 : 1;
		} while (next >= 0 && next < count && (items[next].flags & 1) == 0);

		if (next >= 0 && next < count) {
			selectedIndex = next;
		}
	}

	public void draw(Graphics g)
	{
		for (int i = 0; i < count; i++) {
			items[i].draw(g, highlightFont);
		}
	}

	public void tick(int wallTime)
	{
		for (int i = 0; i < count; i++) {
			MenuItem item = items[i];

			if (item.textArea) {
				item.scrollLine = Math.max(0, Math.min(item.scrollLine, item.lineCount - item.visibleLines));
			}
		}
	}

}
