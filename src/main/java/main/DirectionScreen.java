/*
 * Shows the four direction choices for one railway line and opens the matching screen. The line
 * number passed in picks the resource path prefix: 1 harbour, 2 western, 3 central. Each
 * RouteListScreen is built on first use and cached in upRoutes or downRoutes for later visits. The
 * help canvas is also created once, with this object as its listener, so its Close command comes
 * back into commandAction.
 */
package main;

import app.ui2.ListCanvas;
import app.ui2.PagedTextCanvas;
import app.ui2.TextItem;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;

public final class DirectionScreen extends ListCanvas implements CommandListener {

	private int line;
	private Program program;
	
	private RouteListScreen upRoutes;
	private RouteListScreen downRoutes;
	
	private PagedTextCanvas helpAlert;
	private Command softBackCommand;
	
	public DirectionScreen(Program program, int line) {
		super(Font.SIZE_MEDIUM, true);

		// The item order fixes the switch indices in commandAction: 0 up, 1 down, 2 info, 3 back.
		this.addItems(new String[] {"Up Routes", "Down Routes", "Info", "Back"});
		this.setHeader("Select a Direction");
		this.setFullScreenMode(true);
		
		this.program = program;
		this.line = line;
		
		softBackCommand = new Command("Back", Command.BACK, 1);
		addCommand(softBackCommand);

		this.setCommandListener(this);
	}

	public final void commandAction(Command c, Displayable d) {
		if (c == ListCanvas.okCommand) {
			switch (getSelectedIndex()) {
				case 0:
					if (upRoutes == null) {
						if (line == 1) {
							upRoutes = new RouteListScreen(program, "/harbour/up", this);
						} else if (line == 2) {
							upRoutes = new RouteListScreen(program, "/western/up", this);
						} else if (line == 3) {
							upRoutes = new RouteListScreen(program, "/central/up", this);
						}
					}

					program.showScreen(upRoutes);

					break;
				case 1:
					if (downRoutes == null) {
						if (line == 1) {
							downRoutes = new RouteListScreen(program, "/harbour/down", this);
						} else if (line == 2) {
							downRoutes = new RouteListScreen(program, "/western/down", this);
						} else if (line == 3) {
							downRoutes = new RouteListScreen(program, "/central/down", this);
						}
					}

					program.showScreen(downRoutes);

					break;
				case 2:
					if (helpAlert == null) {
						helpAlert = new PagedTextCanvas("Quick Help");
						helpAlert.addCommand(new Command("Close", Command.SCREEN, 1));
						helpAlert.setCommandListener(this);
					}
					
					// The help canvas is cleared before each fill, so reopening Info replaces its
					// text for the current line instead of appending another copy.
					if (line == 1) {
						helpAlert.clear();
						helpAlert.addItem(new TextItem("UP Routes (e.g):\n" +
											 "   Panvel  -> CST\n" +
											 "   Andheri -> CST\n" +
											 "   Thane   -> Vashi\n\n" +
											 
											 "Down Routes (e.g):\n" +
											 "   CST   -> Panvel\n" +
											 "   CST   -> Andheri\n" +
											 "   Vashi -> Thane\n\n" +
											 
											 "Select the route direction you want to travel towards and press Ok."));
					} else if (line == 2) {
						helpAlert.clear();
						helpAlert.addItem(new TextItem("UP Routes (e.g):\n" +
											 "   All -> Churchgate\n" +
											 "   Virar -> Dadar\n" +
											 "   Virar -> Andheri\n" +
						
											 "Down Routes (e.g):\n" +
											 "   Churghate -> All\n" +
											 "   Dadar     -> Virar\n" +
											 "   Andheri   -> Virar\n\n" +
											 
											 "Select the route direction you want to travel towards and press Ok."));
					} else if (line == 3) {
						helpAlert.clear();
						helpAlert.addItem(new TextItem("UP Routes:\n" +
											 "   All -> CST\n\n" +
											 
											 "Down Routes (e.g):\n" +
											 "   CST -> Kalyan\n" +
											 "   CST -> Kasara/Asangaon/Titwala\n" +
											 "   CST -> Khopoli/Karjat/Ambernath\n\n" +
											 
											 "Select the route direction you want to travel towards and press Ok."));
					}
					
					program.showScreen(helpAlert);

					break;
				case 3:
					program.showMainMenu();
					break;
			}
		} else if (c == softBackCommand || c == ListCanvas.backCommand || c == ListCanvas.prevCommand) {
			program.showMainMenu();
		} else if (d == helpAlert) {
			program.showScreen(this);
		}
	}
	
}
