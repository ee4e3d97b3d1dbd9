/*
 * Lets the user align the app's notion of current time with the time shown on the phone. The
 * date-time field starts from the Calendar that CalendarUtil.offsetCalendar returns for the stored
 * "TimeDiff" setting. On Ok, the offset between the entered time and the system clock is computed,
 * saved back under the same key, and control returns to the settings screen. Back returns without
 * saving.
 */
package app.ui;

import java.util.Calendar;
import java.util.Date;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.DateField;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

import app.settings.AppState;

public final class MobileTimeScreen extends Form implements CommandListener {

	private SettingsScreen parent;
	
	private Command okCommand;
	private Command backCommand;
	
	private StringItem infoItem;
	private DateField timeField;

	public MobileTimeScreen(SettingsScreen settingsScreen) {
		super("Mobile Time");
		this.parent = settingsScreen;
		
		infoItem = new StringItem("", 
				"Make sure that the time is the same as your mobile time. "+
				"This is required in order to display correct upcoming train "+
				"timings. If the time is already the same, press Back to continue.");
		
		timeField = new DateField("Time", DateField.DATE_TIME);
		// "TimeDiff" must hold a decimal long. Long.parseLong throws NumberFormatException for
		// null or non-numeric text.
		long timeDiff = Long.parseLong(AppState.settings.getValue("TimeDiff"));
		timeField.setDate(CalendarUtil.offsetCalendar(timeDiff).getTime());
		
		okCommand = new Command("Ok", Command.OK, 1);
		backCommand = new Command("Back", Command.BACK, 1);
		
		append(timeField);
		append(infoItem);
		
		addCommand(okCommand);
		addCommand(backCommand);
		setCommandListener(this);
	}

	/* (non-Javadoc)
	 * @see javax.microedition.lcdui.CommandListener#commandAction(javax.microedition.lcdui.Command, javax.microedition.lcdui.Displayable)
	 */
	public void commandAction(Command command, Displayable displayable) {
		// Commands are matched by identity, and commands other than these two are ignored.
		if(command == backCommand) {
			parent.showAgain();
		} else if(command == okCommand) {
			// The new offset is stored before returning, so any screen shown afterwards already
			// reads the updated value.
			updateTimeDiff();
			parent.showAgain();
		}
	}

	/**
	 * Computes the entered time minus the system time, in milliseconds, and stores it as a decimal
	 * string in the format the constructor parses. The result is negative when the entered time is
	 * earlier.
	 */
	private void updateTimeDiff() {
		Calendar systemCalendar = Calendar.getInstance();
		systemCalendar.setTime(new Date(System.currentTimeMillis()));
		
		Calendar cal = Calendar.getInstance();
		cal.setTime(timeField.getDate());

		
		// Seconds and milliseconds are zeroed on both sides, so the stored offset is a whole
		// number of minutes. For example, an entered time of 10:05 against a system clock of
		// 10:02:37 compares 10:05:00 with 10:02:00, giving 180000.
		systemCalendar.set(Calendar.SECOND, 0);
		cal.set(Calendar.SECOND, 0);
		systemCalendar.set(Calendar.MILLISECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		
		long diff = cal.getTime().getTime()-systemCalendar.getTime().getTime();
		String diffString = Long.toString(diff);
		
		AppState.settings.setValue("TimeDiff", diffString, true);
		
		
	}
	

}
