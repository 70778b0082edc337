import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

public class TextRendererTest {
    @BeforeClass
    public static void launch() throws InterruptedException {
        // Images need the emulator's device.
        Phone.startToMenu();
    }

    // The small font: glyphs 4 px wide and 8 high, drawn 1 px apart.
    private final Image screen = Image.createImage(176, 220);
    private final Graphics g = screen.getGraphics();
    /**
     * JUnit builds a new instance for each test, so every test gets a fresh screen and renderer.
     */
    private final TextRenderer text = new TextRenderer(new BitmapFont(GameCanvas.loadImage("/fontSmall.png")));

    {
        // A new image is white, as the glyphs are.
        g.fillRect(0, 0, 176, 220);
    }

    /**
     * Asserts that the text's first glyph pixel is at (x, y): drawn there, not left of or above it.
     */
    private void assertStartsAt(int x, int y) {
        assertEquals(Phone.GLYPH, Phone.pixel(screen, x, y));
        assertNotEquals(Phone.GLYPH, Phone.pixel(screen, x - 1, y));
        assertNotEquals(Phone.GLYPH, Phone.pixel(screen, x, y - 1));
    }

    @Test
    public void anchorsPlaceTheFirstLine() {
        // "abcd" is 19 px wide with its spacing; the same text drawn again takes the cached layout.
        text.draw(g, "abcd", 88, 10, Graphics.TOP | Graphics.HCENTER);
        // 4 glyphs of 4 px and 3 gaps of 1 px make 19 px; centred on 88 that starts at 88 - 19 / 2
        // = 79 with integer halving.
        assertStartsAt(79, 10);
        // RIGHT puts the last pixel at 99, so the text starts at 100 - 19 = 81.
        text.draw(g, "abcd", 100, 30, Graphics.RIGHT);
        assertStartsAt(81, 30);
        assertEquals(Phone.GLYPH, Phone.pixel(screen, 99, 30));
        assertNotEquals(Phone.GLYPH, Phone.pixel(screen, 100, 30));
        text.draw(g, "abcd", 10, 60, Graphics.BOTTOM);
        // BOTTOM lifts the top by the 8 px line height, to 60 - 8 = 52.
        assertStartsAt(10, 52);
    }

    @Test
    public void newLineGoesOneLineAndSpacingLower() {
        text.draw(g, "a\nb", 10, 80, 0);
        // The second line starts one 8 px line plus 1 px spacing lower: 80 + 9 = 89.
        assertStartsAt(10, 89);
        assertNotEquals(Phone.GLYPH, Phone.pixel(screen, 10, 88));
    }

    @Test
    public void missingCharacterDrawsNothing() {
        // # is not in CHARSET; a still starts at x 10, so the missing glyph takes no width.
        text.draw(g, "#a", 10, 120, 0);
        assertStartsAt(10, 120);
        // x 15 would hold a had # taken a 4 px cell and a 1 px gap.
        assertNotEquals(Phone.GLYPH, Phone.pixel(screen, 15, 120));
    }
}
