/*
 * Help screen with a text page and a power-up page, built as a MenuLayout grid of title, arrows,
 * page title, text area and back button. Left or right toggles the page through refreshText; up or
 * down changes the text area's scrollLine and shifts linePositions, which paint uses on the
 * power-up page to place one icon per entry. update counts down two cooldowns that gate the key
 * handling in handleInput and returns to "MainMenu" once confirmPending is set. updateSelection
 * highlights the item whose index equals menu.selectedIndex.
 */
package unnamed;

import app.BreakQuestMIDlet;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

// Help screen with two scrollable pages: text and power-ups
public final class ScrollingMenuState extends BaseState implements Updatable {

	private MenuLayout menu;

	private int confirmItem;
	private int upItem;
	private int downItem;
	private int textItem;
	private int leftItem;
	private int rightItem;
	private int pageTitleItem;

	private Renderer textRenderer;

	private int textTop;

	/**
	 * One y position per power-up icon, where entry i draws frame i; entries are three text lines
	 * apart, matching the padding built in refreshText.
	 */
	private int linePositions[] = new int[41];

	private int pageIndex = 0;

	private int repeatDelay = 200; // cooldown in ms between page switches
	private int repeatTimer = 50;   // cooldown in ms between scroll steps

	/**
	 * Set by key code -7; once set, update switches to "MainMenu".
	 */
	private boolean confirmPending = false;

	private Sprite powerupsSprite;

	public ScrollingMenuState(String newIdentifier, Screen newCanvas, byte newLayoutId, int newGroupId)
	{
		super(newIdentifier, newCanvas, newLayoutId, newGroupId);

		textRenderer = Renderer.getInstance();

		buildMenu();
	}

	private void buildMenu()
	{
		try {
			// Grid layout: 11, 15, 5, -1, 8, 10
			int[] rows = {11, 15, 5, -1, 8, 10};
			int[] columns = {15, -1, 15};

			// Scroll arrow sprites
			Sprite scrollsLeft = (Sprite)ResourceManager.getInstance().getResource("MENU_SCROLLS_LEFT", BreakQuestMIDlet.menusResourcesPoolId);
			Sprite scrollsRight = (Sprite)ResourceManager.getInstance().getResource("MENU_SCROLLS_RIGHT", BreakQuestMIDlet.menusResourcesPoolId);
			Sprite scrollsUp = (Sprite)ResourceManager.getInstance().getResource("MENU_SCROLLS_UP", BreakQuestMIDlet.menusResourcesPoolId);
			Sprite scrollsDown = (Sprite)ResourceManager.getInstance().getResource("MENU_SCROLLS_DOWN", BreakQuestMIDlet.menusResourcesPoolId);

			// Powerup sprites for rendering bonus icons
			powerupsSprite = (Sprite)ResourceManager.getInstance().getResource("POWERUPS", BreakQuestMIDlet.commonResourcesPoolId);

			// The grid is laid out on a 176 by 220 screen.
			menu = MenuLayout.create(8, rows, columns, 176, 220, (byte) 0, (byte) 0);
			menu.listener = this;

			// Title
			int kind = 4;

			menu.addItem(kind, 100, 10, -1, 0, 1, 18, 18, null, Resources.helpTitle[GameSettings.selection], 0, 0);

			// Left arrow
			leftItem = menu.addItem(kind, 10, 10, -1, 1, 0, 20, 18, scrollsLeft, null, 0, 0);

			// Page title
			pageTitleItem = menu.addItem(kind, 20, 20, -1, 1, 1, 18, 18, null, Resources.helpPageTitles[GameSettings.selection][1], 0, 0);
			// The item is created with the second page title and then given the first, so the
			// screen opens on page 0.
			menu.items[pageTitleItem].text = Resources.helpPageTitles[GameSettings.selection][0];

			// Right arrow
			rightItem = menu.addItem(kind, 10, 10, -1, 1, 2, 17, 18, scrollsRight, null, 0, 0);

			// Up arrow
			upItem = menu.addItem(kind, 100, 10, -1, 2, 2, 10, 10, scrollsUp, null, 0, 0);

			// Text area
			int textWidth = (176 << ScreenConfig.fixedShift) * (4784128 / ScreenConfig.percentScale) >> 16;
			int textHeight = (220 << ScreenConfig.fixedShift) * (4128768 / ScreenConfig.percentScale) >> 16;

			textItem = menu.addTextArea(textWidth, textHeight, -1, 2, 1, 9, 9, Resources.helpText[GameSettings.selection], 0);

			// Down arrow
			downItem = menu.addItem(kind, 100, 10, -1, 4, 2, 10, 10, scrollsDown, null, 0, 0);

			// Confirm button
			confirmItem = menu.addItem(kind, 100, 10, -1, 5, 2, 20, 20, null, Resources.backLabel[GameSettings.selection], 0, 5);

			// textTop is the baseline from which every line position is computed.
			textTop = menu.items[textItem].topY;

		} catch (Exception exception) {
			exception.printStackTrace();
			// Any failure while building the menu is rethrown unchecked, so construction fails.
			throw new RuntimeException();
		}
	}

