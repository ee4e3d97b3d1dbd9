/*
 * Explains registration, then checks a license key the user types. OK or Register opens a
 * LicenseForm seeded with AppState.licenseId, created once and reused. The form's OK compares the
 * typed key with SignatureUtil.signature of that id; on a match it stores the key under "LK" in
 * AppState.session and shows a success alert. One listener serves the canvas, the form and the
 * success alert, telling them apart by the Displayable argument.
 */
package main;

import app.digest.SignatureUtil;
import app.settings.AppState;
import app.ui2.PagedTextCanvas;
import app.ui2.TextItem;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;

public final class RegistrationScreen extends PagedTextCanvas implements CommandListener {

	private Command exitCommand;
	private Command registerCommand;
	
	private Program program;
	private LicenseForm keyEntryForm;
	
	public RegistrationScreen(Program program, boolean isExpired) {
		super("Product Registration");

		exitCommand = new Command("Exit", Command.BACK, 2);
		registerCommand = new Command("Register", Command.OK, 1);
		
		this.program = program;

		String text = null;
		// isExpired picks the message: the trial-exhausted text when true, a short prompt to view
		// the license ID otherwise.
		if (isExpired) {
			text = "You have exceeded the maximum number of trials permitted. \n\n (Be our " +
				   "Business Franchisee & get KEY FREE, Details : railtimes.example/franchisee/) \n OR \n " +
				   "UPDATED FULL VERSION AVAILABLE online. Pay 'One Time Life Time' and get your " +
				   "unique 'LICENSE KEY' to continue\n\n.";
		} else if (!isExpired) {
			text = "Press OK to see your LICENSE ID now \n";
		}

		TextItem textItem = new TextItem(text);

		TextItem textItem2 = new TextItem("(EASY SOFTWARE AT COST SIMILAR TO COMPLICATED BOOKLETS).\n");
		// The second and third items use a small bold system font, and the third is left-aligned
		// by clearing centered.
		textItem2.font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);

		TextItem textItem3 = new TextItem("PAYMENT OPTIONS : \n (1) Pay Online (Debit/Credit Visa Cards,Netbanking,ITZcash,Oxicash cards etc) \n" +
				"(2) Cheques/DD.\n\nPress OK to see your LICENSE ID now \n\n");
		textItem3.font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
		textItem3.centered = false;
	
		TextItem textItem4 = new TextItem("Email: support@railtimes.example\n" +
				"For Terms/Details/Offers Visit: www.railtimes.example/app\n");

		this.addItem(textItem);
		this.addItem(textItem2);
		this.addItem(textItem3);
		this.addItem(textItem4);

		this.addCommand(registerCommand);
		this.addCommand(exitCommand);

		this.setCommandListener(this);
	}

	public final void commandAction(Command c, Displayable d) {
		if (d == this) {
			if ((c == PagedTextCanvas.okCommand || c == registerCommand)) {
				if (keyEntryForm == null) {
					keyEntryForm = new LicenseForm(AppState.licenseId);
					keyEntryForm.setCommandListener(this);
				}

				program.showScreen(keyEntryForm);
			} else if (c == exitCommand || c == PagedTextCanvas.prevCommand) {
				// Leaving depends on AppState.expired: an expired trial quits, otherwise control
				// returns to the main menu.
				if (AppState.expired) {
					program.exitApp();
				} else {
					program.showMainMenu();
				}
			}
		} else if (d == keyEntryForm) {
			if (c == keyEntryForm.okCommand) {
				String licenseED_20 = SignatureUtil.signature(AppState.licenseId);
				// Exact, case-sensitive string match; any difference shows the error alert
				// instead.
				if (keyEntryForm.keyField.getString().equals(licenseED_20)) {
					AppState.session.addValue("LK", keyEntryForm.keyField.getString());

					Alert alert = new Alert("","Registration Successful!! \n\n Press Ok and Enjoy " +
							"Application (See Also EARNING OPTIONS with us, details Online).", null, AlertType.INFO);
					alert.setTimeout(Alert.FOREVER);
					alert.addCommand(new Command("Ok", Command.OK, 1));
					alert.setCommandListener(this);

					program.showScreen(alert);
				} else {
					// The error alert gets no listener from this class, so its dismissal never
					// reaches the final Alert branch; only the success alert does.
					Alert alert = new Alert("", "Invalid Details Provided", null, AlertType.ERROR);
					alert.setTimeout(Alert.FOREVER);

					program.showScreen(alert);
				}
			} else if (c == keyEntryForm.backCommand) {
				program.showScreen(this);
			}
		} else if (d.getClass() == Alert.class) {
			// dismissing the registration confirmation ends the application
			program.exitApp();
		}

	}
}
