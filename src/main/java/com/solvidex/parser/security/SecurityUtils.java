/*
 * Encrypts whole media files in memory and recognises files already done by their tail.
 * isAlreadyEncrypt only finds the id in the last bytes, so the id must be appended after the
 * cipher text, for example with mergeByte(cipherBytes, id). The id must also come from the same
 * key text as getEncFileByBytes, because another text gives another id.
 */
package com.solvidex.parser.security;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Arrays;

/**
 * Re-encryption of a book's media files with the app's own key: the file is AES-256 encrypted and
 * tagged at its end with the encryption id (a fixed text encrypted with the same key), so a file
 * already done is known again.
 */
public class SecurityUtils {
    private static final byte[] ENCRYPT_ID_TEXT = "solvidex-media-aes256".getBytes(StandardCharsets.UTF_8);

    private SecurityUtils() {
    }

    public static byte[] getEncryptId(AES256Util aes256Util) {
        try {
            return aes256Util.encrypt(ENCRYPT_ID_TEXT);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** True when the file ends with the encryption id of this key. */
    public static boolean isAlreadyEncrypt(byte[] fileBytes, AES256Util aes256Util) {
        // The id is computed again on every call. An equal key text gives an equal id, since the
        // key and the IV both come from that text.
        byte[] id = getEncryptId(aes256Util);
        // A file shorter than the id is never counted as done.
        return fileBytes.length >= id.length
                && Arrays.equals(Arrays.copyOfRange(fileBytes, fileBytes.length - id.length, fileBytes.length), id);
    }

    public static byte[] getEncFileByBytes(byte[] fileBytes, String key) throws GeneralSecurityException {
        return AES256Util.getInstance(key).encrypt(fileBytes);
    }

    public static byte[] mergeByte(byte[] first, byte[] second) {
        // copyOf fills the new tail with zeros, which second then overwrites. For example, 3 bytes
        // and 2 bytes give 5 bytes, with second starting at index 3.
        byte[] merged = Arrays.copyOf(first, first.length + second.length);
        System.arraycopy(second, 0, merged, first.length, second.length);
        return merged;
    }

    /** Writes the bytes beside the file first, then puts them in its place. */
    public static void writeFileWithTemp(byte[] data, String path) throws IOException {
        File target = new File(path);
        File temp = new File(path + ".tmp");
        FileUtils.writeByteArrayToFile(temp, data);
        // The old file is deleted before the rename. If either step fails, an IOException is
        // thrown and the .tmp file stays on disk.
        if ((target.exists() && !target.delete()) || !temp.renameTo(target)) {
            throw new IOException("cannot replace " + path);
        }
    }
}