	private void updateSelection()
	{
		// All highlights are cleared first, so at most one item is lit; a selectedIndex such as -1
		// that matches no item leaves none lit.
		menu.items[confirmItem].highlight = 0;
		menu.items[upItem].highlight = 0;
		menu.items[downItem].highlight = 0;
		menu.items[leftItem].highlight = 0;
		menu.items[pageTitleItem].highlight = 0;
		menu.items[rightItem].highlight = 0;

		MenuItem item;

		if (menu.selectedIndex == confirmItem) {
			item = menu.items[confirmItem];
		}
		else if (menu.selectedIndex == upItem) {
			item = menu.items[upItem];
		}
		else if (menu.selectedIndex == downItem) {
			item = menu.items[downItem];
		}
		else if (menu.selectedIndex == leftItem) {
			item = menu.items[leftItem];
		}
		else if (menu.selectedIndex == pageTitleItem) {
			item = menu.items[pageTitleItem];
		}
		else if (menu.selectedIndex == rightItem) {
			item = menu.items[rightItem];
		}
		else {
			return;
		}

		item.highlight = 1;
	}

	private void updateLinePositions()
	{
		for (int i = 0; i < 41; i++) {
			// Entry i sits 3*i text lines below textTop, less 2 px; for example, with textTop 40
			// and frameHeight 8 the positions are 38, 62, 86 and so on.
			linePositions[i] = textTop + menu.items[textItem].font.frameHeight * i * 3 - 2;
		}
	}

	public boolean onEnter(Object arguments)
	{
		updateLinePositions();

		pageIndex = 0;

		confirmPending = false;

		// -1 selects nothing, so no item starts highlighted.
		menu.selectedIndex = -1;
		updateSelection();
		refreshText();

		((GameCanvas)canvas).getKeyStates();

		// Key latches are read first and then a 200 ms pause delays input handling on entry.
		try {
			Thread.sleep(200L);
		} catch (Exception exception) {

		}

		return true;
	}

	public void onKeyPressed(int keyCode)
	{
		// Key code -7 marks the back button as selected and schedules the return to "MainMenu".
		if (keyCode == -7) {
			confirmPending = true;
			menu.selectedIndex = confirmItem;
		}

		if (keyCode == Canvas.KEY_STAR) {
			BreakQuestMIDlet.toggleMusic();
		}

		// Every key, including -7 and star, is also passed on to the menu.
		menu.handleKey(keyCode);

		updateSelection();
	}

	// Refresh text based on page index
	private void refreshText()
	{
		menu.items[pageTitleItem].text = Resources.helpPageTitles[GameSettings.selection][pageIndex];
		menu.items[pageTitleItem].layoutText(0, 0, textRenderer);

		// Swap text based on page
		StringBuffer text;
		// A one-line description gets three newlines and a two-line one gets two, so entries of up
		// to three lines each take three lines and stay aligned with their icons.
		if (pageIndex == 1) {
			// Pad each power-up description with line breaks so it lines up with its icon
			text = new StringBuffer("");
			for (int i = 0; i < Resources.powerUpTexts[GameSettings.selection].length; i++) {
				StringBuffer powerUp = Resources.powerUpTexts[GameSettings.selection][i];
				int lines = this.textRenderer.countLines(this.menu.items[textItem].width, this.menu.items[textItem].height, powerUp, false);
				text.append(powerUp);
				if (lines == 1) {
					text.append("\n\n\n");
				} else if (lines == 2) {
					text.append("\n\n");
				} else {
					text.append("\n");
				}
			}
		} else {
			text = Resources.helpText[GameSettings.selection];
		}

		menu.items[textItem].text = text;
		// The line count is recomputed for the new text, with flag bit 2 of the item passed as the
		// last argument.
		menu.items[textItem].lineCount = textRenderer.countLines(
			menu.items[textItem].width, 
			menu.items[textItem].height, 
			menu.items[textItem].text,
			(menu.items[textItem].flags & 2) != 0
		);
		// Scrolling restarts at the top; line positions are rebuilt only for the power-up page,
		// the only page that uses them.
		menu.items[textItem].scrollLine = 0;

		// Recalculate line positions for page 1
		if (pageIndex == 1) {
			updateLinePositions();
		}
	}

