/*
 * Encrypts strings to single-line Base64 text and decrypts them back, using AES in CBC mode with
 * PKCS5 padding. Every call uses the one shared IV_SPEC. hexToBytes turns hex text into key bytes.
 * The string entry points encode the text as UTF-8 and hand off to the byte variants. Any failure
 * is rethrown as a RuntimeException that carries only the original message.
 */
package app.flutter.bridge;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesUtil {
    private final static String HEX = "0123456789abcdef";
    public static final IvParameterSpec IV_SPEC = new IvParameterSpec(
            new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0});

    static {
        HEX.toCharArray();
    }

    /**
     * Trims the input, then reads two characters per byte, so "0aff" gives {0x0a, (byte)0xff}. It
     * returns null for empty or odd-length input, or for any pair Integer.decode rejects, so
     * callers building a key from it get null instead of an exception.
     */
    public static byte[] hexToBytes(String hex) {
        byte[] result;
        String d = hex.trim();
        int len = d.length();
        if ((len == 0) || (len % 2 == 1)) {
            result = null;
        } else {
            result = new byte[d.length() / 2];
            try {
                for (int i = 0; i < d.length(); i += 2) {
                    result[i / 2] = (byte) Integer.decode("0x" + d.substring(i, i + 2)).intValue();
                }
            } catch (Exception e) {
                result = null;
            }
        }
        return result;
    }

    public static String encrypt(String str, byte[] key) {
        try {
            return encryptToBase64(str.getBytes("UTF-8"), key);
        } catch (Exception ex) {
            throw new RuntimeException(ex.getMessage());
        }
    }

    public static String encryptToBase64(byte[] input, byte[] key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, IV_SPEC);

            byte[] encrypted = cipher.doFinal(input);
            // NO_WRAP keeps the output on one line with no line breaks, matching the NO_WRAP
            // decode in decryptBase64.
            byte[] output = Base64.encode(encrypted, Base64.NO_WRAP);
            return new String(output, "UTF-8");
        } catch (Exception ex) {
            throw new RuntimeException(ex.getMessage());
        }
    }

    public static String decrypt(String str, byte[] key) {
        try {
            return decryptBase64(str.getBytes("UTF-8"), key);
        } catch (Exception ex) {
            throw new RuntimeException(ex.getMessage());
        }
    }

    public static String decryptBase64(byte[] baseInput, byte[] key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
            // The input is Base64 text and is decoded before the cipher runs. The key must be 16,
            // 24 or 32 bytes, or init fails and surfaces as a RuntimeException.
            byte[] decodedInput = Base64.decode(baseInput, Base64.NO_WRAP);
            cipher.init(Cipher.DECRYPT_MODE, keySpec, IV_SPEC);

            byte[] output = cipher.doFinal(decodedInput);
            return new String(output, "UTF-8");
        } catch (Exception ex) {
            throw new RuntimeException(ex.getMessage());
        }
    }
}
