/*
 * Runs the screens shown outside gameplay, keeping all their state in static fields. paint draws
 * whichever screen screenState selects, and handleKey changes that state, the menu selection, the
 * options row or the help page. State 0 shows two timed images and then moves to state 1, the main
 * menu. From the menu the confirm keys open states 2, 3 or 4, or start or end the game, and the
 * right soft key brings states 2 to 4 back to the menu. Help lines are read from Midlet.texts when
 * the class loads, so those texts must be loaded before this class is first used.
 */
import javax.microedition.lcdui.Graphics;

public final class GameScreens {
    /**
     * Must be assigned before menu entry 0 or 1 is confirmed, because handleKey calls startGame on
     * it.
     */
    public static GameCanvas canvas;
    /**
     * 0 is the timed image sequence, 1 the main menu, 2 options, 3 help and 4 credits; any other
     * value makes paint draw nothing.
     */
    public static int screenState = 0;
    /**
     * Holds 0 when the first entry of Midlet.menuItems is offered and 1 otherwise. drawMainMenu
     * recomputes it each frame, and selection wraps against it.
     */
    private static int firstMenuItem = 1;
    /**
     * Index into Midlet.menuItems, kept between firstMenuItem and 5.
     */
    public static int selectedItem = 1;
    /**
     * animate moves it by animStep each menu frame. From 0 with step 4 it climbs to 184, the step
     * flips, it falls to -4, and the step flips again, so it swings between -4 and 184.
     */
    public static int animPhase = 0;
    public static int animStep = 4;
    public static int splashPhase = 0;
    /**
     * Set when the class loads, so the first image's 3-second wait counts from then.
     */
    public static long stateStartTime = System.currentTimeMillis();
    /**
     * The options row under the cursor: 0 for sound and 1 for vibration.
     */
    private static int toggleIndex = 0;

    public static String[] helpTexts = Midlet.texts;
    public static int scrollPage = 0;
    public static int pageCount = helpTexts.length / 13;
    /**
     * The track is split into pageCount+1 slots, and the thumb is one slot plus the remainder,
     * minus one. With pageCount 2 this is 156/3 = 52, plus 0, minus 1, giving 51. It is fixed at
     * class load even though drawHelp recomputes pageCount.
     */
    public static final int thumbHeight = (GameScreens.SCROLLBAR_HEIGHT / (pageCount + 1)) + (GameScreens.SCROLLBAR_HEIGHT % (pageCount + 1)) - 1;

    public static final int SCROLLBAR_TRACK_X = 170;
    public static final int SCROLLBAR_Y = 44;
    public static final int SCROLLBAR_WIDTH = 5;
    public static final int SCROLLBAR_HEIGHT = 156;
    public static final int SCROLLBAR_BG_COLOR = 0xFF0000;
    public static final int SCROLLBAR_THUMB_X = 171;
    public static final int SCROLLBAR_THUMB_COLOR = 0xEEAA44;
    /**
     * Negative values are key codes the device reports for soft and navigation keys; positive
     * values are the character codes of the digits, from 49 for '1' to 56 for '8'.
     */
    public static final int SOFTKEY_LEFT = -6;
    public static final int SOFTKEY_RIGHT = -7;
    public static final int NUM_KEY_1 = 49;
    public static final int KEY_UP = -1;
    public static final int NUM_KEY_3 = 51;
    public static final int KEY_LEFT = -3;
    public static final int KEY_OK = -5;
    public static final int KEY_RIGHT = -4;
    public static final int NUM_KEY_4 = 52;
    public static final int NUM_KEY_5 = 53;
    public static final int KEY_DOWN = -2;
    public static final int NUM_KEY_6 = 54;
    public static final int NUM_KEY_2 = 50;
    public static final int NUM_KEY_8 = 56;

