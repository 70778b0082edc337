import javax.microedition.lcdui.Image;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the real Midlet in MicroEmulator's headless mode and drives it through the display, as
 * the phone's keys and screen do.
 */
final class Phone {
    static final int CURSOR = 0xFFD200;
    static final int GLYPH = 0xFFFFFF;

    static void startToMenu() throws InterruptedException {
        // Record stores live in memory only, so nothing is written to disk between runs.
        Headless.main(new String[] {"--usesystemclassloader", "--rms", "memory", "Midlet"});
        // The two splashes take 3 s each.
        for (int i = 0; i < 100 && GameScreens.screenState != 1; i++) {
            Thread.sleep(100);
        }
    }

    static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    /**
     * Presses the key, then waits a few frames so that the frame loop sees it.
     */
    static void press(int keyCode) throws InterruptedException {
        display().keyPressed(keyCode);
        // 200 ms is four of the frame loop's 50 ms frames.
        Thread.sleep(200);
    }

    static Image screen() {
        Image image = Image.createImage(176, 220);
        display().paint(image.getGraphics());
        return image;
    }

    static int pixel(Image image, int x, int y) {
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        // Drops the alpha byte so results compare with the 0xRRGGBB constants.
        return rgb[0] & 0xFFFFFF;
    }
}
