/*
 * The Builder collects a context, a user, a book and a kind, and extract picks the target folder
 * from the kind. It then copies every zip entry under that folder, stripping a leading folder
 * prefix for the kinds that have one. For thumbnail zips it records each png or jpg in the content
 * provider as soon as that file is written.
 */
package com.solvidex.utils;

import android.content.ContentValues;
import android.content.Context;

import com.solvidex.TABONApplication;
import com.solvidex.db.table.ThumbnailTable;

import org.apache.commons.io.FilenameUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Unzips an archive into the folder of its kind:
 * VIEWER into {viewer dir}offlineviewer/, CSS into {viewer dir}css/,
 * CONTENT into {contents dir}{user}/{clean book id}/ and
 * THUMBNAIL into {contents dir}{user}/{clean book id}_temp/thumbnail/, adding a Thumbnail_Table
 * row (image_url "thumbnail/{file}", play_order 0 until the pages are matched) per image.
 * Entries of a VIEWER, CSS or THUMBNAIL zip may sit at its root or under a folder named like the
 * target (offlineviewer/, css/, thumbnail/).
 */
public class ExtractUtils {
    private static final String TAG = ExtractUtils.class.getSimpleName();

    public enum CONTENT_TYPE {
        VIEWER, CSS, CONTENT, THUMBNAIL
    }

    /**
     * build neither copies nor checks anything. extract needs contentType to be set, userId and
     * bookId for CONTENT and THUMBNAIL, and context for THUMBNAIL.
     */
    public static class Builder {
        private Context context;
        private String userId;
        private String bookId;
        private CONTENT_TYPE contentType;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder setBookId(String bookId) {
            this.bookId = bookId;
            return this;
        }

        public Builder setContentType(CONTENT_TYPE contentType) {
            this.contentType = contentType;
            return this;
        }

        public ExtractUtils build() {
            return new ExtractUtils(this);
        }
    }

    /**
     * The Builder itself is kept, not a copy of its fields, so setters called on it after build
     * still change what extract does.
     */
    private final Builder builder;

    private ExtractUtils(Builder builder) {
        this.builder = builder;
    }

    /**
     * Returns false when the zip cannot be read or written out.
     */
    public boolean extract(String zipPath) {
        // folder stays null for CONTENT, so those entry names are used with no prefix stripping.
        String folder = null;
        String target;
        switch (builder.contentType) {
            case VIEWER:
                folder = "offlineviewer";
                target = TABONApplication.getViewerDirectory() + folder + "/";
                break;
            case CSS:
                folder = "css";
                target = TABONApplication.getViewerDirectory() + folder + "/";
                break;
            case THUMBNAIL:
                folder = "thumbnail";
                // Example for user "u" and book "b": "{contents dir}u/b_temp/thumbnail/", where
                // CONTENT would use "{contents dir}u/b/".
                target = bookDirectory() + "_temp/" + folder + "/";
                break;
            default:
                target = bookDirectory() + "/";
                break;
        }

        try (ZipFile zip = new ZipFile(zipPath)) {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                String name = entry.getName();
                // Example: "thumbnail/p1.png" becomes "p1.png", and the folder entry "thumbnail/"
                // becomes empty and is skipped below.
                if (folder != null && name.startsWith(folder + "/")) {
                    name = name.substring(folder.length() + 1);
                }
                if (name.isEmpty()) {
                    continue;
                }
                // Names may contain subfolders, which are recreated under the target.
                File out = new File(target, name);
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // Parent folders are made here too, since a zip need not list a directory entry
                // before its files.
                out.getParentFile().mkdirs();
                // An existing file of the same name is overwritten.
                try (InputStream in = zip.getInputStream(entry); OutputStream os = new FileOutputStream(out)) {
                    byte[] buffer = new byte[8192];
                    int count;
                    while ((count = in.read(buffer)) != -1) {
                        os.write(buffer, 0, count);
                    }
                }
                // A row is added only after its file is fully written; if a later entry fails, the
                // rows for images already written remain.
                if (builder.contentType == CONTENT_TYPE.THUMBNAIL) {
                    addThumbnail(out.getName());
                }
            }
            // True also for a zip with no entries.
            return true;
        } catch (IOException e) {
            // Covers a zip that cannot be opened or read as well as a failed write; files written
            // before the failure are kept.
            LogUtils.e(TAG, "extract " + zipPath + " failed: " + e.getMessage());
            return false;
        }
    }

    private String bookDirectory() {
        return TABONApplication.getBookContentsDirectory() + builder.userId + "/" + Utils.removeSpecialWord(builder.bookId);
    }

    private void addThumbnail(String fileName) {
        // Lower-cased so that "P1.PNG" counts; other files are extracted but get no row.
        String ext = FilenameUtils.getExtension(fileName).toLowerCase();
        if (!ext.equals("png") && !ext.equals("jpg")) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("user_id", builder.userId);
        values.put("book_id", builder.bookId);
        values.put("image_url", "thumbnail/" + fileName);
        values.put("play_order", 0);
        // The row goes through the content resolver of the builder's context; the returned URI is
        // not used.
        builder.context.getContentResolver().insert(ThumbnailTable.CONTENT_URI, values);
    }
}