    public static final void paint(Graphics g) {
        // The update steps run inside paint, so the image timer and the menu animation advance
        // only when the screen is repainted.
        switch (screenState) {
            case 0:
                updateSplash();
                drawSplash(g);
                return;
            case 1:
                animate();
                drawMainMenu(g);
                drawSoftKeys(g, "Ок", "");
                return;
            case 2:
                drawOptions(g);
                drawSoftKeys(g, "Изменить", "Меню");
                return;
            case 3:
                drawHelp(g);
                drawSoftKeys(g, "", "Меню");
                return;
            case 4:
                drawCredits(g);
                drawSoftKeys(g, "", "Меню");
                return;
            default:
        }
    }

    /**
     * Up and 2 behave alike, as do down and 8. Left soft, OK and 5 all confirm. Left, right, 1, 3,
     * 4 and 6 do nothing. In state 0 no key has any effect.
     */
    public static final void handleKey(int keyCode) {
        switch (keyCode) {
            case KEY_UP://    up
                switch (screenState) {
                    case 1:
                        // Moving up from the top visible entry wraps to entry 5, the last of
                        // Midlet.menuItems.
                        if(selectedItem> firstMenuItem){
                            selectedItem--;
                        }else{
                            selectedItem=5;
                        }
                        break;
                    case 2:
                        // Math.abs(t - 1) turns 0 into 1 and 1 into 0, so with two rows both
                        // directions move to the other row.
                        toggleIndex = Math.abs(toggleIndex - 1);
                        break;
                    case 3:
                        // scrollPage stays within 0..pageCount; the down keys stop at pageCount.
                        if(scrollPage>0){
                            scrollPage--;
                        }
                      break;
                }
                return;
            case KEY_LEFT://left
                return;
            case KEY_RIGHT://right
                return;
            case KEY_DOWN:// down
                switch (screenState) {
                    case 1:
                        if (selectedItem < 5) {
                            selectedItem++;
                        } else {
                            selectedItem = firstMenuItem;
                        }
                        break;
                    case 2:
                        toggleIndex = Math.abs(toggleIndex - 1);
                        break;
                    case 3:
                        if(scrollPage<pageCount){
                            scrollPage++;
                        }
                        break;
                }
                return;
            case SOFTKEY_LEFT://left soft
            case KEY_OK://ok
            case NUM_KEY_5:// 5
                // Runs on every confirm key, even in states where no action follows.
                GameCanvas.inputState.reset();
                switch (screenState) {
                    case 1:
                        // Entries 0 and 1 call startGame with false and true, entries 2 to 4 open
                        // the matching screen, and entry 5 ends the application through
                        // destroyApp.
                        switch (selectedItem) {
                            case 0:
                                canvas.startGame(false);
                                break;
                            case 1:
                                canvas.startGame(true);
                                break;
                            case 2:
                                screenState = 2;
                                break;
                            case 3:
                                screenState = 3;
                                break;
                            case 4:
                                screenState = 4;
                                break;
                            case 5:
                                GameCanvas.midlet.destroyApp(true);
                                break;
                        }
                        break;
                    case 2:
                        // Row 0 toggles sound through SoundSettings and row 1 flips the vibration
                        // flag; drawOptions shows the new value on the next paint.
                        if (toggleIndex == 0) {
                            SoundSettings.toggle();
                        } else {
                            GameCanvas.vibrationOn = !GameCanvas.vibrationOn;
                        }
                        break;
                }
                return;
            case SOFTKEY_RIGHT://right soft
                // In the menu and in state 0 the right soft key does nothing.
                switch (screenState) {
                    case 2:
                    case 3:
                    case 4:
                        screenState = 1;
                        break;
                }
                return;
            case NUM_KEY_1:// 1
                return;
            // Same handling as the down key.
            case NUM_KEY_8:// 8
                switch (screenState) {
                    case 1:
                        if (selectedItem < 5) {
                            selectedItem++;
                        } else {
                            selectedItem = firstMenuItem;
                        }
                        break;
                    case 2:
                        toggleIndex = Math.abs(toggleIndex - 1);
                        break;
                    case 3:
                        if(scrollPage<pageCount){
                            scrollPage++;
                        }
                        break;
                }
                return;
            case NUM_KEY_3:// 3
                return;
            case NUM_KEY_4:// 4
                return;
            case NUM_KEY_6:// 6
                return;
            case NUM_KEY_2:// 2
                switch (screenState) {
                    case 1:
                        if(selectedItem> firstMenuItem){
                            selectedItem--;
                        }else{
                            selectedItem=5;
                        }
                        break;
                    case 2:
                        toggleIndex = Math.abs(toggleIndex - 1);
                        break;
                    case 3:
                        if(scrollPage>0){
                            scrollPage--;
                        }
                       break;
                }
                return;
        }
    }


