import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.Test;

public class GameTest {
    @BeforeClass
    public static void launch() throws InterruptedException {
        Phone.startToMenu();
    }

    private static String save() throws Exception {
        // Reads the record GameCanvas.save() writes; false makes it throw if the game never saved.
        RecordStore rs = RecordStore.openRecordStore(GameCanvas.SAVE_STORE, false);
        String level = new String(rs.getRecord(1));
        rs.closeRecordStore();
        return level;
    }

    @Test
    public void newGameContinueAndTheLastLevel() throws Exception {
        // Новая игра is selected at start; the press that chooses it does not finish level 0.
        Phone.press(GameScreens.KEY_OK);
        assertEquals(0, GameCanvas.level.number);
        assertEquals("0", save());
        // OK finishes level 0, which starts level 1 and saves "1".
        Phone.press(GameScreens.KEY_OK);
        assertEquals(1, GameCanvas.level.number);
        assertEquals("1", save());
        // Right soft leaves the level; the menu then offers Продолжить, which resumes it.
        Phone.press(GameScreens.SOFTKEY_RIGHT);
        assertNull(GameCanvas.level);
        // Продолжить is item 0, one row above the selected Новая игра.
        Phone.press(GameScreens.KEY_UP);
        assertEquals(0, GameScreens.selectedItem);
        Phone.press(GameScreens.KEY_OK);
        assertEquals(1, GameCanvas.level.number);
        // Finishing the last of the three levels returns to the menu with the save at 0.
        Phone.press(GameScreens.NUM_KEY_5);
        Phone.press(GameScreens.SOFTKEY_LEFT);
        assertNull(GameCanvas.level);
        assertEquals("0", save());
        assertFalse(GameCanvas.continueAvailable);
        assertEquals(1, GameScreens.selectedItem);
        // The cursor is back on Новая игра's row at y 58.
        assertEquals(Phone.CURSOR, Phone.pixel(Phone.screen(), 88, 58));
    }
}
