/*
 * Builds a scrolling text screen showing a bold version label, a note about checking for updates,
 * and a centred "Press Ok" prompt. The label reads Registered or Trial according to
 * AppState.licensed at construction time. Any command returns to the settings screen.
 */
package app.ui;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;

import app.settings.AppState;
import app.ui2.PagedTextCanvas;
import app.ui2.TextItem;

public final class VersionScreen extends PagedTextCanvas implements CommandListener {

	/**
	 * Settings screen that created this screen; every command hands control back to it.
	 */
	private SettingsScreen parent;
	
	private Command backCommand;

	public VersionScreen(SettingsScreen settingsScreen) {
		super("Mobile Mumbai Local");
		this.parent = settingsScreen;
		
		backCommand = new Command("Back", Command.BACK, 1);
		addCommand(backCommand);
		setCommandListener(this);
		
		String versionInfo = null;
		// Licence state is read once here. SettingsScreen creates a new VersionScreen on each
		// selection, so the label is current whenever the screen is opened.
		if(AppState.licensed) {
			versionInfo = "Version 1 (beta) [Registered]";
		} else {
			versionInfo = "Version 1 (beta) [Trial]";
		}
		
		TextItem versionInfoItem = new TextItem(versionInfo);
		// Only the version label gets the bold small font; later items keep the default font.
		versionInfoItem.font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
		addItem(versionInfoItem);
		addItem(new TextItem(
				"\nWebsite: www.railtimes.example/app\n"+
				"Make sure you have the most upto date timetable by "+
				"checking the latest version on www.railtimes.example/app"));
		addItem(new TextItem(""));
		{
		TextItem title = new TextItem("Press Ok");
		title.centered = true;
		addItem(title);
		}
	}

	/* (non-Javadoc)
	 * @see javax.microedition.lcdui.CommandListener#commandAction(javax.microedition.lcdui.Command, javax.microedition.lcdui.Displayable)
	 */
	public void commandAction(Command command, Displayable displayable) {
		// Any command returns to the settings screen, whatever its type.
		parent.showAgain();
	}
	

}
