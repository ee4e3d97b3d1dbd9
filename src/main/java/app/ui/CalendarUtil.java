/*
 * Builds a calendar set to the current time plus a millisecond offset, truncated to the start of
 * that minute.
 */
package app.ui;

import java.util.Calendar;
import java.util.Date;

public final class CalendarUtil {
	
	public static Calendar offsetCalendar(long offsetTime) {
		Calendar calendar = Calendar.getInstance();
		long t = System.currentTimeMillis();
		t += offsetTime;
		calendar.setTime(new Date(t));
		
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		
		return calendar;
	}
	
}
