/*
 * Reads files of one book at a time. getInstance(context, userId, bookId) replaces the static
 * instance, whose bookDir is the user's folder for that book. The viewer then sets the first page
 * and the Book, and callers such as AServer ask getDecryptedByteArr, getAlgorithm or
 * getDecryptDrmData for file bytes. Every decrypting call builds a fresh DRM client and runs
 * decryptCEK before decryptContent. Nothing is cached, so rights.xml, encryption.xml and
 * encKey.xml are read again for every file.
 */
package com.solvidex.server;

import android.content.Context;

import com.solvidex.TABONApplication;
import com.solvidex.drm.DrmProfile;
import com.solvidex.model.Book;
import com.solvidex.rhk.RHKSDClientApiImpl;
import com.solvidex.utils.LogUtils;
import com.solvidex.utils.Utils;

import java.io.File;
import java.util.Arrays;
import java.util.Map;

import org.apache.commons.io.FileUtils;
import org.dom4j.Element;

import rhks.drm.client.RHKSDClientApi;
import rhks.drm.client.tool.XMLTool;

/**
 * Reads the files of the open book. A book whose folder has no META-INF/rights.xml carries no
 * DRM: its files are read as they are, and so are the files that META-INF/encryption.xml does
 * not list. A listed file needs the content key of the licence (rights.xml, verified by the DRM
 * client, and the EncryptedKey of META-INF/encKey.xml), as EbookParseUtils reads it; the DRM
 * client refuses here, so reading such a file throws. A PDF's key lies the same way in its book
 * folder; getKeyIV gives null when there is none.
 */
public class DRMRemover {
    private static final String TAG = DRMRemover.class.getSimpleName();
    private static final String RIGHTS = "META-INF/rights.xml";
    private static final String ENCRYPTION = "META-INF/encryption.xml";
    private static final String ENC_KEY = "META-INF/encKey.xml";
    private static final String BLANK_PAGE = "blank.html";

    /**
     * Each new book replaces the instance, and the no-argument getInstance returns null until the
     * first book is opened.
     */
    private static DRMRemover instance;

    private final Context context;
    private final String userId;
    private final File bookDir;
    /**
     * firstPage appears only in createBlankPage's log message. book must be set before
     * createBlankPage is called, because that method dereferences it.
     */
    private String firstPage;
    private Book book;

    private DRMRemover(Context context, String userId, String bookId) {
        this.context = context;
        this.userId = userId;
        this.bookDir = bookDirectory(userId, bookId);
    }

    /** Starts reading the book of the viewer that is opening; the last one is kept for getInstance(). */
    public static synchronized DRMRemover getInstance(Context context, String userId, String bookId) {
        // Keeping the application context means the static instance holds no Activity.
        instance = new DRMRemover(context.getApplicationContext(), userId, bookId);
        return instance;
    }

    public static synchronized DRMRemover getInstance() {
        return instance;
    }

    public void setFirstPage(String firstPage) {
        this.firstPage = firstPage;
    }

    public void setBook(Book book) {
        this.book = book;
    }

    /** Writes an empty page, blank.html, beside the book's package document, once. */
    public void createBlankPage() {
        File blank = new File(book.getBaseUrl(), BLANK_PAGE);
        // An existing file is left as it is, so repeated calls write the page at most once.
        if (blank.exists()) {
            return;
        }
        try {
            FileUtils.writeStringToFile(blank, "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                    + "<html xmlns=\"http://www.w3.org/1999/xhtml\"><head><title></title></head><body></body></html>\n", "UTF-8");
        } catch (Exception e) {
            // A write failure is only logged, leaving no blank page behind.
            LogUtils.e(TAG, "blank page beside " + firstPage + ": " + e);
        }
    }

    /**
     * The bytes of a file of the book, decrypted when encryption.xml lists it.
     *
     * @param algorithm the content algorithm URI, or null to take the one encryption.xml gives
     */
    public byte[] getDecryptedByteArr(String path, String algorithm) throws Exception {
        File file = new File(path);
        // The file is read first, so a missing file throws even for a book without DRM.
        byte[] data = FileUtils.readFileToByteArray(file);
        // The book counts as encrypted only when both rights.xml and encryption.xml exist. With
        // either one missing, the bytes are returned as read.
        if (!new File(bookDir, RIGHTS).exists() || !new File(bookDir, ENCRYPTION).exists()) {
            return data;
        }
        // bookDir exists here, so its URI ends in "/". A file /b/OEBPS/ch1.xhtml under /b gives
        // "OEBPS/ch1.xhtml", the form that the CipherReference URIs use. A file outside bookDir
        // stays absolute and never matches.
        String relPath = bookDir.toURI().relativize(file.toURI()).getPath();
        Element encRoot = XMLTool.decodeDocument(FileUtils.readFileToByteArray(new File(bookDir, ENCRYPTION))).getRootElement();
        for (Object o : encRoot.elements("EncryptedData")) {
            Element eData = (Element) o;
            // The match is exact string equality and the first match wins. An entry without these
            // elements throws out to the caller.
            if (relPath.equals(eData.element("CipherData").element("CipherReference").attributeValue("URI"))) {
                // An explicit algorithm overrides the one that encryption.xml names.
                algorithm = algorithm != null ? algorithm : eData.element("EncryptionMethod").attributeValue("Algorithm");
                RHKSDClientApi clientApi = new RHKSDClientApiImpl(context);
                // This call must come before decryptContent, because it verifies the licence and
                // hands the content key to this same client instance.
                decryptCEK(context, userId, bookDir, clientApi);
                byte[] source = clientApi.decryptContent(RHKSDClientApi.getCeAlgType(algorithm), data);
                // A null result is turned into an exception, so callers such as readBookFile see a
                // refusal rather than empty bytes.
                if (source == null) {
                    throw new Exception("no decrypted content of " + relPath);
                }
                return source;
            }
        }
        // A file that encryption.xml does not list is returned unchanged.
        return data;
    }

