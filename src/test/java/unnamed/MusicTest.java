/*
 * Checks that the * key flips the music flag and stores it in the "settings" record store. Also
 * checks that a settings record reads back what was saved, and that its packed flags stay in their
 * own bits.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import app.BreakQuestMIDlet;

import org.junit.Test;

public class MusicTest {

    /**
     * Reads the first record of the "settings" store back as a GameSettings.
     */
    private static boolean storedChoice() {
        return ((GameSettings) Storage.loadAll("settings", GameSettings.class).elementAt(0)).isSoundOn();
    }

    @Test
    public void starTurnsTheMusicOverAndStoresTheChoice() throws Exception {
        // The help screen's own * handler, not the main-menu stand-in's, takes both presses.
        GameHarness.boot().showState("Help");
        // The starting value is whatever earlier runs left, so two presses must bring it back.
        boolean before = BreakQuestMIDlet.musicOn;
        GameHarness.press(42);
        assertEquals(!before, BreakQuestMIDlet.musicOn);
        assertEquals(!before, storedChoice());
        GameHarness.press(42);
        assertEquals(before, BreakQuestMIDlet.musicOn);
        assertEquals(before, storedChoice());
    }

    @Test
    public void theSettingsRecordReadsBackWhatWasSaved() {
        GameSettings settings = new GameSettings((byte) 1, (byte) 4, (byte) 0, (byte) 1);
        settings.setSpeedMode((byte) 1);
        settings.setExtra(new byte[] {1, 2, 3, 4, 5, 6, 7});
        GameSettings.selection = 3;
        byte[] record = settings.save();
        // Seven extra bytes plus the other fields are expected to make a 14-byte record.
        assertEquals(14, record.length);

        GameSettings copy = new GameSettings();
        copy.restore(record);
        // restore is expected to reset the static selection to 0. The re-saved record differs only
        // at byte 6, which withSelection sets back to 3 before comparing.
        assertArrayEquals(record, withSelection(copy.save(), 3));
        assertEquals(0, GameSettings.selection);
        assertEquals(100, copy.getSpeed());
        assertEquals(true, copy.isSoundOn());
        assertEquals(1, copy.getFlagA());
        assertEquals(0, copy.getFlagD());
    }

    private static byte[] withSelection(byte[] record, int selection) {
        record[6] = (byte) selection;
        return record;
    }

    @Test
    public void packedFlagsKeepToTheirOwnBits() {
        GameSettings settings = new GameSettings();
        settings.setFlagA((byte) 1);
        settings.setFlagB((byte) 1);
        // C is set to 2 and then to 1; only the last value may remain, and A, B and D must be
        // untouched.
        settings.setFlagC((byte) 2);
        settings.setFlagD(3);
        settings.setFlagC((byte) 1);
        assertEquals(1, settings.getFlagA());
        assertEquals(1, settings.getFlagB());
        assertEquals(1, settings.getFlagC());
        assertEquals(3, settings.getFlagD());
        // Clearing A must leave D at 3.
        settings.setFlagA((byte) 0);
        assertEquals(0, settings.getFlagA());
        assertEquals(3, settings.getFlagD());
    }
}
