package main;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;

import app.settings.AppState;
import app.ui2.ListCanvas;
import app.ui2.PagedTextCanvas;
import app.ui2.TextItem;

/** Runs main.Program in MicroEmulator's headless mode and works its keys, as a user would. */
final class Phone {

    /**
     * These are the negative key codes passed to keyPressed for the navigation and fire keys.
     */
    static final int FIRE = -5, UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4;

    /** Starts the MIDlet in a new emulator, with empty record stores. */
    static void start() {
        // The system class loader lets tests cast screens and the MIDlet to the app's own classes.
        Headless.main(new String[] {"--usesystemclassloader", "main.Program"});
        idle();
    }

    /** Starts the MIDlet again in the same emulator: its record stores stay. */
    static void restart() {
        ((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
        idle();
    }

    /** Whether main.Program is the MIDlet shown and has not been destroyed. */
    static boolean running() {
        // A destroyed MIDlet has no context left, so a null context means the app has ended.
        return MIDletBridge.getCurrentMIDlet() instanceof Program
                && MIDletBridge.getMIDletContext(MIDletBridge.getCurrentMIDlet()) != null;
    }

    static Displayable screen() {
        return display().getCurrent();
    }

    static void press(int key, int times) {
        for (int i = 0; i < times; i++) {
            // Both press and release are sent, so a screen that acts on either one sees the key.
            displayAccess().keyPressed(key);
            displayAccess().keyReleased(key);
            idle();
        }
    }

    static void press(int key) {
        press(key, 1);
    }

    /** Chooses the command with this label on the screen shown, like its soft key. */
    static void command(String label) throws Exception {
        Displayable shown = screen();
        // getCommands is not public, so it is reached by reflection.
        Method commands = Displayable.class.getDeclaredMethod("getCommands");
        commands.setAccessible(true);
        Vector all = (Vector) commands.invoke(shown);
        for (int i = 0; i < all.size(); i++) {
            Command c = (Command) all.elementAt(i);
            // The first command with exactly this label is chosen, so "OK" and "Ok" differ.
            if (c.getLabel().equals(label)) {
                displayAccess().commandAction(c, shown);
                idle();
                return;
            }
        }
        throw new AssertionError("no command " + label + " on " + shown);
    }

    /** The lines a PagedTextCanvas shows, joined by newlines. */
    static String text() throws Exception {
        // This reads the private items field, and it throws if the shown screen is not a
        // PagedTextCanvas.
        Field items = PagedTextCanvas.class.getDeclaredField("items");
        items.setAccessible(true);
        Vector lines = (Vector) items.get(screen());
        StringBuffer text = new StringBuffer();
        for (int i = 0; i < lines.size(); i++) {
            // Every line ends with a newline, including the last, so exact comparisons must
            // include the final one.
            text.append(((TextItem) lines.elementAt(i)).text).append('\n');
        }
        return text.toString();
    }

    /** From the main menu: Harbour, Up Routes, Panvel to CST, this station; returns the timings. */
    static ListCanvas timingsFrom(String station) {
        ListCanvas menu = (ListCanvas) screen();
        // Harbour is entry 0, and moving up to it works whatever entry the menu selects.
        while (menu.getSelectedIndex() != 0) {
            press(UP);
        }
        press(FIRE, 3);
        ListCanvas stations = (ListCanvas) screen();
        // If the station is missing, this stops after size presses with the last reached entry
        // selected.
        for (int i = 0; i < stations.size() && !selected(stations).equals(station); i++) {
            press(DOWN);
        }
        press(FIRE);
        return (ListCanvas) screen();
    }

    static String selected(ListCanvas list) {
        return list.getItem(list.getSelectedIndex());
    }

    /** Stores a TimeDiff that makes the phone's time hh:mm today, as Set Mobile Time does. */
    static void setTime(int hour, int minute) {
        // TimeDiff is the offset from the real clock. For example, 08:00 at a real 10:30 stores
        // about -9000000.
        java.util.Calendar at = java.util.Calendar.getInstance();
        at.set(java.util.Calendar.HOUR_OF_DAY, hour);
        at.set(java.util.Calendar.MINUTE, minute);
        // Seconds and milliseconds are zeroed so that the app's clock reads exactly hh:mm.
        at.set(java.util.Calendar.SECOND, 0);
        at.set(java.util.Calendar.MILLISECOND, 0);
        AppState.settings.setValue("TimeDiff", Long.toString(at.getTime().getTime() - System.currentTimeMillis()), false);
    }

    private static Display display() {
        return Display.getDisplay(MIDletBridge.getCurrentMIDlet());
    }

    private static DisplayAccess displayAccess() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    /** Waits until the events queued so far, and those they queue, have run (a MIDlet that ended runs none). */
    private static void idle() {
        // An ended MIDlet runs no events, so waiting would only time out.
        if (MIDletBridge.getMIDletContext(MIDletBridge.getCurrentMIDlet()) == null) {
            return;
        }
        // Three rounds let events queued by earlier events run as well. Each wait gives up after a
        // second instead of hanging.
        for (int round = 0; round < 3; round++) {
            final CountDownLatch done = new CountDownLatch(1);
            display().callSerially(new Runnable() {
                public void run() {
                    done.countDown();
                }
            });
            try {
                done.await(1, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
