/*
 * Shows a full-screen list of six settings entries. Picking an entry with the ok command builds a
 * new sub-screen, passes this instance as its parent and displays it. The sub-screens come back by
 * calling showAgain. The "Back" entry, the soft Back command, and the backCommand and prevCommand
 * used below all lead to the main menu. okCommand, backCommand and prevCommand are not declared in
 * this class, so they come from ListCanvas.
 */
package app.ui;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;

import app.ui2.ListCanvas;
import main.Program;

public final class SettingsScreen extends ListCanvas implements CommandListener {

	private Program program;

	private Command softBackCommand;

	public SettingsScreen(Program program) {
		super(Font.SIZE_MEDIUM, true);
		// Each entry's array position is the index tested in commandAction (0 is Help, 5 is Back),
		// so reorder both together.
		addItems(new String[] {
		"Help", "My Version", "About", "Helplines", "Set Mobile Time", "Back" });
		setFullScreenMode(true);
		setHeader("Settings");
		this.program = program;	

		softBackCommand = new Command("Back", Command.BACK, 1);
		addCommand(softBackCommand);
		setCommandListener(this);
	}

	/* (non-Javadoc)
	 * @see javax.microedition.lcdui.CommandListener#commandAction(javax.microedition.lcdui.Command, javax.microedition.lcdui.Displayable)
	 */
	public void commandAction(Command command, Displayable displayable) {
		// Only commands raised on this screen are handled; anything else is ignored.
		if (displayable == this) {
			if (command == okCommand) {
				if (getSelectedIndex() == 0) {
					// Program is passed where HelpScreen expects a MIDlet, which HelpScreen uses
					// to read its text resource.
					HelpScreen helpScreen = new HelpScreen(this, program);
					program.showScreen(helpScreen);
				} else if (getSelectedIndex() == 1) {
					VersionScreen versionScreen = new VersionScreen(this);
					program.showScreen(versionScreen);
				} else if (getSelectedIndex() == 2) {
					AboutScreen aboutScreen = new AboutScreen(this);
					program.showScreen(aboutScreen);
				} else if (getSelectedIndex() == 3) {
					HelplineScreen helplineScreen = new HelplineScreen(this);
					program.showScreen(helplineScreen);
				}else if (getSelectedIndex() == 4) {
					MobileTimeScreen mobileTimeScreen = new MobileTimeScreen(this);
					program.showScreen(mobileTimeScreen);
				} else if (getSelectedIndex() == 5) {
					// Choosing the "Back" entry does the same as the back commands below.
					program.showMainMenu();
				}
			} else if (command == softBackCommand
					|| command == backCommand
					|| command == prevCommand) {
				program.showMainMenu();
			}
		}
	}

	/**
	 * Shows this settings screen again.
	 */
	public void showAgain() {
		// Sub-screens call this to return. It redisplays this same instance instead of building a
		// new menu.
		program.showScreen(this);
	}
}
