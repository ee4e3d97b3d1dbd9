package main;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import app.digest.Md5Util;
import app.settings.AppState;
import app.settings.KeyValueStore;

public class ExpiryTest {

    /** Starts the app once, then stores this trial count and digest in its session store. */
    private static void startWithCount(String count, String digestOf) {
        Phone.start();
        // The session store's name is the value kept under the setting x_z.
        KeyValueStore session = new KeyValueStore(AppState.settings.getValue("x_z"));
        session.setValue("N", count, false);
        session.setValue("NH", Md5Util.hash(digestOf), false);
    }

    @Test
    public void afterAHundredStartsTheNextShowsRegistrationAndExitEnds() throws Exception {
        // The count of 100 is stored with its matching digest, so only the count limit can end the
        // restart.
        startWithCount("100", "100");
        Phone.restart();
        assertTrue(Phone.text().startsWith("You have exceeded the maximum"));

        Phone.command("Exit");
        assertFalse(Phone.running());
    }

    @Test
    public void aCountWhoseDigestDoesNotMatchEndsTheApp() {
        // The digest is of 4 while the count is 5, so the stored pair does not match.
        startWithCount("5", "4");
        Phone.restart();
        assertFalse(Phone.running());
        // the ended start stores no count of its own, so the next ends too
        Phone.restart();
        assertFalse(Phone.running());
    }
}
