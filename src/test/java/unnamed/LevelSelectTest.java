/*
 * Moves through the level grid with the emulator's keys and checks which level number the Game
 * state is handed.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;

public class LevelSelectTest {

    /**
     * boot leaves only level 1 unlocked, with level 1 current, before each test opens the grid.
     */
    @Before
    public void openLevelSelect() throws Exception {
        GameHarness.boot().showState("LevelSelect");
        // A key held within 200 ms of entering does not move the selection.
        Thread.sleep(400);
    }

    /**
     * The label text from index 6 on is the two-digit level number.
     */
    private static String levelHandedToGame() throws Exception {
        GameHarness.waitFor("Game");
        return Resources.levelLabel[0].toString().substring(6);
    }

    @Test
    public void anOpenLevelStartsAndACoveredOneIsRefused() throws Exception {
        // With only level 1 open, key −4 then −5 is expected to stay in LevelSelect. Key −3 then
        // −5 starts level 01.
        GameHarness.press(-4);
        GameHarness.press(-5);
        GameHarness.waitFor("LevelSelect");

        GameHarness.press(-3);
        GameHarness.press(-5);
        assertEquals("01", levelHandedToGame());
    }

    @Test
    public void movesWrapAroundTheThirtyLevels() throws Exception {
        // With all thirty open, key −2 from level 1 is expected to wrap to 30.
        Profile.current.lastUnlockedLevel = 29;
        GameHarness.press(-2);
        GameHarness.press(-5);
        assertEquals("30", levelHandedToGame());
    }

    @Test
    public void theTurnedGridInvertsTheMoves() throws Exception {
        Profile.current.lastUnlockedLevel = 29;
        // The grid is shown again after the flag is set, with another 400 ms wait. From level 1,
        // keys −1 then −4 are expected to reach 24.
        ScreenConfig.rotated = true;
        GameHarness.screen.showState("LevelSelect");
        Thread.sleep(400);
        GameHarness.press(-1);
        GameHarness.press(-4);
        GameHarness.press(-5);
        assertEquals("24", levelHandedToGame());
    }
}
