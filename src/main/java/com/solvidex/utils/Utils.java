/*
 * Gathers static helpers for an Android e-book app: app version lookup, display and density
 * conversions, alert dialogs, bitmap sizing, URL encoding, padding and file handling. It also
 * prepares the viewer assets in order. checkViewer and checkCSS copy zip assets into the viewer
 * directory and extract them. makeFontCSS and makeImgCSS fill the extracted templates with
 * Global.LOCAL_URL. putFontCss and putImgCss then splice the results into HTML at its closing head
 * tag. The shared state is the static barTopHeight and the Global URLs that CheckAllFilesForEpub
 * rewrites; files already written keep the URL in force when they were made.
 */
package com.solvidex.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;

import com.rhk.ebook.R;
import com.solvidex.DeployPhase;
import com.solvidex.Global;
import com.solvidex.TABONApplication;
import com.solvidex.db.table.BookTable;
import com.solvidex.model.Book;
import com.solvidex.server.AServer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang3.StringUtils;

public class Utils {
    /**
     * Tag passed to LogUtils by the methods below that log errors.
     */
    private static String logTag = Utils.class.getSimpleName();

    /**
     * Shared across the whole process; it holds 0 until setBarTopHeight is first called, and
     * nothing here computes it.
     */
    private static int barTopHeight;

    /**
     * Extensions used by isMedia, compared case-insensitively; audio is not included, so an mp3
     * file is not reported as media there.
     */
    private static final String[] videoExtensions = {
        "mp4", "avi", "mpeg", "mpg", "mov", "webm"
    };

    /**
     * Extensions used by isVideoOrAudio: the same video list plus mp3.
     */
    private static final String[] mediaExtensions = {
            "mp4", "avi", "mpeg", "mpg", "mov", "webm", "mp3"
    };

    public static void setBarTopHeight(int barTopHeight) {
        Utils.barTopHeight = barTopHeight;
    }

    public static int getBarTopHeight() {
        return barTopHeight;
    }


    /***
     * App 버젼 구하기 ( 버젼 이름 )
     */
    public static String getVersionName(Context context) {
        // Stays empty if the package lookup fails, so callers get "" rather than null.
        String version = "";
        try {

            // Looks up the app's own package through the application object, so any Context works
            // as the argument.
            PackageInfo info = TABONApplication.getApplication(context).getPackageManager().getPackageInfo(TABONApplication.getApplication(context).getPackageName(), PackageManager.GET_META_DATA);
            version = info.versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    /***
     * App 버젼 구하기 ( 버젼 코드 )
     */
    public static int getVersionCode(Context context) {
        // Stays 0 when the package lookup fails.
        int versionCode = 0;
        try {
            PackageInfo info = TABONApplication.getApplication(context).getPackageManager().getPackageInfo(TABONApplication.getApplication(context).getPackageName(), PackageManager.GET_META_DATA);
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionCode;
    }

    /*****************************************************************
     * Util  - dp To pixel
     *****************************************************************/
    public static float dpToPixel(float dp, Context context) {
        // Uses the density of the given context. For example, 16 dp at density 2.0 gives 32 px,
        // and pixelToDp below turns 32 px back into 16 dp.
        Resources resources = context.getResources();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
    }

    public static float pixelToDp(float pixel, Context context) {
        return pixel / context.getResources().getDisplayMetrics().density;
    }
    /*****************************************************************
     * Util  - dp To pixel ( END )
     *****************************************************************/

    /**
     * URL의 파일명 파싱 ****************************************************
     **/
    public static String getFileNameFromUrl(String url) {
        String fileName;
        if (url.lastIndexOf('?') > 1) {
            fileName = url.substring(url.lastIndexOf('/') + 1, url.lastIndexOf('?'));
        } else {
            fileName = url.substring(url.lastIndexOf('/') + 1);
        }

        // An empty or blank name is replaced by a random UUID with an ".apk" suffix, so the result
        // is never blank.
        if ("".equals(fileName.trim())) {
            fileName = UUID.randomUUID() + ".apk";
        }

        // With these arguments the file name becomes the content, written into "abcd.txt" at the
        // external storage root.
        writeToFileForTest(fileName, "abcd");
        return fileName;
    }

    /**
     * Writes content as the whole body of name + ".txt" in the external storage root, replacing
     * any earlier file. Errors are only logged.
     */
    public static void writeToFileForTest(String content, String name) {
        File root = Environment.getExternalStorageDirectory();
        File wFile = new File(root, name + ".txt");
        FileOutputStream fos;

        try {
            fos = new FileOutputStream(wFile);
            fos.write(content.getBytes());
            fos.close();
        } catch (Exception ex) {
            LogUtils.e("Util", "ex message = " + ex.getMessage());
        }
    }

    /**********************************************************
     * getOrientation
     **********************************************************/
    public static int getOrientation(Context context) {
        // Returns one of the Configuration ORIENTATION_ constants for the current configuration.
        return context.getResources().getConfiguration().orientation;
    }

    /**********************************************************
     * getDisplaySize
     **********************************************************/
    @SuppressLint("NewApi")
    public static int getDisplayHeight(Context context) {
        // API 16 and later read the size through getSize. Older releases use the per-axis getter,
        // which later releases deprecate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            return size.y;
        } else {
            return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
        }
    }

    @SuppressLint("NewApi")
    public static int getDisplayWidth(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            return size.x;
        } else {
            return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        }
    }

    public static int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        // Looks the height up by name among the framework's own dimensions. It returns 0 when that
        // resource does not exist, and it does not check whether a bar is actually shown.
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        if (id > 0) {
            return resources.getDimensionPixelSize(id);
        }
        return 0;
    }

