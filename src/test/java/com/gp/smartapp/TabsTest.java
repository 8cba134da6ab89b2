/*
 * Tests the dashboard's tabs other than the first. tab() selects a position on the dashboard's
 * TabLayout, and the tests then act on views by id and check toasts, started intents, dialogs
 * found through ShadowDialog, saved preferences, and what the portal's "kept" endpoint reports.
 * Two tests lower SDK_INT by reflection and restore it in finally. Help-tab tests wait for
 * listeners or dialogs before each step, because the picker data arrives from the portal.
 */
package com.gp.smartapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.gp.smartapp.Activity.DashboardActivity;
import com.gp.smartapp.Activity.FullScreenVideoActivity;
import com.gp.smartapp.Module.Setting;
import com.gp.smartapp.Util.Constant;
import com.gp.smartapp.Util.RestJsonClient;
import com.gp.smartapp.Util.SharedPreference;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.ref.WeakReference;
import java.time.Duration;

/** J12 to J17: the dashboard's other tabs. */
@RunWith(RobolectricTestRunner.class)
public class TabsTest {
    /**
     * These are tab positions in the TabLayout. Position 0 is the first tab, which has no name
     * here.
     */
    private static final int VIDEOS = 1, HELP = 2, FEEDBACK = 3, SETTINGS = 4, ABOUT = 5;

    private static DashboardActivity tab(int tab) {
        DashboardActivity dashboard = Ui.dashboard();
        ((TabLayout) dashboard.findViewById(R.id.tabs)).getTabAt(tab).select();
        Ui.waitFor(() -> true);
        return dashboard;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return Ui.toast();
    }

