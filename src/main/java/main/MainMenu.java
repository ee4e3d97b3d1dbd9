/*
 * Top-level menu listing the three railway lines, More and Exit, plus Register when
 * AppState.licensed is false at construction time. Selecting a line creates a DirectionScreen for
 * line number 1, 2 or 3 on first use and reuses it afterward, and More lazily builds a
 * SettingsScreen. The Exit item, the Exit soft command and the list's back command all end the
 * application through program.exitApp.
 */
package main;

import app.settings.AppState;
import app.ui.SettingsScreen;
import app.ui2.ListCanvas;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;

public final class MainMenu extends ListCanvas implements CommandListener {

	private Program program;

	private DirectionScreen harbourRoutes;
	private DirectionScreen westernRoutes;
	private DirectionScreen centralRoutes;
	
	private SettingsScreen moreScreen;

	public MainMenu(Program program) {
		super(Font.SIZE_MEDIUM, true);

		this.addItems(new String[] {"Harbour", "Western", "Central", "More", "Exit"});
        // Starts with index 1, the Western entry, highlighted.
        this.setSelectedIndex(1);
		if (!AppState.licensed) {
			this.addItem("Register");
		}
		this.setHeader("Pick an Option");

		this.exitCommand = new Command("Exit", Command.BACK, 1);
		this.addCommand(exitCommand);
		this.setCommandListener(this);
		this.setFullScreenMode(true);

		this.program = program;
	}

	public final void commandAction(Command c, Displayable d) {
		if (c == ListCanvas.okCommand) {
			switch (getSelectedIndex()) {
				case 0:
					if (harbourRoutes == null) {
						harbourRoutes = new DirectionScreen(program, 1);
					}

					program.showScreen(harbourRoutes);

					break;
				case 1:
					if (westernRoutes == null) {
						westernRoutes = new DirectionScreen(program, 2);
					}

					program.showScreen(westernRoutes);

					break;
				case 2:
					if (centralRoutes == null) {
						centralRoutes = new DirectionScreen(program, 3);
					}
					
					program.showScreen(centralRoutes);
					
					break;
				case 3:
					if (moreScreen == null) {
						moreScreen = new SettingsScreen(program);
					}

					program.showScreen(moreScreen);

					break;
				case 4:
					program.exitApp();
					break;
				// Index 5 exists only when the Register item was added; each selection builds a
				// fresh RegistrationScreen in its non-expired form.
				case 5:
					program.showScreen(new RegistrationScreen(program, false));
					break;
			}
		} else if (c == exitCommand) {
			program.exitApp();
		} else if (c == ListCanvas.backCommand) {
			program.exitApp();
		}
	}

    private Command exitCommand;

	
}
