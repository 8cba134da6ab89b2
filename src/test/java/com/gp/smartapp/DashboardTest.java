/*
 * Drives the dashboard under Robolectric and checks its app rows, their scroll arrows, the slider,
 * logout on an expired code, install and open, the detail screen and the refresh after a package
 * is added. Installed apps are faked by adding PackageInfo entries to the shadow package manager
 * before the dashboard is built; an install made later shows only after a package-added broadcast,
 * as the last test checks. Most checks read a row's txt_status text, and clicking that text's
 * parent acts on the app. Other screens are built with Robolectric from the intents the dashboard
 * starts.
 */
package com.gp.smartapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.slider.library.SliderLayout;
import com.gp.smartapp.Activity.AppDetailActivity;
import com.gp.smartapp.Activity.DashboardActivity;
import com.gp.smartapp.Activity.RegistrationActivity;
import com.gp.smartapp.Adapter.AppPhotoAdapter;
import com.gp.smartapp.Fragment.DashboardFragment;
import com.gp.smartapp.Util.Constant;
import com.gp.smartapp.Util.SharedPreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** J5 to J10: the dashboard's rows, slider, install, open, detail and installed refresh. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
    @Before
    public void registeredUser() {
        Ui.registered();
    }

    /**
     * The entry carries only the package name and declares no activities, so the package counts as
     * installed but has nothing of its own to launch.
     */
    private static void installed(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    private static TextView status(Activity activity, int row, int position) {
        // A position that is not laid out gives a null holder, so this throws NullPointerException
        // instead of returning null; callers use positions on screen.
        RecyclerView.ViewHolder holder = ((RecyclerView) activity.findViewById(row)).findViewHolderForAdapterPosition(position);
        return holder.itemView.findViewById(R.id.txt_status);
    }

    @Test
    public void rowsShowTheirAppsWithInstallOrOpen() {
        // This package sits at position 1 of the safety row, as the open test below also shows, so
        // only that entry turns to Open. The first e-commerce entry reads Open with nothing
        // installed.
        installed(Constant.com_gp_theftprotection);
        DashboardActivity dashboard = Ui.dashboard();
        int[] rows = {R.id.Recycle_Safety_App, R.id.Recycle_ECommerce_App, R.id.Recycle_Fun_App, R.id.Recycle_Fitness_App, R.id.Recycle_News_App, R.id.Recycle_Education_App};
        // Expected item counts, in the same order as rows.
        int[] sizes = {7, 4, 5, 4, 2, 4};
        for (int i = 0; i < rows.length; i++) {
            assertEquals(sizes[i], ((RecyclerView) dashboard.findViewById(rows[i])).getAdapter().getItemCount());
        }
        assertEquals("Install", status(dashboard, R.id.Recycle_Safety_App, 0).getText().toString());
        assertEquals("Open", status(dashboard, R.id.Recycle_Safety_App, 1).getText().toString());
        assertEquals("Open", status(dashboard, R.id.Recycle_ECommerce_App, 0).getText().toString());
    }

    @Test
    public void arrowPagesARowToItsEndAndBack() {
        DashboardActivity dashboard = Ui.dashboard();
        ImageView arrow = dashboard.findViewById(R.id.scrollSafety);
        LinearLayoutManager row = (LinearLayoutManager) ((RecyclerView) dashboard.findViewById(R.id.Recycle_Safety_App)).getLayoutManager();
        int[] lastVisible = new int[4];
        int[] icons = new int[4];
        // Each of the four clicks is followed by 2 s of idle time, so the smooth scroll ends
        // before the visible positions and the arrow's icon are read.
        for (int click = 0; click < 4; click++) {
            arrow.performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            lastVisible[click] = row.findLastVisibleItemPosition();
            icons[click] = shadowOf(arrow.getDrawable()).getCreatedFromResId();
        }
        // The second click reaches the seven-app row's last entry, index 6, and the arrow turns to
        // point back; after the fourth click the row is at its start again and shows the forward
        // icon.
        assertEquals(6, lastVisible[1]);
        assertEquals(R.drawable.ic_arrow_back, icons[1]);
        assertEquals(0, row.findFirstVisibleItemPosition());
        assertEquals(R.drawable.ic_arrow, icons[3]);

        // the fun row's five apps: at its end the first shown is 2, so a step of 3 back must stop at 0
        ImageView funArrow = dashboard.findViewById(R.id.scrollFunTools);
        LinearLayoutManager funRow = (LinearLayoutManager) ((RecyclerView) dashboard.findViewById(R.id.Recycle_Fun_App)).getLayoutManager();
        funArrow.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // A single forward click already brings the fun row's last entry, 4, into view.
        assertEquals(4, funRow.findLastVisibleItemPosition());
        funArrow.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0, funRow.findFirstVisibleItemPosition());
    }

    @Test
    public void offlineTheSliderShowsTheFourBundledSlides() {
        DashboardActivity dashboard = Ui.dashboard();
        SliderLayout slider = dashboard.findViewById(R.id.slider);
        // The count comes from the adapter behind the slider, reached by reflection through the
        // method names getRealAdapter and getCount.
        Object slides = ReflectionHelpers.callInstanceMethod(slider, "getRealAdapter");
        assertEquals(4, (int) ReflectionHelpers.callInstanceMethod(slides, "getCount"));
        assertEquals("No internet connection", Ui.toast());
    }

    @Test
    public void anExpiredCodeLogsOutToRegistration() {
        // Built directly with Robolectric, not through the helper the other tests use. The
        // activity must finish by itself, store "N0" under USER_LOGGEDIN and start
        // RegistrationActivity.
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        Ui.waitFor(dashboard::isFinishing);
        assertEquals("N0", SharedPreference.getStringValue(Constant.USER_LOGGEDIN, "", dashboard));
        assertEquals(RegistrationActivity.class.getName(), Ui.nextStarted(dashboard).getComponent().getClassName());
        assertEquals("Your code is expired", Ui.toast());
    }

    /** On a device the public Downloads folder lies in external storage; make it so here too. */
    private static File downloads() {
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        ShadowEnvironment.setExternalStorageDirectory(downloads.getParentFile().toPath());
        // Granting the write permission lets the app's permission check pass, so it can save the
        // APK in that folder.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // FileProvider keeps the roots it has read for the whole run, and each test has new storage
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
        return downloads;
    }

    private static Intent installer(Activity activity) {
        Intent installer = null;
        // Each pass, for up to 15 s, takes the next started intent and drops any that is not
        // ACTION_VIEW; the assert fails the test if none arrived.
        long end = System.currentTimeMillis() + 15000;
        while (installer == null && System.currentTimeMillis() < end) {
            Ui.waitFor(() -> true);
            Intent started = Ui.nextStarted(activity);
            installer = started != null && Intent.ACTION_VIEW.equals(started.getAction()) ? started : null;
        }
        assertNotNull(installer);
        return installer;
    }

    @Test
    public void installDownloadsTheApkAndStartsTheInstaller() throws Exception {
        File downloads = downloads();
        File earlier = new File(downloads, "familyprotector-1.apk");
        // A numbered older copy is placed first; the download must remove it, as assertFalse
        // checks below.
        Files.write(earlier.toPath(), "old".getBytes());
        DashboardActivity dashboard = Ui.dashboard();

        ((View) status(dashboard, R.id.Recycle_Safety_App, 0).getParent()).performClick();
        Intent installer = installer(dashboard);
        assertEquals("application/vnd.android.package-archive", installer.getType());
        // The APK is handed to the installer through the app's FileProvider authority, not through
        // a plain file path.
        assertEquals(Constant.fileprovider, installer.getData().getAuthority());
        // The new download keeps the plain name, without the number the older copy had.
        File apk = new File(downloads, "familyprotector.apk");
        assertTrue(new String(Files.readAllBytes(apk.toPath())).startsWith("stand-in package familyprotector"));
        assertFalse(earlier.exists());
        // Once the installer has been started, the row shows Installing.
        assertEquals("Installing", status(dashboard, R.id.Recycle_Safety_App, 0).getText().toString());
    }

    @Test
    public void aDownloadDoesNotDrawOnARowRecycledForAnotherApp() {
        downloads();
        DashboardActivity dashboard = Ui.dashboard();
        RecyclerView row = dashboard.findViewById(R.id.Recycle_Safety_App);
        TextView first = status(dashboard, R.id.Recycle_Safety_App, 0);
        ((View) first.getParent()).performClick();
        // one message at a time, so that the download's own messages wait until after the scroll
        long end = System.currentTimeMillis() + 15000;
        // Stops at the first task after which the row reads Downloading, and gives up after 15 s.
        while (!"Downloading".contentEquals(first.getText()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // the user scrolls on at once: the first app's row is reused for a later app
        row.scrollBy(10000, 0);
        // The old status view's holder tells which position that item view now shows; any position
        // above 0 proves the row was reused.
        RecyclerView.ViewHolder reused = row.findContainingViewHolder(first);
        assertTrue(reused != null && reused.getAdapterPosition() > 0);
        installer(dashboard);
        // The finished download must not write its status into the reused row, which still shows
        // the later app's Install.
        assertEquals("Install", first.getText().toString());
    }

    @Test
    public void openLaunchesTheAppWithImeiAndLanguageWhereItReadsThem() {
        // Stored before the dashboard is built, so the value is in place when an app is opened.
        SharedPreference.setStringValue(Constant.IMEI, "356938035643809", RuntimeEnvironment.getApplication());
        installed(Constant.com_gp_theftprotection);
        installed(Constant.com_gp_livetv);
        DashboardActivity dashboard = Ui.dashboard();

        ((View) status(dashboard, R.id.Recycle_Safety_App, 1).getParent()).performClick();
        Intent antiTheft = Ui.nextStarted(dashboard);
        // Opening goes straight to the app's splash screen and passes the IMEI and LANG extras.
        assertEquals(Constant.com_gp_theftprotection_Activity_SplashScreenActivity, antiTheft.getComponent().getClassName());
        assertEquals("356938035643809", antiTheft.getStringExtra("IMEI"));
        assertEquals("en", antiTheft.getStringExtra("LANG"));

        ((View) status(dashboard, R.id.Recycle_Fun_App, 1).getParent()).performClick();
        // This launch is started later, so the test waits until the shadow has an intent to
        // return.
        Ui.waitFor(() -> shadowOf(dashboard).peekNextStartedActivity() != null);
        Intent smartTv = Ui.nextStarted(dashboard);
        assertEquals(Constant.com_gp_livetv_SplashScreenActivity, smartTv.getComponent().getClassName());
        // This app gets no IMEI extra, because the extras go only to apps that read them.
        assertNull(smartTv.getStringExtra("IMEI"));
    }

    @Test
    public void openOnAnAppThatCannotBeOpenedDoesNotCrash() {
        installed(Constant.com_vanced_android_youtube); // no launcher activity
        installed(Constant.com_gp_smartworkout); // its splash screen is gone
        // With activity checks on, starting an activity that the package manager cannot resolve
        // throws, as it does on a device.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        DashboardActivity dashboard = Ui.dashboard();
        AppDetailActivity youTube = detailOf(dashboard, R.id.Recycle_Fun_App, 0);
        assertEquals("Open", ((TextView) youTube.findViewById(R.id.txt_status)).getText().toString());
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        // Exceptions that no code catches are added to the list instead of being lost; the finally
        // block clears the handler so later tests are unaffected.
        Thread.setDefaultUncaughtExceptionHandler((thread, crash) -> crashes.add(crash));
        try {
            youTube.findViewById(R.id.install).performClick();
            ((View) status(dashboard, R.id.Recycle_Fun_App, 0).getParent()).performClick();
            ((View) status(dashboard, R.id.Recycle_Fitness_App, 0).getParent()).performClick();
            // Gives any background work one second to fail before the list is checked.
            long end = System.currentTimeMillis() + 1000;
            Ui.waitFor(() -> System.currentTimeMillis() > end);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(null);
        }
        // Comparing with "[]" prints every collected crash in the failure message.
        assertEquals("[]", crashes.toString());
    }

    private AppDetailActivity detailOf(DashboardActivity dashboard, int row, int position) {
        ((RecyclerView) dashboard.findViewById(row)).findViewHolderForAdapterPosition(position).itemView.performClick();
        return Robolectric.buildActivity(AppDetailActivity.class, Ui.nextStarted(dashboard)).setup().get();
    }

    private static RecyclerView.Adapter<?> screenshots(AppDetailActivity detail) {
        RecyclerView photos = detail.findViewById(R.id.Recycle_App_photo);
        // The screenshot adapter is set only after loading ends, so the test waits for it first.
        Ui.waitFor(() -> photos.getAdapter() != null);
        return photos.getAdapter();
    }

    @Test
    public void detailShowsThePortalsScreenshotsOrTheDefaultImage() {
        DashboardActivity dashboard = Ui.dashboard();
        AppDetailActivity antiTheft = detailOf(dashboard, R.id.Recycle_Safety_App, 1);
        assertEquals("Anti Theft", antiTheft.getSupportActionBar().getTitle().toString());
        // Two screenshots for this app come from the portal; the first fun app gets one image, as
        // does any app while offline.
        assertEquals(2, screenshots(antiTheft).getItemCount());
        assertTrue(screenshots(antiTheft) instanceof AppPhotoAdapter);

        AppDetailActivity youTube = detailOf(dashboard, R.id.Recycle_Fun_App, 0);
        assertEquals(1, screenshots(youTube).getItemCount());

        Ui.online(false);
        AppDetailActivity offline = detailOf(dashboard, R.id.Recycle_Safety_App, 1);
        assertEquals(1, screenshots(offline).getItemCount());
        assertEquals("No internet connection", Ui.toast());
    }

    @Test
    public void uninstallResultGoesBackToTheDashboardOrExplainsDeviceAdmin() {
        installed(Constant.com_gp_theftprotection);
        DashboardActivity dashboard = Ui.dashboard();
        AppDetailActivity detail = detailOf(dashboard, R.id.Recycle_Safety_App, 1);
        detail.findViewById(R.id.Uninstall).performClick();
        Intent uninstall = Ui.nextStarted(detail);
        assertEquals(Intent.ACTION_UNINSTALL_PACKAGE, uninstall.getAction());

        // RESULT_FIRST_USER must bring up a dialog that explains the failure; RESULT_OK must
        // return to the dashboard and finish the detail screen.
        shadowOf(detail).receiveResult(uninstall, Activity.RESULT_FIRST_USER, null);
        TextView message = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertTrue(message.getText().toString().startsWith("Could not uninstall Anti Theft"));

        shadowOf(detail).receiveResult(uninstall, Activity.RESULT_OK, null);
        assertEquals(DashboardActivity.class.getName(), Ui.nextStarted(detail).getComponent().getClassName());
        assertTrue(detail.isFinishing());
    }

    @Test
    public void anInstalledPackageTurnsItsRowEntryToOpen() {
        DashboardActivity dashboard = Ui.dashboard();
        // safetyList is static on DashboardFragment, so the test reads it directly; entry 2 starts
        // out not installed.
        assertFalse(DashboardFragment.safetyList.get(2).isInstall());
        installed(Constant.com_gp_remoteprevention);
        dashboard.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + Constant.com_gp_remoteprevention)));
        // Runs the broadcast and the row update that are waiting on the main looper before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(DashboardFragment.safetyList.get(2).isInstall());
        // The entry keeps its server id of 2 after the refresh, so only the installed flag
        // changes.
        assertEquals(2, DashboardFragment.safetyList.get(2).getServerAppID());
        assertEquals("Open", status(dashboard, R.id.Recycle_Safety_App, 2).getText().toString());
    }
}
