/*
 * Exercises the Harbour timetable through the UI and through Route directly. A station's timings
 * are the first station's times shifted by that station's minutes, shown in 12-hour form with a
 * train number, with the train after the phone's time selected. The tests also cover More Info
 * trains, the Go dialog and the route and line help texts.
 */
package main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.TextBox;

import org.junit.Test;
import org.microemu.MIDletBridge;

import app.ui2.ListCanvas;

public class TimetableTest {

    /** Harbour, Up Routes, Panvel to CST, Vadala Road (52 minutes after Panvel), with the phone's time at 08:00. */
    private static ListCanvas openVadalaRoadTimings() {
        Phone.start();
        // The offset is stored before the timings open, so their selection is computed from 08:00.
        Phone.setTime(8, 0);
        Phone.press(Phone.FIRE, 2);
        return Phone.timingsFrom("Vadala Road");
    }

    @Test
    public void timingsShowEachTrainAtTheStationAndSelectTheNext() {
        ListCanvas timings = openVadalaRoadTimings();
        assertTrue(timings instanceof TimingsScreen);
        assertEquals(10, timings.size());
        assertEquals("05:22 am  #01", timings.getItem(0));
        assertEquals("12:52 pm  #06", timings.getItem(5));
        assertEquals("01:58 pm  #07", timings.getItem(6));
        // 23:50 plus 52 minutes crosses midnight, giving 00:42, shown as 12:42 am.
        assertEquals("12:42 am  #10 <MoreInfo>", timings.getItem(9));
        // Index 3: 06:57 is before 08:00, and 08:40 is the first train after it.
        assertEquals("08:40 am  #04 <MoreInfo>", Phone.selected(timings));

        Phone.press(Phone.LEFT, 2);
        Phone.press(Phone.DOWN);
        Phone.press(Phone.FIRE);
        assertEquals("Vadala Road", Phone.selected((ListCanvas) Phone.screen()));
    }

    @Test
    public void shiftingByTheStationsMinutesCrossesTheHourAndMidnight() {
        Phone.start();
        Route route = new Route((Program) MIDletBridge.getCurrentMIDlet(), "Panvel to CST", 1, "/harbour/up", true);
        assertEquals("Panvel", route.getStationNames()[0]);
        assertArrayEquals(new String[] {"4:30", "5:12", "6:5", "7:48", "9:15", "12:0", "13:6", "17:45", "22:30", "23:50"},
                route.getTimesFrom("Panvel"));
        // Each entry is Panvel's time plus 52 minutes, unpadded: 5:12 gives 6:4, 7:48 crosses the
        // hour to 8:40, and 23:50 wraps to 0:42.
        assertArrayEquals(new String[] {"5:22", "6:4", "6:57", "8:40", "10:7", "12:52", "13:58", "18:37", "23:22", "0:42"},
                route.getTimesFrom("Vadala Road"));
    }

    @Test
    public void okOnAMoreInfoTrainShowsItsInfoAndOkReturns() throws Exception {
        ListCanvas timings = openVadalaRoadTimings();
        Phone.press(Phone.FIRE);
        // Phone.text ends each line with a newline, so the expected text ends with one.
        assertEquals("Ladies Special from Panvel.\nRuns on weekdays only.\nPress Ok to continue\n", Phone.text());

        Phone.press(Phone.FIRE);
        assertEquals(timings, Phone.screen());
    }

    @Test
    public void goToSelectsThatTrainOrTheNearestEnd() throws Exception {
        ListCanvas timings = openVadalaRoadTimings();
        // Go takes a 1-based train number: 6 selects index 5, an empty entry leaves index 5, 99
        // goes to the last index 9, and 0 to the first.
        String[] typed = {"6", "", "99", "0"};
        int[] expected = {5, 5, 9, 0};
        for (int i = 0; i < typed.length; i++) {
            Phone.press(Phone.RIGHT);
            ((TextBox) Phone.screen()).setString(typed[i]);
            Phone.command("Go");
            assertEquals(timings, Phone.screen());
            assertEquals(expected[i], timings.getSelectedIndex());
        }
    }

    @Test
    public void moreInTheRouteListShowsTheNotesAndOkReturns() throws Exception {
        Phone.start();
        Phone.press(Phone.FIRE, 2);
        Phone.press(Phone.UP);
        Phone.press(Phone.FIRE, 2);
        ListCanvas routes = (ListCanvas) Phone.screen();
        // Index 2 of the Up Routes list is the More item with the notes.
        Phone.press(Phone.DOWN, 2);
        Phone.press(Phone.FIRE);
        assertTrue(Phone.text().startsWith("Mega Block\nOn Sundays maintenance blocks"));

        Phone.press(Phone.FIRE);
        assertEquals(routes, Phone.screen());
    }

    @Test
    public void infoShowsEachLinesQuickHelpAndCloseReturns() throws Exception {
        Phone.start();
        Phone.press(Phone.FIRE, 2);
        Phone.press(Phone.UP);
        String[] routes = {"Panvel  -> CST", "Virar -> Dadar", "CST -> Kalyan"};
        for (int line = 0; line < routes.length; line++) {
            Phone.press(Phone.FIRE);
            ListCanvas direction = (ListCanvas) Phone.screen();
            // Index 2 of each line's direction list opens its info text, whose route must match
            // exactly, double space included.
            Phone.press(Phone.DOWN, 2);
            Phone.press(Phone.FIRE);
            assertTrue(Phone.text().indexOf(routes[line]) > -1);

            Phone.command("Close");
            assertEquals(direction, Phone.screen());
            // LEFT returns to the main menu and DOWN moves to the next line.
            Phone.press(Phone.LEFT);
            Phone.press(Phone.DOWN);
        }
    }
}
