/*
 * Lays out the files of an unpacked book for user u1 and book "book", builds a DRMRemover for it
 * and checks what it returns for each file and whether a key is found. One case has no licence
 * files at all; the other has rights, key and encryption entries plus a stored profile.
 */
package com.solvidex.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.content.Context;

import com.solvidex.TABONApplication;
import com.solvidex.drm.DrmProfile;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DRMRemoverTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * The same user and book ids are passed to getInstance and getKeyIV, so the remover looks in
     * exactly this folder.
     */
    private final File dir = new File(TABONApplication.getBookContentsDirectory() + "u1/book");

    @Test
    public void plainBookIsReadAsItIsAndPdfWithoutLicenceHasNoKey() throws Exception {
        // Without any META-INF files the page must come back byte for byte, and no key is found.
        write("OEBPS/p1.xhtml", "<p>one</p>");
        write("doc.pdf", "%PDF-1.4");

        DRMRemover remover = DRMRemover.getInstance(ctx, "u1", "book");

        assertEquals("<p>one</p>", new String(remover.getDecryptedByteArr(dir + "/OEBPS/p1.xhtml", null), "UTF-8"));
        assertNull(DRMRemover.getKeyIV(ctx, "u1", "book"));
    }

    @Test
    public void licensedFilesAreRefusedAndUnlistedFilesRead() throws Exception {
        write("OEBPS/p1.xhtml", "<p>one</p>");
        write("OEBPS/p2.xhtml", "<p>two</p>");
        write("doc.pdf", "%PDF-1.4");
        write("META-INF/rights.xml", "<rights/>");
        write("META-INF/encKey.xml", "<EncryptedKey><KeyInfo><KeyName>k</KeyName></KeyInfo>"
                + "<CipherData><CipherValue>AA==</CipherValue></CipherData></EncryptedKey>");
        // encryption.xml lists only p1.xhtml, as AES-256-CBC data, so p2.xhtml stays unlisted.
        write("META-INF/encryption.xml", "<encryption><EncryptedData>"
                + "<EncryptionMethod Algorithm=\"http://www.w3.org/2001/04/xmlenc#aes256-cbc\"/>"
                + "<CipherData><CipherReference URI=\"OEBPS/p1.xhtml\"/></CipherData></EncryptedData></encryption>");

        // Stores a profile for u1 so the licence files are not the only thing present. Even so,
        // the listed file is refused with an exception, the unlisted one is read as it is, and
        // getKeyIV still returns null.
        DrmProfile.PRF_writeProfile(ctx, "u1", "secret", "kid");
        DRMRemover remover = DRMRemover.getInstance(ctx, "u1", "book");

        assertEquals("<p>two</p>", new String(remover.getDecryptedByteArr(dir + "/OEBPS/p2.xhtml", null), "UTF-8"));
        assertThrows(Exception.class, () -> remover.getDecryptedByteArr(dir + "/OEBPS/p1.xhtml", null));
        assertNull(DRMRemover.getKeyIV(ctx, "u1", "book"));
    }

    private void write(String path, String text) throws IOException {
        FileUtils.writeStringToFile(new File(dir, path), text, "UTF-8");
    }
}
