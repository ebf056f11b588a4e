/*
 * Turns a string into a hex token and back with AES-GCM under one fixed key. encryptMode draws a
 * fresh 12-byte IV, encrypts, and hex-encodes the IV followed by the cipher text and its tag.
 * decryptMode splits that same layout again. The two methods share only the key, the IV length and
 * the hex codec, so changing any of these makes earlier tokens undecodable.
 */
package com.cyrirex.user.utils;

import com.google.common.io.BaseEncoding;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 芝麻state加解密: AES-GCM, the random IV and the cipher text together as hex, which travels in
 * URLs and JSON as it is.
 */
public class UCZmxyEncryptUtil {

    private static final Log log = LogFactory.getLog(UCZmxyEncryptUtil.class);

    /**
     * The byte length of the key string fixes the AES variant, and Cipher.init fails unless it is
     * 16, 24 or 32 bytes.
     */
    private static final SecretKeySpec KEY = new SecretKeySpec("cyrirex.zmxy.st8".getBytes(StandardCharsets.UTF_8), "AES");

    private static final int IV_LENGTH = 12;

    private static final BaseEncoding HEX = BaseEncoding.base16().lowerCase();

    public static String encryptMode(String source) {
        try {
            byte[] iv = new byte[IV_LENGTH];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, KEY, new GCMParameterSpec(128, iv));
            byte[] encrypted = cipher.doFinal(source.getBytes(StandardCharsets.UTF_8));
            // copyOf grows the IV array to the full length so the cipher text lands right after
            // the IV. A 5-byte source gives 12 + 5 + 16 tag bytes = 33 bytes, which is 66 hex
            // characters.
            byte[] all = Arrays.copyOf(iv, IV_LENGTH + encrypted.length);
            System.arraycopy(encrypted, 0, all, IV_LENGTH, encrypted.length);
            return HEX.encode(all);
        } catch (Exception e) {
            throw new IllegalStateException("encrypt state error", e);
        }
    }

    /**
     * Null when the text is not a state that encryptMode made.
     */
    public static String decryptMode(String encrypted) {
        try {
            byte[] all = HEX.decode(encrypted);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // The IV is read back from the first IV_LENGTH bytes. Input shorter than that, bad hex
            // or a failed tag check all end in the catch.
            cipher.init(Cipher.DECRYPT_MODE, KEY, new GCMParameterSpec(128, all, 0, IV_LENGTH));
            return new String(cipher.doFinal(all, IV_LENGTH, all.length - IV_LENGTH), StandardCharsets.UTF_8);
        } catch (Exception e) {
            log.error("decrypt state error, state=" + encrypted);
            return null;
        }
    }
}