    /**
     * The content algorithm URI that encryption.xml gives for a file of the book, or null when the
     * book carries no DRM or the file is not listed (DrmMediaTask).
     */
    public String getAlgorithm(String path) {
        // The presence test is the same one getDecryptedByteArr uses, so both agree on which books
        // carry DRM.
        if (!new File(bookDir, RIGHTS).exists() || !new File(bookDir, ENCRYPTION).exists()) {
            return null;
        }
        try {
            String relPath = bookDir.toURI().relativize(new File(path).toURI()).getPath();
            Element encRoot = XMLTool.decodeDocument(FileUtils.readFileToByteArray(new File(bookDir, ENCRYPTION))).getRootElement();
            for (Object o : encRoot.elements("EncryptedData")) {
                Element eData = (Element) o;
                if (relPath.equals(eData.element("CipherData").element("CipherReference").attributeValue("URI"))) {
                    return eData.element("EncryptionMethod").attributeValue("Algorithm");
                }
            }
        } catch (Exception e) {
            // A broken or unreadable encryption.xml yields null, the same result as a file that is
            // not listed.
            LogUtils.e(TAG, "encryption.xml of " + bookDir + ": " + e.getMessage());
        }
        return null;
    }

    /**
     * Decrypts DRM content with the content key of the book's licence; throws when the licence is
     * refused (DrmMediaTask).
     */
    public byte[] getDecryptDrmData(byte[] data, String algorithm) throws Exception {
        // No lookup is made in encryption.xml here, so the caller must pass the algorithm, for
        // example the one getAlgorithm returned.
        RHKSDClientApi clientApi = new RHKSDClientApiImpl(context);
        decryptCEK(context, userId, bookDir, clientApi);
        byte[] source = clientApi.decryptContent(RHKSDClientApi.getCeAlgType(algorithm), data);
        if (source == null) {
            throw new Exception("no decrypted content");
        }
        return source;
    }

    /**
     * {key, iv} of the PDF of the book pdfFileBaseName, or null when its folder holds no licence
     * or the licence gives no key. The key is the content key of the licence; the IV heads the
     * encrypted file, as in XML Encryption.
     */
    public static byte[][] getKeyIV(Context context, String userId, String pdfFileBaseName) {
        File dir = bookDirectory(userId, pdfFileBaseName);
        // Only rights.xml is required here, because a PDF has no encryption.xml listing.
        if (!new File(dir, RIGHTS).exists()) {
            return null;
        }
        try {
            byte[] key = decryptCEK(context, userId, dir, new RHKSDClientApiImpl(context));
            // If the folder holds several PDFs, the first that listFiles returns is used, and
            // listFiles guarantees no order.
            File[] pdfs = dir.listFiles((d, name) -> name.toLowerCase().endsWith(".pdf"));
            if (key == null || pdfs == null || pdfs.length == 0) {
                return null;
            }
            // The IV is the file's first 16 bytes. Arrays.copyOf pads a shorter file with zero
            // bytes up to 16.
            return new byte[][] { key, Arrays.copyOf(FileUtils.readFileToByteArray(pdfs[0]), 16) };
        } catch (Exception e) {
            LogUtils.e(TAG, "no key for " + pdfFileBaseName + ": " + e.getMessage());
            return null;
        }
    }

    private static File bookDirectory(String userId, String bookId) {
        // The contents directory is joined to userId with no separator, so its path must already
        // end with one. The book id is passed through Utils.removeSpecialWord.
        return new File(TABONApplication.getBookContentsDirectory() + userId + "/" + Utils.removeSpecialWord(bookId));
    }

    /** Verifies the licence of the book in dir and hands its content key to clientApi; throws when refused. */
    private static byte[] decryptCEK(Context context, String userId, File dir, RHKSDClientApi clientApi) throws Exception {
        // The profile is the one UserLoginCallback writes after a successful user-login. Without
        // it, no licence can be checked.
        org.dom4j.Document profile = DrmProfile.PRF_readProfile(context, userId);
        if (profile == null) {
            throw new Exception("no DRM profile for " + userId);
        }
        String hmacPword = RHKSDClientApi.makeHMacPasswd(1, userId, "123456");
        // The same HMAC password is used both for verifying the licence and for decrypting the
        // key, and the signing key id comes from the profile.
        Map result = clientApi.verifyXrML(FileUtils.readFileToByteArray(new File(dir, RIGHTS)), hmacPword,
                profile.getRootElement().elementText("signPubKid"), null);
        // The presence of any fail.code means refusal. Its message and code are carried in the
        // exception text.
        if (result.get("fail.code") != null) {
            throw new Exception("licence refused: " + result.get("fail.msg") + " (" + result.get("fail.code") + ")");
        }
        Element eEncKey = XMLTool.decodeDocument(FileUtils.readFileToByteArray(new File(dir, ENC_KEY))).getRootElement();
        // encKey.xml may have EncryptedKey as its root or as a child of the root.
        if (!"EncryptedKey".equals(eEncKey.getName())) {
            eEncKey = eEncKey.element("EncryptedKey");
        }
        // The key name in encKey.xml must equal the one the verified licence reports, which ties
        // the key to that licence.
        if (!eEncKey.element("KeyInfo").element("KeyName").getText().equals(result.get("rhksd-xrml-keyName"))) {
            throw new Exception("licence key name does not match");
        }
        // Returns the content key and also loads it into clientApi. getKeyIV uses the returned
        // value.
        return clientApi.decryptCEK(2, userId, hmacPword, eEncKey.element("CipherData").element("CipherValue").getText());
    }
}
