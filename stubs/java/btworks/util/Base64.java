/*
 * Stand-in for btworks.util.Base64 of the proprietary DRM client library (not served).
 * Hands on to java.util.Base64.
 */
package btworks.util;

public class Base64 {

    private Base64() {
    }

    public static String encode(byte[] data) {
        return java.util.Base64.getEncoder().encodeToString(data);
    }

    /** Lenient like a MIME decoder: line breaks and other non-alphabet characters are skipped. */
    public static byte[] decode(String data) {
        return java.util.Base64.getMimeDecoder().decode(data);
    }
}
