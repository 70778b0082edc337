/*
 * Launches the Midlet once in the emulator and checks the state that loading leaves at the menu:
 * screen state 1, the help, script and string counts, the three fonts, and the released splash. It
 * then moves the menu cursor with keys and reads its colour from the captured screen.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.BeforeClass;
import org.junit.Test;

public class LaunchTest {
    @BeforeClass
    public static void launch() throws InterruptedException {
        Phone.startToMenu();
    }

    @Test
    public void launchReachesTheMenuWithTextsAndFonts() {
        assertEquals(1, GameScreens.screenState);
        assertEquals(20, GameScreens.helpTexts.length);
        assertEquals(3, Midlet.scripts.length);
        assertEquals(3, Midlet.stringCount);
        assertNotNull(GameCanvas.menuText);
        assertNotNull(GameCanvas.optionText);
        assertNotNull(GameCanvas.smallText);
        // The splashes are released once the menu is up.
        assertEquals(null, GameCanvas.splashImage);
    }

    @Test
    public void menuCursorMovesAndWraps() throws InterruptedException {
        // Without a save the first row is Новая игра, at y 58; rows are 16 px apart.
        assertEquals(Phone.CURSOR, Phone.pixel(Phone.screen(), 88, 58));
        Phone.press(GameScreens.KEY_DOWN);
        assertEquals(Phone.CURSOR, Phone.pixel(Phone.screen(), 88, 74));
        Phone.press(GameScreens.NUM_KEY_2);
        Phone.press(GameScreens.KEY_UP);
        // Down reaches item 2, NUM_KEY_2 goes back to 1, and Up from the first row wraps to item
        // 5. Item 5 is drawn at 58 + 4 × 16 = 122.
        assertEquals(5, GameScreens.selectedItem);
        assertEquals(Phone.CURSOR, Phone.pixel(Phone.screen(), 88, 58 + 4 * 16));
        Phone.press(GameScreens.NUM_KEY_8);
        // NUM_KEY_8 acts as Down and wraps from 5 back to 1, skipping item 0.
        assertEquals(1, GameScreens.selectedItem);
    }
}