    /**
     * Copies offlineviewer.zip from the assets into the viewer directory
     * and extracts it there.
     */
    public static void checkViewer(final Context context) {
        // Must run before makeFontCSS and makeImgCSS can find the viewer's extracted files.
        try {
            // Read data from assets.
            InputStream inputStream = context.getAssets().open("offlineviewer.zip");

            // Create copy file in storage.
            File file = new File(TABONApplication.getViewerDirectory(), "offlineviewer.zip");
            FileOutputStream outputStream = new FileOutputStream(file);
            copyStream(inputStream, outputStream);
            inputStream.close();
            outputStream.flush();
            // The flush and sync force the copied zip onto storage before ExtractUtils opens it by
            // path.
            outputStream.getFD().sync();
            outputStream.close();

            // The extract path joins the directory string directly to the file name. It names the
            // file just written only when getViewerDirectory() ends with a separator, which the
            // "css" paths below also assume.
            new ExtractUtils.Builder()
                    .setContext(context)
                    .setContentType(ExtractUtils.CONTENT_TYPE.VIEWER)
                    .build().extract(TABONApplication.getViewerDirectory() + "offlineviewer.zip");
        } catch (IOException e) {
            LogUtils.e( logTag, "Failed to copy asset file: offlineviewer.zip");
        }
    }

    /**
     * Same copy-then-extract sequence as checkViewer, for the Global.CSS_ZIP asset. The extracted
     * css directory holds the templates that makeFontCSS and makeImgCSS read.
     */
    public static void checkCSS(final Context context) {
        try {
            // Read data from assets.
            InputStream inputStream = context.getAssets().open(Global.CSS_ZIP);
            // Create copy file in storage.
            File file = new File(TABONApplication.getViewerDirectory(), Global.CSS_ZIP);
            // The old copy is deleted beforehand only when looking up the value "release" yields
            // the Debug phase. In any case the FileOutputStream below truncates an existing file.
            if(DeployPhase.findByValue("release") == DeployPhase.Debug){
                if(file.exists()){
                    file.delete();
                }
            }

            FileOutputStream outputStream = new FileOutputStream(file);
            copyStream(inputStream, outputStream);
            inputStream.close();
            outputStream.flush();
            outputStream.getFD().sync();
            outputStream.close();

            new ExtractUtils.Builder()
                    .setContext(context)
                    .setContentType(ExtractUtils.CONTENT_TYPE.CSS)
                    .build().extract(TABONApplication.getViewerDirectory() + Global.CSS_ZIP);
        } catch (IOException e) {
            LogUtils.e( logTag, "Failed to copy asset file: " + Global.CSS_ZIP);
        }
    }


