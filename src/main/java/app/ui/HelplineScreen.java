/*
 * Builds a fixed, scrolling screen of helpline numbers. A disclaimer and the general numbers come
 * first, then sections headed by underlined titles, then a centred "Press Ok" prompt. Empty text
 * items separate the groups. Everything is built in the constructor, and any command returns to
 * the settings screen through showAgain.
 */
package app.ui;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;

import app.ui2.PagedTextCanvas;
import app.ui2.TextItem;

public final class HelplineScreen extends PagedTextCanvas implements CommandListener {

	private SettingsScreen parent;
	
	private Command backCommand;

	public HelplineScreen(SettingsScreen settingsScreen) {
		super("Helpline Numbers");
		this.parent = settingsScreen;
		
		// Item order is display order, so the disclaimer comes before any number.
		addItem(new TextItem("Please Donot Call Any Helpline Numbers Below For Any Mobile Timetable Software Related Queries As They Are Not The Correct Entity For Same. \n Use these numbers incase of Emergency/Query. We dont gaurantee for updated numbers. \n\n"));
		addItem(new TextItem(""));
		addItem(new TextItem("Any Emergency : 23004000\nIn Case of Accident/Injury/Death: 22620800\nReservation/PNR Status : 135/137\n"));
		addItem(new TextItem(""));
		{
		TextItem title = new TextItem("Western:");
		// The underlined small system font marks section headings, the same style HelpScreen uses
		// for its headings.
		title.font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_UNDERLINED, Font.SIZE_SMALL);
		addItem(title);
		addItem(new TextItem("Enquiry(Manual): 131, IVRS: 132, Timing:133 or 23061763/22005388\nLost&Found: 22039840/23077292\n"));
		}
		
		addItem(new TextItem(""));
		{
		TextItem title = new TextItem("Central/Harbour:");
		title.font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_UNDERLINED, Font.SIZE_SMALL);
		addItem(title);
		addItem(new TextItem("Enquiry (General):134,\n (Reservation):135,\n (South/North): 136 "));
		title.font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
		addItem(title);
		}
		
		{
		TextItem title = new TextItem("Press Ok");
		title.centered = true;
		addItem(title);
		}
		
		// The Back command and listener are registered last. This does not change the listed
		// content.
		backCommand = new Command("Back", Command.BACK, 1);
		addCommand(backCommand);
		setCommandListener(this);
	}

	/* (non-Javadoc)
	 * @see javax.microedition.lcdui.CommandListener#commandAction(javax.microedition.lcdui.Command, javax.microedition.lcdui.Displayable)
	 */
	public void commandAction(Command command, Displayable displayable) {
		// Every command, whether Back or another, returns to the settings screen without
		// inspecting its arguments.
		parent.showAgain();
	}
	

}
