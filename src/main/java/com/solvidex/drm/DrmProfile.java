/*
 * Stores and loads one small XML profile per user under the app's files directory. Reader and
 * writer both get the path from profileFile, so a user id always maps to the same file. Reading
 * yields a dom4j Document or null. Writing rebuilds the whole document and overwrites the file.
 * Failures on both sides are only logged, so callers never get an exception from here.
 */
package com.solvidex.drm;

import android.content.Context;

import com.solvidex.utils.LogUtils;

import org.apache.commons.io.FileUtils;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

import java.io.File;
import java.io.IOException;

/**
 * The per-user DRM profile, an XML file in the app's files dir (drm_profile/USERID.xml):
 * {@code <drmProfile><userPass>…</userPass><signPubKid>…</signPubKid></drmProfile>}.
 * Written when the licence server accepts the user's login; read for the offline sign-in, the
 * licence calls and the verification of a book's rights.
 */
public class DrmProfile {
    private static final String TAG = DrmProfile.class.getSimpleName();

    private DrmProfile() {
    }

    /**
     * Example: user id u1 gives filesDir/drm_profile/u1.xml; the id is used unchanged as the file
     * name.
     */
    static File profileFile(Context context, String userId) {
        return new File(new File(context.getFilesDir(), "drm_profile"), userId + ".xml");
    }

    /** The user's profile, or null when the user has none. */
    public static Document PRF_readProfile(Context context, String userId) {
        File file = profileFile(context, userId);
        // A missing file, or a directory at that path, counts as no profile and returns null
        // without parsing.
        if (!file.isFile()) {
            return null;
        }
        try {
            // A file that exists but does not parse also yields null, so callers cannot tell it
            // apart from a missing profile.
            return new SAXReader().read(file);
        } catch (DocumentException e) {
            LogUtils.e(TAG, "unreadable profile of " + userId + ": " + e.getMessage());
            return null;
        }
    }

    /** Writes (or replaces) the user's profile; a null signPubKid is written as "". */
    public static void PRF_writeProfile(Context context, String userId, String userPass, String signPubKid) {
        Document document = DocumentHelper.createDocument();
        Element root = document.addElement("drmProfile");
        root.addElement("userPass").setText(userPass);
        root.addElement("signPubKid").setText(signPubKid == null ? "" : signPubKid);
        File file = profileFile(context, userId);
        try {
            // Commons IO creates the drm_profile directory when it is absent and replaces any
            // earlier file. An IOException is only logged, so the caller is not told the write
            // failed.
            FileUtils.writeStringToFile(file, document.asXML(), "UTF-8");
        } catch (IOException e) {
            LogUtils.e(TAG, "cannot write profile of " + userId + ": " + e.getMessage());
        }
    }
}
