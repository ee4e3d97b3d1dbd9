/*
 * Builds a scrolling text screen showing a version label, an information block and a centred
 * "Press Ok" prompt, with a Back command. Items appear in the order they are added. Any command
 * hands control back to the settings screen that created it, through its showAgain method.
 */
package app.ui;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

import app.settings.AppState;
import app.ui2.PagedTextCanvas;
import app.ui2.TextItem;

public final class AboutScreen extends PagedTextCanvas implements CommandListener {

	/**
	 * Settings screen that opened this one; commandAction returns to it.
	 */
	private SettingsScreen parent;
	
	private Command backCommand;

	public AboutScreen(SettingsScreen settingsScreen) {
		super("Mobile Mumbai Locals");
		this.parent = settingsScreen;
		
		backCommand = new Command("Back", Command.BACK, 1);
		addCommand(backCommand);
		setCommandListener(this);
		
		// The label depends on AppState.licensed as read at construction time. SettingsScreen
		// builds a new AboutScreen on each selection, so the label follows the current licence
		// state.
		String versionInfo = null;
		if(AppState.licensed) {
			versionInfo = "Version 1 (beta) [Registered]";
		} else {
			versionInfo = "Version 1 (beta) [Trial]";
		}
		addItem(new TextItem(versionInfo));
		
		addItem(new TextItem(
				"Website: www.railtimes.example/app\n"+
				"Intellectual Property : PATENTS PENDING \n"+
				"For all further updates, details, help & product purchase enquiry, "+
				"visit the website. \n\n"+
				"Reference Programs : Earn with us for every individual & corporate "+
				"reference you give, details online.\n\n"+
				"Please read the Online Terms for Latest Updates, Offers, Terms & Disclaimers \n\n"));
		
		addItem(new TextItem(""));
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
		// Every command, including Back, returns to the settings screen. Neither argument is
		// checked.
		parent.showAgain();
	}
	

}
