/*
 * Decrypts Base64 text with AES in CBC mode without padding, using a key and IV built once as
 * static specs. decrypt re-initialises the shared Cipher on each call, converts the result to a
 * UTF-8 string and trims it.
 */
package com.ms.relaxdj.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesDecryptor {
    private Cipher cipher;

    public static String ivText = "sdfghjkl34567890";
    public static String keyText = "0989087654/.,mnb";
    public static final IvParameterSpec ivSpec = new IvParameterSpec(ivText.getBytes());
    public static final SecretKeySpec keySpec = new SecretKeySpec((keyText).getBytes(), "AES");

    public AesDecryptor() {
        try {
            // If getInstance throws, the exception is dropped and cipher stays null, so a later
            // decrypt fails inside its try block and is rethrown with the decrypt prefix.
            cipher = Cipher.getInstance("AES/CBC/NoPadding");
        } catch (Exception e) {
        }
    }

    public String decrypt(String text) throws Exception {
        // Null or empty input is rejected before any Base64 decoding.
        if (text == null || text.length() == 0)
            throw new Exception("Empty string");

        byte[] cipherbytes;
        try {

            cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);
            cipherbytes = cipher.doFinal(Base64.decode(text, Base64.DEFAULT));

        } catch (Exception ex) {
            // The rethrown message carries both the underlying error and the input text.
            throw new Exception("[decrypt] " +  ex.getMessage() + " {" + text +"}");
        }

        // trim drops any NUL or space bytes at either end, since NoPadding leaves the final
        // block's bytes as decrypted.
        return new String(cipherbytes, "UTF-8").trim();
    }
}
