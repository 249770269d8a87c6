/*
 * Stand-in for rhks.drm.client.RHKSDClientApi of the proprietary DRM client library (not served).
 *
 * The licence stays in force: this stand-in holds no key and every licence or decryption call
 * refuses. verifyXrML always fails (fail.code / fail.msg), decryptCEK gives no content key and
 * decryptContent no content. Books protected by the DRM therefore never open; books without DRM
 * do not come here.
 */
package rhks.drm.client;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public abstract class RHKSDClientApi {

    public static final String FAIL_CODE_NO_LICENCE = "E900";

    protected RHKSDClientApi() {
    }

    /** The password form the DRM calls take: HMAC-SHA256 of the user id keyed by the password, Base64. */
    public static String makeHMacPasswd(int type, String userId, String password) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(password.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return java.util.Base64.getEncoder().encodeToString(mac.doFinal(userId.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Content algorithm of an xmlenc algorithm URI: 1 AES-128-CBC, 2 AES-256-CBC, 0 unknown. */
    public static int getCeAlgType(String algorithmUri) {
        if (algorithmUri == null) {
            return 0;
        }
        if (algorithmUri.endsWith("#aes128-cbc")) {
            return 1;
        }
        if (algorithmUri.endsWith("#aes256-cbc")) {
            return 2;
        }
        return 0;
    }

    /** Always refuses: no licence can be verified here. */
    public Map verifyXrML(byte[] rightsXml, String hmacPasswd, String signPubKid, Object options) {
        Map<String, String> result = new HashMap<String, String>();
        result.put("fail.code", FAIL_CODE_NO_LICENCE);
        result.put("fail.msg", "licence verification refused");
        return result;
    }

    /** Always refuses: no content key. */
    public byte[] decryptCEK(int type, String userId, String hmacPasswd, String encCek) {
        return null;
    }

    /** Always refuses: no decrypted content. */
    public byte[] decryptContent(int algType, byte[] encContent) {
        return null;
    }
}
