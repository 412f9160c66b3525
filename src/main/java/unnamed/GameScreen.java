/*
 * Shows a status screen over the menu background: a layout with a title, a status text area and a
 * back item, plus two decorative sparks that respawn at random positions. update ticks the layout,
 * then runs the spark logic in fixed 20 ms steps. Once one of two key codes has set leaving,
 * update loads the stored score list and chooses between the AddHighscore and MainMenu states.
 * onEnter resets the text, selection and spawn timers on each visit, and onHide drops the sparks.
 */
package unnamed;

import app.BreakQuestMIDlet;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

public final class GameScreen extends BaseState implements Updatable {
    /**
     * Layout holding the title, the status text area and the back item; backIndex and pauseIndex
     * are indexes into its items array.
     */
    private MenuLayout board;

    private int backIndex;

    private int pauseIndex;

    /**
     * Set in onKeyPressed; update acts on it after running that call's spark steps.
     */
    private boolean leaving = false;

    private Spark sparkA;

    private Spark sparkB;

    /**
     * Milliseconds left before slot A may spawn again, counted down by 20 per step only while that
     * slot is empty or finished.
     */
    private int sparkATimer;

    private int sparkBTimer;

    /**
     * Elapsed milliseconds not yet consumed by 20 ms steps, capped at 100.
     */
    private int spawnBudget;

    public GameScreen(String newIdentifier, Screen newCanvas, byte newLayoutId, int newGroupId) {
        super(newIdentifier, newCanvas, newLayoutId, newGroupId);
        initWidgets();
    }

    private void initWidgets() {
        try {
            int[] rows = { 15, 10, -1, 10, 10 };
            int[] cols = { 10, -1, 10 };
            board = MenuLayout.create(3, rows, cols, 176, 220, (byte) 0, (byte) 0);
            board.listener = this;
            board.addItem(2, 100, 10, -1, 0, 1, 18, 18, null, Resources.titleText[GameSettings.selection], 0, 0);
            // Status area width in fixed point: 9 is shifted up twice and divided by percentScale,
            // multiplied by the 176 width in fixed point, and the product is shifted back down
            // twice.
            int pauseWidth = (9 << ScreenConfig.fixedShift << ScreenConfig.fixedShift) / ScreenConfig.percentScale
                    * (176 << ScreenConfig.fixedShift) >> ScreenConfig.fixedShift >> ScreenConfig.fixedShift;
            pauseIndex = board.addTextArea(pauseWidth, 200, -1, 2, 1, 10, 10, Resources.statusText[GameSettings.selection],
                    0);
            backIndex = board.addItem(4, 100, 10, 2, 4, 0, 17, 17, null,
                    Resources.backLabel[GameSettings.selection], 0, 5);
        } catch (Exception ex) {
        }
    }

    private void updateBackButton() {
        // The back button has highlight 1 only while it is the selected item.
        board.items[backIndex].highlight = 0;
        if (board.selectedIndex == backIndex) {
            board.items[backIndex].highlight = 1;
        }
    }

    public final boolean onEnter(Object data) {
        // A result of zero picks statusText; any other value picks the alternate text.
        board.items[pauseIndex].text = (GameState.result == 0) ? Resources.statusText[GameSettings.selection]
                : Resources.alternateStatusText[GameSettings.selection];
        // No item starts selected, so updateBackButton clears the back highlight.
        board.selectedIndex = -1;
        leaving = false;
        updateBackButton();

        ((GameCanvas) canvas).getKeyStates();
        // The key read above discards presses latched on the previous screen, and the 200 ms sleep
        // blocks before this screen takes input.
        try {
            Thread.sleep(200);
        } catch (Exception ex) {
        }
        // Slot A spawns on the first step; slot B counts down 40 steps (800 ms) and spawns on the
        // next one.
        sparkATimer = 0;
        sparkBTimer = 800;
        spawnBudget = 0;
        return true;
    }

    public final void onHide() {
        // Sparks are rebuilt from the timers that onEnter resets, so they can be released here.
        Spark.clearAll();
        sparkA = null;
        sparkB = null;
        System.gc();
    }

    public final void onKeyPressed(int key) {
        // Either key code marks the screen as leaving and moves the selection to back before the
        // layout handles the key.
        if (key == -6 || key == -5) {
            leaving = true;
            board.selectedIndex = backIndex;
        }
        if (key == Canvas.KEY_STAR)
            BreakQuestMIDlet.toggleMusic();
        board.handleKey(key);
        updateBackButton();
    }

    public final void onKeyReleased(int key) {
    }

    public final void paint(Graphics g) {
        BreakQuestMIDlet.renderMenuBackground(g);
        if (sparkA != null) sparkA.paint(g);
        if (sparkB != null) sparkB.paint(g);
        this.board.draw(g);
    }

    public final void update(int delta) {
        this.board.tick(delta);
        // Advance in fixed 20 ms steps, keeping at most 100 ms of backlog
        spawnBudget += delta;
        // Example: a delta of 47 gives two steps with 7 ms carried over; a delta of 300 is cut to
        // 100, giving five steps.
        if (spawnBudget > 100) spawnBudget = 100;
        int n = 0;
        while (spawnBudget >= 20) {
            // The first step polls no extra input; each further step in the same call polls
            // through handleInput.
            if (n > 0) handleInput();
            if (sparkA == null || sparkA.finished) {
                // At zero the slot spawns at x 20..155 and y 5..77 in pixels, shifted into fixed
                // point, and the timer restarts at 200 ms (500 ms for slot B).
                if (sparkATimer <= 0) {
                    sparkA = new Spark(
                            (Math.abs(RandomSource.random.nextInt()) % 136 + 20) << ScreenConfig.fixedShift,
                            (Math.abs(RandomSource.random.nextInt()) % 73 + 5) << ScreenConfig.fixedShift, 25);
                    sparkATimer = 200;
                } else {
                    sparkATimer -= 20;
                }
            } else {
                // A live spark advances by the fixed step rather than by the raw delta.
                sparkA.update(BreakQuestMIDlet.fp_FIXED_DT);
            }
            if (sparkB == null || sparkB.finished) {
                if (sparkBTimer <= 0) {
                    sparkB = new Spark(
                            (Math.abs(RandomSource.random.nextInt()) % 136 + 20) << ScreenConfig.fixedShift,
                            (Math.abs(RandomSource.random.nextInt()) % 73 + 5) << ScreenConfig.fixedShift, 35);
                    sparkBTimer = 500;
                } else {
                    sparkBTimer -= 20;
                }
            } else {
                sparkB.update(BreakQuestMIDlet.fp_FIXED_DT);
            }

            spawnBudget -= 20;
            n++;
        }
        if (leaving) {
            Vector vector;
            try {
                // Loads every stored entry under that record name as instances of d.
                vector = Storage.loadAll("highscores_1",
                        Class.forName("unnamed.d"));
            } catch (ClassNotFoundException ex) {
                throw new RuntimeException("Impossible!");
            }
            Sorting.sort(vector);
            // After sorting, the last element is the one compared with the current score.
            final d lowest = ((d) vector.lastElement());
            // A list with fewer than 15 entries always leads to AddHighscore, whatever the score.
            if (lowest.score < GameState.score || vector.size() < 15) canvas.showState(
                    "AddHighscore");
            else canvas.showState("MainMenu");
        }
    }

    public final void setPaused(boolean mustShow) {
        // Also toggles pause at the MIDlet level.
        super.setPaused(mustShow);
        BreakQuestMIDlet.togglePause(mustShow);
    }
}
