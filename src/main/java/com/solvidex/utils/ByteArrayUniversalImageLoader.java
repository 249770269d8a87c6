/*
 * Extends the library's downloader so that images stored as plain file paths, such as extracted
 * thumbnails, load like any other URI.
 */
package com.solvidex.utils;

import android.content.Context;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Image downloader of the image loader. Besides http://, file:// and the other schemes of the
 * library, it reads bare absolute paths such as ".../contents/u/b/thumbnail/p1.png".
 */
public class ByteArrayUniversalImageLoader extends BaseImageDownloader {

    public ByteArrayUniversalImageLoader(Context context) {
        super(context);
    }

    @Override
    protected InputStream getStreamFromOtherSource(String imageUri, Object extra) throws IOException {
        File file = new File(imageUri);
        if (file.isFile()) {
            return new FileInputStream(file);
        }
        return super.getStreamFromOtherSource(imageUri, extra);
    }
}
