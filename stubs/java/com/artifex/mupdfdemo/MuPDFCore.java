/*
 * Stands in for MuPDF's com.artifex.mupdfdemo.MuPDFCore (a front to the native libmupdf).
 * This one hands on to pdfbox-android (com.tom_roush.pdfbox) and loads no native code: page
 * count, page size, rendering a page into a Bitmap, the outline, the document info and text
 * search with snippets are all computed from the PDF it is given. A file that comes with a key
 * is encrypted by the DRM; it cannot be opened here, so the constructor throws.
 */
package com.artifex.mupdfdemo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.text.TextUtils;

import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.cos.COSName;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDDocumentInformation;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;
import com.tom_roush.pdfbox.pdmodel.interactive.documentnavigation.outline.PDDocumentOutline;
import com.tom_roush.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineItem;
import com.tom_roush.pdfbox.rendering.PDFRenderer;
import com.tom_roush.pdfbox.text.PDFTextStripper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class MuPDFCore {
    /** Characters of page text kept on each side of a hit in a search snippet. */
    private static final int SNIPPET_CONTEXT = 20;

    private PDDocument mDocument;
    private PDFRenderer mRenderer;

    /** A cancel token for drawPage. Rendering here runs to the end, so it carries nothing. */
    public class Cookie {
        /**
         * MuPDF's Cookie wraps a native cookie and offers abort() to stop a render part way and
         * destroy() to free it; this one has neither.
         */
        public Cookie() {
        }
    }

    public MuPDFCore(Context context, String filename, byte[] key, byte[] iv) throws Exception {
        if (key != null) {
            throw new Exception("Cannot open DRM-encrypted file " + filename);
        }
        PDFBoxResourceLoader.init(context);
        open(PDDocument.load(new File(filename)));
    }

    public MuPDFCore(Context context, byte[] buffer, String magic) throws Exception {
        PDFBoxResourceLoader.init(context);
        open(PDDocument.load(buffer));
    }

    private void open(PDDocument document) throws Exception {
        if (document.getNumberOfPages() == 0) {
            document.close();
            throw new Exception("Document has no pages");
        }
        mDocument = document;
        mRenderer = new PDFRenderer(document);
    }

    public synchronized int countPages() {
        return mDocument.getNumberOfPages();
    }

    /** Size of the page in points as it is shown, i.e. its crop box turned by its rotation. */
    public synchronized PointF getPageSize(int page) {
        PDPage pdPage = mDocument.getPage(page);
        PDRectangle box = pdPage.getCropBox();
        if (pdPage.getRotation() % 180 != 0) {
            return new PointF(box.getHeight(), box.getWidth());
        }
        return new PointF(box.getWidth(), box.getHeight());
    }

    /**
     * Draws the part (patchX, patchY, patchW, patchH) of the page scaled to pageW x pageH into
     * the top left corner of bm.
     */
    public synchronized void drawPage(Bitmap bm, int page, int pageW, int pageH,
                                      int patchX, int patchY, int patchW, int patchH, Cookie cookie) {
        PointF size = getPageSize(page);
        Canvas canvas = new Canvas(bm);
        canvas.clipRect(0, 0, patchW, patchH);
        canvas.drawColor(Color.WHITE);
        canvas.translate(-patchX, -patchY);
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        try {
            mRenderer.renderPageToGraphics(page, paint, canvas, pageW / size.x, pageH / size.y);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public synchronized boolean hasOutline() {
        PDDocumentOutline outline = mDocument.getDocumentCatalog().getDocumentOutline();
        return outline != null && outline.hasChildren();
    }

    /**
     * The outline in reading order. Levels count from 0 for the top entries; entries that lead
     * to no page of this document are left out, their children are kept.
     */
    public synchronized OutlineItem[] getOutline() {
        ArrayList<OutlineItem> items = new ArrayList<OutlineItem>();
        PDDocumentOutline outline = mDocument.getDocumentCatalog().getDocumentOutline();
        if (outline != null) {
            addOutlineItems(items, outline.children(), 0);
        }
        return items.toArray(new OutlineItem[items.size()]);
    }

    private void addOutlineItems(ArrayList<OutlineItem> items, Iterable<PDOutlineItem> children, int level) {
        for (PDOutlineItem child : children) {
            int page = -1;
            try {
                PDPage pdPage = child.findDestinationPage(mDocument);
                if (pdPage != null) {
                    page = mDocument.getPages().indexOf(pdPage);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (page >= 0 && child.getTitle() != null) {
                items.add(new OutlineItem(level, child.getTitle(), page));
            }
            addOutlineItems(items, child.children(), level + 1);
        }
    }

    public synchronized String fileTitle() {
        return infoValue(COSName.TITLE);
    }

    public synchronized String fileAuthor() {
        return infoValue(COSName.AUTHOR);
    }

    /** The ModDate as written in the file, e.g. "D:20150131120000+09'00'". */
    public synchronized String fileModDate() {
        return infoValue(COSName.MOD_DATE);
    }

    private String infoValue(COSName name) {
        PDDocumentInformation info = mDocument.getDocumentInformation();
        String value = info == null ? null : info.getCOSObject().getString(name);
        return value == null ? "" : value;
    }

    /**
     * Looks for text (case ignored) on the page. Returns null when it is not there, else the
     * page's result with one HTML snippet per hit: the hit in bold with the text around it.
     */
    public synchronized SearchTaskResult searchPage(int page, String text) {
        if (text == null || text.length() == 0) {
            return null;
        }
        String pageText;
        try {
            PDFTextStripper stripper = new PDFTextStripper();
            stripper.setStartPage(page + 1);
            stripper.setEndPage(page + 1);
            pageText = stripper.getText(mDocument).replaceAll("\\s+", " ").trim();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        ArrayList<String> snippets = new ArrayList<String>();
        int length = text.length();
        int i = 0;
        while (i + length <= pageText.length()) {
            if (pageText.regionMatches(true, i, text, 0, length)) {
                int start = Math.max(0, i - SNIPPET_CONTEXT);
                int end = Math.min(pageText.length(), i + length + SNIPPET_CONTEXT);
                snippets.add((start > 0 ? "..." : "")
                        + TextUtils.htmlEncode(pageText.substring(start, i))
                        + "<b>" + TextUtils.htmlEncode(pageText.substring(i, i + length)) + "</b>"
                        + TextUtils.htmlEncode(pageText.substring(i + length, end))
                        + (end < pageText.length() ? "..." : ""));
                i += length;
            } else {
                i++;
            }
        }
        if (snippets.isEmpty()) {
            return null;
        }
        return new SearchTaskResult(text, page, snippets.toArray(new String[snippets.size()]));
    }

    public synchronized void onDestroy() {
        if (mDocument != null) {
            try {
                mDocument.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            mDocument = null;
            mRenderer = null;
        }
    }
}
