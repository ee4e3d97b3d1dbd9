/*
 * Checks that Md5Util.hash returns the expected lowercase hex digests.
 */
package app.digest;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class Md5UtilTest {

    @Test
    public void hashesAsRfc1321WithinOneBlockAndAcrossBlocks() {
        assertEquals("cfcd208495d565ef66e7dff9f98764da", Md5Util.hash("0"));
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Md5Util.hash("abc"));
        // Eighty characters plus padding span two 64-byte blocks, so this digest depends on state
        // carried between blocks.
        assertEquals("57edf4a22be3c955ac49da2e2107b67a",
                Md5Util.hash("12345678901234567890123456789012345678901234567890123456789012345678901234567890"));
    }
}
