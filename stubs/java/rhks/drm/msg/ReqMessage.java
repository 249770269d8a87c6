/*
 * Stand-in for rhks.drm.msg.ReqMessage of the proprietary DRM client library (not served).
 *
 * A request to the licence server, written as XML (UTF-8):
 *   <?xml version="1.0" encoding="UTF-8"?><rhksd-message type="TYPE" user="USERID">
 *   <param name="NAME" index="0">VALUE</param>...</rhksd-message>
 * (one line; user is left out when null; a name given more than once gets index 0, 1, ...;
 * values XML-escaped). stubs/server reads the same format.
 *
 * No real PKI: applyEnvelop does not wrap the session key for the server's certificate, it sends
 * the key as the plain Base64 param rhksd.session.key. applyEncrypt AES-encrypts the param values
 * with that key (AES/ECB/PKCS5Padding, Base64) and marks the root encrypted="true".
 */
package rhks.drm.msg;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class ReqMessage {

    public static final String SESSION_KEY_PARAM = "rhksd.session.key";

    private final String user;
    private final String type;
    private final List<String[]> params = new ArrayList<String[]>();
    private boolean encrypted;

    public ReqMessage(String user, String type, List<String[]> nameValues) {
        this.user = user;
        this.type = type;
        if (nameValues != null) {
            for (String[] nv : nameValues) {
                params.add(new String[]{nv[0], nv[1]});
            }
        }
    }

    /** Makes a random 16-byte session key, adds it as param rhksd.session.key and returns it. */
    public byte[] applyEnvelop(String certificate) {
        byte[] key = new byte[16];
        new SecureRandom().nextBytes(key);
        params.add(new String[]{SESSION_KEY_PARAM, java.util.Base64.getEncoder().encodeToString(key)});
        return key;
    }

    /** Encrypts every param value with the session key. */
    public void applyEncrypt(byte[] sessionKey) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(sessionKey, "AES"));
            for (String[] nv : params) {
                String value = nv[1] == null ? "" : nv[1];
                nv[1] = java.util.Base64.getEncoder().encodeToString(
                        cipher.doFinal(value.getBytes(StandardCharsets.UTF_8)));
            }
            encrypted = true;
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public byte[] encode() {
        StringBuilder sb = new StringBuilder();
        sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        sb.append("<rhksd-message type=\"").append(escape(type)).append('"');
        if (user != null) {
            sb.append(" user=\"").append(escape(user)).append('"');
        }
        if (encrypted) {
            sb.append(" encrypted=\"true\"");
        }
        sb.append('>');
        Map<String, Integer> indexes = new HashMap<String, Integer>();
        for (String[] nv : params) {
            Integer index = indexes.get(nv[0]);
            index = index == null ? 0 : index + 1;
            indexes.put(nv[0], index);
            sb.append("<param name=\"").append(escape(nv[0])).append("\" index=\"").append(index).append("\">")
                    .append(escape(nv[1])).append("</param>");
        }
        sb.append("</rhksd-message>");
        return sb.toString().getBytes(StandardCharsets.UTF_8);
    }

    static String escape(String s) {
        if (s == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&apos;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
}
