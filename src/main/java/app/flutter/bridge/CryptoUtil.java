/*
 * Adds a per-message key on top of AesUtil. encryptWithSalt picks eight distinct random digits and
 * hashes them, with a fixed suffix, through MD5 into 32 hex characters, which become a 16-byte AES
 * key. It then prefixes the digits to the Base64 ciphertext. decryptWithSalt takes the first eight
 * characters back off, rebuilds the same key and decrypts the rest. The remaining helpers handle
 * Base64, hex and fixed-length cutting.
 */
package app.flutter.bridge;

import android.text.TextUtils;
import android.util.Base64;

import app.log.DevLog;

import java.security.MessageDigest;
import java.util.Random;

public class CryptoUtil {

    /**
     * Returns an empty string instead of throwing if encoding fails.
     */
    public static String encodeBase64(byte[] input) {
        String encoded = "";
        try {
            encoded = Base64.encodeToString(input, Base64.NO_WRAP);
        } catch (Exception ex) {
        }
        return encoded;
    }

    /**
     * Needs at least eight characters, or substring throws StringIndexOutOfBoundsException.
     */
    public static String stripFirst8(String input) {
        return input.substring(8, input.length());
    }

    /**
     * Uses the platform-default charset and keeps at most the first 32 Base64 characters.
     */
    public static String encodeBase64Short(String input) {
        String encoded = encodeBase64(input.getBytes());
        if ((!TextUtils.isEmpty(encoded)) && (encoded.length() > 32)) {
            encoded = encoded.substring(0, 32);
        }
        return encoded;
    }

    public static String md5Hex(String md5) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] array = md.digest(md5.getBytes("utf-8"));
            return bytesToHex(array);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Throws StringIndexOutOfBoundsException for input shorter than eight characters.
     */
    public static String takeFirst8(String input) {
        return input.substring(0, 8);
    }

    /**
     * Shuffles 0–9 by swapping each slot i-1 with a random index below i, then joins the first
     * eight entries. The result is always eight distinct digits, such as 40917352.
     */
    public static String randomDigits() {
        int[] nums = new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9};
        Random random = new Random();
        for (int i = 10; i > 1; i--) {
            int index = random.nextInt(i);
            int temp = nums[index];
            nums[index] = nums[i - 1];
            nums[i - 1] = temp;
        }
        String output = "";
        for (int i = 0; i < 8; i++) {
            output = output + nums[i];
        }
        DevLog.printDebug("random = " + output);
        return output;
    }

    /**
     * With encrypt false the text passes through unchanged. Otherwise the output is eight digits
     * followed by Base64, which decryptWithSalt splits at character eight.
     */
    public static String encryptWithSalt(String str, boolean encrypt) {
        if (!encrypt) {
            return str;
        }
        String random = randomDigits();
        return random + AesUtil.encrypt(
                str,
                AesUtil.hexToBytes(md5Hex(random + "SALT_PLACEHOLDER")));
    }

    /**
     * Masks each nibble with 0x0F so negative bytes index correctly: (byte)0xA5 shifts to -6,
     * masks to 10 and gives 'A', then '5'.
     */
    public static String bytesToHex(byte[] data) {
        int len = data.length;
        char[] DIGITS = "0123456789ABCDEF".toCharArray();
        StringBuilder stringBuilder = new StringBuilder(2 * len);
        for (int i = 0; i < len; i++) {
            stringBuilder.append(DIGITS[(data[i] >> 4) & 0x0F]);
            stringBuilder.append(DIGITS[data[i] & 0x0F]);
        }
        return stringBuilder.toString();
    }

    /**
     * The flag must match the one used when encrypting, because false returns the input untouched.
     */
    public static String decryptWithSalt(String encryptStr,
                                          boolean encrypt) {
        byte[] secKey;
        if (!encrypt) {
            return encryptStr;
        }
        secKey = AesUtil.hexToBytes(md5Hex(takeFirst8(encryptStr) +
                "SALT_PLACEHOLDER"));
        return AesUtil.decrypt(stripFirst8(encryptStr), secKey);
    }
}
