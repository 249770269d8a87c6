/*
 * Drives the app on the host from its launcher activity through each activity the app starts
 * itself, one screen at a time. start prepares the server, the pushed book and an empty screens
 * folder, then loops: it builds and sets up the activity of the current intent and hands it to
 * follow, and the intent follow returns becomes the next one, while null ends the loop. follow
 * advances the main looper in fixed steps, watching for a started activity, a showing dialog or
 * the login form, and calls show to print and draw the screen before it returns. The shots counter
 * and the typed flag live across screens, so picture numbers run on through the whole run and the
 * account is sent at most once.
 */
package com.solvidex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.rhk.ebook.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

/**
 * The README's start command: the host's part of starting the app, nothing more. Starts
 * stubs/server, copies the book of -Dstart.book into the push folder, starts the manifest's
 * MAIN/LAUNCHER activity and follows the activities that the app itself starts. Each screen's
 * visible text is printed and its picture written to target/screens/NN-Name.png. When the login
 * form shows, the account of -Dstart.account=id:password is typed in and sent, as a user would.
 * A screen is done when the app starts another one, or when nothing has happened for a while; a
 * dialog waits for an answer that the runner does not give, so the run ends there. Excluded from
 * the normal test run: its name matches none of surefire's default test patterns.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRunner {
    /**
     * Each step moves the paused looper's clock by 50 ms and also sleeps 50 ms of real time.
     */
    private static final int STEP_MS = 50;
    /**
     * 100 steps with no in-app start, outside start or login click make 5 s of quiet (100 × 50
     * ms), after which a screen counts as done.
     */
    private static final int QUIET_STEPS = 100;
    /**
     * Bounds one screen to 2400 × 50 ms = 120 s, the figure printed when it runs out.
     */
    private static final int MAX_STEPS = 2400;

    /**
     * start empties this folder, so the numbered pictures belong to this run only.
     */
    private final File screens = new File("target/screens");
    /**
     * Counts pictures over the whole run, not per screen; show pre-increments it, so the first
     * file is numbered 01.
     */
    private int shots;
    /**
     * Split at the first colon, so the password may itself hold colons but the id may not; without
     * any colon the login form is never filled.
     */
    private final String account = System.getProperty("start.account", "");
    /**
     * Set once the account has been sent; a login form seen again afterwards ends the run instead
     * of typing again, so a rejected account cannot loop.
     */
    private boolean typed;

    @Test
    public void start() throws Exception {
        // startServer starts at most one server and otherwise returns the ebook.server already
        // set, so this only prints the base URL when the application has started it.
        System.out.println("stubs/server at " + TestTABONApplication.startServer());
        Context app = RuntimeEnvironment.getApplication();
        // An absent or empty start.book skips the copy.
        String book = System.getProperty("start.book", "");
        if (!book.isEmpty()) {
            File push = new File(TABONApplication.getPushBookContentsDirectory());
            push.mkdirs();
            File from = new File(book);
            // The book keeps its own file name; REPLACE_EXISTING lets a rerun copy it over an
            // earlier copy.
            Files.copy(from.toPath(), new File(push, from.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
            System.out.println("book " + from.getName() + " copied into the push folder");
        }
        screens.mkdirs();
        // Pictures of an earlier run are removed before the first shot.
        for (File old : screens.listFiles()) {
            old.delete();
        }

        // frames wait for the clock, as on a device (the splash's loading dots loop for ever)
        ShadowChoreographer.setPaused(true);
        // The manifest's MAIN/LAUNCHER activity; a package without one gives null and the loop
        // does not run.
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        while (next != null) {
            System.out.println("\n== start " + next.getComponent().getShortClassName());
            // The class comes from the intent's component name, so only explicit intents, as
            // follow returns them, can be started; asSubclass fails at once if the named class is
            // not an Activity.
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() takes the activity through create, start and resume before follow watches
            // it.
            next = follow(Robolectric.buildActivity(type, next).setup().get());
        }
    }

    /** Runs one screen; returns the app's next activity of its own, or null when the run ends. */
    private Intent follow(Activity activity) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        int quiet = 0;
        for (int step = 0; step < MAX_STEPS; step++, quiet++) {
            // Runs the messages and frame callbacks that fall due within this step of looper time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MS));
            // Each call takes one recorded start off the queue, so several starts are seen one per
            // step, in order.
            Intent started = shadowOf((Application) app).getNextStartedActivity();
            if (started != null) {
                // Only an explicit intent into this package is followed; an implicit one or
                // another app's activity is printed and, as something happened, restarts the quiet
                // count.
                if (started.getComponent() != null && app.getPackageName().equals(started.getComponent().getPackageName())) {
                    show(activity.getWindow().getDecorView(), name(activity));
                    return started;
                }
                System.out.println("-- the app opens outside itself: " + started);
                quiet = 0;
            }
            // The latest dialog may already be gone, which isShowing filters out.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                show(dialog.getWindow().getDecorView(), name(activity) + "-dialog");
                System.out.println("-- a dialog waits for an answer; the run ends here");
                return null;
            }
            // Null on screens whose layout has no login id field, so the login branch runs only
            // where that field exists and is shown.
            View id = activity.findViewById(R.id.edt_login_id);
            if (id != null && id.isShown()) {
                if (typed || !account.contains(":")) {
                    show(activity.getWindow().getDecorView(), name(activity));
                    System.out.println(typed ? "-- the login form waits again; the run ends here"
                            : "-- the login form waits; no -Dstart.account=id:password given");
                    return null;
                }
                // For example, an account a:b:c types a as id and b:c as password.
                View form = id.getRootView();
                ((EditText) form.findViewById(R.id.edt_login_id)).setText(account.substring(0, account.indexOf(':')));
                ((EditText) form.findViewById(R.id.edt_login_pass)).setText(account.substring(account.indexOf(':') + 1));
                // The picture is taken after typing and before the click, so it shows the filled
                // form, with the password printed as stars by collect.
                show(activity.getWindow().getDecorView(), name(activity) + "-login");
                System.out.println("-- typed the account into the login form and pressed login");
                typed = true;
                // The click may start slow work, so quiet restarts and the screen gets a full
                // quiet period to react.
                form.findViewById(R.id.txt_login).performClick();
                quiet = 0;
            }
            // A finishing activity that has started nothing ends the run, as does a full quiet
            // period; equality is enough because quiet rises by exactly one per step.
            if (activity.isFinishing() || quiet == QUIET_STEPS) {
                show(activity.getWindow().getDecorView(), name(activity));
                return null;
            }
            // Real sleep gives work outside the looper, such as network calls, wall time to
            // finish, which advancing the looper's clock alone does not.
            Thread.sleep(STEP_MS);
        }
        // With the constants above this prints 120 s.
        System.out.println("-- still busy after " + (MAX_STEPS * STEP_MS / 1000) + " s; the run ends here");
        show(activity.getWindow().getDecorView(), name(activity));
        return null;
    }

    /**
     * The simple class name heads the printed screen and forms the picture's file name.
     */
    private static String name(Activity activity) {
        return activity.getClass().getSimpleName();
    }

    /** Prints the visible text of the view tree and writes its picture. */
    private void show(View root, String name) throws IOException, ReflectiveOperationException {
        List<String> texts = new ArrayList<String>();
        collect(root, texts);
        System.out.println("-- screen " + name + ":");
        for (String text : texts) {
            System.out.println("   " + text);
        }
        // The host draws no frames by itself, so the views' animations (a form sliding in) only
        // move at these drawings: the first starts them, the second, a second later, ends them.
        draw(root);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        draw(root);
        // The picture saved is that of the third drawing, taken after the second has brought the
        // animations to their end; the first two results are dropped.
        Bitmap bitmap = draw(root);
        // Two-digit run number then name: the third picture, of a dialog over an activity Main,
        // becomes 03-Main-dialog.png.
        File file = new File(screens, String.format("%02d-%s.png", ++shots, name));
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect on the picture.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   (picture: " + file.getPath() + ")");
    }

    private static Bitmap draw(View root) throws ReflectiveOperationException {
        // the time of this frame, as the window's own drawing would set it
        Field attachInfo = View.class.getDeclaredField("mAttachInfo");
        attachInfo.setAccessible(true);
        // A view not attached to a window has no attach info, and its drawing time is then left as
        // it is.
        Object info = attachInfo.get(root);
        if (info != null) {
            Field drawingTime = info.getClass().getDeclaredField("mDrawingTime");
            drawingTime.setAccessible(true);
            // SystemClock here follows the Robolectric clock that idleFor advances, so animations
            // drawn with this time move on as the looper's time does.
            drawingTime.setLong(info, SystemClock.uptimeMillis());
        }
        DisplayMetrics dm = root.getResources().getDisplayMetrics();
        // A view never laid out has zero width and height, so the display size is used instead.
        int width = root.getWidth() > 0 ? root.getWidth() : dm.widthPixels;
        int height = root.getHeight() > 0 ? root.getHeight() : dm.heightPixels;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, root.getHeight() > 0 ? View.MeasureSpec.EXACTLY : View.MeasureSpec.AT_MOST));
        root.layout(0, 0, width, root.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, root.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static void collect(View view, List<String> texts) {
        // isShown is false when the view or any ancestor is not visible, so hidden subtrees are
        // skipped whole.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String shown = text.getText().toString();
            if (view instanceof EditText) {
                // The variation bits tell a password field from plain text; each character of a
                // password then prints as a star, so abc prints as [***].
                int variation = text.getInputType() & InputType.TYPE_MASK_VARIATION;
                if (variation == InputType.TYPE_TEXT_VARIATION_PASSWORD && !shown.isEmpty()) {
                    shown = shown.replaceAll(".", "*");
                }
                // Edit fields print in brackets and show their hint while empty: an empty field
                // with hint ID prints as [ID], and one with neither as [], which is kept because
                // it is not blank.
                shown = "[" + (shown.isEmpty() && text.getHint() != null ? text.getHint() : shown) + "]";
            }
            // Blank texts are dropped, the rest trimmed.
            if (!shown.trim().isEmpty()) {
                texts.add(shown.trim());
            }
        }
        // Children are visited in child order, so texts print depth first in the order of the view
        // tree.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