    @Test
    public void aVideoWithAUrlPlaysFullScreen() {
        DashboardActivity dashboard = tab(VIDEOS);
        RecyclerView safety = dashboard.findViewById(R.id.Recycle_Safety_Video);
        // findViewHolderForAdapterPosition returns holders only for laid-out rows. Row 0 of the
        // safety list has a URL, so its play button starts the player.
        safety.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.play).performClick();
        Intent play = Ui.nextStarted(dashboard);
        assertEquals(Constant.LCP_VID, play.getStringExtra("url"));
        // The player is built with the same intent, and the first child of the content view is its
        // WebView. This checks that the url extra reaches the loaded page.
        FullScreenVideoActivity video = Robolectric.buildActivity(FullScreenVideoActivity.class, play).setup().get();
        WebView player = (WebView) ((android.view.ViewGroup) video.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(Constant.LCP_VID, shadowOf(player).getLastLoadedUrl());

        RecyclerView fun = dashboard.findViewById(R.id.Recycle_Fun_Video);
        // The first fun video has no URL, so its play button starts nothing.
        fun.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.play).performClick(); // YouTube: no URL
        assertNull(Ui.nextStarted(dashboard));
    }

    @Test
    @Config(qualifiers = "w480dp") // three videos in view: at the end the first shown is 2
    public void videoArrowPagesTheFunRowToItsEndAndBack() {
        DashboardActivity dashboard = tab(VIDEOS);
        View arrow = dashboard.findViewById(R.id.scrollFunTools);
        LinearLayoutManager fun = (LinearLayoutManager) ((RecyclerView) dashboard.findViewById(R.id.Recycle_Fun_Video)).getLayoutManager();
        // Each arrow click scrolls the row, and idling for two seconds lets the smooth scroll
        // finish. After the first click the last visible position is 4, and the second click
        // brings position 0 back into view.
        arrow.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(4, fun.findLastVisibleItemPosition());
        arrow.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0, fun.findFirstVisibleItemPosition());
    }

    /**
     * The click goes to the latest dialog's list, with the item used as both position and id. The
     * view argument is null.
     */
    private static void pick(int item) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, item, item);
    }

    @Test
    public void helpPickersEndInThePortalsInstructions() {
        DashboardActivity dashboard = tab(HELP);
        // Both pickers must have click listeners before the test starts clicking.
        Ui.waitFor(() -> dashboard.findViewById(R.id.manufacture).hasOnClickListeners() && dashboard.findViewById(R.id.app).hasOnClickListeners());
        // Submit checks the picks in the order manufacturer, model, app. Each pick moves it on to
        // the next message.
        assertEquals("Select Device Manufacturer", click(dashboard, R.id.Submit));
        dashboard.findViewById(R.id.manufacture).performClick();
        pick(0);
        // The model picker gets its listener only after a manufacturer has been picked.
        Ui.waitFor(() -> dashboard.findViewById(R.id.model).hasOnClickListeners());
        assertEquals("Samsung", text(dashboard, R.id.manufacture));
        assertEquals("Select Device Model", click(dashboard, R.id.Submit));
        dashboard.findViewById(R.id.model).performClick();
        pick(0);
        assertEquals("Select App", click(dashboard, R.id.Submit));
        dashboard.findViewById(R.id.app).performClick();
        pick(0);
        dashboard.findViewById(R.id.Submit).performClick();
        // Waiting for the list_permission view tells the result dialog apart from the picker
        // dialogs, which are also tracked by ShadowDialog.
        Ui.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.list_permission) != null);

        Dialog settings = ShadowDialog.getLatestDialog();
        // The device line joins the three picks with " / ".
        assertEquals("Samsung / Galaxy M31 / Anti Theft", ((TextView) settings.findViewById(R.id.device)).getText().toString());
        ListView steps = settings.findViewById(R.id.list_permission);
        // Each of the four adapter items is a Setting carrying a title and a details path.
        assertEquals(4, steps.getAdapter().getCount());
        Setting first = (Setting) steps.getAdapter().getItem(0);
        assertEquals("AutoStart", first.getPermission_Title());
        assertEquals("Settings > Apps > Anti Theft > Battery > Allow background activity", first.getPermission_Details());
    }

    @Test
    public void helpOfflineRetriesOnATap() {
        Ui.registered();
        // Going offline before the dashboard is built makes the Help tab's first load fail with
        // the no-connection toast.
        Ui.online(false);
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        ((TabLayout) dashboard.findViewById(R.id.tabs)).getTabAt(HELP).select();
        Ui.waitFor(() -> true);
        assertEquals("No internet connection", Ui.toast());
        Ui.online(true);
        // After going back online, the first tap on the manufacturer picker retries the load. Once
        // the progress bar is gone, a second tap opens the picker with four entries.
        dashboard.findViewById(R.id.manufacture).performClick();
        Ui.waitFor(() -> dashboard.findViewById(R.id.progressBar_pro).getVisibility() == View.GONE);
        dashboard.findViewById(R.id.manufacture).performClick();
        assertEquals(4, ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getAdapter().getCount());
    }

    @Test
    public void leavingHelpLetsGoOfItsViews() {
        DashboardActivity dashboard = tab(HELP);
        Ui.waitFor(() -> dashboard.findViewById(R.id.manufacture).hasOnClickListeners() && dashboard.findViewById(R.id.app).hasOnClickListeners());
        // The WeakReference does not keep the view alive. Each check runs System.gc until the
        // reference clears, which shows that nothing still holds the Help views after switching to
        // About.
        WeakReference<View> picker = new WeakReference<>(dashboard.findViewById(R.id.manufacture));
        ((TabLayout) dashboard.findViewById(R.id.tabs)).getTabAt(ABOUT).select();
        Ui.waitFor(() -> {
            System.gc();
            return picker.get() == null;
        });
    }

    @Test
    public void feedbackIsCheckedThenStoredByThePortal() throws Exception {
        DashboardActivity dashboard = tab(FEEDBACK);
        // An empty title is reported before the description is checked.
        assertEquals("Please enter a title", click(dashboard, R.id.submit));
        ((EditText) dashboard.findViewById(R.id.title)).setText("Slow download");
        assertEquals("Please enter a description", click(dashboard, R.id.submit));
        ((EditText) dashboard.findViewById(R.id.description)).setText("Anti Theft took a minute");
        dashboard.findViewById(R.id.submit).performClick();
        // Once the dialog appears, both fields must be empty. The last feedback entry the portal
        // has kept must carry the description just sent.
        Ui.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("", text(dashboard, R.id.title));
        assertEquals("", text(dashboard, R.id.description));
        JSONArray feedback = RestJsonClient.get(Portal.start() + "kept").getJSONArray("feedback");
        assertEquals("Anti Theft took a minute", feedback.getJSONObject(feedback.length() - 1).getString("description"));
    }

    @Test
    public void contactIconsFireTheirIntents() {
        DashboardActivity dashboard = tab(FEEDBACK);
        // The three arrays line up by index: each icon with its expected action and data. The
        // e-mail icon uses ACTION_SEND with no data, so its expected value is null.
        int[] icons = {R.id.call_icon, R.id.email_icon, R.id.facebook_icon, R.id.twitter_icon, R.id.instagram_icon, R.id.youtube_icon, R.id.website_icon};
        String[] actions = {Intent.ACTION_DIAL, Intent.ACTION_SEND, Intent.ACTION_VIEW, Intent.ACTION_VIEW, Intent.ACTION_VIEW, Intent.ACTION_VIEW, Intent.ACTION_VIEW};
        String[] data = {"tel:1800000000000", null, "https://www.facebook.com/example.page", "https://twitter.com/ExampleApp",
                "http://instagram.com/_u/exampleapp", "https://www.youtube.com/channel/EXAMPLE_CHANNEL_ID/videos", "http://www.company.example/"};
        for (int i = 0; i < icons.length; i++) {
            dashboard.findViewById(icons[i]).performClick();
            Intent intent = Ui.nextStarted(dashboard);
            assertEquals(actions[i], intent.getAction());
            // A null data Uri is compared as null instead of calling toString on it.
            assertEquals(data[i], intent.getData() == null ? null : intent.getData().toString());
        }
    }

    @Test
    public void settingsShowTheVersionAndKeepThePasswordRules() {
        DashboardActivity dashboard = tab(SETTINGS);
        assertEquals("Current app version: 1.0", text(dashboard, R.id.CurrentAppVersion));
        // Tapping the card shows the password fields. The rules are then checked in order: empty
        // password, empty confirmation, a mismatch of "2581" against "2580", and finally a match
        // that saves.
        dashboard.findViewById(R.id.SetingCard).performClick();
        assertEquals("Please enter a password", click(dashboard, R.id.submitPass));
        ((EditText) dashboard.findViewById(R.id.et_password)).setText("2580");
        assertEquals("Please confirm the password", click(dashboard, R.id.submitPass));
        ((EditText) dashboard.findViewById(R.id.et_Confirmpassword)).setText("2581");
        assertEquals("The password and its confirmation do not match", click(dashboard, R.id.submitPass));
        ((EditText) dashboard.findViewById(R.id.et_Confirmpassword)).setText("2580");
        assertEquals("App password set", click(dashboard, R.id.submitPass));
        assertEquals("2580", SharedPreference.getStringValue(Constant.APP_PASSWORD, "", dashboard));
        // The reset button appears once a password is set. Reset stores the fixed value
        // "absolutelock" under APP_PASSWORD instead of removing the key.
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.resetPass).getVisibility());
        dashboard.findViewById(R.id.resetPass).performClick();
        assertEquals("absolutelock", SharedPreference.getStringValue(Constant.APP_PASSWORD, "", dashboard));
    }

    @Test
    public void providerSwitchNeedsStorageToStayOn() throws Exception {
        DashboardActivity dashboard = tab(SETTINGS);
        Switch provider = dashboard.findViewById(R.id.sw_provider);
        // Without WRITE_EXTERNAL_STORAGE, the switch falls back to off and the preference stays
        // unset. After the permission is granted, it stays on, the preference is set, and
        // .secret_provider.txt in the external cache holds "true".
        provider.performClick();
        assertFalse(provider.isChecked());
        assertFalse(SharedPreference.isBooleanSet(dashboard, "IsProviderEnabled"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        provider.performClick();
        assertTrue(provider.isChecked());
        assertTrue(SharedPreference.isBooleanSet(dashboard, "IsProviderEnabled"));
        assertEquals("true", new String(java.nio.file.Files.readAllBytes(new File(dashboard.getExternalCacheDir(), ".secret_provider.txt").toPath())));
    }

    @Test
    public void aNewLanguageRestartsTheDashboardInIt() {
        DashboardActivity dashboard = tab(SETTINGS);
        // Submitting the spinner's current selection only gives the already-selected toast.
        assertEquals("This language is already selected", click(dashboard, R.id.SubmitLanguage));
        ((Spinner) dashboard.findViewById(R.id.language)).setSelection(2);
        Ui.waitFor(() -> true);
        // Index 2 saves "hi", finishes this dashboard and starts a new one.
        dashboard.findViewById(R.id.SubmitLanguage).performClick();
        assertTrue(dashboard.isFinishing());
        Intent restart = Ui.nextStarted(dashboard);
        assertEquals(DashboardActivity.class.getName(), restart.getComponent().getClassName());
        assertEquals("hi", SharedPreference.getStringValue(Constant.LANGUAGE, "", dashboard));
        Ui.online(false);
        // Building the dashboard from the restart intent shows whether the new language's
        // resources are in use, checked through the first tab's title.
        DashboardActivity hindi = Robolectric.buildActivity(DashboardActivity.class, restart).setup().get();
        assertEquals("डैशबोर्ड", ((TabLayout) hindi.findViewById(R.id.tabs)).getTabAt(0).getText().toString());
    }

    @Test
    public void beforeAndroid11ANewLanguageAppliesWithoutStorageAccess() {
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is set to Q (API 29). The original value is restored in finally.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.Q);
        try {
            DashboardActivity dashboard = tab(SETTINGS);
            ((Spinner) dashboard.findViewById(R.id.language)).setSelection(3);
            Ui.waitFor(() -> true);
            dashboard.findViewById(R.id.SubmitLanguage).performClick();
            // On this path the progress bar stays hidden, the restart happens at once, and index 3
            // saves "gu".
            assertEquals(View.GONE, dashboard.findViewById(R.id.progressbar).getVisibility());
            assertEquals(DashboardActivity.class.getName(), Ui.nextStarted(dashboard).getComponent().getClassName());
            assertEquals("gu", SharedPreference.getStringValue(Constant.LANGUAGE, "", dashboard));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void aboutShowsTheAboutText() {
        DashboardActivity dashboard = tab(ABOUT);
        // Only the start of the about text is compared.
        assertTrue(text(dashboard, R.id.aboutus).startsWith("SmartApp brings together the companion apps"));
    }

    @Test
    public void shareButtonsSendTheAppsLink() {
        // The same share id is clicked on three tabs. Each started intent is a chooser that wraps
        // an ACTION_SEND in EXTRA_INTENT, and its text is the app's name, a space and
        // Constant.app_url.
        for (int tab : new int[]{HELP, FEEDBACK, SETTINGS}) {
            DashboardActivity dashboard = tab(tab);
            dashboard.findViewById(R.id.share).performClick();
            Intent chooser = Ui.nextStarted(dashboard);
            Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, share.getAction());
            assertEquals("SmartApp " + Constant.app_url, share.getStringExtra(Intent.EXTRA_TEXT));
        }
    }
}
