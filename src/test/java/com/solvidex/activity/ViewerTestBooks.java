package com.solvidex.activity;

import android.content.Context;

import com.solvidex.TABONApplication;
import com.solvidex.task.SideAddTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Writes a small reflowable EPUB (three pages, a two-entry TOC, a SMIL overlay on page one) into
 * the push folder and side-loads it, as the app does at start.
 */
final class ViewerTestBooks {
    static final String PAGE = "<html xmlns=\"http://www.w3.org/1999/xhtml\"><body><p id=\"t%1$s\">Page %1$s</p></body></html>";
    static final String SMIL = "<smil xmlns=\"http://www.w3.org/ns/SMIL\" version=\"3.0\"><body><seq>"
            + "<par id=\"c1\"><text src=\"p1.xhtml#t1\"/><audio src=\"a1.mp3\" clipBegin=\"0s\" clipEnd=\"1500ms\"/></par>"
            + "<par id=\"c2\"><text src=\"p1.xhtml#t2\"/><audio src=\"a1.mp3\" clipBegin=\"0:00:01.5\" clipEnd=\"0:00:03\"/></par>"
            + "</seq></body></smil>";

    private ViewerTestBooks() {
    }

    /** Side-loads book id (file name name.epub); with drm, META-INF marks page one as licensed. */
    static void sideLoad(Context ctx, String name, String id, boolean drm) throws Exception {
        File push = new File(TABONApplication.getPushBookContentsDirectory());
        push.mkdirs();
        String opf = "<package xmlns=\"http://www.idpf.org/2007/opf\" version=\"3.0\" unique-identifier=\"uid\">"
                + "<metadata xmlns:dc=\"http://purl.org/dc/elements/1.1/\"><dc:identifier id=\"uid\">" + id + "</dc:identifier>"
                + "<dc:title>Book " + name + "</dc:title></metadata><manifest>"
                + "<item id=\"p1\" href=\"p1.xhtml\" media-type=\"application/xhtml+xml\" media-overlay=\"s1\"/>"
                + "<item id=\"p2\" href=\"p2.xhtml\" media-type=\"application/xhtml+xml\"/>"
                + "<item id=\"p3\" href=\"p3.xhtml\" media-type=\"application/xhtml+xml\"/>"
                + "<item id=\"s1\" href=\"p1.smil\" media-type=\"application/smil+xml\"/>"
                + "<item id=\"ncx\" href=\"toc.ncx\" media-type=\"application/x-dtbncx+xml\"/>"
                + "</manifest><spine><itemref idref=\"p1\"/><itemref idref=\"p2\"/><itemref idref=\"p3\"/></spine></package>";
        String ncx = "<ncx xmlns=\"http://www.daisy.org/z3986/2005/ncx/\"><navMap>"
                + "<navPoint id=\"n1\"><navLabel><text>One</text></navLabel><content src=\"p1.xhtml\"/></navPoint>"
                + "<navPoint id=\"n2\"><navLabel><text>Two</text></navLabel><content src=\"p2.xhtml#t2\"/></navPoint></navMap></ncx>";
        String[] entries = {"mimetype", "application/epub+zip",
                "META-INF/container.xml", "<container xmlns=\"urn:oasis:names:tc:opendocument:xmlns:container\" version=\"1.0\">"
                        + "<rootfiles><rootfile full-path=\"OEBPS/content.opf\" media-type=\"application/oebps-package+xml\"/></rootfiles></container>",
                "OEBPS/content.opf", opf, "OEBPS/toc.ncx", ncx, "OEBPS/p1.smil", SMIL,
                "OEBPS/p1.xhtml", String.format(PAGE, 1), "OEBPS/p2.xhtml", String.format(PAGE, 2), "OEBPS/p3.xhtml", String.format(PAGE, 3)};
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(new File(push, name + ".epub")))) {
            for (int i = 0; i < entries.length; i += 2) {
                put(out, entries[i], entries[i + 1]);
            }
            if (drm) {
                put(out, "META-INF/rights.xml", "<rights/>");
                put(out, "META-INF/encKey.xml", "<EncryptedKey><KeyInfo><KeyName>k</KeyName></KeyInfo>"
                        + "<CipherData><CipherValue>AA==</CipherValue></CipherData></EncryptedKey>");
                put(out, "META-INF/encryption.xml", "<encryption><EncryptedData>"
                        + "<EncryptionMethod Algorithm=\"http://www.w3.org/2001/04/xmlenc#aes256-cbc\"/>"
                        + "<CipherData><CipherReference URI=\"OEBPS/p1.xhtml\"/></CipherData></EncryptedData></encryption>");
            }
        }
        new SideAddTask(ctx).execute().get(60, TimeUnit.SECONDS);
    }

    private static void put(ZipOutputStream out, String name, String text) throws IOException {
        out.putNextEntry(new ZipEntry(name));
        out.write(text.getBytes(StandardCharsets.UTF_8));
    }
}
