/*
 * Shows a titled page of text lines in full-screen mode, scrolled one line at a time. addItem
 * breaks each TextItem into lines, splitting at newlines and wrapping long text at spaces, and
 * stores one TextItem per line. paint draws the title band and then as many lines as fit from
 * scrollOffset, counted by countFittingItems, which scrollDown also uses to stop at the end. Keys
 * and drags move scrollOffset; FIRE, LEFT, RIGHT and a leftward swipe are passed as commands to
 * the listener set through setCommandListener.
 */
package app.ui2;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class PagedTextCanvas
extends Canvas {

    /**
     * okCommand and prevCommand are public, so listeners can compare against them; nextCommand,
     * sent for RIGHT, is private.
     */
    public static Command okCommand = new Command("Ok", Command.OK, 1), prevCommand = new Command("", Command.ITEM, 1);
    private static Command nextCommand = new Command("", Command.ITEM, 1);
    private CommandListener listener;
    private static Image downArrow, upArrow;
    private static Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
    /**
     * Height of the title band, which is also where the first text line starts; availableHeight
     * subtracts it.
     */
    private int lineHeight = font.getHeight();
    private String title;
    private Vector items;
    /**
     * Index of the first line drawn. scrollDown stops raising it once the lines from it to the end
     * all fit on the page.
     */
    private int scrollOffset = 0;
    private int pointerY;

    private int pointerStartY;

    private int pointerX;

    public PagedTextCanvas(String title) {
        this.title = title;
        setFullScreenMode(true);
        items = new Vector();
        if (downArrow == null && upArrow == null) {
            try {
                downArrow = Image.createImage("/down_arrow.PNG");
                upArrow = Image.createImage("/up_arrow.PNG");
            } catch (IOException e) {
                System.err.println("Error in reading arrow img!");
            }
        }
        addCommand(okCommand);
    }

    protected void paint(Graphics g) {
        g.setColor(0x00FFFFFF);
        g.fillRect(0, lineHeight, getWidth(), availableHeight());
        g.setColor(0xFFFFFFAA);
        g.fillRect(0, 0, getWidth(), lineHeight);
        g.setColor(0);
        g.setFont(font);
        g.drawString(title, getWidth() / 2, 0, Graphics.TOP | Graphics.HCENTER);
        int y = lineHeight;
        // Draws only the lines that fit completely below the title.
        int end = scrollOffset + countFittingItems(scrollOffset);
        for (int i = scrollOffset; i < end; ++i) {
            TextItem it = (TextItem)items.elementAt(i);
            // Lines with the default white background are not filled, because the page area was
            // already cleared to white.
            if (0x00FFFFFF != it.backgroundColor) {
                g.setColor(it.backgroundColor);
                g.fillRect(0, y, getWidth(), it.font.getHeight());
            }
            g.setColor(it.textColor);
            g.setFont(it.font);
            if (it.centered) {
                g.drawString(it.text, getWidth() / 2, y, Graphics.TOP | Graphics.HCENTER);
            } else {
                g.drawString(it.text, 0, y, Graphics.TOP | Graphics.LEFT);
            }
            y += it.font.getHeight();
        }
        // A down arrow means there are lines below the page and an up arrow means lines above;
        // neither is drawn when everything fits.
        if (scrollOffset == 0 && end != items.size()) {
            g.drawImage(downArrow, getWidth(), getHeight(), Graphics.BOTTOM | Graphics.RIGHT);
        } else if (scrollOffset != 0 && end != items.size()) {
            g.drawImage(downArrow, getWidth(), getHeight(), Graphics.BOTTOM | Graphics.RIGHT);
            g.drawImage(upArrow, getWidth(), lineHeight, Graphics.TOP | Graphics.RIGHT);
        } else if (scrollOffset != 0 && end == items.size()) {
            g.drawImage(upArrow, getWidth(), lineHeight, Graphics.TOP | Graphics.RIGHT);
        }
    }

    protected void keyReleased(int keyCode) {
        switch (getGameAction(keyCode)) {
            case Canvas.FIRE: {
                if (listener != null) {
                    listener.commandAction(okCommand, this);
                }
                break;
            }
            case Canvas.RIGHT: {
                if (listener != null) {
                    listener.commandAction(nextCommand, this);
                }
                break;
            }
            case Canvas.LEFT: {
                if (listener != null) {
                    listener.commandAction(prevCommand, this);
                }
                break;
            }
            case Canvas.DOWN: {
                this.scrollDown();
                break;
            }
            case Canvas.UP: {
                this.scrollUp();
            }
        }
    }

    protected void keyRepeated(int keyCode) {
        // Handled once per repeat, so a held UP or DOWN scrolls one line per repeat.
        keyReleased(keyCode);
        super.keyRepeated(keyCode);
    }

    protected void pointerPressed(int x, int y) {
        this.pointerY = y;
        this.pointerX = x;
        this.pointerStartY = y;
        super.pointerPressed(x, y);
    }

    /**
     * Dragging up 10 pixels scrolls down one line, so the text follows the finger.
     */
    protected void pointerDragged(int x, int y) {
        if (y <= this.pointerY - 10) {
            this.scrollDown();
            this.pointerY = y;
        } else if (y >= this.pointerY + 10) {
            this.scrollUp();
            this.pointerY = y;
        }
        super.pointerDragged(x, y);
    }

    protected void pointerReleased(int x, int y) {
        // a mostly horizontal swipe to the left acts as the "previous" command
        int dx = this.pointerX - x;
        int dy = Math.abs(this.pointerStartY - y);
        // Uses the same limits as the list canvas, at least 85 pixels leftward with at most 25
        // pixels of vertical drift, but sends prevCommand; there is no tap handling.
        if (dx >= 85 && dy <= 25
                && listener != null) {
            listener.commandAction(prevCommand, this);
        }
        super.pointerReleased(x, y);
    }

    private void scrollDown() {
        // Scrolls only while some lines lie beyond the current page.
        if (scrollOffset + countFittingItems(scrollOffset) < items.size()) {
            ++scrollOffset;
        }
        repaint();
    }

    private void scrollUp() {
        if (scrollOffset != 0) {
            --scrollOffset;
        }
        repaint();
    }

    /**
     * Adds line heights from startIndex until the sum exceeds availableHeight, e.g. with 15 pixel
     * lines in 100 pixels, six lines make 90 and the seventh reaches 105, so 6 is returned; a
     * single line taller than the page gives 0.
     */
    private int countFittingItems(int startIndex) {
        int heightSum = 0;
        int i = startIndex;
        while (i < items.size()) {
            TextItem item = (TextItem)items.elementAt(i);
            heightSum += item.font.getHeight();
            if (heightSum <= availableHeight()) {
                ++i;
                continue;
            }
            break;
        }
        return i - startIndex;
    }

    public final void addItem(TextItem item) {
        // Text is split at its first newline and both halves are added again recursively, so any
        // number of newlines gives one item per line, each with copied formatting.
        if (item.text.indexOf('\n') > -1) {
            TextItem[] array = new TextItem[2];
            array[0] = item.copy();
            array[0].text = item.text.substring(0, item.text.indexOf('\n'));
            array[1] = item.copy();
            array[1].text = item.text.substring(item.text.indexOf('\n') + 1, item.text.length());
            addItem(array[0]);
            addItem(array[1]);
            return;
        }
        // Lines must stay narrower than the canvas width minus two hyphen widths, measured with
        // the item's own font at the width the canvas has when addItem runs.
        int rightMargin = getWidth() - (item.font.charWidth('-') << 1);
        if (item.font.stringWidth(item.text) < rightMargin) {
            items.addElement(item);
        } else {
            // wrap the text at the last space before the line gets too wide
            StringBuffer buf = new StringBuffer();
            int end = 0;
            int length = item.text.length();
            boolean moreChars = true;
            // Characters are appended one at a time. When the buffer gets too wide it is cut at
            // its last space: the part before becomes a line and the part after the space starts
            // the next buffer. With no space, the whole buffer, including the character that made
            // it too wide, becomes a line. Once the text is used up, what is left in the buffer,
            // possibly empty, is added as the last line.
            while (moreChars) {
                buf.append(item.text.substring(end, end + 1));
                ++end;
                if (item.font.stringWidth(buf.toString()) > rightMargin) {
                    String finishedItem = buf.toString();
                    int lastSpace = finishedItem.lastIndexOf(' ');
                    String unfinishedItem = "";
                    if (lastSpace > -1) {
                        finishedItem = finishedItem.substring(0, lastSpace);
                        unfinishedItem = buf.toString().substring(lastSpace + 1, buf.toString().length());
                    }
                    TextItem newItem = item.copy();
                    newItem.text = finishedItem;
                    items.addElement(newItem);
                    buf = new StringBuffer();
                    buf.append(unfinishedItem);
                }
                if (end != length) continue;
                TextItem newItem = item.copy();
                newItem.text = buf.toString();
                items.addElement(newItem);
                moreChars = false;
            }
        }
        repaint();
    }

    private int availableHeight() {
        // The title band is the only reserved area; full-screen mode leaves the rest of the height
        // to text lines.
        return super.getHeight() - lineHeight;
    }

    public void setCommandListener(CommandListener listener) {
        this.listener = listener;
        super.setCommandListener(listener);
    }

    /**
     * Removes all lines; the screen changes at the next repaint.
     */
    public final void clear() {
        items.removeAllElements();
    }
}
