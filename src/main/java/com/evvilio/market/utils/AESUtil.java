package com.evvilio.market.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encodes the "param" field of gateway requests (BA024, IN001, IN002). The gateway holds the same
 * key setting and decodes it: AES/CBC/PKCS5Padding, a random 16-byte IV put before the cipher
 * text, the whole Base64 (standard alphabet, no line breaks).
 */
public class AESUtil {

    /**
     * Key setting shared with the gateway (16 bytes, AES-128).
     */
    public static final String PARAM_KEY = "evvilio-gateway1";

    /**
     * Returns null when the text cannot be encrypted.
     */
    public static String encrypt(String text) {
        try {
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(PARAM_KEY.getBytes(StandardCharsets.UTF_8), "AES"), new IvParameterSpec(iv));
            byte[] encrypted = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            byte[] out = new byte[iv.length + encrypted.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(encrypted, 0, out, iv.length, encrypted.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }
}