    /**
     * Produces two files in the css directory. fonts.txt holds a stylesheet link followed by
     * "</head>", and putFontCss swaps it in for every "</head>" of a page. fonts.css is the
     * fonts_form.css template with its placeholder resolved.
     */
    public static void makeFontCSS() {
        String originPath = TABONApplication.getViewerDirectory() + "css";
        // The link ends with "</head>" because putFontCss replaces the page's closing head tag
        // with this text, so the tag has to be put back after the link.
        String linkStr = "<link rel=\"stylesheet\" type=\"text/css\" href=\"" + Global.LOCAL_URL + originPath + "/" + "fonts.css\" media=\"screen\" /> </head>";
        // The leading slash in the child name is harmless, since File joins parent and child with
        // a single separator.
        File fontsFile = new File(originPath, "/fonts.txt");
        FileOutputStream fos;

        try {
            fos = new FileOutputStream(fontsFile);
            fos.write(linkStr.getBytes());
            fos.close();
        } catch (Exception ex) {
            LogUtils.e("Util", "ex message = " + ex.getMessage());
        }


        String newCssPath = originPath + "/fonts.css";
        // Every ABSOLUTEPATH in the template becomes the local server URL plus the css directory.
        // replaceAll treats '$' and '\' in the replacement specially. A missing template gives an
        // empty file.
        String orignCss = StringUtils.defaultString(Utils.getStringFromFile(originPath + "/fonts_form.css")).replaceAll("ABSOLUTEPATH", Global.LOCAL_URL + originPath);

        try {
            fos = new FileOutputStream(newCssPath);
            fos.write(orignCss.getBytes());
            fos.close();
        } catch (Exception ex) {
            LogUtils.e("Util", "ex message = " + ex.getMessage());
        }
    }

    /**
     * Resolves the img_form.txt template the same way as fonts.css and writes the result to
     * img.txt, which putImgCss later injects into pages.
     */
    public static void makeImgCSS() {

        String originPath = TABONApplication.getViewerDirectory() + "css";
        String newCssPath = originPath + "/img.txt";
        String orignCss = StringUtils.defaultString(Utils.getStringFromFile(originPath + "/img_form.txt")).replaceAll("ABSOLUTEPATH", Global.LOCAL_URL + originPath);
        FileOutputStream fos;

        try {
            fos = new FileOutputStream(newCssPath);
            fos.write(orignCss.getBytes());
            fos.close();
        } catch (Exception ex) {
            LogUtils.e("Util", "ex message = " + ex.getMessage());
        }

    }

