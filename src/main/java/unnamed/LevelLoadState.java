/*
 * Shows a loading screen while a level's resource file loads, then hands control to the "Game"
 * state. onEnter unpacks the argument array, measures the title and label, writes the two-digit
 * level number into the shared label buffer, maps some level numbers to another file number and
 * starts the load with this object as the Loadable. The loader calls back into loadUnknownResource
 * to build board and animation resources, and into onResourcesLoadingProgress, which keeps the
 * first resource index and sets loadingDone at 100 percent. update polls that flag and switches
 * state; paint draws the text and a vertical progress bar in one of two layouts chosen by
 * orientation.
 */
package unnamed;

import app.BreakQuestMIDlet;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

// Level loading screen — shows the level title and a progress bar
public final class LevelLoadState extends BaseState implements Loadable {

	/**
	 * These four come from the onEnter argument array and are passed on unchanged to the "Game"
	 * state.
	 */
	private Boolean soundEnabled;

	private Byte difficulty;

	private Sprite normalFont;

	private SavedState previousState;

	private short levelNumber;
	private short levelFileNumber;

	/**
	 * A value of -1 means no progress callback has arrived yet; the first reported index is kept
	 * and passed on to "Game".
	 */
	private short resourceIndex = -1;

	/**
	 * Percentage from 0 to 100, taken from the loader's totalProgress.
	 */
	private int loadProgress;

	/**
	 * Written by the progress callback and polled by update; onEnter clears it so the state can be
	 * entered again.
	 */
	private boolean loadingDone;

	private int boardNameLength;
	private int numberTextLength;

	private int titleWidth;
	private int numberWidth;

	private int lineHeight;

	/**
	 * Device orientation read at entry; 0 selects the layout whose bar fills upward, any other
	 * value the layout that fills downward.
	 */
	private int mirrored;

	private int barTop;
	private int barX;

	public LevelLoadState(String newIdentifier, Screen newCanvas, byte newLayoutId, int newGroupId)
	{
		super(newIdentifier, newCanvas, newLayoutId, newGroupId);

		// Character counts are cached once; onEnter turns them into pixel widths and uses
		// numberTextLength to find the label's last two characters.
		boardNameLength = Resources.loadingTitle[GameSettings.selection].length();
		numberTextLength = Resources.levelLabel[GameSettings.selection].length();

		loadingDone = false;

		normalFont = (Sprite)ResourceManager.getInstance().getResource("FONT_NORMAL", BreakQuestMIDlet.menusResourcesPoolId);
	}

	public boolean onEnter(Object data)
	{
		Logger.reset();

		// The argument must be an Object[] holding a Byte, a Short, a Boolean and a SavedState in
		// that order; any other type throws ClassCastException.
		Object[] levelData = (Object[]) data;

		difficulty = (Byte) levelData[0];
		// levelNumber is shown and passed to "Game"; levelFileNumber starts equal to it and may be
		// remapped below.
		levelNumber = levelFileNumber = ((Short) levelData[1]).shortValue();
		soundEnabled = (Boolean) levelData[2];
		previousState = (SavedState) levelData[3];

		resourceIndex = -1;
		loadProgress = 0;
		loadingDone = false;

		Renderer.getInstance().setFont(normalFont);

		// getTextWidth takes a character count, not a string; the widths centre the two lines on x
		// 110 in paint.
		titleWidth = Renderer.getInstance().getTextWidth(boardNameLength);
		numberWidth = Renderer.getInstance().getTextWidth(numberTextLength);
		lineHeight = Renderer.getInstance().getLineHeight(2);

		barTop = 70;
		barX = 94;

		// Set level number in text buffer
		Resources.levelLabel[GameSettings.selection].setCharAt(numberTextLength - 2, (char) ((levelNumber / 10) + '0'));
		// Only two digits are written, tens then units, into the last two characters of the label
		// buffer, for example level 7 gives "07" and level 23 gives "23".
		Resources.levelLabel[GameSettings.selection].setCharAt(numberTextLength - 1, (char) ((levelNumber % 10) + '0'));

		mirrored = Profile.current.getOrientation();

		// Level file swap logic
		if (levelNumber == 1) {
			// The pairs 1/12, 3/29, 6/15 and 7/18 swap files, so level 3 loads level29.res and
			// level 29 loads level3.res; every test reads levelNumber, so a later test never
			// undoes an earlier swap, and all other levels load their own file.
			levelFileNumber = 12;
		}

		if (levelNumber == 12) {
			levelFileNumber = 1;
		}

		if (levelNumber == 3) {
			levelFileNumber = 29;
		}

		if (levelNumber == 29) {
			levelFileNumber = 3;
		}

		if (levelNumber == 6) {
			levelFileNumber = 15;
		}

		if (levelNumber == 15) {
			levelFileNumber = 6;
		}

		if (levelNumber == 7) {
			levelFileNumber = 18;
		}

		if (levelNumber == 18) {
			levelFileNumber = 7;
		}

		// Start loading level file
		ResourceManager.getInstance().loadResources(this, "/game/levels/level" + levelFileNumber + ".res", (short) 1);

		// Always reports a successful entry; loading goes on in the background.
		return true;
	}

