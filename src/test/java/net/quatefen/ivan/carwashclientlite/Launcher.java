/*
 * Runs MainActivity once under Robolectric as a plain program and dumps what ends up on screen.
 * main runs the single test through JUnit and turns its outcome into the exit code. start sets up
 * the backend and the phone, builds the activity from its intent, and lets the looper run. It then
 * reports the activity, any showing dialog and the latest toast, and draws whichever window is in
 * front.
 */
package net.quatefen.ivan.carwashclientlite;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendStandIn;

/**
 * Starts the app as the phone would (Robolectric is the phone here): the backend stand-in runs
 * in-process unless -Dapi.base.url is set; MainActivity gets the launch intent, or a VIEW intent
 * for -Dlink=URL; the looper runs, then the texts on screen are printed and a PNG of it is
 * written to -Dpng (default target/screen.png). Not a test: run it with `mvn -q test-compile exec:java`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launcher {

    public static void main(String[] args) {
        // The property is set before JUnit starts, so Robolectric already sees it when the runner
        // is created.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = JUnitCore.runClasses(Launcher.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        // Failure traces are printed first; the exit code is 0 only when the run succeeded.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        BackendStandIn backend = null;
        // A backend starts only when no base URL is given, and its URL is set before the app reads
        // api.base.url. Otherwise backend stays null, so an outside server is never stopped.
        if (System.getProperty("api.base.url") == null) {
            backend = BackendStandIn.start(0);
            System.setProperty("api.base.url", backend.baseUrl());
        }
        // Phone.prepare must run before the activity is built, because the app relies on what it
        // sets up from its very start.
        Phone.prepare();
        Context context = RuntimeEnvironment.getApplication();
        String link = System.getProperty("link");
        Intent intent = link == null
                ? context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())
                : new Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage(context.getPackageName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Thirty rounds give 3 s of looper time (30 × 100 ms) and 1.5 s of real time (30 × 50 ms),
        // so background threads can answer and their results get posted.
        for (int i = 0; i < 30; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A showing dialog is drawn instead of the activity because its window is in front.
        View screen = dialog != null && dialog.isShowing()
                ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
        System.out.println("== " + activity.getTitle());
        AppTestBase.texts(activity.getWindow().getDecorView()).forEach(System.out::println);
        // The dialog's texts are printed separately only when the dialog was the window chosen.
        if (screen != activity.getWindow().getDecorView()) {
            System.out.println("== dialog");
            AppTestBase.texts(screen).forEach(System.out::println);
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("== toast: " + ShadowToast.getTextOfLatestToast());
        }
        // The bitmap takes the chosen window's laid-out size; under NATIVE graphics mode, draw
        // renders real pixels into it.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(System.getProperty("png", "target/screen.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        if (backend != null) backend.stop();
    }
}
