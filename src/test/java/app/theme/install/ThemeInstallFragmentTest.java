/*
 * Robolectric tests of the install page, each opening it through StartApp.launch and reading the
 * outcome from shadow state: logged analytics events, sent broadcasts, started activities and
 * services, posted notifications and shown dialogs. installKeyboard registers a fake keyboard
 * package with a chosen versionCode, and installing the same id again is how a test simulates an
 * update or a new keyboard before relaunching or resuming the page. Events are read as log lines
 * under the "EventTracker" tag, joined by events(), and ad requests are counted as log lines under
 * "AdController". fragment() reaches the ThemeInstallFragment hosted in the content frame to read
 * its fields.
 */
package app.theme.install;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ikeyboard.theme.unicorn.sky.R;
import com.qisi.plugin.manager.AdController;
import com.qisi.plugin.service.ActiveNotificationService;
import com.qisi.plugin.themestore.activity.TabThemeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import app.keyboard.theme.data.constants.ThemeIds;
import app.plugin.theme.apply.ThemeApplier;

@RunWith(RobolectricTestRunner.class)
public class ThemeInstallFragmentTest {
    /**
     * Robolectric gives each test a fresh application, so packages, broadcasts and logs from one
     * test do not leak into the next.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void opensPageWithLogoOfKeyboard() throws Exception {
        TabThemeActivity page = StartApp.launch(new Intent()).get();
        Button install = page.findViewById(R.id.install);
        assertEquals(View.VISIBLE, install.getVisibility());
        assertEquals("Activate", install.getText().toString());
        assertEquals("keyboard_preview_screenshot", StartApp.drawableName(page.findViewById(R.id.preview)));
        assertEquals("ic_logo_kika_without_word", StartApp.drawableName(page.findViewById(R.id.logo)));
        assertTrue(events().contains("themeapk_homepage show {source=icon}"));

        // The logo depends on which keyboard is installed: with none the page shows one logo, and
        // after installing the tertiary keyboard a relaunch shows another.
        installKeyboard(ThemeIds.TERTIARY_ID, 200);
        page = StartApp.launch(new Intent()).get();
        assertEquals("ic_logo_ikey", StartApp.drawableName(page.findViewById(R.id.logo)));
    }

    @Test
    public void activatingInstalledKeyboardAppliesThemeAndEndsReminder() throws Exception {
        installKeyboard(ThemeIds.PRIMARY_ID, 300);
        TabThemeActivity page = StartApp.launch(new Intent()).get();
        // Pops the reminder service intent the launch started; it is replayed by hand because
        // Robolectric does not run started services itself.
        Intent reminder = shadowOf(app).getNextStartedService();
        // Start id 1 is the first delivery; the keyboard is installed but not yet used, so one
        // reminder notification is expected.
        Robolectric.buildService(ActiveNotificationService.class, reminder).create().startCommand(0, 1);
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        assertEquals(1, shadowOf(notifications).size());

        page.findViewById(R.id.install).performClick();
        // The first broadcast is the apply request, addressed to the keyboard's package and naming
        // this app as the theme.
        Intent applied = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals(ThemeApplier.ACTION_APPLY_THEME, applied.getAction());
        assertEquals(ThemeIds.PRIMARY_ID, applied.getPackage());
        assertEquals(app.getPackageName(), applied.getStringExtra(ThemeApplier.EXTRA_THEME));
        assertTrue(events().contains("active_click item_button"));
        assertEquals(0, shadowOf(notifications).size());

        // A second delivery with start id 2 after activation must post nothing, so the reminder
        // stays ended.
        Robolectric.buildService(ActiveNotificationService.class, reminder).create().startCommand(0, 2);
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void missingKeyboardGetsInstallGuideThenThemeOnceActive() throws Exception {
        ActivityController<TabThemeActivity> page = StartApp.launch(new Intent());
        page.get().findViewById(R.id.install).performClick();
        // Runs the tasks the click posted so the guide dialog is actually shown before it is read.
        ShadowLooper.idleMainLooper();
        AlertDialog guide = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(guide.isShowing());
        assertTrue(events().contains("store_page_guide_install_dialog show"));
        // With no keyboard installed, no apply broadcast may be sent.
        assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
        guide.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("market://details?id=" + ThemeIds.PRIMARY_ID,
                shadowOf(page.get()).getNextStartedActivity().getDataString());

        installKeyboard(ThemeIds.PRIMARY_ID, 300);
        // Marks the keyboard's input method as the default, in package/class form, which is what
        // counts as active.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD,
                ThemeIds.PRIMARY_ID + "/.Ime");
        page.pause().resume();
        // Resumed twice so the second resume can be checked for a repeated dismiss.
        page.pause().resume();
        assertFalse(guide.isShowing());
        // Left open after the reason so it matches the event whatever follows it.
        String dismissed = "store_page_guide_install_dialog dismiss {dismiss_reason=keyboard_activate";
        // Equal first and last positions mean the second resume did not log the dismiss again.
        assertEquals(events().indexOf(dismissed), events().lastIndexOf(dismissed));
        assertEquals(ThemeIds.PRIMARY_ID, shadowOf(app).getBroadcastIntents().get(0).getPackage());
    }

    @Test
    public void newIntentReachesPage() throws Exception {
        ActivityController<TabThemeActivity> page = StartApp.launch(new Intent());
        page.newIntent(new Intent().putExtra("source", "push"));
        assertEquals("push", fragment(page.get()).source);
    }

    @Test
    public void updateBannerShowsWhileKeyboardIsOlderThanStyle() throws Exception {
        installKeyboard(ThemeIds.PRIMARY_ID, 299);
        ActivityController<TabThemeActivity> page = StartApp.launch(new Intent());
        TextView content = page.get().findViewById(R.id.contentTV);
        // "Sky Keys" comes from the label set in installKeyboard.
        assertEquals("Update Sky Keys to see this theme as a gravity keyboard", content.getText().toString());
        View banner = fragment(page.get()).updateBanner;
        assertEquals(View.VISIBLE, banner.getVisibility());
        banner.performClick();
        assertTrue(events().contains("update click {themeId=" + ThemeIds.PRIMARY_ID + "}"));
        assertEquals("market://details?id=" + ThemeIds.PRIMARY_ID,
                shadowOf(page.get()).getNextStartedActivity().getDataString());

        installKeyboard(ThemeIds.PRIMARY_ID, 300);
        page.pause().resume();
        // The update check runs 200 ms after resume, so the looper is advanced that far before the
        // banner's removal is checked.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertNull(page.get().findViewById(R.id.contentTV));
    }

    @Test
    public void smartCrossLaunchShowsPromotedAppAndOffersAdUnlessNoAd() throws Exception {
        Intent smartCross = new Intent().putExtra("openType", "SmartCross")
                .putExtra("data", "[{\"packageName\":\"com.promo.app\",\"title\":\"Promo App\"}]");
        TabThemeActivity page = StartApp.launch(smartCross).get();
        assertEquals("Promo App", ((TextView) page.findViewById(R.id.description)).getText().toString());
        Button install = page.findViewById(R.id.install);
        assertEquals("Install", install.getText().toString());
        install.performClick();
        assertEquals("market://details?id=com.promo.app", shadowOf(page).getNextStartedActivity().getDataString());
        // Each interstitial request logs one line under this tag, so one line means the click
        // asked for exactly one ad.
        assertEquals(1, ShadowLog.getLogsForTag("AdController").size());

        // With noAd set, the second launch must request no ad, so the count stays at 1 across both
        // launches.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("noAd", true).commit();
        StartApp.launch(smartCross);
        assertEquals(1, ShadowLog.getLogsForTag("AdController").size());
    }

    @Test
    public void pushAdThatDoesNotLoadLeadsToDelayedShow() throws Exception {
        // The controller is a process-wide singleton that outlives the test, so the finally block
        // turns push ads back off for later tests.
        AdController.getInstance().pushAdEnabled = true;
        try {
            // AdRequestManager reports a failed load at once and has no cached ad, so the push ad
            // fails during launch; the test still expects SHOWED and a visible banner.
            TabThemeActivity page = StartApp.launch(new Intent().putExtra("ad_id", "ad-1")).get();
            assertEquals(AdController.AdState.SHOWED, AdController.adState);
            assertEquals(View.VISIBLE, fragment(page).updateBanner.getVisibility());
        } finally {
            AdController.getInstance().pushAdEnabled = false;
        }
    }

    /**
     * Registers a minimal package with the shadow package manager so package queries and version
     * checks see it.
     */
    private void installKeyboard(String id, int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = id;
        info.versionCode = versionCode;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = id;
        info.applicationInfo.nonLocalizedLabel = "Sky Keys";
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private static ThemeInstallFragment fragment(TabThemeActivity page) {
        // Looks up the platform fragment in the content frame; the cast throws if another fragment
        // sits there.
        return (ThemeInstallFragment) page.getFragmentManager().findFragmentById(android.R.id.content);
    }

    private static String events() {
        // Joined with newlines, so a contains check on a string without a newline matches within
        // one logged event.
        return ShadowLog.getLogsForTag("EventTracker").stream().map(log -> log.msg).collect(Collectors.joining("\n"));
    }
}
