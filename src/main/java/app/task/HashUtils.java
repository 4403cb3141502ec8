/*
 * Maps a string to a fixed-length hex name that is the same every time for the same input.
 */
package app.task;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtils {

    /**
     * MD5 of s as 32 lower-case hex digits; names the cached task images.
     */
    public static String hash(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            // The positive BigInteger drops leading zeros, so %032x pads back to 32 digits; a
            // digest whose first byte is 0x0a would print 31 digits without it.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
