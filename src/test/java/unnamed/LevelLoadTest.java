/*
 * Starts levels through the LoadingLevel state and checks what the Game state receives. For a
 * level that cannot load, it checks the error screen and log in both orientations.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.BreakQuestMIDlet;

import org.junit.Test;

public class LevelLoadTest {

    /**
     * The second element is the level number; the others are passed unchanged for every level.
     */
    private static Object[] levelArguments(int level) {
        return new Object[] {new Byte((byte) 0), new Short((short) level), Boolean.TRUE, null};
    }

    @Test
    public void loadsTheLevelFileAndHandsItsBoardToTheGame() throws Exception {
        Screen screen = GameHarness.boot();
        screen.changeState("LoadingLevel", levelArguments(2));
        GameHarness.waitFor("Game");
        // The level label's text from index 6 on is expected to be the two-digit level number.
        assertEquals("02", Resources.levelLabel[0].toString().substring(6));
        // Level 2 is expected to give 2 polygons in resource (0, 1) and an Animation in resource
        // (1, 1).
        assertEquals(2, ((Polygon[]) ResourceManager.getInstance().getResource(0, 1)).length);
        assertTrue(ResourceManager.getInstance().getResource(1, 1) instanceof Animation);
    }

    @Test
    public void swappedLevelsLoadTheirPartnersFile() throws Exception {
        Screen screen = GameHarness.boot();
        screen.changeState("LoadingLevel", levelArguments(3));
        GameHarness.waitFor("Game");
        assertEquals("03", Resources.levelLabel[0].toString().substring(6));
        // Level 3 is expected to give 29 polygons, which the test name ties to its partner level's
        // file.
        assertEquals(29, ((Polygon[]) ResourceManager.getInstance().getResource(0, 1)).length);
    }

    @Test
    public void aFailedLoadIsLoggedAndEitherLayoutShowsTheError() throws Exception {
        Screen screen = GameHarness.boot();
        try {
            // The first pass runs unrotated, the second rotated. Level 31 is past the thirty
            // levels the selection tests use.
            for (int turned = 0; turned < 2; turned++) {
                ScreenConfig.rotated = turned == 1;
                screen.changeState("LoadingLevel", levelArguments(31));
                GameHarness.waitFor("ErrorAppState");
                assertTrue(BreakQuestMIDlet.debugString.indexOf("Error") != -1);
            }
        } finally {
            // rotated is static and shared by every test in the JVM, so it is reset even when an
            // assertion fails.
            ScreenConfig.rotated = false;
        }
    }
}
