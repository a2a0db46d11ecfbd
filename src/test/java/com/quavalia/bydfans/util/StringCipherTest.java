/*
 * Checks StringCipher's keyed encryption of stored fields and its md5 helper, with the key passed
 * as a number string. The tests cover the round trip, repeatable output, separation between keys,
 * null and empty input, pass-through of unencrypted values, and a known md5 digest.
 */
package com.quavalia.bydfans.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Stored chat fields are encrypted with the user's dixun number; request signatures use md5. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StringCipherTest {

    @Test
    public void fieldsRoundTripWithTheUsersKey() {
        String stored = StringCipher.encryptString("100086", "晚上一起去4S店");
        assertNotEquals("晚上一起去4S店", stored);
        // Checking for the ASCII fragment rules out output that merely wraps the plain text.
        assertFalse(stored.contains("4S"));
        assertEquals("晚上一起去4S店", StringCipher.decryptString("100086", stored));
        // The same key and text give the same stored value, so rows can be matched by it.
        assertEquals(stored, StringCipher.encryptString("100086", "晚上一起去4S店"));
    }

    @Test
    public void anotherUsersKeyDoesNotReadTheField() {
        String stored = StringCipher.encryptString("100086", "13800138000");
        // A key one digit away must neither decrypt the value nor produce the same stored value.
        assertNotEquals("13800138000", StringCipher.decryptString("100087", stored));
        assertNotEquals(stored, StringCipher.encryptString("100087", "13800138000"));
    }

    @Test
    public void emptyValuesAndPlainOldRowsPassThrough() {
        // null in gives null out, and an empty stored value decrypts to empty.
        assertNull(StringCipher.encryptString("100086", null));
        assertEquals("", StringCipher.decryptString("100086", ""));
        // A value not in the encrypted form is returned unchanged, so rows stored as plain text
        // still read.
        assertEquals("plain text", StringCipher.decryptString("100086", "plain text"));
    }

    @Test
    public void md5IsLowercaseHex() {
        // The expected value is the standard MD5 digest of "abc", in lowercase hex.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", StringCipher.md5("abc"));
    }
}