    private static void animate() {
        // The bound is checked before the step is added, so the phase overshoots by one step
        // before it turns.
        if (animPhase > 180 || animPhase < 0) {
            animStep = -animStep;
        }
        animPhase += animStep;
    }

    private static void drawMainMenu(Graphics g) {
        // && binds tighter than ||, so the extra entry appears when a save store exists with
        // savedLevel above 0, or when continueAvailable is set on its own.
        if (GameCanvas.storeExists(GameCanvas.SAVE_STORE) && GameCanvas.savedLevel > 0 || GameCanvas.continueAvailable) {
            firstMenuItem = 0;
        } else {
            firstMenuItem = 1;
        }
        g.drawImage(GameCanvas.menuBackground, 0, 0, 0);
        // Rows are 16 pixels apart (<<4), and the cursor sits 2 pixels above its text. For
        // example, selectedItem 3 with firstMenuItem 1 puts the cursor at y 90 and the text at y
        // 92.
        GameCanvas.drawClipped(g, GameCanvas.cursor, new int[]{0, 0, 110, 20}, 88, 58 + ((selectedItem - firstMenuItem) << 4), Graphics.TOP | Graphics.HCENTER);
        // Resets the full-screen clip before the item text is drawn.
        g.setClip(0, 0, 176, 220);
        // Starting at firstMenuItem skips the hidden entry and moves the rest up one row.
        for (int i = firstMenuItem; i < Midlet.menuItems.length; i++) {
            GameCanvas.menuText.draw(g, Midlet.menuItems[i], 85, 60 + ((i - firstMenuItem) << 4), Graphics.TOP | Graphics.HCENTER);
        }
    }

    private static void updateSplash() {
        // Each phase waits more than 3000 ms after stateStartTime.
        switch (splashPhase) {
            case 0:
                // The timer restarts before loader.load() runs, so the load's duration counts
                // toward the second phase's 3 seconds.
                if (System.currentTimeMillis() - stateStartTime > 3000) {
                    GameCanvas.splashImage = GameCanvas.splashNextImage;
                    splashPhase = 1;
                    stateStartTime = System.currentTimeMillis();
                    GameCanvas.loader.load();
                }
                return;
            case 1:
                // Switches to the menu and drops all three image references so System.gc can
                // reclaim them.
                if (System.currentTimeMillis() - stateStartTime > 3000) {
                    screenState = 1;
                    GameCanvas.splashImage = null;
                    GameCanvas.splashAltImage = null;
                    GameCanvas.splashNextImage = null;
                    System.gc();
                    return;
                }
                return;
        }
    }

    private static void drawSplash(Graphics g) {
        // Nothing is drawn, not even the black fill, until an image is set.
        if (GameCanvas.splashImage == null) {
            return;
        }
        g.setClip(0, 0, 176, 220);
        g.setColor(0x000000);
        g.fillRect(0, 0, 176, 220);
        // Left-aligned and vertically centered on y 110, the middle of the 220-pixel height.
        GameCanvas.drawImageAt(g, GameCanvas.splashImage, 0, 110, Graphics.VCENTER | Graphics.LEFT);
    }

