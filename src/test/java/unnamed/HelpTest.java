/*
 * Drives the Help state through the emulator's keys and finds the POWERUPS icons by scanning a
 * snapshot for their colour. It also checks how Renderer.countLines wraps text.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class HelpTest {

    /** The first screen row that shows a POWERUPS icon, or -1. */
    private static int firstIconRow() {
        int[] pixels = GameHarness.snapshot();
        for (int i = 0; i < pixels.length; i++) {
            if ((pixels[i] & 0xFFFFFF) == 0x40C060) {
                return i / 176;
            }
        }
        return -1;
    }

    @Test
    public void pagesTurnAndScrollingMovesTheIconsUntilTheTop() throws Exception {
        GameHarness.boot().showState("Help");
        // Gives the state time to settle before the first page is checked; that page has no icons.
        Thread.sleep(400);
        assertEquals(-1, firstIconRow());

        // Key −4 turns to a page where an icon shows; its row becomes the reference for the scroll
        // checks.
        GameHarness.press(-4);
        int top = firstIconRow();
        assertEquals(true, top > 0);

        // One line down hides the first icon above the text area and lifts the second to 2 lines.
        GameHarness.press(-2);
        assertEquals(top + 22, firstIconRow());
        // Two presses of −1 after a single −2 still end at the reference row, so scrolling stops
        // at the top.
        GameHarness.press(-1);
        GameHarness.press(-1);
        assertEquals(top, firstIconRow());

        // Key −3 turns back to the page without icons, and −7 leaves for the main menu.
        GameHarness.press(-3);
        assertEquals(-1, firstIconRow());
        GameHarness.press(-7);
        GameHarness.waitFor("MainMenu");
    }

    @Test
    public void countLinesWrapsAtSpacesAndNewlinesAndBreaksLongWords() throws Exception {
        GameHarness.boot();
        Renderer renderer = Renderer.getInstance();
        renderer.setFont((Sprite) ResourceManager.getInstance().getResource("FONT_NORMAL", 0));
        // 70 px holds 10 characters of the 7 px font.
        assertEquals(3, renderer.countLines(70, 100, new StringBuffer("hello world again"), false));
        // At 10 characters a line, "hello world" (11) does not fit, giving "hello", "world",
        // "again". The 25 letters with no space break into 10 + 10 + 5.
        assertEquals(3, renderer.countLines(70, 100, new StringBuffer("abcdefghijklmnopqrstuvwxy"), false));
        // The empty line between the two newlines counts as a line of its own.
        assertEquals(3, renderer.countLines(70, 100, new StringBuffer("ab\n\ncd"), false));
        // Ten characters exactly fill one line, so only "k" goes to the next.
        assertEquals(2, renderer.countLines(70, 100, new StringBuffer("abcdefghij\nk"), false));
    }
}
