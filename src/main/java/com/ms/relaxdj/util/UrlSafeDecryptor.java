/*
 * Converts URL-safe Base64 characters ('-' and '_') back to '+' and '/', then decrypts the result
 * with AesDecryptor.
 */
package com.ms.relaxdj.util;

public class UrlSafeDecryptor {
    public static String decrypt(String text) throws Exception {
        text = text.replace('-', '+');
        text = text.replace('_', '/');

        return new AesDecryptor().decrypt(text);
    }
}
