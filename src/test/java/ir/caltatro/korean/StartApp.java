/*
 * run drives the app screen by screen: it builds each activity from the intent the previous one
 * started, settle idles the main looper until a new intent appears or the visible texts stop
 * changing, and show prints those texts and saves PNGs of the screen and any showing dialog. texts
 * gathers visible TextView contents from the activity window and then from the latest dialog when
 * it is showing, using collect's depth-first walk of the view tree. save draws a view into an
 * ARGB_8888 bitmap, first laying it out at 480 px wide when it has no size yet.
 */
package ir.caltatro.korean;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/**
 * The start command (README): starts the server stand-in unless -Dkorean.server names another
 * server, launches SplashScreenActivity as the launcher does and follows the activities the app
 * starts until a screen settles (nothing on it changes for 3 s), printing each screen's activity
 * and texts and saving a PNG of it under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void run() throws Exception {
        // Only when no korean.server property is given is the shared server started.
        if (System.getProperty("korean.server") == null) {
            StandInServer.shared();
        }
        System.out.println("server: " + System.getProperty("korean.server"));
        // listFiles returns null when the directory does not exist yet, as on a first run, so an
        // empty array is used instead.
        File[] old = new File("target/screens").listFiles();
        for (File file : old == null ? new File[0] : old) {
            file.delete();
        }
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity screen = Robolectric.buildActivity(SplashScreenActivity.class, intent).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        // A launch that requested no permission leaves request null, and nothing is answered.
        if (request != null) {
            System.out.println("permission request answered: denied");
            shadowOf(screen).getNextStartedActivity(); // the system's permission dialog
            screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                    new int[]{PERMISSION_DENIED, PERMISSION_DENIED});
        }
        // n numbers screens from 1 and starts each PNG's file name, so the files sort in the order
        // the screens appeared.
        for (int n = 1; ; n++) {
            Intent next = settle(screen);
            // The screen is shown even when it has just started another one, capturing its last
            // state before the next screen is built.
            show(screen, n);
            if (next == null) {
                return;
            }
            // An intent without a component, such as a link to view, cannot be built as an
            // activity, so its data URI is printed and the run ends.
            if (next.getComponent() == null) {
                System.out.println("opens " + next.getData());
                return;
            }
            // The class named by the intent is loaded and built with that same intent, so its
            // extras reach the next screen.
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().get();
        }
    }

    /** Runs the app until the screen starts another activity (returned) or settles (null). */
    private static Intent settle(Activity screen) throws InterruptedException {
        String last = null;
        // since marks the last change of the texts; each change resets it, so the loop ends only
        // at a started activity or after 3000 ms with no change.
        long since = System.currentTimeMillis();
        while (System.currentTimeMillis() - since < 3000) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            // Joining the texts with newlines lets one string comparison catch any change,
            // including a change of order.
            String now = String.join("\n", texts(screen));
            if (!now.equals(last)) {
                last = now;
                since = System.currentTimeMillis();
            }
            Thread.sleep(50);
        }
        return null;
    }

    private static void show(Activity screen, int n) throws Exception {
        File dir = new File("target/screens");
        dir.mkdirs();
        File png = new File(dir, n + "-" + screen.getClass().getSimpleName() + ".png");
        // The dialog is fetched once, so the printed dialog file matches the dialog captured here.
        Dialog dialog = dialog();
        save(screen.getWindow().getDecorView(), png);
        System.out.println("== " + screen.getClass().getName() + "  (" + png + ")");
        for (String text : texts(screen)) {
            System.out.println("   " + text);
        }
        if (dialog != null) {
            File dialogPng = new File(dir, n + "-" + screen.getClass().getSimpleName() + "-dialog.png");
            save(dialog.getWindow().getDecorView(), dialogPng);
            System.out.println("   dialog (" + dialogPng + ")");
        }
    }

    /** The texts the screen shows, with those of its dialog when one is showing. */
    private static List<String> texts(Activity screen) {
        List<String> texts = new ArrayList<>();
        collect(screen.getWindow().getDecorView(), texts);
        Dialog dialog = dialog();
        if (dialog != null) {
            collect(dialog.getWindow().getDecorView(), texts);
        }
        return texts;
    }

    private static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private static void collect(View view, List<String> texts) {
        // A view that is not VISIBLE is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // An empty EditText contributes its hint instead, so a blank email field still appears
            // as the text it asks for.
            CharSequence text = textView.getText().length() == 0 && view instanceof EditText ? textView.getHint() : textView.getText();
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static void save(View view, File file) throws Exception {
        // A view never laid out has zero width or height, and createBitmap rejects that; it is
        // measured at exactly 480 px wide and at most 800 px high.
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
