/*
 * Starts the app from its launcher activity under Robolectric and reports the final screen. The
 * LAUNCHER activity is resolved through the package manager, and each activity is then built with
 * the intent that the previous one started, until one starts nothing. The last activity's visible
 * texts and field hints are printed, and its decor view is drawn into a bitmap and written out as
 * a PNG. NATIVE graphics mode makes the drawing real, and the fixed qualifiers keep the screen
 * size the same on every run.
 */
package com.gp.smartapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Not a test: the README's start command. Starts the portal stand-in and the manifest's LAUNCHER
 * activity under Robolectric, follows the screens it opens, prints the texts the last one shows
 * and writes its picture to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // Portal.start() runs before any activity is built, and the address it returns is printed.
        System.out.println("portal: " + Portal.start());
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // get(0) takes the first match and throws if no activity resolves for the launcher intent.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0);
        // setClassName turns the implicit launcher intent into an explicit one, which the loop
        // needs in order to load the class by name.
        Intent intent = launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        Activity activity = null;
        // The loop ends once an activity starts nothing after its posted main-looper tasks have
        // run. activity then holds the last one built.
        while (intent != null) {
            System.out.println("started: " + intent.getComponent().getClassName());
            activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            // Idling the main looper runs tasks that are already posted, so starts made from a
            // posted task are caught before the next-activity check.
            shadowOf(Looper.getMainLooper()).idle();
            // getNextStartedActivity returns null when nothing was started, which ends the loop.
            intent = shadowOf(activity).getNextStartedActivity();
        }
        System.out.println("title: " + activity.getTitle());
        print(activity.getWindow().getDecorView());
        View screen = activity.getWindow().getDecorView();
        // The bitmap takes its size from the laid-out decor view and uses ARGB_8888.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so the target folder must already exist
        // there or the stream fails.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: target/start.png");
    }

    private static void print(View view) {
        // A view that is not VISIBLE is skipped along with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Non-empty text is printed as "text:". Otherwise a hint is printed as "field:", and a
            // TextView with neither prints nothing.
            if (text.getText().length() > 0) {
                System.out.println("text: " + text.getText());
            } else if (text.getHint() != null) {
                System.out.println("field: " + text.getHint());
            }
        }
        // The walk is depth first, visiting children in index order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
