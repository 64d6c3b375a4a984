package com.lordevex.util;

import java.nio.charset.StandardCharsets;

/**
 * The server sends its file URLs as the hex of their UTF-8 bytes.
 */
public final class HexUtil {

    /**
     * "687474703a2f2f" gives "http://".
     */
    public static String decodeHexString(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
