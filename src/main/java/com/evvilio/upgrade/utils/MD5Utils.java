/*
 * Computes MD5 digests of a UTF-8 string or of a file's bytes and writes them as 32 lowercase hex
 * characters. Both paths get a fresh MessageDigest from newDigest and format through toHex; null
 * input gives null.
 */
package com.evvilio.upgrade.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要，结果为32位小写十六进制字符串
 */
public class MD5Utils {

    public static String MD5EncodeString(String content) {
        if (content == null) {
            return null;
        }
        MessageDigest digest = newDigest();
        // The encoding is fixed to UTF-8, so the digest of non-ASCII text does not depend on the
        // device's default charset.
        return toHex(digest.digest(content.getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * 文件不存在或读取失败时返回null
     */
    public static String MD5EncodeFile(File file) {
        // Directories and missing paths fail isFile and give null before anything is read.
        if (file == null || !file.isFile()) {
            return null;
        }
        MessageDigest digest = newDigest();
        try (InputStream in = new FileInputStream(file)) {
            // The file is read in 8 KB chunks, so a large file is never held in memory whole.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
        } catch (IOException e) {
            return null;
        }
        return toHex(digest.digest());
    }

    private static MessageDigest newDigest() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform is required to provide MD5, so this branch is not expected to
            // run.
            throw new IllegalStateException(e);
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Each byte becomes two digits, high nibble first; masking with 0xF undoes sign
            // extension, so byte -1 becomes "ff".
            sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return sb.toString();
    }
}
