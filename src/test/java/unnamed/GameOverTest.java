/*
 * Sets the game-over inputs directly and checks which state a key leads to, once with a high score
 * and once with a low one. It also checks that a short high-score table accepts any score, and
 * unit-tests Sorting.sort.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.Vector;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class GameOverTest {

    /**
     * Writes the static result and score before GameOver is shown, presses leaveKey, then polls
     * for up to about 10 s (500 × 20 ms) until the state named next is current; waitFor fails the
     * test on any other name.
     */
    private static void endLevel(int result, int score, int leaveKey, String next) throws Exception {
        GameState.result = result;
        GameState.score = score;
        GameHarness.screen.showState("GameOver");
        GameHarness.press(leaveKey);
        GameHarness.waitFor(next);
    }

    @Test
    public void aHighScoreLeadsToTheEntryAndALowOneToTheMainMenu() throws Exception {
        GameHarness.boot();
        endLevel(0, 1200, -5, "AddHighscore");
        endLevel(1, 0, -6, "MainMenu");
    }

    @Test
    public void aTableOfFewerThanFifteenAlwaysTakesTheScore() throws Exception {
        GameHarness.boot();
        // With the table emptied, the single entry of 500 leaves it well short of fifteen, so a
        // score of 0 is still expected to reach AddHighscore.
        RecordStore.deleteRecordStore("highscores_1");
        try {
            Storage.store("highscores_1", new d(500));
            endLevel(1, 0, -5, "AddHighscore");
        } finally {
            // The finally block rebuilds a full table whatever the outcome: fifteen new entries
            // with slot 0, so each is added as a new record, scores 1500 down to 100.
            RecordStore.deleteRecordStore("highscores_1");
            for (int i = 15; i > 0; i--) {
                Storage.store("highscores_1", new d(i * 100));
            }
        }
    }

    @Test
    public void sortingPutsTheHighestScoreFirst() {
        Vector scores = new Vector();
        scores.addElement(new d(5));
        scores.addElement(new d(50));
        scores.addElement(new d(20));
        // Insertion trace: i=1 moves 50 ahead of 5, giving [50, 5, 20]; i=2 shifts 5 right and
        // stops at 50, giving [50, 20, 5].
        Sorting.sort(scores);
        assertEquals(50, ((d) scores.elementAt(0)).score);
        assertEquals(20, ((d) scores.elementAt(1)).score);
        assertEquals(5, ((d) scores.elementAt(2)).score);
    }
}
