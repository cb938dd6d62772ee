/*
 * Boots the app through its manifest launcher activity under Robolectric, follows the activity
 * that the launcher starts to TabThemeActivity, and prints what that page shows. launch is also
 * reused by ThemeInstallFragmentTest to open the page. launch runs the launcher through setup,
 * takes its next started intent to build the page, then advances the main looper so delayed work
 * on the page runs. drawableName turns an ImageView's drawable back into its resource entry name
 * so output and assertions can compare plain names.
 */
package app.theme.install;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ikeyboard.theme.unicorn.sky.R;
import com.qisi.plugin.themestore.activity.TabThemeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.gravity.view.GravityKeyboardView;

/**
 * Starts the app as Android would, from the manifest's launcher activity, and prints what the
 * install page shows. Run with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /** Launches the launcher activity with these extras and follows it to the page that it opens. */
    public static ActivityController<TabThemeActivity> launch(Intent extras) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Reads the manifest's launcher entry, so the test follows whatever activity the app
        // declares rather than naming one; the app must declare a launcher for this to be
        // non-null.
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcherClass =
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        // setup drives the launcher through create, start and resume, during which it is expected
        // to start the next activity; the extras ride on the launcher intent so that activity sees
        // them first.
        Activity splash = Robolectric.buildActivity(launcherClass, launcher.putExtras(extras)).setup().get();
        // Pops the intent the launcher started; the page is built from it so any extras the
        // launcher forwarded reach TabThemeActivity.
        Intent next = shadowOf(splash).getNextStartedActivity();
        ActivityController<TabThemeActivity> page = Robolectric.buildActivity(TabThemeActivity.class, next).setup();
        // The update check runs 200 ms after the page resumes.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        return page;
    }

    @Test
    public void start() throws Exception {
        // An empty intent adds no extras, giving a plain icon launch.
        Activity page = launch(new Intent()).get();
        System.out.println("Page: " + page.getClass().getName());
        System.out.println("Preview: " + drawableName(page.findViewById(R.id.preview)));
        System.out.println("Logo: " + drawableName(page.findViewById(R.id.logo)));
        Button install = page.findViewById(R.id.install);
        System.out.println("Install button: \"" + install.getText() + "\""
                + (install.getVisibility() == View.VISIBLE ? "" : " (hidden)"));
        TextView banner = page.findViewById(R.id.contentTV);
        // findViewById returns null when no banner was added to the page, which prints as "none".
        System.out.println("Update banner: " + (banner == null ? "none" : "\"" + banner.getText() + "\""));
        // Gravity keyboard views are searched among the preview's siblings, so only views sharing
        // its parent are reported.
        ViewGroup previewFrame = (ViewGroup) page.findViewById(R.id.preview).getParent();
        for (int i = 0; i < previewFrame.getChildCount(); i++) {
            if (previewFrame.getChildAt(i) instanceof GravityKeyboardView gravity) {
                System.out.println("Gravity images: " + gravity.getChildCount());
                for (int j = 0; j < gravity.getChildCount(); j++) {
                    View image = gravity.getChildAt(j);
                    System.out.println("  " + drawableName(image) + " at " + image.getX() + "," + image.getY()
                            + " size " + image.getWidth() + "x" + image.getHeight());
                }
            }
        }
    }

    static String drawableName(View image) {
        // The cast throws for any view that is not an ImageView; the shadow remembers which
        // resource id created the drawable.
        int resId = shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
        // Entry name only, without package or type, e.g. "ic_logo_ikey".
        return image.getResources().getResourceEntryName(resId);
    }
}
