package com.fenvatia.waikuai.util;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Cipher of the request "data" parameter and of the "data" field of every reply: AES/CBC/PKCS5
 * with the key and IV below, over UTF-8 text, written as Base64. The server uses the same class.
 */
public class CipherUtil {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    /**
     * Key and IV must stay byte-identical to the server's. The IV must be 16 bytes, and the key
     * length picks the AES size.
     */
    private static final byte[] KEY = "wk7Fq2Lz9Xc4Vb1N".getBytes(StandardCharsets.UTF_8);
    private static final byte[] IV = "3hT8pR6mJ0sD5gK2".getBytes(StandardCharsets.UTF_8);

    /** Returns the Base64 ciphertext of plain, or null for null. */
    public static String encrypt(String plain) {
        if (plain == null) {
            return null;
        }
        try {
            byte[] bytes = cipher(Cipher.ENCRYPT_MODE).doFinal(plain.getBytes(StandardCharsets.UTF_8));
            // The basic encoder writes no line breaks.
            return Base64.getEncoder().encodeToString(bytes);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Returns the text that encrypt turned into data, or null for null. Data that is not such a
     * ciphertext throws IllegalArgumentException.
     */
    public static String decrypt(String data) {
        if (data == null) {
            return null;
        }
        try {
            // The MIME decoder skips line breaks and characters outside Base64. A wrong key or
            // damaged text fails padding and throws IllegalArgumentException.
            byte[] bytes = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.getMimeDecoder().decode(data));
            return new String(bytes, StandardCharsets.UTF_8);
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException("not a ciphertext", e);
        }
    }

    private static Cipher cipher(int mode) throws GeneralSecurityException {
        // A new Cipher per call, because Cipher instances are not thread-safe and these methods
        // are static.
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
        return cipher;
    }
}
