/*
 * Builds each screen of the app under Robolectric, answers every backend request from a folder on
 * disk, and records what each screen shows. The server's address goes into app.backend before any
 * activity exists, and start.activity, start.url and start.extra pick and shape the first intent.
 * Each screen is idled, printed as its visible text, saved as a PNG, and then replaced by whatever
 * activity it started, for at most five screens.
 */
package com.solroria.v2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

// The start: runs the app in its host, Robolectric, on a data folder served on loopback.
// mvn -B -ntp test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false -Dstart.data=DIR
//     [-Dstart.activity=Main] [-Dstart.url=URL (relative to the folder)] [-Dstart.extra=TEXT] [-Dapp.firestore=FILE]
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        File data = new File(System.getProperty("start.data", "."));
        // Port 0 lets the system choose a free port; binding to loopback keeps the server on this
        // machine.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            File file = new File(data, exchange.getRequestURI().getPath());
            // A request for a directory is answered with that directory's index.json.
            if (file.isDirectory()) {
                file = new File(file, "index.json");
            }
            byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
            // A missing file gets 404 with no body; -1 tells HttpServer no body follows, which an
            // existing empty file also gets.
            exchange.sendResponseHeaders(file.isFile() ? 200 : 404, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.setProperty("app.backend", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        // An app.firestore given on the command line wins; otherwise the folder's firestore.json
        // is used if it exists.
        if (System.getProperty("app.firestore") == null && new File(data, "firestore.json").isFile()) {
            System.setProperty("app.firestore", new File(data, "firestore.json").getAbsolutePath());
        }
        String name = System.getProperty("start.activity");
        Intent intent;
        // With no start.activity the launcher activity is used; if there is none the intent is
        // null and the loop never runs.
        if (name == null) {
            intent = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        } else {
            intent = new Intent(RuntimeEnvironment.getApplication(),
                    Class.forName(name.contains(".") ? name : "com.solroria.v2.Activities." + name));
            if (System.getProperty("start.url") != null) {
                intent.setData(Uri.parse(new URL(new URL(System.getProperty("app.backend")), System.getProperty("start.url")).toString()));
            }
            if (System.getProperty("start.extra") != null) {
                intent.putExtra("", System.getProperty("start.extra"));
            }
        }
        File out = new File(System.getProperty("start.out", "target/screens"));
        out.mkdirs();
        for (int screen = 1; intent != null && screen <= 5; screen++) {
            // An intent that names no component, such as a link meant for another app, is only
            // reported, and the walk ends.
            if (intent.getComponent() == null) {
                System.out.println("== opens " + intent.getAction() + " " + intent.getData());
                break;
            }
            Activity activity = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            // Twenty rounds of 250 ms of looper time plus 100 ms of real sleep give background
            // loads about 2 s of real time and 5 s of clock to post their results.
            for (int i = 0; i < 20; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
                Thread.sleep(100);
            }
            String title = activity.getClass().getSimpleName();
            System.out.println("== screen " + screen + ": " + activity.getClass().getName() + (activity.isFinishing() ? " (finished)" : ""));
            print(activity.getWindow().getDecorView());
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("-- dialog");
                print(dialog.getWindow().getDecorView());
            }
            View root = activity.getWindow().getDecorView();
            // A view that was never laid out has zero size, which createBitmap rejects, so each
            // side is at least 1 pixel.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File(out, screen + "-" + title + ".png");
            try (OutputStream stream = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            }
            System.out.println("-- picture " + png.getAbsolutePath());
            // Takes and removes the next intent the application started; it becomes the next
            // screen, or null ends the loop.
            intent = shadowOf(activity.getApplication()).getNextStartedActivity();
        }
        server.stop(0);
    }

    /**
     * Prints the text of every shown TextView below the view, depth first; a hidden view skips its
     * whole subtree, and empty text is left out.
     */
    static void print(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
