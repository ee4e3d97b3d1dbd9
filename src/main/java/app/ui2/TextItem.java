/*
 * Holds one line of text together with the font, colours and alignment that PagedTextCanvas uses
 * to draw it; its fields are public and read directly.
 */
package app.ui2;

import javax.microedition.lcdui.Font;

public final class TextItem {

    public String text;
    public Font font;
    public int textColor;
    public int backgroundColor;
    public boolean centered;

    public TextItem(String text) {
        this.font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        this.textColor = 0;
        this.backgroundColor = 0x00FFFFFF;
        this.centered = false;
        this.text = text;
    }

    /**
     * Copies every formatting field and shares the same Font, so lines split from one item keep
     * its look.
     */
    public final TextItem copy() {
        TextItem ti = new TextItem(this.text);
        ti.font = this.font;
        ti.textColor = this.textColor;
        ti.backgroundColor = this.backgroundColor;
        ti.centered = this.centered;
        return ti;
    }
}
