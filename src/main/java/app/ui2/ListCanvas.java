/*
 * Draws a vertical list of strings on a canvas, with an optional header band at the top and a
 * fixed footer line at the bottom, and lets the user pick one item with keys or touch. Items are
 * kept in a Vector. paint lays them out either centred vertically when they all fit, or as a
 * window of visibleRows rows starting at topIndex when they do not, and records which layout it
 * used in scrollable. The key and pointer handlers move selectedIndex through selectNext and
 * selectPrevious, or hit-test taps against the last layout, then pass the static commands to the
 * listener given to setCommandListener.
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

public class ListCanvas
extends Canvas {

    /**
     * Shared by every instance; taps and the FIRE key pass this command straight to the listener,
     * and it is also added to the canvas command set.
     */
    public static Command okCommand = new Command("Ok", Command.OK, 1);
    /**
     * Passed to the listener when a leftward swipe ends.
     */
    public static Command backCommand = new Command("", Command.BACK, 1);
    /**
     * prevCommand and nextCommand are sent for the LEFT and RIGHT game actions. Both have the same
     * type, label and priority, so a listener can only tell them apart by identity.
     */
    public static Command prevCommand = new Command("", Command.ITEM, 1);
    public static Command nextCommand = new Command("", Command.ITEM, 1);
    private Vector items;
    /**
     * Index of the highlighted item; clear resets it to 0, and adding items leaves it unchanged.
     */
    private int selectedIndex = 0;
    private CommandListener listener;
    private Font normalFont;
    private Font selectedFont;
    private static Font headerFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    private static Font footerFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
    /**
     * paint sets this to 0 when the header is empty and back to the header font height otherwise,
     * so availableHeight and tap hit testing depend on the header as of the last paint.
     */
    private int headerHeight = headerFont.getHeight();
    private String header;
    private String footerText = "(IP) www.portal.example";
    private boolean centered;
    private boolean scrollable = false;
    /**
     * First item shown while the list scrolls; it is only used when scrollable is true.
     */
    private int topIndex = 0;
    /**
     * Set by paint from the available height; selectNext, selectPrevious and tap handling rely on
     * the value from the last paint.
     */
    private int visibleRows;
    /**
     * Index requested through setSelectedIndex. It is applied at the next paint so that topIndex
     * can be chosen from visibleRows; -1 means no request is pending.
     */
    private int pendingSelection = -1;
    private static Image downArrow, upArrow;
    /**
     * pointerY is the reference point, moved each time a drag step fires; pointerX and
     * pointerStartY keep the press point for swipe detection.
     */
    private int pointerY;
    private boolean dragged;
    private int pointerX;
    private int pointerStartY;

    public ListCanvas(int fontSize, boolean centered) {
        items = new Vector();
        this.centered = centered;
        normalFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, fontSize);
        selectedFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, fontSize);
        // The arrow images are static and loaded by the first instance; later instances try again
        // only while both are still null.
        if (downArrow == null && upArrow == null) {
            try {
                downArrow = Image.createImage("/down_arrow.PNG");
                upArrow = Image.createImage("/up_arrow.PNG");
            } catch (IOException e) {
                System.err.println("Error in reading arrow img!");
            }
        }
        header = "";
        addCommand(okCommand);
    }

    /**
     * Space between the header band and the footer line, e.g. a 240 pixel canvas with a 14 pixel
     * header and an 18 pixel footer leaves 208.
     */
    private int availableHeight() {
        return super.getHeight() - headerHeight - footerFont.getHeight();
    }

    protected void paint(Graphics g) {
        g.setColor(0x00FFFFFF);
        // Clears the item area using headerHeight from the previous paint, before the header
        // branch below updates it.
        g.fillRect(0, headerHeight, getWidth(), availableHeight());
        if (header.equals("")) {
            g.setColor(0x00FFFFFF);
            g.fillRect(0, 0, getWidth(), headerHeight);
            headerHeight = 0;
        } else {
            g.setColor(0xFFFFFFAA);
            g.fillRect(0, 0, getWidth(), headerHeight);
            g.setFont(headerFont);
            g.setColor(0);
            g.drawString(header, getWidth() / 2, 0, Graphics.TOP | Graphics.HCENTER);
            headerHeight = headerFont.getHeight();
        }
        // The footer always occupies the bottom footer-font-height pixels, whether or not the list
        // scrolls.
        int y = getHeight() - footerFont.getHeight();
        g.setColor(0xFFFFFFFF);
        g.fillRect(0, y, getWidth(), footerFont.getHeight());
        g.setFont(footerFont);
        g.setColor(0x00FF0000);
        g.drawString(footerText, getWidth() / 2, y, Graphics.TOP | Graphics.HCENTER);
        int numberOfItems = items.size();
        if (numberOfItems > 0) {
            int itemHeight = selectedFont.getHeight();
            int centerX = getWidth() / 2;
            // Items are separated by 5 pixel gaps, e.g. 4 items 20 pixels high need 20*4 + 5*3 =
            // 95 pixels.
            int totalHeightNeeded = itemHeight * numberOfItems + 5 * (numberOfItems - 1);
            if (totalHeightNeeded > this.availableHeight()) {
                this.scrollable = true;
                // Rows are counted with a gap after each item, e.g. 208 / (20 + 5) = 8 rows.
                this.visibleRows = this.availableHeight() / (itemHeight + 5);
                int itemY = headerHeight;
                // With 20 items and 8 rows: a request for 3 keeps topIndex; a request for 15 is
                // past 20 - 8 = 12, so the window is pinned to the end at topIndex 12; a request
                // for 10 puts item 10 at the top.
                if (pendingSelection > -1) {
                    if (pendingSelection < visibleRows && pendingSelection >= 0) {
                        selectedIndex = pendingSelection;
                    } else if (pendingSelection >= visibleRows && pendingSelection > items.size() - visibleRows) {
                        selectedIndex = pendingSelection;
                        topIndex = items.size() - visibleRows;
                    } else if (pendingSelection >= visibleRows) {
                        selectedIndex = pendingSelection;
                        topIndex = pendingSelection;
                    }
                    pendingSelection = -1;
                }
                // Caps the window at the last item in case topIndex leaves fewer than visibleRows
                // items.
                int end = topIndex + visibleRows > numberOfItems ? numberOfItems : topIndex + visibleRows;
                for (int i = topIndex; i < end; ++i) {
                    if (i == selectedIndex) {
                        g.setColor(0x00C3C3C3);
                        g.fillRect(0, itemY, getWidth(), itemHeight);
                        g.setColor(0xFF);
                        g.setFont(this.selectedFont);
                    } else {
                        g.setColor(0x00C3C3C3);
                        g.drawRect(0, itemY, getWidth(), itemHeight);
                        g.setFont(this.normalFont);
                        g.setColor(0);
                    }
                    if (this.centered) {
                        g.drawString(items.elementAt(i).toString(), centerX, itemY + 1, Graphics.TOP | Graphics.HCENTER);
                    } else {
                        g.drawString(items.elementAt(i).toString(), 1, itemY + 1, Graphics.TOP | Graphics.LEFT);
                    }
                    // The arrows are drawn again on every row: only a down arrow at the start of
                    // the list, only an up arrow when the window ends at the last item, and both
                    // in between.
                    if (topIndex == 0) {
                        g.drawImage(downArrow, getWidth(), getHeight(), Graphics.BOTTOM | Graphics.RIGHT);
                    } else if (topIndex + visibleRows == items.size()) {
                        g.drawImage(upArrow, getWidth(), headerHeight, Graphics.TOP | Graphics.RIGHT);
                    } else {
                        g.drawImage(downArrow, getWidth(), getHeight(), Graphics.BOTTOM | Graphics.RIGHT);
                        g.drawImage(upArrow, getWidth(), headerHeight, Graphics.TOP | Graphics.RIGHT);
                    }
                    itemY += itemHeight + 5;
                }
                // Returning here skips the centred layout used when all items fit.
                return;
            }
            this.scrollable = false;
            // When everything fits, any requested index can be shown directly, so topIndex is not
            // involved.
            if (pendingSelection != -1) {
                selectedIndex = pendingSelection;
                pendingSelection = -1;
            }
            // all items fit: center them vertically
            int itemY = headerHeight + this.availableHeight() / 2 - totalHeightNeeded / 2;
            for (int i = 0; i < numberOfItems; ++i) {
                if (i == selectedIndex) {
                    g.setColor(0x00C3C3C3);
                    g.fillRect(0, itemY, getWidth(), itemHeight);
                    g.setColor(0xFF);
                    g.setFont(this.selectedFont);
                } else {
                    g.setColor(0x00C3C3C3);
                    g.drawRect(0, itemY, getWidth(), itemHeight);
                    g.setFont(this.normalFont);
                    g.setColor(0);
                }
                if (this.centered) {
                    g.drawString(items.elementAt(i).toString(), centerX, itemY + 1, Graphics.TOP | Graphics.HCENTER);
                } else {
                    g.drawString(items.elementAt(i).toString(), 1, itemY + 1, Graphics.TOP | Graphics.LEFT);
                }
                itemY += itemHeight + 5;
            }
        }
    }

    /**
     * Clears dragged so that a release without movement is treated as a tap.
     */
    protected void pointerPressed(int x, int y) {
        this.dragged = false;
        this.pointerY = y;
        this.pointerX = x;
        this.pointerStartY = y;
        super.pointerPressed(x, y);
    }

    /**
     * Each 10 pixel move from the last step point changes the selection by one: dragging up
     * selects the previous item and dragging down the next. Unlike the keys, it stops at the ends
     * instead of wrapping.
     */
    protected void pointerDragged(int x, int y) {
        this.dragged = true;
        if (y <= this.pointerY - 10) {
            if (selectedIndex != 0) {
                selectPrevious();
                this.pointerY = y;
            }
        } else if (y >= this.pointerY + 10 && selectedIndex != items.size() - 1) {
            selectNext();
            this.pointerY = y;
        }
        super.pointerDragged(x, y);
    }

    /**
     * Taps reuse the geometry of the last paint, so they must match how paint placed the rows.
     */
    protected void pointerReleased(int x, int y) {
        if (!this.dragged) {
            int itemHeight = this.selectedFont.getHeight();
            int numberOfItems = items.size();
            if (this.scrollable) {
                int itemHeightWithSpacing = itemHeight + 5;
                int itemY = headerHeight;
                int i = this.topIndex;
                while (i < this.topIndex + this.visibleRows) {
                    // Each band spans the item height plus the gap, starting at headerHeight. The
                    // first band that contains y wins, so a y on a boundary selects the upper
                    // item.
                    if (y >= itemY && y <= itemY + itemHeightWithSpacing) {
                        selectedIndex = i;
                        repaint();
                        if (listener != null) {
                            listener.commandAction(okCommand, this);
                        }
                        break;
                    }
                    itemY += itemHeightWithSpacing;
                    ++i;
                }
            } else {
                int totalHeightNeeded = itemHeight * numberOfItems + 5 * (numberOfItems - 1);
                int itemY = headerHeight + this.availableHeight() / 2 - totalHeightNeeded / 2;
                if (y > itemY && numberOfItems > 0) {
                    // Each item gets an equal band of total / count + 1 pixels, e.g. 95 / 4 + 1 =
                    // 24, starting where paint centred the list; taps above the first item are
                    // ignored.
                    int unitHeight = totalHeightNeeded / numberOfItems + 1;
                    for (int i = 0; i < numberOfItems; ++i) {
                        if (y >= itemY && y <= itemY + unitHeight) {
                            selectedIndex = i;
                            repaint();
                            if (listener != null) {
                                listener.commandAction(okCommand, this);
                            }
                            break;
                        }
                        itemY += unitHeight;
                    }
                }
            }
        } else {
            // a mostly horizontal swipe to the left acts as the back command
            int dx = this.pointerX - x;
            int dy = Math.abs(this.pointerStartY - y);
            // dx measures leftward movement, so a release at least 85 pixels left of the press
            // with at most 25 pixels of vertical drift sends backCommand.
            if (dx >= 85 && dy <= 25
                    && listener != null) {
                listener.commandAction(backCommand, this);
            }
        }
        super.pointerReleased(x, y);
    }

    /**
     * Each repeat is handled as a release. When the list scrolls it is handled three times, so a
     * held UP or DOWN moves three rows per repeat; FIRE, LEFT and RIGHT also send their commands
     * again.
     */
    protected void keyRepeated(int keyCode) {
        keyReleased(keyCode);
        if (scrollable) {
            keyReleased(keyCode);
            keyReleased(keyCode);
        }
    }

    /**
     * Acts on release. UP and DOWN change the selection locally; FIRE, LEFT and RIGHT are only
     * forwarded when a listener is set.
     */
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
                this.selectNext();
                break;
            }
            case Canvas.UP: {
                this.selectPrevious();
            }
        }
    }

    private void selectNext() {
        int numberOfItems = items.size();
        // Moving down from the last item wraps to the first.
        selectedIndex = selectedIndex == numberOfItems - 1 ? 0 : selectedIndex + 1;
        if (this.scrollable) {
            // Stepping just past the bottom row shifts the window by one row; wrapping to the
            // first item resets the window to the top.
            if (selectedIndex == topIndex + visibleRows) {
                ++topIndex;
            } else if (selectedIndex == 0) {
                topIndex = 0;
            }
            repaint();
        } else {
            repaint();
        }
    }

    private void selectPrevious() {
        int numberOfItems = items.size();
        selectedIndex = selectedIndex == 0 ? numberOfItems - 1 : selectedIndex - 1;
        if (this.scrollable) {
            if (selectedIndex == numberOfItems - 1) {
                // Wrapping to the last item shows the final window, e.g. 20 items in 8 rows gives
                // topIndex 12.
                topIndex = numberOfItems - visibleRows;
            } else if (selectedIndex == topIndex - 1) {
                --topIndex;
            }
            repaint();
        } else {
            repaint();
        }
    }

    public void setCommandListener(CommandListener listener) {
        this.listener = listener;
        // The listener is also kept here because the key and pointer handlers call it directly,
        // not only through the command menu.
        super.setCommandListener(listener);
    }

    /**
     * Records the request and repaints so that paint can apply it; an index outside the current
     * items throws IndexOutOfBoundsException.
     */
    public final void setSelectedIndex(int newIndex) {
        pendingSelection = newIndex;
        if (newIndex >= items.size() || newIndex < 0) {
            System.err.println("Argh! Index out of Bounds in ListCanvas setSelectedIndex() call!");
            throw new IndexOutOfBoundsException();
        }
        repaint();
    }

    public final void addItem(String item) {
        items.addElement(item);
        repaint();
    }

    public final void addItems(String[] stringItems) {
        for (int j = 0; j < stringItems.length; ++j) {
            items.addElement(stringItems[j]);
        }
        repaint();
    }

    /**
     * Resets the selection and the window so that a refilled list starts at its top.
     */
    public final void clear() {
        items.removeAllElements();
        selectedIndex = topIndex = 0;
        repaint();
    }

    public final int getSelectedIndex() {
        return selectedIndex;
    }

    public final String getItem(int index) {
        // Items are stored as Strings, so toString returns the text as it was added.
        return items.elementAt(index).toString();
    }

    public final int size() {
        return items.size();
    }

    /**
     * Does not repaint; the new header, and the headerHeight that goes with it, take effect at the
     * next paint.
     */
    public final void setHeader(String header) {
        this.header = header;
    }
}
