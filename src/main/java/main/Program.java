/*
 * Runs a launch-limited MIDlet. The constructor seeds a settings store. The first startApp uses
 * that store's timestamp to open a session store holding a launch counter and its MD5 digest, and
 * checks a stored licence key against a signature of the timestamp's last six characters. It then
 * shows either the registration screen or the splash and an optional trial notice.
 */
package main;

import app.digest.Md5Util;
import app.digest.SignatureUtil;
import app.settings.AppState;
import app.settings.KeyValueStore;
import app.ui2.PagedTextCanvas;
import app.ui2.TextItem;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class Program extends MIDlet implements CommandListener {
	
	private Display display;
	private SplashCanvas welcomeScreen;

	private MainMenu mainMenu;

	private PagedTextCanvas trialAlert;
	private boolean started = false;
	
	/**
	 * When the settings store does not report itself open, it is opened and seeded with TimeDiff
	 * "0" and x_z set to the current time in milliseconds; startApp depends on x_z.
	 */
	public Program() {
		AppState.settings = new KeyValueStore("MLocalSettings");
		if (!AppState.settings.isOpen()) {
			AppState.settings.open();
			AppState.settings.addValue("TimeDiff", "0");
			String x_z = Long.toString(System.currentTimeMillis());
			AppState.settings.addValue("x_z", x_z);
		}
		display = Display.getDisplay(this);
	}

	protected void startApp() {
		// The flag keeps a resume after pauseApp from counting a second launch.
		if (!started) {
			String x_z = AppState.settings.getValue("x_z");
			
			AppState.session = new KeyValueStore(x_z);
			// Takes the last six characters, so a value ending in 123456 gives "123456".
			AppState.licenseId = x_z.substring((x_z.length()-6), x_z.length());
			int trialCount = 0; 
			if (!AppState.session.isOpen()) {
				AppState.session.open();

				AppState.session.addValue("N", "0");
				// digest of the initial count
				AppState.session.addValue("NH", "cfcd208495d565ef66e7dff9f98764da");
			} else {
				String storedCount = AppState.session.getValue("N");
				trialCount = Integer.parseInt(storedCount);
				
				String validHash = Md5Util.hash(storedCount);
				// If the stored count no longer matches its digest, the app ends before any screen
				// is shown.
				if (!validHash.equals(AppState.session.getValue("NH"))) {
					exitApp();
					return;
				}
			}
			
			String sValue = AppState.session.getValue("LK");
			if (sValue.equals(SignatureUtil.signature(AppState.licenseId))) {
				AppState.licensed =  true;
			} else {
				AppState.licensed =  false;
			}
			
			if (!AppState.licensed) {
		    	// A stored count of 99 becomes 100 and reports 0 trials left; the next launch
		    	// reads 100 and lands here.
		    	if (trialCount >= 100) {
					AppState.expired = true;
					display.setCurrent(new RegistrationScreen(this, AppState.expired));
		    	} else if (trialCount >= 0) {
		    		trialCount++;
					AppState.trialMode = true;
					String n = String.valueOf(trialCount);
					// Count and digest are written together so the next launch's digest check
					// passes.
					AppState.session.setValue("N", n, false);
					AppState.session.setValue("NH", Md5Util.hash(n), false);
		    	}  else {
		    		exitApp();
		    	}
			}
			
			if (!AppState.expired || AppState.licensed) {
				welcomeScreen = new SplashCanvas();
				welcomeScreen.setCommandListener(this);
				mainMenu = new MainMenu(this);

				this.showScreen(welcomeScreen);

				if (AppState.trialMode) {
					String tempText = new StringBuffer().append("You have ").append((100-trialCount)).append(" trial(s) remaining. \n")
									  .append("\n")
									  .append(" (Be Our Business Franchisee & Get License Key FREE, Details : www.railtimes.example/franchisee/)")
									  .append(" \n OR \n Pay one time and get License Key.\n")
									  .append("\nFor Online Download,Updates, Payments & Details visit \n")
									  .append("www.railtimes.example/app").toString();
					
					trialAlert = new PagedTextCanvas("Trial Version");
					trialAlert.addItem(new TextItem(tempText));
					
					TextItem textItemPat = new TextItem("\nIntellectual Property \n PATENTS PENDING \n\n Press Ok");
					textItemPat.centered = true;
					trialAlert.addItem(textItemPat);
					
					trialAlert.addCommand(new Command("Ok", Command.OK, 1));

					trialAlert.setCommandListener(this);
				
					// Being set after the splash, the notice is the screen actually shown; its Ok
					// command returns to the splash.
					this.showScreen(trialAlert);	
				}
			}

			started = true;
		}
	}
	
	protected void destroyApp(boolean arg0) throws MIDletStateChangeException {
	}
	
	protected void pauseApp() {
	}
  
	/**
	 * Any command on the splash opens the main menu; any command on the trial notice returns to
	 * the splash.
	 */
	public void commandAction(Command c, Displayable d) {
		if (d == welcomeScreen) {
			this.showScreen(mainMenu);
		} else if (d == trialAlert) {
			this.showScreen(welcomeScreen);
		}
	}
	
	public final void showMainMenu() {
		this.showScreen(mainMenu);
	}
	
	public final void showScreen(Displayable d) {
		display.setCurrent(d);
	}

	/**
	 * A MIDletStateChangeException from destroyApp is swallowed.
	 */
	public final void exitApp() {
		try {
			this.destroyApp(false);
			this.notifyDestroyed();
		} catch (MIDletStateChangeException ex) {	}
	}
	
}
