/*
 * Decodes Base64 bytes, XORs them with a fixed repeating key, keeps the first half of the result
 * and reads it as UTF-8 text. loadSoundBytes reads the raw sound resource into a byte array and
 * returns null on any failure.
 */
package com.ms.relaxdj.util;

import android.content.Context;
import android.util.Base64;

import com.ms.relaxdj.R;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;

public class XorDecoder {

    public static String decode(byte[] byteArgs) {
        byte[] xorBytes = Base64.decode(byteArgs, Base64.DEFAULT);

        // bytes key
        String xorString = "5jau779j3793k3i3k3";
        byte[] decodeBytes = xorWithKey(xorBytes, xorString);
        // Only the first half is kept: with 10 decoded bytes, bytes 0 to 4 become the string.
        byte[] bytes = Arrays.copyOf(decodeBytes, decodeBytes.length / 2);
        String result = null;
        try {
            result = new String(bytes, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static byte[] xorWithKey(byte[] bytes, String key) {
        byte[] out = new byte[bytes.length];
        byte[] keyBytes = key.getBytes();
        int keyLength = keyBytes.length;
        // The key does not start at index 0. It starts at the data length modulo the key length,
        // so the same bytes XOR differently at different lengths. Example: 10 bytes with a 4-byte
        // key start at key index 2 and wrap to 0 after index 3.
        int keyIndex = bytes.length % keyLength;
        for (int i = 0; i < bytes.length; i++) {

            out[i] = (byte) (bytes[i] ^ keyBytes[keyIndex]);
            keyIndex++;
            if (keyIndex >= keyLength) {
                keyIndex = 0;
            }
        }
        return out;
    }

    public static byte[] loadSoundBytes(Context context) {
        InputStream is = null;
        try {
            is = context.getResources().openRawResource(R.raw.sound);
            // The buffer is sized by available() and filled by a single read call.
            byte[] b = new byte[is.available()];
            is.read(b);
            return b;
        } catch (Exception e) {
            // Any failure opening or reading the resource returns null.
            return null;
        }
    }
}
