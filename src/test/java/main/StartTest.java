/*
 * Checks the first start of a fresh emulator: the trial text, the splash, the main menu entries
 * and selection, that a restart counts another trial, and that Exit ends the MIDlet.
 */
package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import app.ui2.ListCanvas;

public class StartTest {

    @Test
    public void firstStartCountsATrialThenShowsSplashAndMainMenu() throws Exception {
        Phone.start();
        assertTrue(Phone.text().startsWith("You have 99 trial(s) remaining."));

        Phone.press(Phone.FIRE);
        assertTrue(Phone.screen() instanceof SplashCanvas);

        Phone.press(Phone.DOWN);
        ListCanvas menu = (ListCanvas) Phone.screen();
        assertEquals(6, menu.size());
        String[] expected = {"Harbour", "Western", "Central", "More", "Exit", "Register"};
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], menu.getItem(i));
        }
        // Western, index 1, starts selected.
        assertEquals(1, menu.getSelectedIndex());

        // Restart keeps the record stores, so the remaining count drops from 99 to 98.
        Phone.restart();
        assertTrue(Phone.text().startsWith("You have 98 trial(s) remaining."));
    }

    @Test
    public void exitInTheMainMenuEndsTheMidlet() {
        Phone.start();
        Phone.press(Phone.FIRE, 2);
        assertTrue(Phone.screen() instanceof MainMenu);

        // From index 1, three DOWN presses reach index 4, Exit.
        Phone.press(Phone.DOWN, 3);
        Phone.press(Phone.FIRE);
        assertFalse(Phone.running());
    }
}
