import javax.microedition.lcdui.Image;

/**
 * A glyph atlas with the glyphs of CHARSET side by side, all of one width.
 */
public final class BitmapFont {
    /**
     * Lower case only, since the fonts are not case sensitive.
     */
    public static final String CHARSET = " абвгдеёжзийклмнопрстуфхцчшщъыьэюяabcdefghijklmnopqrstuvwxyz0123456789.,:;!?-()/+'\"";

    public final Image glyphImage;
    public final String charset = CHARSET;
    public final boolean caseSensitive = false;
    public final short[] xOffsets;
    public final byte[] widths;
    public final int lineHeight;

    public BitmapFont(Image glyphImage) {
        this.glyphImage = glyphImage;
        this.lineHeight = glyphImage.getHeight();
        // With the 83 characters of CHARSET, a 340 px wide image gives 4 px glyphs; the 8 px left
        // over after 83 * 4 = 332 are never drawn.
        int width = glyphImage.getWidth() / CHARSET.length();
        this.xOffsets = new short[CHARSET.length()];
        this.widths = new byte[CHARSET.length()];
        for (int i = 0; i < CHARSET.length(); i++) {
            this.xOffsets[i] = (short) (i * width);
            this.widths[i] = (byte) width;
        }
    }
}
