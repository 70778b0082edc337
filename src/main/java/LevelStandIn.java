import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.control.ToneControl;

/**
 * A plain stand-in for the game's levels, which are not in this source. It shows the level's
 * number and its line from Midlet.scripts; OK finishes the level, right soft returns to the menu.
 */
public final class LevelStandIn {
    final int number;

    public LevelStandIn(int number) {
        this.number = number;
    }

    /**
     * Runs on the frame loop and reads the keys through GameCanvas.inputState.
     */
    public final void update() {
        // take() clears the key, so each press is acted on by one frame only; other keys are
        // dropped.
        switch (GameCanvas.inputState.take()) {
            case GameScreens.KEY_OK:
            case GameScreens.NUM_KEY_5:
            case GameScreens.SOFTKEY_LEFT:
                finish();
                return;
            case GameScreens.SOFTKEY_RIGHT:
                // Leaving keeps savedLevel and continueAvailable, so Продолжить resumes this
                // level.
                GameCanvas.level = null;
                return;
        }
    }

    private void finish() {
        // savedLevel moves to the next level before the check below compares it with the number of
        // scripts.
        GameCanvas.savedLevel = this.number + 1;
        if (GameCanvas.vibrationOn) {
            Display.getDisplay(GameCanvas.midlet).vibrate(200);
        }
        if (SoundSettings.isEnabled()) {
            try {
                Manager.playTone(ToneControl.C4, 200, 80);
            } catch (MediaException e) {
            }
        }
        // With three scripts, finishing level 1 starts level 2, and finishing level 2 gives 3,
        // which resets to 0.
        if (GameCanvas.savedLevel < Midlet.scripts.length) {
            GameCanvas.level = new LevelStandIn(GameCanvas.savedLevel);
        } else {
            // The last level is done: back to the menu with nothing to continue.
            GameCanvas.savedLevel = 0;
            GameCanvas.continueAvailable = false;
            GameScreens.selectedItem = 1;
            GameCanvas.level = null;
        }
        // Saved after either branch, so the store holds the next level or 0.
        GameCanvas.save();
    }

    public final void paint(Graphics g) {
        g.setColor(0x000000);
        g.fillRect(0, 0, 176, 220);
        g.drawImage(GameCanvas.panelBackground, 0, 0, 0);
        GameCanvas.smallText.draw(g, "Уровень " + (this.number + 1), 88, 60, Graphics.TOP | Graphics.HCENTER);
        GameCanvas.smallText.draw(g, Midlet.scripts[this.number], 88, 100, Graphics.TOP | Graphics.HCENTER);
        GameScreens.drawSoftKeys(g, "Пройти", "Меню");
    }
}