	public void update(int wallTime)
	{
		// Until the state changes, every update with loadingDone set calls changeState again;
		// clearing previousState drops this state's reference after the handoff.
		if (this.loadingDone) {
			canvas.changeState("Game", new Object[] {difficulty, new Short(resourceIndex), new Short(levelNumber), soundEnabled, previousState});

			previousState = null;
		} else {
			try {
				// While the load is running, a 50 ms sleep slows the polling loop.
				Thread.sleep(50L);
			} catch (InterruptedException exception) {

			}
		}
	}

	/**
	 * Reading the key states and discarding them clears latched presses, so keys pressed during
	 * loading do not carry over.
	 */
	public void handleInput()
	{
		((GameCanvas)canvas).getKeyStates();
	}

	public void onKeyPressed(int keyCode)
	{
		// Star toggles music even while the level is still loading.
		if (keyCode == Canvas.KEY_STAR) {
			BreakQuestMIDlet.toggleMusic();
		}
	}

	public void paint(Graphics g)
	{
		BreakQuestMIDlet.renderMenuBackground(g);

		g.setColor(474986);

		int textX = 110 - (titleWidth >> 1);
		// The title sits above y 88 by one line height plus 14 px; the label then moves down by
		// half a line plus 3 px.
		int textY = 88 - lineHeight - 14;

		Renderer.getInstance().setFont(normalFont);

		// If the shared debug string contains "Error", control moves to the error state with that
		// string as its argument.
		if (BreakQuestMIDlet.debugString.indexOf("Error") != -1) {
			canvas.changeState("ErrorAppState", BreakQuestMIDlet.debugString);
		}

		// This layout flips y as 220 minus y, so the bar's outer box spans 220-barTop-80 to
		// 220-barTop, that is 70 to 150 with barTop 70.
		if (mirrored == 0)
		{
			Renderer.getInstance().drawText(g, textX, textY, Resources.loadingTitle[GameSettings.selection], (byte) 1);

			textX = 110 - (numberWidth >> 1);
			textY += (lineHeight >> 1) + 3;

			Renderer.getInstance().drawText(g, textX, textY, Resources.levelLabel[GameSettings.selection], (byte) 1);

			// Progress bar
			// Outer rectangle
			g.drawRect(barX, 220 - barTop - 80, 14, 80);

			// Inner fill (proportional to loadProgress)
			g.setColor(0xEDAB2C);
			// Maps 0 to 100 percent onto 0 to 73 px with integer division, for example 50 percent
			// gives 36 px.
			int fillH = (loadProgress * 73) / 100;
			// The fill's bottom edge stays at 220-(barTop+4) = 146 and its top rises as fillH
			// grows.
			g.fillRect(barX + 4, 220 - (barTop + 4) - fillH, 7, fillH);

			// Tick marks
			g.setColor(0x5482B3);
			// Ticks are drawn every 6 px from barTop+10 up to barTop+76, which gives 12 lines.
			for (int ty = barTop + 10; ty < barTop + 80; ty += 6) {
				g.drawLine(barX + 1, 220 - ty - 1, barX + 14 - 2, 220 - ty - 1);
			}

			return;
		}

		// The other layout places the bar at x 176-barX-14 = 68 and grows the fill downward from
		// barTop+4.
		Renderer.getInstance().drawText(g, textX, textY, Resources.loadingTitle[GameSettings.selection], (byte) 0);

		textX = 110 - (numberWidth >> 1);
		textY += (lineHeight >> 1) + 3;

		Renderer.getInstance().drawText(g, textX, textY, Resources.levelLabel[GameSettings.selection], (byte) 0);

		// Progress bar (mirrored)
		// Outer rectangle
		g.drawRect(176 - barX - 14, barTop, 14, 80);

		// Inner fill (proportional to loadProgress)
		g.setColor(0xEDAB2C);
		int fillH = (loadProgress * 73) / 100;
		g.fillRect(176 - barX - 14 + 4, barTop + 4, 7, fillH);

		// Tick marks
		g.setColor(0x5482B3);
		for (int ty = barTop + 10; ty < barTop + 80; ty += 6) {
			g.drawLine(176 - barX - 1, ty, 176 - barX - 14 + 2, ty);
		}
	}

	/**
	 * The resource manager hands over types it does not build itself; any type other than these
	 * two throws and ends the load.
	 */
	public Object loadUnknownResource(short index, String identifier, String resourceType, String dataPath, String savePath) {
		if (resourceType.equals("BREAKQUEST_BOARD")) {
			return BoardLoader.load(dataPath, index);
		}
		if (resourceType.equals("SIMPLE_ANIMATION")) {
			return GameUtil.loadAnimation(index, identifier, dataPath, savePath, false);
		}

		throw new RuntimeException("Unknown resource type: " + resourceType);
	}

	public synchronized void onResourcesLoadingProgress(short resourceIndex, short totalProgress, String message)
	{
		// Only the first reported index is stored; later callbacks update just the progress.
		if (this.resourceIndex == -1) {
			this.resourceIndex = resourceIndex;
		}

		loadProgress = totalProgress;

		// Loading counts as finished only when the total reaches exactly 100.
		if (loadProgress == 100) {
			loadingDone = true;
		}
	}

	public void setPaused(boolean isPaused)
	{
		super.setPaused(isPaused);

		// Pause changes are also forwarded to the MIDlet-wide pause handler.
		BreakQuestMIDlet.togglePause(isPaused);
	}
}
