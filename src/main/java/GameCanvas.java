/*
 * Runs the game's screen: loads the splash images, reads the saved level and starts a thread that
 * updates the current level and repaints every 50 ms. While `level` is null, painting and keys go
 * to GameScreens. Otherwise the level paints itself and reads keys from `inputState` on the loop
 * thread. Shared state lives in static fields used by the menus, the loader and the level. `save`
 * writes `savedLevel` as decimal text into record 1 of `SAVE_STORE`.
 */
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class GameCanvas extends Canvas implements Runnable {
    /**
     * One store with a single record, id 1, holds the saved level; the constructor reads it and
     * `save` writes it.
     */
    public static final String SAVE_STORE = "GAME_SAVE_STORE_NAME";

    public static Midlet midlet;
    public static int savedLevel;
    /**
     * Set once a level has been played this session, so the menu offers Продолжить.
     */
    public static boolean continueAvailable;
    public static boolean vibrationOn = true;
    /**
     * Written on the key-event thread by `keyPressed` and read on the frame loop by the level. Its
     * methods are synchronized for that reason.
     */
    public static final InputState inputState = new InputState();
    public static final Loader loader = new Loader();

    public static Image menuBackground;
    public static Image panelBackground;
    public static Image cursor;
    public static Image splashImage;
    public static Image splashNextImage;
    public static Image splashAltImage;
    public static TextRenderer menuText;
    public static TextRenderer optionText;
    public static TextRenderer smallText;

    /**
     * The level being played, or null while the menus are up.
     */
    static LevelStandIn level;
    /**
     * The loop runs while it is the thread named here; shutdown clears it.
     */
    static Thread frameLoop;

    public GameCanvas(Midlet m) {
        midlet = m;
        // Gives GameScreens a reference to this canvas so the menus can reach it.
        GameScreens.canvas = this;
        setFullScreenMode(true);
        splashImage = loadImage("/splash.png");
        splashNextImage = loadImage("/splashNext.png");
        try {
            // Opening with false throws when no store exists yet, which skips the parse. A stored
            // "2" gives `savedLevel` 2.
            RecordStore rs = RecordStore.openRecordStore(SAVE_STORE, false);
            savedLevel = Integer.parseInt(new String(rs.getRecord(1)));
            rs.closeRecordStore();
        } catch (RecordStoreException e) {
            // No save yet: the game starts at level 0.
        }
        // Started last, so the first frame already sees the splashes and the saved level.
        frameLoop = new Thread(this);
        frameLoop.start();
    }

    public final void run() {
        // Setting `frameLoop` to null or to another thread ends this loop, after at most one more
        // sleep.
        while (frameLoop == Thread.currentThread()) {
            // A local copy, so the null check and the call use the same level even if another
            // thread changes `level` in between.
            LevelStandIn current = level;
            if (current != null) {
                current.update();
            }
            repaint();
            try {
                // About 20 frames a second at most, since update and paint time come on top of the
                // sleep.
                Thread.sleep(50);
            } catch (InterruptedException e) {
            }
        }
    }

    public final void shutdown() {
        frameLoop = null;
    }

    protected final void paint(Graphics g) {
        LevelStandIn current = level;
        if (current != null) {
            current.paint(g);
        } else {
            GameScreens.paint(g);
        }
    }

    protected final void keyPressed(int keyCode) {
        // Only one key is held, so a second press before the loop takes the first one replaces it.
        inputState.press(keyCode);
        // While a level runs, keys reach it only through `inputState` on its next update.
        if (level == null) {
            GameScreens.handleKey(keyCode);
        }
    }

    public final void startGame(boolean newGame) {
        if (newGame) {
            // A new game starts from 0 and stores that at once, so a later Продолжить does not
            // resume an older run.
            savedLevel = 0;
            save();
        }
        // Midlet.run starts the game at savedLevel on a thread of its own.
        midlet.startThread();
    }

    public final void start(int number) {
        continueAvailable = true;
        // The next frame starts updating and painting this level instead of the menus.
        level = new LevelStandIn(number);
    }

    public static void save() {
        try {
            // True creates the store on first save; the first record added gets id 1, the one
            // `setRecord` and the constructor use.
            RecordStore rs = RecordStore.openRecordStore(SAVE_STORE, true);
            byte[] data = Integer.toString(savedLevel).getBytes();
            if (rs.getNumRecords() == 0) {
                rs.addRecord(data, 0, data.length);
            } else {
                rs.setRecord(1, data, 0, data.length);
            }
            rs.closeRecordStore();
        } catch (RecordStoreException e) {
        }
    }

    public static boolean storeExists(String name) {
        String[] names = RecordStore.listRecordStores();
        // `listRecordStores` returns null when the suite has no stores, so the guard makes that
        // case return false.
        for (int i = 0; names != null && i < names.length; i++) {
            if (names[i].equals(name)) {
                return true;
            }
        }
        return false;
    }

    public static Image loadImage(String path) {
        try {
            return Image.createImage(path);
        } catch (IOException e) {
            // A missing or unreadable image yields null instead of an exception.
            return null;
        }
    }

    /**
     * region is {x, y, width, height} within the image.
     */
    public static void drawClipped(Graphics g, Image image, int[] region, int x, int y, int anchor) {
        // Transform 0 draws the region unrotated, and the anchor applies to the region's size. An
        // example is the options cursor frame {0, 20, 130, 20}.
        g.drawRegion(image, region[0], region[1], region[2], region[3], 0, x, y, anchor);
    }

    public static void drawImageAt(Graphics g, Image image, int x, int y, int anchor) {
        g.drawImage(image, x, y, anchor);
    }
}
