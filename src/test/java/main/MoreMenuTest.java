/*
 * Drives the More menu and the Register screen with Phone key presses and soft-key commands, each
 * test from a fresh emulator. It checks the More texts, that Set Mobile Time reads and writes the
 * stored time offset, and that registration rejects bad keys and goes back to the screens it came
 * from.
 */
package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.DateField;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

import org.junit.Test;

import app.settings.AppState;
import app.ui.SettingsScreen;

public class MoreMenuTest {

    /** Starts the app and opens More from the main menu. */
    private static Displayable openMore() {
        Phone.start();
        Phone.press(Phone.FIRE, 2);
        // The main menu opens with index 1 selected, so two DOWN presses reach index 3, More.
        Phone.press(Phone.DOWN, 2);
        Phone.press(Phone.FIRE);
        return Phone.screen();
    }

    @Test
    public void eachMoreTextShowsAndOkReturnsToMore() throws Exception {
        Displayable more = openMore();
        assertTrue(more instanceof SettingsScreen);
        // Prefixes of the first four More items' texts in list order; each text must lack the
        // literal [H], and FIRE returns to More.
        String[] starts = {"Finding a train\nPick a line", "Version 1 (beta) [Trial]\n\nWebsite",
            "Version 1 (beta) [Trial]\nWebsite", "Please Donot Call"};
        for (int i = 0; i < starts.length; i++) {
            Phone.press(Phone.FIRE);
            assertTrue(Phone.text(), Phone.text().startsWith(starts[i]));
            assertTrue(Phone.text().indexOf("[H]") == -1);
            Phone.press(Phone.FIRE);
            assertEquals(more, Phone.screen());
            Phone.press(Phone.DOWN);
        }

        Phone.press(Phone.LEFT);
        assertTrue(Phone.screen() instanceof MainMenu);
    }

    @Test
    public void setMobileTimeShowsTheStoredTimeAndOkStoresTheNewOne() throws Exception {
        Displayable more = openMore();
        Phone.setTime(20, 0);
        // Index 4 is Set Mobile Time; its DateField must show the 20:00 that setTime stored.
        Phone.press(Phone.DOWN, 4);
        Phone.press(Phone.FIRE);
        DateField time = (DateField) ((Form) Phone.screen()).get(0);
        Calendar shown = Calendar.getInstance();
        shown.setTime(time.getDate());
        assertEquals(20, shown.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, shown.get(Calendar.MINUTE));

        shown.set(Calendar.HOUR_OF_DAY, 8);
        time.setDate(shown.getTime());
        Phone.command("Ok");
        assertEquals(more, Phone.screen());

        Phone.press(Phone.LEFT);
        // At 08:00 the Vadala Road list selects 08:40, the first train after 06:57, which shows
        // the changed time was stored.
        assertEquals("08:40 am  #04 <MoreInfo>", Phone.selected(Phone.timingsFrom("Vadala Road")));
    }

    @Test
    public void registerShowsTheLicenseIdAndRefusesAWrongOrEmptyKey() throws Exception {
        Phone.start();
        Phone.press(Phone.FIRE, 2);
        // From index 1, four DOWN presses reach index 5, Register.
        Phone.press(Phone.DOWN, 4);
        Phone.press(Phone.FIRE);
        Displayable registration = Phone.screen();
        assertTrue(Phone.text().startsWith("Press OK to see your"));

        Phone.press(Phone.FIRE);
        Form form = (Form) Phone.screen();
        String id = AppState.settings.getValue("x_z");
        // The shown id is the last six characters of the x_z setting.
        assertEquals(id.substring(id.length() - 6), ((StringItem) form.get(0)).getText());
        // A wrong key and an empty one both raise the same alert, and OK on it returns to the same
        // form.
        String[] keys = {"abcde", ""};
        for (int i = 0; i < keys.length; i++) {
            ((TextField) form.get(1)).setString(keys[i]);
            Phone.command("Ok");
            assertEquals("Invalid Details Provided", ((Alert) Phone.screen()).getString());
            Phone.command("OK");
            assertEquals(form, Phone.screen());
        }

        Phone.command("Back");
        assertEquals(registration, Phone.screen());
        // Exit here only leaves registration and shows the main menu.
        Phone.command("Exit");
        assertTrue(Phone.screen() instanceof MainMenu);
    }
}
