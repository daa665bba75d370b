/*
 * Checks that MD5.get gives the lower-case hex digest, that check compares text against a digest,
 * and that sign with a key equals the digest of the text with the key appended.
 */
package com.zalrilin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MD5Test {

    @Test
    public void getCheckAndSign() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5.get("abc"));
        // leading zero bytes keep their two digits
        assertEquals("0cc175b9c0f1b6a831c399e269772661", MD5.get("a"));
        assertTrue(MD5.check("abc", "900150983cd24fb0d6963f7d28e17f72"));
        assertFalse(MD5.check("abd", "900150983cd24fb0d6963f7d28e17f72"));
        assertEquals(MD5.get("abckey"), MD5.sign("abc", "key"));
        assertTrue(MD5.check("abc", "key", MD5.get("abckey")));
    }
}