    /**
     * Reads the file line by line in the platform default charset. A "\n" follows every line, the
     * last included, so CRLF endings become "\n". An empty file gives "", and a missing or
     * unreadable file gives null.
     */
    public static String getStringFromFile(String filePath) {
        String ret = null;
        try {
            File fl = new File(filePath);
            FileInputStream fin = new FileInputStream(fl);
            BufferedReader reader = new BufferedReader(new InputStreamReader(fin));
            StringBuilder sb = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line).append("\n");
            }
            reader.close();
            fin.close();
            ret = sb.toString();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return ret;
    }

    // 디렉토리와 그 하위에 존재하는 파일들을 삭제한다
    public static void DeleteDir(String path) { // 디렉토리 삭제
        try {
            File dirFile = new File(path);
            if (dirFile.exists()) {
                File[] fileList = dirFile.listFiles();
                if (fileList.length > 0) { // 디렉토리 안에 파일이 존재하면
                    for (File file : fileList) {
                        if (file.isDirectory()) { //지울 것이 폴더인 경우
                            DeleteDir(file.getAbsolutePath()); // 재귀함수 호출
                        } else { //지울것이 파일인 경우
                            file.delete();
                        }
                    }
                }
                // Reached after the children are gone, because File.delete removes only empty
                // directories.
                dirFile.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 파일 카피 함수 ************************************************
     **/
    public static void fileCopy(String from, String to) {
        // Overwrites the target and copies one byte per read and write call. Errors are only
        // printed, which can leave a partial target.
        try {
            FileInputStream inputStream = new FileInputStream(from);
            FileOutputStream outputStream = new FileOutputStream(to);

            int a;
            while ((a = inputStream.read()) != -1) {
                outputStream.write(a);
            }

            inputStream.close();
            outputStream.close();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
    }

    /**
     * Copies in 1024-byte chunks until read returns -1. It closes neither stream, so each caller
     * closes both.
     */
    private static void copyStream(InputStream inputStream, FileOutputStream outputStream) throws IOException {
        final int bufferSize = 1024;
        byte[] buffer = new byte[bufferSize];
        for (; ; ) {
            int count = inputStream.read(buffer);
            if (count == -1) {
                break;
            }
            outputStream.write(buffer, 0, count);
        }
    }


    /**
     * 버튼 한개짜리 ( 확인 ) Alert 창 ***********************************************
     **/
    private static class ButtonClickListener implements DialogInterface.OnClickListener {
        /**
         * Adapts a View.OnClickListener to a dialog button. onClick passes null as the view, so
         * the wrapped listener must not use its argument, and it must itself be non-null.
         */
        private View.OnClickListener mClickListener;

        ButtonClickListener(View.OnClickListener listener) {
            mClickListener = listener;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            mClickListener.onClick(null);
        }
    }

    /**
     * A null positive-button listener means the OK button only closes the dialog.
     */
    public static void alertOneButtonAlert(Context context, String title, String comment) {
        android.app.AlertDialog.Builder dlg;
        dlg = new android.app.AlertDialog.Builder(context, R.style.NewProgressDialog);
        dlg.setTitle(title);
        dlg.setMessage(comment);
        dlg.setPositiveButton(R.string.ok, null);
        dlg.show();
    }

    /**
     * The listener runs when OK is pressed; the framework closes the dialog after the click.
     */
    public static void alertOneButtonAlert(Context context, String title, String comment, View.OnClickListener listener) {
        android.app.AlertDialog.Builder dlg;
        dlg = new android.app.AlertDialog.Builder(context, R.style.NewProgressDialog);
        dlg.setTitle(title);
        dlg.setMessage(comment);
        dlg.setPositiveButton(R.string.ok, new ButtonClickListener(listener));
        dlg.show();
    }

    public static void alertOneButtonAlert(Context context, String title, String comment, String button, DialogInterface.OnClickListener listener) {
        android.app.AlertDialog.Builder dlg;
        dlg = new android.app.AlertDialog.Builder(context, R.style.NewProgressDialog);
        dlg.setTitle(title);
        dlg.setMessage(comment);
        dlg.setPositiveButton(button, listener);
        dlg.show();
    }

    /**
     * 버튼 두개짜리 Alert 창 ****************************************************
     **/
    private static class PositiveClickListener implements DialogInterface.OnClickListener {
        /**
         * Same adapter as ButtonClickListener, used for the positive button of the two-button
         * dialog.
         */
        private View.OnClickListener mClickListener;

        PositiveClickListener(View.OnClickListener listener) {
            mClickListener = listener;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            mClickListener.onClick(null);
        }
    }

    /**
     * Closes the dialog without calling back, used as the left (negative) button.
     */
    private static class DismissClickListener implements DialogInterface.OnClickListener {
        DismissClickListener() {
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    }

    /**
     * The dialog cannot be cancelled with back or an outside tap. The left button only closes it,
     * and the right button runs the listener with a null view.
     */
    public static void alertTwoButtonAlert(Context context, String title, String comment, String leftButton, String rightButton, View.OnClickListener listener) {

        android.app.AlertDialog.Builder dlg;

        dlg = new android.app.AlertDialog.Builder(context, R.style.NewProgressDialog);

        dlg.setMessage(comment)
                .setCancelable(false)
                .setNegativeButton(leftButton, new DismissClickListener())
                .setPositiveButton(rightButton, new PositiveClickListener(listener));

        final android.app.AlertDialog alert = dlg.create();
        alert.setTitle(title);
        alert.show();
    }

    /**
     * Same layout, but the right button gets the DialogInterface listener directly, so that
     * listener receives the dialog and the button id.
     */
    public static void alertTwoButtonAlert(Context context, String title, String comment, String leftButton, String rightButton, DialogInterface.OnClickListener listener) {
        android.app.AlertDialog.Builder dlg;
        dlg = new android.app.AlertDialog.Builder(context, R.style.NewProgressDialog);

        dlg.setMessage(comment)
                .setCancelable(false)
                .setNegativeButton(leftButton, new DismissClickListener())
                .setPositiveButton(rightButton, listener);

        final android.app.AlertDialog alert = dlg.create();
        alert.setTitle(title);
        alert.show();
    }

    /**
     * Back to the start screen (login form once the account is forgotten), closing the screens
     * above it.
     */
    public static void moveLoginPage(Activity activity) {
        Intent intent = new Intent(activity, com.solvidex.activity.SplashActivity.class);
        // Together these flags clear the whole task, so the splash screen becomes the only
        // activity and back cannot return to earlier screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * 버튼 두개짜리 Alert 창 ( 모두 실행 ) ****************************************************
     **/
    private static class NegativeClickListener implements DialogInterface.OnClickListener {
        /**
         * Wraps the listener for the left button of the dialog where both buttons call back.
         */
        private View.OnClickListener mClickListener;

        NegativeClickListener(View.OnClickListener listener) {
            mClickListener = listener;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            mClickListener.onClick(null);
        }
    }

    private static class PositiveAltClickListener implements DialogInterface.OnClickListener {
        private View.OnClickListener mClickListener;

        PositiveAltClickListener(View.OnClickListener listener) {
            mClickListener = listener;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            mClickListener.onClick(null);
        }
    }

    /**
     * Unlike the overloads above, the left button also calls back: listener for the left button,
     * listener2 for the right, each with a null view.
     */
    public static void alertTwoButtonAlert(Context context, String title, String comment, String leftButton, String rightButton, View.OnClickListener listener, View.OnClickListener listener2) {
        android.app.AlertDialog.Builder dlg;
        dlg = new android.app.AlertDialog.Builder(context, R.style.NewProgressDialog);

        dlg.setMessage(comment)
                .setCancelable(false)
                .setNegativeButton(leftButton, new NegativeClickListener(listener))
                .setPositiveButton(rightButton, new PositiveAltClickListener(listener2));

        final android.app.AlertDialog alert = dlg.create();
        alert.setTitle(title);
        alert.show();
    }


    /*****************************
     * 북 상태 업데이트
     ******************************/
    public static void updateBookStatus(Context context, String bookId, Book.BookStatus status, int downloadPercent) {
        // Rows are matched by book id together with the user id stored in preferences, so only the
        // current user's copy of the book is changed.
        String userId = PrefUtils.getString(context, "USER_ID");
        ContentValues cv = new ContentValues();
        cv.put("book_status", status.value());

        // A percent of -1 is the marker for leaving download_percent untouched. The three-argument
        // overload below always passes it.
        if (downloadPercent != -1) {
            cv.put("download_percent", downloadPercent);
        }

        // String.valueOf turns a null id into the text "null" rather than a null selection
        // argument.
        context.getContentResolver().update(
                BookTable.CONTENT_URI,
                cv,
                "book_id = ? and user_id = ?",
                new String[]{String.valueOf(bookId), String.valueOf(userId)}
        );
    }

    public static void updateBookStatus(Context context, String bookId, Book.BookStatus status) {
        updateBookStatus(context, bookId, status, -1);
    }


    /**
     * Device - Phone 확인 *************************************************
     */
    public static boolean isDevicePhone(Context context) {
        return !isDeviceTablet(context);
    }

    /**
     * Device - Tablet 확인 *******************************************************
     */
    public static boolean isDeviceTablet(Context context) {

        // The flag is read from the app's resources, which Android resolves for the current device
        // configuration. isDevicePhone is simply its negation.
        return context.getResources().getBoolean(R.bool.isTablet);


    }

    /**
     * Decodes only the header, so no pixels are loaded. It returns width divided by height, for
     * example 1200x1600 gives 0.75, and it returns 0 if an exception is thrown.
     */
    public static float getBitmapOfScale(String filePath) {
        float result = 0f;

        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filePath, options);
            result = (float) (options.outWidth) / (float) (options.outHeight);
        } catch (Exception e) {
            e.printStackTrace();
        }


        return result;
    }

    /**
     * Returns the header-only options, whose outWidth, outHeight and outMimeType describe the
     * image without decoding pixels.
     */
    public static BitmapFactory.Options getBitmapOfSize(String filePath) {
        BitmapFactory.Options result = null;

        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filePath, options);
            result = options;
        } catch (Exception e) {
            e.printStackTrace();
        }


        return result;
    }

    public static int getBitmapOfWidth(String filePath) {
        int result = 0;

        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filePath, options);
            result = options.outWidth;
        } catch (Exception e) {
            e.printStackTrace();
        }


        return result;
    }


    public static int getBitmapOfHeight(String filePath) {
        int result = 0;

        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filePath, options);
            result = options.outHeight;
        } catch (Exception e) {
            e.printStackTrace();
        }


        return result;
    }

    /**
     * Two passes over the file: the first reads only the size, the second decodes with a sample
     * size. reqWidth must not be 0, since it is an integer divisor.
     */
    public static Bitmap getBitmapByWidth(String filePath, int reqWidth) {

        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();

        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);

        // Calculate inSampleSize
        int sampleScale = options.outWidth / reqWidth;

        if (sampleScale >= 8) {
            options.inSampleSize = 8;
        } else if (sampleScale >= 6) {
            options.inSampleSize = 6;
        } else if (sampleScale >= 4) {
            options.inSampleSize = 4;
        } else if (sampleScale >= 2) {
            options.inSampleSize = 2;
        } else if (sampleScale >= 1) {
            // When the image is narrower than reqWidth the ratio is 0, no branch matches, and the
            // default sample size leaves the image at full size.
            options.inSampleSize = 1;
        }

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }

    /**
     * Same as getBitmapByWidth, with the ratio taken from heights. For example 3000 px tall with
     * reqHeight 800 gives 3 and a sample size of 2.
     */
    public static Bitmap getBitmapByHeight(String filePath, int reqHeight) {

        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();

        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);

        // Calculate inSampleSize
        int sampleScale = options.outHeight / reqHeight;

        if (sampleScale >= 8) {
            options.inSampleSize = 8;
        } else if (sampleScale >= 6) {
            options.inSampleSize = 6;
        } else if (sampleScale >= 4) {
            options.inSampleSize = 4;
        } else if (sampleScale >= 2) {
            options.inSampleSize = 2;
        } else if (sampleScale >= 1) {
            options.inSampleSize = 1;
        }

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }


    public static String removeSpecialWord(String source) {
        // Drops every character from the set / ( ) ? : ! . , ; = - (the final '-' is literal). For
        // example "a-b(c).d" becomes "abcd".
        return source.replaceAll("[/()?:!.,;=-]+", "");
    }

    public static long getAvailableInternalMemorySize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        // Multiplies free blocks by block size as long values, giving free bytes on the data
        // partition.
        long availableBlocks = stat.getAvailableBlocks();
        return availableBlocks * blockSize;
    }

    /**
     * Decodes the page as UTF-8 and swaps every "</head>" for the link text that makeFontCSS wrote
     * to fonts.txt. That file must exist, because a null read would make trim throw. The result is
     * re-encoded with the default charset, which is UTF-8 on Android.
     */
    public static byte[] putFontCss(byte[] content) {
        String result = getStringFromFile(TABONApplication.getViewerDirectory() + "css/fonts.txt").trim();
        try {
            String orgHead = new String(content, "UTF-8").replace("</head>", result);
            content = orgHead.getBytes();
        } catch (UnsupportedEncodingException e) {
            Log.e("WebView Test", e.getMessage());
        }
        return content;
    }

    /**
     * Same splice as putFontCss, using img.txt from makeImgCSS as the replacement for each
     * "</head>".
     */
    public static byte[] putImgCss(byte[] content) {
        String result = getStringFromFile(TABONApplication.getViewerDirectory() + "css/img.txt").trim();
        try {
            String orgHead = new String(content, "UTF-8").replace("</head>", result);
            content = orgHead.getBytes();
        } catch (UnsupportedEncodingException e) {
            Log.e("WEBVIEW_TEST", e.getMessage());
        }
        return content;
    }

    public static String convertStreamToString(java.io.InputStreamReader is) {
        // "\A" matches only at the start of input, so the first token is the whole stream. Empty
        // input gives "".
        java.util.Scanner s = new java.util.Scanner(is).useDelimiter("\\A");
        return s.hasNext() ? s.next() : "";
    }


    public static String getString(int strId) {
        String ret = "";
        try {
            // Resources.getSystem resolves only framework resources, not the app's own. Any
            // failure is logged and "" is returned.
            ret = Resources.getSystem().getString(strId);
        } catch (Exception ex) {
            LogUtils.e(logTag, ex.getMessage());
        }
        return ret;
    }

    public static String encode(String data) {
        String ret = "";
        try {
            ret = URLEncoder.encode(data, "UTF-8");
            ret = ret.replaceAll("\\+", "%20");
            ret = ret.replaceAll("\\%21", "!");
            ret = ret.replaceAll("\\%27", "'");
            ret = ret.replaceAll("\\%28", "(");
            ret = ret.replaceAll("\\%29", ")");
            ret = ret.replaceAll("\\%7E", "~");
            ret = ret.replaceAll("\\%40", "@");
        } catch (UnsupportedEncodingException e) {
            LogUtils.e(logTag, e.getMessage());
        }

        return ret;
    }

    /**
     * Reverses encode. %20 becomes '+' and the kept characters are re-escaped, then URLDecoder
     * turns '+' back into a space. For example "a%20b(c)" yields "a b(c)". A literal '+' in the
     * input also becomes a space.
     */
    public static String decode(String data) {
        String ret = "";
        try {
            ret = data.replaceAll("\\%20", "\\+");
            ret = ret.replaceAll("\\!", "\\%21");
            ret = ret.replaceAll("\\'", "\\%27");
            ret = ret.replaceAll("\\(", "\\%28");
            ret = ret.replaceAll("\\)", "\\%29");
            ret = ret.replaceAll("\\~", "\\%7E");
            ret = ret.replaceAll("\\@", "\\%40");
            ret = ret.replaceAll("\\%40", "\\@");
            ret = URLDecoder.decode(ret, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            LogUtils.e(logTag, e.getMessage());
        }

        return ret;
    }

    public static String getMimeType(String url) {
        if (url == null) {
            return "";
        }
        // The type is looked up from the name's extension in the JDK's file name map; a null url
        // gives "".
        return URLConnection.getFileNameMap().getContentTypeFor(url);
    }


    public static boolean isMedia(File f) {

        boolean ret = false;
        // The extension is the text after the last dot of the name, without the dot. A name with
        // no dot gives "", and such a file is never media.
        String extension = FilenameUtils.getExtension(f.getName());

        if (!StringUtils.isEmpty(extension)) {
            for (int i = 0; i < videoExtensions.length; i++) {
                if (videoExtensions[i].equalsIgnoreCase(extension)) {
                    LogUtils.t("UNZIP", logTag, "isMedia", f.getName());
                    ret = true;
                    break;
                }
            }
        }
        return ret;
    }

    public static boolean isVideoOrAudio(String path) {

        boolean ret = false;
        File f = new File(path);
        String extension = FilenameUtils.getExtension(f.getName());
        // Checked against mediaExtensions, so unlike isMedia an mp3 path counts.
        if (!StringUtils.isEmpty(extension)) {
            LogUtils.t("INITF_ILES", logTag, "isVideoOrAudio", "isVideoOrAudio >>>>>>>>>>>>>>>>>>" + extension);
            for (int i = 0; i < mediaExtensions.length; i++) {
                if (mediaExtensions[i].equalsIgnoreCase(extension)) {
                    LogUtils.t("UNZIP", logTag, "isVideoOrAudio", f.getName());
                    ret = true;
                    break;
                }
            }
        }
        return ret;
    }

    /**
     * Returns the last path element without its extension. For example "/a/book.epub" gives
     * "book", and "/a/b.c/file" gives "file" because that dot lies before the last separator. If
     * any backslash is present, it is used as the separator even when a later '/' exists.
     */
    public static String extractFileName(String fullPath) {
        String filename;
        if (fullPath == null) {
            return null;
        }
        int pos = fullPath.lastIndexOf('.');
        int pos2 = fullPath.lastIndexOf('\\');
        if (pos2 == -1) {
            pos2 = fullPath.lastIndexOf('/');
        }

        //no folder
        if (pos > pos2) {
            filename = fullPath.substring(pos2 + 1, pos);
            //folder with dot, no extension
        } else {
            filename = fullPath.substring(pos2 + 1);
        }
        return filename;
    }

    public static String extractFileNameWithExtension(String fullPath) {
        int pos;
        if (fullPath == null) {
            return null;
        }
        // With no separator pos stays -1 and the whole string is returned. For example "/a/b.txt"
        // gives "b.txt".
        pos = fullPath.lastIndexOf('\\');
        if (pos == -1) {
            pos = fullPath.lastIndexOf('/');
        }
        return fullPath.substring(pos + 1);
    }


    /**
     * Walks the tree recursively, appending absolute paths of video files (isMedia, so no mp3) to
     * mediaFiles while skipping names containing "_tmp". rootPath must be an existing directory,
     * because listFiles is iterated without a null check.
     */
    public static void getMediaFileList(String rootPath, List<String> mediaFiles) {
        File f = new File(rootPath);
        File[] files = f.listFiles();
        for (File file : files) {
            if (file.isDirectory()) {
                getMediaFileList(file.getAbsolutePath(), mediaFiles);
            } else {
                LogUtils.t("INITF_ILES", logTag, "getMediaFileList", "FILE PATH = " + file.getAbsolutePath() + "::::::" + file.length());
                if (Utils.isMedia(file)) {
                    if (!file.getName().contains("_tmp")) {
                        mediaFiles.add(file.getAbsolutePath());
                    }
                }


            }
        }

    }


    /**
     * On the first video or audio file found, points Global.LOCAL_URL at the local server port.
     * Files generated afterwards, such as by makeFontCSS, pick up that URL.
     */
    public static void CheckAllFilesForEpub(String rootPath) {
        File f = new File(rootPath);
        File[] files = f.listFiles();
        for (File file : files) {
            if (file.isDirectory()) {
                CheckAllFilesForEpub(file.getAbsolutePath());
            } else {
                if (Utils.isVideoOrAudio(file.getAbsolutePath())) {
                    Global.LOCAL_URL = "http://localhost:" + AServer.getServerPort();
                    Global.LOCAL_URL_EXTPORT = "http://localhost:";
                    // The return ends only the current level of recursion; outer levels keep
                    // scanning and may assign the same values again.
                    return;
                }
            }
        }
    }

    public static boolean isRtl(String dir) {
        return "rtl".equals(dir);
    }

    public static float getScale(Context ct, WebView wv) {
        DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols(Locale.US);

        // Formats with US symbols so the decimal separator is always '.', which parseFloat accepts
        // whatever the device locale. For example a scale of 1.3333 becomes 1.33.
        DecimalFormat form = new DecimalFormat(".##", otherSymbols);
        return Float.parseFloat(form.format(wv.getScale()));
    }

    @SuppressLint("NewApi")
    public static int getDisplayDpHeight() {
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        // Adding 0.5 before truncation rounds to the nearest dp. For example 1920 px at density
        // 3.0 gives 640. System resources are used, so no Context is needed.
        return ((int) (dm.heightPixels / dm.density + 0.5));
    }

    @SuppressLint("NewApi")
    public static int getDisplayDpWidth() {
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        return ((int) (dm.widthPixels / dm.density + 0.5));
    }

    public static boolean isRunningOnEmulator() {
        boolean isEmulator = false;

        // Any one of these build-string matches marks the device as an emulator.
        if (
                Build.FINGERPRINT.startsWith("generic") ||
                        Build.FINGERPRINT.startsWith("unknown") ||
                        Build.MODEL.contains("google_sdk") ||
                        Build.MODEL.contains("Emulator") ||
                        Build.MODEL.contains("Android SDK built for x86") ||
                        Build.MANUFACTURER.contains("Genymotion")
        ) {
            isEmulator = true;
        }

        // The later checks run only when the first group matched nothing.
        if (!isEmulator) {
            isEmulator |= (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"));
            if (!isEmulator) {
                isEmulator |= "google_sdk".equals(Build.PRODUCT);
            }
        }

        return isEmulator;
    }


    /**
     * Picks the unit from the base-1024 logarithm and rounds to a whole number. For example 1536
     * gives floor(1.06) = 1, then round(1.5) = 2, so "2 KB". Zero is special-cased because log(0)
     * is negative infinity.
     */
    public static String bytesToSize(double bytes) {
        String[] sizes = {"Bytes", "KB", "MB", "GB", "TB"};
        String ret = "";

        if (bytes == 0) {
            return "0 Byte";
        }
        double i = Math.floor(Math.log(bytes) / Math.log(1024));
        ret = (Math.round(bytes / Math.pow(1024, i))) + " " + sizes[(int) i];

        return ret;
    }

    /**
     * @param str    original String
     * @param size   total length of new string
     * @param padStr string to append to or prepend to original style
     * @return: cpad 함수 ( 좌,우 패딩 )
     */
    public static String getCPad(String str, int size, String padStr) {

        boolean flag = false;
        // The length counts bytes in the default charset (UTF-8 on Android), so a Hangul syllable
        // counts as 3. Each step raises the count by one regardless of padStr's length.
        int length = str.getBytes().length;
        // Alternates between appending and prepending, starting on the right. For example "ab",
        // size 5, "*" gives "ab*", then "*ab*", then "*ab**".
        while (length < size) {
            if (flag == false) {
                str += padStr;
                flag = true;
            } else {
                str = padStr + str;
                flag = false;
            }
            length++;
        }

        return str;
    }


    /**
     * @param str    original string
     * @param size   total length of new pad string
     * @param padStr string to prepend to original string
     * @return : LPad
     */
    public static String getLPad(String str, int size, String padStr) {


        // Counts bytes, not characters, and adds one padStr per missing byte. For example "7",
        // size 3, "0" gives "007".
        int length = str.getBytes().length;

        while (length < size) {

            str = padStr + str;

            length++;
        }

        return str;
    }

    /**
     * @param str    original string
     * @param size   total length of new string
     * @param padStr string to append to original string
     * @return : RPad
     */
    public static String getRPad(String str, int size, String padStr) {


        // Same byte count as getLPad, appending instead. For example "ab", size 4, "." gives
        // "ab..".
        int length = str.getBytes().length;

        while (length < size) {

            str += padStr;

            length++;
        }

        return str;
    }


    /**
     * pStr must not be null. An empty string returns false, because the pattern needs at least one
     * character outside the set.
     */
    public static boolean checkSpecificChar(String pStr) {
        // True when any character is outside Hangul syllables, digits, Latin letters and spaces.
        return pStr.matches("(?s).*[^\uAC00-\uD7A3xfe0-9a-zA-Z\\s].*");


    }


}
