/*
 * Stands in for MuPDF's com.artifex.mupdfdemo.FilePicker. The PDF viewer only implements its
 * FilePickerSupport callback and hands itself to MuPDFPageAdapter; nothing here picks files.
 */
package com.artifex.mupdfdemo;

public abstract class FilePicker {
    public interface FilePickerSupport {
        void performPickFor(FilePicker picker);
    }
}