    private static void drawOptions(Graphics g) {
        g.setColor(0x000000);
        g.fillRect(0, 0, 176, 220);
        g.drawImage(GameCanvas.panelBackground, 0, 0, 0);
        GameCanvas.optionText.draw(g, "Звук ", 40, 90, 0);
        GameCanvas.optionText.draw(g, "Вибро ", 40, 130, 0);
        g.setClip(0, 0, 176, 220);
        // The cursor lands at y 88 or 128, 2 pixels above the label rows at 90 and 130.
        GameCanvas.drawClipped(g, GameCanvas.cursor, new int[]{0, 20, 130, 20}, 88, 88 + (toggleIndex * 40), Graphics.TOP | Graphics.HCENTER);
        // Values are right-aligned at x 136 on the same rows as their labels.
        if (SoundSettings.isEnabled()) {
            GameCanvas.optionText.draw(g, "Вкл.", 136, 90, Graphics.RIGHT);
        } else {
            GameCanvas.optionText.draw(g, "Выкл.", 136, 90, Graphics.RIGHT);
        }
        if (GameCanvas.vibrationOn) {
            GameCanvas.optionText.draw(g, "Вкл.", 136, 130, Graphics.RIGHT);
            return;
        }
        GameCanvas.optionText.draw(g, "Выкл.", 136, 130, Graphics.RIGHT);
    }
    private static void drawHelp(Graphics g) {
        // Recomputed from helpTexts on every paint.
        pageCount = helpTexts.length / 13;
        g.setColor(0x000000);
        g.fillRect(0, 0, 176, 220);
        g.drawImage(GameCanvas.panelBackground, 0, 0, 0);
        // Shows up to 13 lines starting at scrollPage*13 and stops at the array's end, so the last
        // page can be shorter. Lines are 12 pixels apart, starting at the top of the scrollbar
        // track.
        for (int i = 0; i < 13 && i + (scrollPage * 13) < helpTexts.length; i++) {
            GameCanvas.smallText.draw(g, helpTexts[i + (scrollPage * 13)], 10, 44 + (i * 12), 0);
        }
        g.setColor(SCROLLBAR_BG_COLOR); //color red
        g.drawRect(SCROLLBAR_TRACK_X,SCROLLBAR_Y,SCROLLBAR_WIDTH,SCROLLBAR_HEIGHT); 
        g.setColor(SCROLLBAR_THUMB_COLOR);
        // The thumb's y is 45 plus the slot size times the page. With pageCount 2 and page 1, that
        // is 45 + 52 = 97.
        g.fillRect(SCROLLBAR_THUMB_X, SCROLLBAR_Y + 1 + ((SCROLLBAR_HEIGHT/(pageCount+1)) * scrollPage), SCROLLBAR_WIDTH-1, thumbHeight);
    }

    private static void drawCredits(Graphics g) {
        g.setColor(0x000000);
        g.fillRect(0, 0, 176, 220);
        g.drawImage(GameCanvas.panelBackground, 0, 0, 0);
        // Each line is centered on x 83 and anchored at its bottom edge, with 20-pixel steps and a
        // 40-pixel gap between the two groups.
        GameCanvas.smallText.draw(g, "Разработчик:", 83, 60, Graphics.HCENTER | Graphics.BOTTOM);
        GameCanvas.smallText.draw(g, "Bright Harbor:", 83, 80, Graphics.HCENTER | Graphics.BOTTOM);
        GameCanvas.smallText.draw(g, "www.brightharbor.example", 83, 100, Graphics.HCENTER | Graphics.BOTTOM);
        GameCanvas.smallText.draw(g, "Издатель:", 83, 140, Graphics.HCENTER | Graphics.BOTTOM);
        GameCanvas.smallText.draw(g, "Северный Ветер", 83, 160, Graphics.HCENTER | Graphics.BOTTOM);
        GameCanvas.smallText.draw(g, "www.northwind.example", 83, 180, Graphics.HCENTER | Graphics.BOTTOM);
        GameCanvas.smallText.draw(g, "(с) Азирис-Нуна 2006", 83, 200, Graphics.HCENTER | Graphics.BOTTOM);
    }

    /**
     * Labels go in the bottom corners with their bottom edge at y 218; an empty label has no
     * characters, so nothing is drawn.
     */
    public static final void drawSoftKeys(Graphics g, String left, String right) {
        GameCanvas.smallText.draw(g, left, 8, 218, Graphics.BOTTOM | Graphics.LEFT);
        GameCanvas.smallText.draw(g, right, 167, 218, Graphics.BOTTOM | Graphics.RIGHT);
    }
}
