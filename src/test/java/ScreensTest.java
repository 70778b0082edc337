/*
 * Walks the menu entries in name order, leaving each one with right soft. Each test checks
 * `GameScreens.screenState`, the sound and vibration flags, the help page number, and pixels of
 * the captured screen. The options test flips each setting and flips it back, so later tests start
 * from the default settings.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

// Exit goes last, since it ends the MIDlet.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ScreensTest {
    @BeforeClass
    public static void launch() throws InterruptedException {
        Phone.startToMenu();
    }

    private static void choose(int item) throws InterruptedException {
        // Presses Down until the wanted item is selected, at most six times, then OK. Going from
        // item 1 to 4 takes three presses.
        for (int i = 0; i < 6 && GameScreens.selectedItem != item; i++) {
            Phone.press(GameScreens.KEY_DOWN);
        }
        Phone.press(GameScreens.KEY_OK);
    }

    /**
     * Выкл. is a glyph wider than Вкл., both right-aligned at x 136 in 6 px glyphs.
     */
    private static boolean shownOff(int rowY) {
        return Phone.pixel(Phone.screen(), 107, rowY) == Phone.GLYPH;
    }

    @Test
    public void a_optionsToggleEachSettingAndBack() throws InterruptedException {
        choose(2);
        assertEquals(2, GameScreens.screenState);
        assertFalse(shownOff(90));
        Phone.press(GameScreens.KEY_OK);
        assertFalse(SoundSettings.isEnabled());
        assertTrue(shownOff(90));
        // NUM_KEY_8 and NUM_KEY_5 act as Down and OK. They move to the vibration row at y 130 and
        // turn vibration off.
        Phone.press(GameScreens.NUM_KEY_8);
        Phone.press(GameScreens.NUM_KEY_5);
        assertFalse(GameCanvas.vibrationOn);
        assertTrue(shownOff(130));
        Phone.press(GameScreens.KEY_UP);
        // Left soft also toggles, turning sound back on.
        Phone.press(GameScreens.SOFTKEY_LEFT);
        assertTrue(SoundSettings.isEnabled());
        // From the sound row, NUM_KEY_2 lands on the vibration row, where OK turns vibration back
        // on.
        Phone.press(GameScreens.NUM_KEY_2);
        Phone.press(GameScreens.KEY_OK);
        assertTrue(GameCanvas.vibrationOn);
        assertFalse(shownOff(130));
        Phone.press(GameScreens.SOFTKEY_RIGHT);
        assertEquals(1, GameScreens.screenState);
    }

    @Test
    public void b_helpTurnsPagesAndStopsAtBothEnds() throws InterruptedException {
        choose(3);
        // Up on page 0 stays on 0.
        Phone.press(GameScreens.KEY_UP);
        assertEquals(0, GameScreens.scrollPage);
        // 20 lines: page 1, the last, shows 7 of them, 12 px apart from y 44.
        Phone.press(GameScreens.KEY_DOWN);
        Phone.press(GameScreens.NUM_KEY_8);
        // Page 1 is the last page, so the second advance stays there. 20 lines with 7 on the last
        // page means 13 per page.
        assertEquals(1, GameScreens.scrollPage);
        // Line index 6 of the page sits at 44 + 72 = 116 and is drawn; index 7, at 128, is blank.
        assertEquals(Phone.GLYPH, Phone.pixel(Phone.screen(), 10, 44 + 6 * 12));
        assertNotEquals(Phone.GLYPH, Phone.pixel(Phone.screen(), 10, 44 + 7 * 12));
        Phone.press(GameScreens.NUM_KEY_2);
        assertEquals(0, GameScreens.scrollPage);
        Phone.press(GameScreens.SOFTKEY_RIGHT);
        assertEquals(1, GameScreens.screenState);
    }

    @Test
    public void c_aboutShowsTheCreditsAndReturns() throws InterruptedException {
        choose(4);
        // Разработчик:, 48 px wide, is centred on x 83 and sits on y 60, lifted by the font's 8 px.
        assertEquals(Phone.GLYPH, Phone.pixel(Phone.screen(), 59, 52));
        Phone.press(GameScreens.SOFTKEY_RIGHT);
        assertEquals(1, GameScreens.screenState);
    }

    @Test
    public void d_exitEndsTheMidletAndItsFrameLoop() throws InterruptedException {
        // Taken before exit, because shutdown sets `GameCanvas.frameLoop` to null.
        Thread frameLoop = GameCanvas.frameLoop;
        Object midlet = MIDletBridge.getCurrentMIDlet();
        choose(5);
        // Waits up to 1 s; the loop ends after finishing its current 50 ms sleep.
        frameLoop.join(1000);
        assertFalse(frameLoop.isAlive());
        assertNotEquals(midlet, MIDletBridge.getCurrentMIDlet());
    }
}
