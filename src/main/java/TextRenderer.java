/*
 * Draws strings with a bitmap font. Each character is looked up in the font's charset, and its x
 * offset and width within the font's glyph image are recorded; draw then copies each glyph through
 * a clip one glyph wide. toCharIndices and layoutLines build this layout, which is kept for the
 * last String object drawn. Horizontal alignment uses the stored line widths and is applied again
 * at each line break.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class TextRenderer {
    final private Image glyphImage;
    private BitmapFont font;
    private int lineHeight;
    private int spacing = 1;
    private int lineCount;
    private short[] lineWidths;
    /**
     * Both arrays hold 20 entries, so a string may contain at most 19 line breaks.
     */
    private final short[] lineBreaks;
    private short[] xOffsets;
    private byte[] widths;
    private String text;

    public TextRenderer(BitmapFont font) {
        this.font = font;
        this.glyphImage = font.glyphImage;
        this.lineWidths = new short[20];
        this.lineBreaks = new short[20];
    }

    // -2 marks a line break, -1 a character missing from the font
    private int[] toCharIndices(String text) {
        // When the font is not case-sensitive, the text is lowercased, so the charset needs only
        // lowercase letters.
        if (!this.font.caseSensitive) {
            text = text.toLowerCase();
        }
        int[] charIndices = new int[text.length()];
        for (int i = charIndices.length - 1; i >= 0; i--) {
            char c = text.charAt(i);
            if (c == '\n') {
                charIndices[i] = -2;
            } else {
                // indexOf returns -1 for a character not in the charset. Such characters keep
                // width 0 in layoutLines and are skipped by draw.
                charIndices[i] = this.font.charset.indexOf(c);
            }
        }
        return charIndices;
    }

    /**
     * Sums glyph widths per line, with spacing between glyphs. For example, widths 5 and 6 with
     * spacing 1 give a line width of 5 + 6 + 1 = 12.
     */
    private void layoutLines(int[] charIndices) {
        this.xOffsets = new short[charIndices.length];
        this.widths = new byte[charIndices.length];
        int lineIdx = 0;
        int lineW = 0;
        for (int i = 0; i < charIndices.length; i++) {
            int charIdx = charIndices[i];
            if (charIdx != -1) {
                if (charIdx == -2) {
                    this.lineBreaks[lineIdx] = (short) i;
                    this.lineWidths[lineIdx] = (short) lineW;
                    lineW = 0;
                    // The -2 width lets draw tell a break from a glyph; missing characters keep
                    // width 0.
                    this.widths[i] = -2;
                    lineIdx++;
                } else {
                    this.xOffsets[i] = this.font.xOffsets[charIdx];
                    int charWidth = this.font.widths[charIdx];
                    this.widths[i] = (byte) charWidth;
                    // draw puts spacing between glyphs, so the line's width counts it too
                    lineW += lineW == 0 ? charWidth : charWidth + this.spacing;
                }
            }
        }
        // The last line ends with no break character, so its width is stored after the loop.
        this.lineWidths[lineIdx] = (short) lineW;
        this.lineCount = lineIdx + 1;
        this.lineHeight = this.font.lineHeight;
    }

    public final void draw(Graphics g, String text, int x, int y, int anchor) {
        int drawX;
        int drawY;
        boolean alignCenter = false;
        boolean alignRight = false;
        // This compares references, so the cached layout is reused only for the same String
        // object; a different object with equal content is laid out again.
        if (text != this.text) {
            layoutLines(toCharIndices(text));
            this.text = text;
        }
        int clipX = g.getClipX();
        int clipY = g.getClipY();
        int clipW = g.getClipWidth();
        int clipH = g.getClipHeight();
        int clipRight = clipX + clipW;
        // The anchor must match one case exactly; any other combination falls to the default,
        // which treats x,y as the top-left corner. For example, TOP|HCENTER with a first-line
        // width of 50 and x 85 starts at 60.
        switch (anchor) {
            case Graphics.HCENTER:
                drawX = x - 3 - (this.lineWidths[0] >> 1);
                alignCenter = true;
                drawY = y;
                break;
            case Graphics.RIGHT:
                drawX = x - this.lineWidths[0];
                alignRight = true;
                drawY = y;
                break;
            case Graphics.TOP | Graphics.HCENTER:
                drawX = x - this.lineWidths[0] / 2;
                alignCenter = true;
                drawY = y;
                break;
            case Graphics.TOP | Graphics.RIGHT:
                drawX = x - this.lineWidths[0];
                alignRight = true;
                drawY = y;
                break;
            case Graphics.BOTTOM:
                drawX = x;
                // Bottom anchors move up by one line height only, so further lines extend below y.
                drawY = y - this.lineHeight;
                break;
            case Graphics.BOTTOM | Graphics.HCENTER:
                drawX = x - this.lineWidths[0] / 2;
                alignCenter = true;
                drawY = y - this.lineHeight;
                break;
            case Graphics.BOTTOM | Graphics.LEFT:
                drawX = x;
                drawY = y - this.lineHeight;
                break;
            case Graphics.BOTTOM | Graphics.RIGHT:
                drawX = x - this.lineWidths[0];
                alignRight = true;
                drawY = y - this.lineHeight;
                break;
            default:
                drawX = x;
                drawY = y;
                break;
        }
        int currentY = drawY;
        int lineIdx = 0;
        int currentX = drawX;
        for (int i = 0; i < this.xOffsets.length; i++) {
            int charWidth = this.widths[i];
            if (charWidth != 0) {
                if (charWidth < 0) {
                    lineIdx++;
                    if (alignCenter) {
                        currentX = x - (this.lineWidths[lineIdx] / 2);
                    } else if (alignRight) {
                        currentX = x - this.lineWidths[lineIdx];
                    } else {
                        currentX = x;
                    }
                    currentY += this.lineHeight + this.spacing;
                } else if (currentX < clipRight) {
                    // Narrows the clip to the glyph's cell and draws the whole glyph image shifted
                    // left by the glyph's offset, so only that glyph shows. The caller's clip is
                    // restored after each glyph.
                    g.clipRect(currentX, currentY, charWidth, this.lineHeight);
                    g.drawImage(this.glyphImage, currentX - this.xOffsets[i], currentY, Graphics.TOP | Graphics.LEFT);
                    currentX += charWidth + this.spacing;
                    g.setClip(clipX, clipY, clipW, clipH);
                }
            }
        }
        // Leaves the clip set to the full 176x220 screen, not to the clip the caller had set.
        g.setClip(0, 0, 176, 220);
    }
}
