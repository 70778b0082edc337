/**
 * Loads the menu art and the fonts while the second splash shows.
 */
public final class Loader {
    public final void load() {
        GameCanvas.menuBackground = GameCanvas.loadImage("/menu.png");
        GameCanvas.panelBackground = GameCanvas.loadImage("/panel.png");
        // Frames: {0, 0, 110, 20} for the menu and {0, 20, 130, 20} for the options.
        GameCanvas.cursor = GameCanvas.loadImage("/cursor.png");
        // A missing font image makes loadImage return null, and BitmapFont then fails with a
        // NullPointerException on getHeight.
        GameCanvas.menuText = new TextRenderer(new BitmapFont(GameCanvas.loadImage("/fontMenu.png")));
        GameCanvas.optionText = new TextRenderer(new BitmapFont(GameCanvas.loadImage("/fontOption.png")));
        GameCanvas.smallText = new TextRenderer(new BitmapFont(GameCanvas.loadImage("/fontSmall.png")));
    }
}
