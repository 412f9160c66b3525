/*
 * Boots the game, checks the 176 × 220 full-screen canvas and the opening MainMenu state, then
 * walks two menu entries and back.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StartTest {

    @Test
    public void startsOnTheMainMenuFullScreenAndItsEntriesLead_on() throws Exception {
        Screen screen = GameHarness.boot();
        assertEquals(176, screen.getWidth());
        assertEquals(220, screen.getHeight());
        GameHarness.waitFor("MainMenu");

        GameHarness.press(-5);
        GameHarness.waitFor("LevelSelect");
        GameHarness.press(-7);
        GameHarness.waitFor("MainMenu");

        // Key −2 moves to the next entry, and −5 is expected to open Help.
        GameHarness.press(-2);
        GameHarness.press(-5);
        GameHarness.waitFor("Help");
    }
}
