/*
 * Stands in for MuPDF's com.artifex.mupdfdemo.AsyncTask, MuPDF's own copy of Android's
 * AsyncTask; this one is Android's android.os.AsyncTask itself.
 */
package com.artifex.mupdfdemo;

public abstract class AsyncTask<Params, Progress, Result> extends android.os.AsyncTask<Params, Progress, Result> {
}
