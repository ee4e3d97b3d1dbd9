/*
 * Builds a scrolling help screen from the lines of the bundled resource "/help.txt", read through
 * the MIDlet passed in. Each line becomes one text item, kept in file order. Lines marked as
 * headings get an underlined font and a pale background. Any command returns to the settings
 * screen.
 */
package app.ui;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.midlet.MIDlet;

import app.settings.ResourceReader;
import app.ui2.PagedTextCanvas;
import app.ui2.TextItem;

public final class HelpScreen extends PagedTextCanvas implements
		CommandListener {

	private SettingsScreen parent;

	public HelpScreen(SettingsScreen settingsScreen, MIDlet midlet) {
		super("Help");
		this.parent = settingsScreen;
		setCommandListener(this);

		// Each element of the returned array becomes one item. The loop below requires a non-null
		// array with non-null elements.
		String[] result = ResourceReader.readLines(midlet, "/help.txt");
		Font titleFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_UNDERLINED,
				Font.SIZE_SMALL);
		for (int i = 0; i < result.length; i++) {
			TextItem textItem = new TextItem(result[i]);
			// lines starting with "[H]" are headings
			if (result[i].startsWith("[H]")) {
				// One shared Font object styles every heading.
				textItem.font = titleFont;
				textItem.backgroundColor = 0xffffaa;
				// substring(3) drops the three-character marker; for example, "[H]Search" is shown
				// as "Search". Unmarked lines keep the item's default styling.
				textItem.text = result[i].substring(3);
			}
			addItem(textItem);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.microedition.lcdui.CommandListener#commandAction(javax.microedition.lcdui.Command,
	 *      javax.microedition.lcdui.Displayable)
	 */
	public void commandAction(Command command, Displayable displayable) {
		// Any command returns to the settings screen; the arguments are ignored.
		parent.showAgain();
	}
}
