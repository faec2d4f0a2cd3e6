/*
 * Resolves the leanback launcher activity through the package manager and runs it through setup.
 * It lets posted main-thread work finish, then walks the window's views and prints every visible
 * text that isn't empty. The test passes when the printed screen contains SOURCES.
 */
package com.garsalia.tv;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts the app as Android does (the Application, then the launcher activity) and prints its screen. */
@RunWith(RobolectricTestRunner.class)
public class LaunchScreen {

    @Test
    public void launcherShowsTheHomeRows() throws Exception {
        android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(launch, 0);
        Class<? extends Activity> launcher = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        // setup drives create, start, resume and visible before the looper is idled.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idle();
        StringBuilder screen = new StringBuilder();
        print(activity.getWindow().getDecorView(), screen);
        System.out.println("== " + app.getClass().getSimpleName() + " / " + launcher.getSimpleName() + " ==\n" + screen);
        // The whole printed screen is the failure message, so a failure shows what was on screen.
        assertTrue(screen.toString(), screen.toString().contains("SOURCES"));
    }

    static void print(View view, StringBuilder out) {
        // A hidden view cuts off its whole subtree; the rest prints depth-first in child order.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), out);
        }
    }
}
