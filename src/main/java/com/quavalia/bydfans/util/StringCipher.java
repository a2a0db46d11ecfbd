package com.quavalia.bydfans.util;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Digests and the encryption of stored fields with the user's key (their dixun number).
 * encryptString is AES-128/CBC keyed from SHA-256 of the key; the same key and text always give
 * the same Base64 text, so stored values can still be matched.
 */
public class StringCipher {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    /** The MD5 digest of text as 32 lowercase hex digits. */
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(UTF8));
            StringBuilder hex = new StringBuilder(32);
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Null and "" are stored as they are. */
    public static String encryptString(String key, String value) {
        if (value == null || value.length() == 0) {
            return value;
        }
        try {
            byte[] out = cipher(Cipher.ENCRYPT_MODE, key).doFinal(value.getBytes(UTF8));
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Text that is not this key's ciphertext (e.g. stored before encryption) is returned as it is. */
    public static String decryptString(String key, String value) {
        if (value == null || value.length() == 0) {
            return value;
        }
        try {
            byte[] in = Base64.decode(value, Base64.NO_WRAP);
            return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(in), UTF8);
        } catch (IllegalArgumentException | GeneralSecurityException e) {
            return value;
        }
    }

    /** Returns the file's content as it is stored. */
    public static String readEncryptedConfig(String path) throws IOException {
        InputStream in = new FileInputStream(path);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), UTF8);
        } finally {
            in.close();
        }
    }

    private static Cipher cipher(int mode, String key) throws GeneralSecurityException {
        byte[] hash = MessageDigest.getInstance("SHA-256").digest((key == null ? "" : key).getBytes(UTF8));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(Arrays.copyOfRange(hash, 0, 16), "AES"),
                new IvParameterSpec(Arrays.copyOfRange(hash, 16, 32)));
        return cipher;
    }
}
