/*
 * Lists a route's departure times from one station and highlights the next departure. loadTimings
 * must be called to fill the list, and it clears any previous entries first. It turns each "H:MM"
 * 24-hour time into a 12-hour label with a two-digit serial number, adding a "<MoreInfo>" tag
 * where the route reports extra details. It then selects the first time not earlier than the clock
 * shifted by the stored TimeDiff setting. The three commands are static, so every instance shares
 * the same objects.
 */
package main;

import app.settings.AppState;
import app.ui.CalendarUtil;
import app.ui2.ListCanvas;
import app.ui2.StringUtil;

import java.util.Calendar;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Font;

public final class TimingsScreen extends ListCanvas {

	private String[] times;

	public TimingsScreen() {
		super(Font.SIZE_SMALL, false);

		this.setHeader("Timings  - Number");
		this.setFullScreenMode(true);

		this.addCommand(softBackCommand);
		this.addCommand(gotoCommand);
		this.addCommand(closeCommand);
	}

	public final void loadTimings(Route route, String fromStation) {
		this.clear();

		times = route.getTimesFrom(fromStation);
		
		route.loadSpecialInfo();

		String[] items = new String[times.length];
		
		for (int i = 0; i < times.length; i++) {
			StringBuffer buffer = new StringBuffer();

			String time = times[i];
			int offset = time.indexOf(':');
			int hour = Integer.parseInt(time.substring(0, offset));
			int min = Integer.parseInt(time.substring((offset+1), time.length()));

			String displayTime = "";
			// Trace: "0:05" gives "12:05 am", "13:07" gives "01:07 pm", "9:30" gets its leading
			// zero below and becomes "09:30 am", and "12:00" gives "12:00 pm".
			if (hour == 0) {
				displayTime += 12;
			} else {
				if (hour > 12) {
					displayTime += (hour-12);
					if ((hour-12) < 10) {
						displayTime = "0" + displayTime;
					}
				} else {
					displayTime += hour;
				}
			}
			
			displayTime += ":";
			
			if (min < 10) {
				displayTime += "0";
			}
			displayTime += min;
			
			if (hour >= 12) {
				displayTime += " pm";
			} else {
				displayTime += " am";
			}
			
			if (hour < 10 && hour != 0) {
				displayTime = "0" + displayTime;
			}
			
			buffer.append(displayTime).append("  ");

			buffer.append("#");

			if ((i+1) > 9) {
				buffer.append((i+1));
			} else {
				buffer.append("0").append(i+1);
			}
			
			if (route.hasSpecialInfo((i+1))) {
				buffer.append(" <MoreInfo>");
			}

			items[i] = buffer.toString();
		}

		this.addItems(items);

		// The TimeDiff setting must be present and numeric, or parseLong throws
		// NumberFormatException and the load stops here.
		long timeDiff = Long.parseLong(AppState.settings.getValue("TimeDiff"));

		Calendar cal = CalendarUtil.offsetCalendar(timeDiff);
		
		boolean selected = false;
		int selectedIndex = -1;
		
		Calendar thisCal = null;
		for (int i = 0; i < times.length; i++) {
			String time = times[i];
			int offset = time.indexOf(':');
			int hour = Integer.parseInt(time.substring(0, offset));
			int min = Integer.parseInt(time.substring((offset+1), time.length()));
			
			// Only hour and minute are set, so each candidate keeps the current date and seconds.
			// With times 13:50 and 14:25 and an offset clock of 14:20, index 1 is selected. If
			// every time is earlier, the selection is left as it was.
			thisCal = Calendar.getInstance();
			thisCal.set(Calendar.HOUR_OF_DAY, hour);
			thisCal.set(Calendar.MINUTE, min);
			
			if (thisCal.after(cal) || thisCal.equals(cal)) {
				selected = true;
				selectedIndex = i;
				break;
			}
		}
		
		if (selected) {
			this.setSelectedIndex(selectedIndex);
		}

		this.setHeader(StringUtil.replace(route.getName(), " to ", "2") + "@" + fromStation);
	}
	
	public static Command softBackCommand = new Command("Back", Command.BACK, 1);
	public static Command closeCommand = new Command("Close", Command.EXIT, 3);
	public static Command gotoCommand = new Command("Go to #", Command.ITEM, 2);
}
