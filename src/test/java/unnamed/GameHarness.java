package unnamed;

import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the game once per JVM in MicroEmulator's headless host, with an in-memory record store,
 * and drives it as a player does: keys go through the host's display, the MIDlet's own loop runs.
 */
final class GameHarness {

    static Screen screen;

    private static DisplayAccess display;

    static synchronized Screen boot() throws InterruptedException {
        if (screen == null) {
            System.setProperty("java.awt.headless", "true");
            Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "app.BreakQuestMIDlet"});
            MIDlet midlet = MIDletBridge.getCurrentMIDlet();
            display = MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
            for (int i = 0; i < 250 && screen == null; i++) {
                screen = (Screen) Display.getDisplay(midlet).getCurrent();
                Thread.sleep(20);
            }
        }
        Profile.current.lastUnlockedLevel = 0;
        Profile.current.currentLevel = 1;
        ScreenConfig.rotated = false;
        screen.showState("MainMenu");
        return screen;
    }

    /** Presses and releases a key, then leaves the loop time to act on it. */
    static void press(int keyCode) throws InterruptedException {
        display.keyPressed(keyCode);
        Thread.sleep(40);
        display.keyReleased(keyCode);
        Thread.sleep(260);
    }

    static void waitFor(String state) throws InterruptedException {
        for (int i = 0; i < 500 && !state.equals(screen.current.name); i++) {
            Thread.sleep(20);
        }
        assertEquals(state, screen.current.name);
    }

    /** Paints the current state into a screen-sized image and returns its pixels. */
    static int[] snapshot() {
        Image image = Image.createImage(176, 220);
        synchronized (screen) {
            screen.current.paint(image.getGraphics());
        }
        int[] pixels = new int[176 * 220];
        image.getRGB(pixels, 0, 176, 0, 0, 176, 220);
        return pixels;
    }
}
