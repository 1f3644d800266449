package com.bytedance.ttgame.tob.common.host.framework.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Stand-in for the host's hash helpers. */
public final class HashUtil {
    private HashUtil() {
    }

    /** The first eight bytes of the string's MD5 as a long; 0 for null or an empty string. */
    public static long longHashCode(String value) {
        if (value == null || value.isEmpty()) {
            return 0;
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(value.getBytes(StandardCharsets.UTF_8));
            long hash = 0;
            for (int i = 0; i < 8; i++) {
                hash = (hash << 8) | (digest[i] & 0xff);
            }
            return hash;
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