	public void handleInput()
	{
		int keysPressed = ((GameCanvas)canvas).getKeyStates();

		if ((keysPressed & GameCanvas.LEFT_PRESSED) != 0 || (keysPressed & GameCanvas.RIGHT_PRESSED) != 0) {
			if (repeatDelay <= 0) {
				// Toggle between pages
				pageIndex = pageIndex ^ 0x01;

				refreshText();

				menu.selectedIndex = ((keysPressed & GameCanvas.LEFT_PRESSED) != 0) ? leftItem : rightItem;

				// Page switches are then blocked for 200 ms, until update counts the delay down to
				// zero.
				repeatDelay = 200;
			}
		} else if ((keysPressed & GameCanvas.UP_PRESSED) != 0) {
			if (repeatTimer <= 0) {
				menu.selectedIndex = upItem;

				menu.items[textItem].scrollLine -= 1;

				// The icons move down one text line only while the new scrollLine is still at
				// least 0.
				if (menu.items[textItem].scrollLine >= 0) {
					for (int i = 0; i < 41; i++) {
						linePositions[i] += menu.items[textItem].font.frameHeight;
					}
				}

				repeatTimer = 50;
			}
		} else if ((keysPressed & GameCanvas.DOWN_PRESSED) != 0) {
			if (repeatTimer <= 0) {
				menu.selectedIndex = downItem;

				menu.items[textItem].scrollLine += 1;

				// The icons move up only while the visible window still ends inside the text, that
				// is while scrollLine + visibleLines <= lineCount.
				if (menu.items[textItem].scrollLine + menu.items[textItem].visibleLines <= menu.items[textItem].lineCount) {
					for (int i = 0; i < 41; i++) {
						linePositions[i] -= menu.items[textItem].font.frameHeight;
					}
				}

				repeatTimer = 50;
			}
		} else {
			// With no direction held, the selection is cleared unless back is pending, which keeps
			// the back button lit.
			menu.selectedIndex = -1;

			if (confirmPending) {
				menu.selectedIndex = confirmItem;
			}
		}

		updateSelection();
	}

	public void onKeyReleased(int keyCode)
	{

	}

	public void paint(Graphics g)
	{
		BreakQuestMIDlet.renderMenuBackground(g);

		menu.draw(g);

		// Render powerup bonus icons for page 1
		if (pageIndex == 1) {
			for (int i = 0; i < 41; i++) {
				// An icon is drawn only when it overlaps the text area, with 5 px of slack at the
				// top and the bottom.
				if (linePositions[i] + powerupsSprite.frameHeight - 5 > textTop && 
					linePositions[i] < textTop + menu.items[textItem].height - powerupsSprite.frameHeight + 5) {
					// Icons sit at the text area's right edge, inset by the frame width plus 5 px,
					// and entry i draws sprite frame i.
					powerupsSprite.drawFrame(
						g, 
						menu.items[textItem].rightX - powerupsSprite.frameWidth - 5, 
						linePositions[i], 
						i, 
						4
					);
				}
			}
		}
	}

	public void update(int wallTime)
	{
		// Both timers stop at 0; handleInput acts once a timer is at or below 0 and then restarts
		// it.
		repeatDelay -= wallTime;

		if (repeatDelay < 0) {
			repeatDelay = 0;
		}

		repeatTimer -= wallTime;

		if (repeatTimer < 0) {
			repeatTimer = 0;
		}

		menu.tick(wallTime);

		if (confirmPending) {
			// confirmPending is cleared only in onEnter, so showState is called on every update
			// until the state changes.
			canvas.showState("MainMenu");
		}
	}

	public void setPaused(boolean isPaused)
	{
		super.setPaused(isPaused);

		// Pause changes are also forwarded to the MIDlet-wide pause handler.
		BreakQuestMIDlet.togglePause(isPaused);
	}

}
