/*
 * Shows the details of the app held in Constant.app, lets the user download, install, open or
 * uninstall it, and loads its screenshots. The text of txt_status serves as the state: Install
 * leads to Downloading, then to Installing once the file is saved, and Open when the package is
 * present. A tap on the install area runs a background thread that branches on that text. A
 * download goes through a DownloadManager backed by OkHttp, and the inner Callback moves progress
 * and status onto the UI thread before handing the saved APK to the package installer. Uninstall
 * results come back through onActivityResult.
 */
package com.gp.smartapp.Activity;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.SparseIntArray;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.coolerfall.download.DownloadCallback;
import com.coolerfall.download.DownloadManager;
import com.coolerfall.download.DownloadRequest;
import com.coolerfall.download.OkHttpDownloader;
import com.coolerfall.download.Priority;
import com.gp.smartapp.Adapter.AppPhotoAdapter;
import com.gp.smartapp.AsyncTask.ScreenShotAsynk;
import com.gp.smartapp.R;
import com.gp.smartapp.Util.CommonUtil;
import com.gp.smartapp.Util.Constant;
import com.gp.smartapp.Util.SharedPreference;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class AppDetailActivity extends AppCompatActivity {

    /**
     * Maps an app id (key) to the DownloadManager id of its current or last download, so a later
     * call can find and cancel it and queryIndex can map back.
     */
    private SparseIntArray ids = new SparseIntArray();

    RelativeLayout install;
    ImageView app_icon;
    TextView txt_status;
    /**
     * app_path holds the saved APK path after a successful download, and is what the Installing
     * branch of the install tap reads.
     */
    TextView app_note,app_path;

    ProgressBar download_progress;
    /**
     * Built in onCreate, before any click can call download().
     */
    private DownloadManager downloadManager;

    ProgressBar progressBar_pro;
    ImageView back;

    RecyclerView Recycle_App_photo;
    /**
     * Set here only on the offline path of getAppScreenshots; in the online path the adapter is
     * handed to ScreenShotAsynk as it stands at that moment.
     */
    public RecyclerView.Adapter Recycle_App_photo_Adapter;
    private RecyclerView.LayoutManager Recycle_App_photo_LayoutManager;
    /**
     * Grows by one default entry each time getAppScreenshots runs offline.
     */
    ArrayList<String> imgList = new ArrayList<>();

    Button Uninstall;
    /**
     * Matched in onActivityResult to tell the uninstall result apart from other results.
     */
    int UNINSTALL_REQUEST_CODE=1;
    /**
     * Binds the views, fills the icon and description from Constant.app, and starts the screenshot
     * load. It sets the first status from whether the package is installed, then builds the
     * download manager and the click handlers. Constant.app must already be set, or the first
     * getter call throws here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_detail);

        app_icon=findViewById(R.id.app_icon);
        app_note=findViewById(R.id.app_note);
        app_path=findViewById(R.id.app_path);
        download_progress=findViewById(R.id.download_progress);
        install=findViewById(R.id.install);
        Uninstall = findViewById(R.id.Uninstall);
        txt_status=findViewById(R.id.txt_status);

        // getAppIcon is a drawable resource id, not a bitmap.
        app_icon.setImageDrawable(getResources().getDrawable(Constant.app.getAppIcon()));
        app_note.setText(Constant.app.getAppDiscription());

        Recycle_App_photo = findViewById(R.id.Recycle_App_photo);
        Recycle_App_photo.setHasFixedSize(true);
        // Horizontal list, so the screenshots scroll sideways.
        Recycle_App_photo_LayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        Recycle_App_photo.setLayoutManager(Recycle_App_photo_LayoutManager);

        progressBar_pro=findViewById(R.id.progressBar_pro);

        getAppScreenshots(Constant.app.getServerAppID());

        // The status text set here is the state the install tap reads later; onResume checks it
        // again whenever the screen returns.
        if(CommonUtil.appInstalledOrNot(this,Constant.app.getPackageName())) {
            txt_status.setText(getResources().getString(R.string.Open));
            Uninstall.setVisibility(View.VISIBLE);
        }
        else{
            txt_status.setText(getResources().getString(R.string.Install));
            Uninstall.setVisibility(View.GONE);
        }
        // Default client settings; retries and timing come from each DownloadRequest instead.
        OkHttpClient client = new OkHttpClient.Builder()
                .build();
        downloadManager = new DownloadManager.Builder().context(this)
                .downloader(OkHttpDownloader.create(client))
                .build();
        install.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The branch below runs off the UI thread, so every view change in the
                    // download branch is posted with runOnUiThread.
                    new Thread(new Runnable() {
                        public void run() {
                            // The checks compare against localized resource strings, so each
                            // status must be set from the same resources for a match. Any text
                            // that matches none of the three, such as Install, falls through to
                            // the download branch.
                            if(txt_status.getText().equals(getResources().getString(R.string.Installing))) {
                                // An empty path means no download has finished in this screen yet,
                                // so nothing is installed.
                                if(!app_path.getText().toString().isEmpty())
                                goToInstall(app_path.getText().toString());
                            }
                            else if(txt_status.getText().equals(getResources().getString(R.string.Open))) {
                                try {
                               // With no launch activity named, the package's default launcher
                               // intent is used.
                               if (Constant.app.getLaunchActivity().isEmpty()) {
                                    Intent launchIntent = getPackageManager().getLaunchIntentForPackage(Constant.app.getPackageName());
                                    startActivity(launchIntent);
                               }else{
                                   // Build.VERSION_CODES.R is API 30. For the listed app ids on
                                   // that level or above, an explicit ACTION_SEND carries the
                                   // stored IMEI (default "NO") and language (default "en") as
                                   // extras; other cases start the named activity with a bare
                                   // explicit intent.
                                   if (Build.VERSION.SDK_INT >=Build.VERSION_CODES.R && (Constant.app.getAppID()==1 || Constant.app.getAppID()==2 || Constant.app.getAppID()==3 || Constant.app.getAppID()==7 || Constant.app.getAppID()==8 || Constant.app.getAppID()==9 || Constant.app.getAppID()==10) ) {
                                        Intent sendIntent = new Intent(Intent.ACTION_SEND);
                                        sendIntent.setType("text/plain");
                                        String i_IMEI = SharedPreference.getStringValue(Constant.IMEI, "NO", AppDetailActivity.this);
                                        String sel_language = SharedPreference.getStringValue(Constant.LANGUAGE, "en", AppDetailActivity.this);
                                       sendIntent.putExtra("IMEI", i_IMEI);
                                        sendIntent.putExtra("LANG", sel_language);
                                        sendIntent.setClassName(Constant.app.getPackageName(), Constant.app.getLaunchActivity());
                                       startActivity(sendIntent);
                                    } else {
                                        Intent intent = new Intent();
                                        intent.setClassName(Constant.app.getPackageName(), Constant.app.getLaunchActivity());
                                        startActivity(intent);
                                    }
                               }
                                } catch (Exception e) {
                                    // The app was removed, or has no launcher activity: nothing opens.
                                    e.printStackTrace();
                                }
                            }
                            else if(txt_status.getText().equals(getResources().getString(R.string.Downloading))){
                                // already downloading, nothing to do
                            }else{
                                // The download starts only when this check returns true; otherwise
                                // the tap does nothing further here.
                                if (CommonUtil.isStoragePermissionGranted(AppDetailActivity.this)) {
                                    try {
                                        File app_download_path = new File(Environment.getExternalStoragePublicDirectory(
                                                Environment.DIRECTORY_DOWNLOADS).getAbsolutePath());
                                        // The file name is the last path segment of the URL: for
                                        // ".../files/Foo.apk" it is "Foo.apk", passed as {"Foo",
                                        // "apk"} after splitting on dots.
                                        String Download_URL[]= Constant.app.getDownloadURL().split("/");
                                        String filename = Download_URL[Download_URL.length-1];
                                        CommonUtil.getListFiles(app_download_path,filename.split("[.]"));
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }

                                    // The status is switched to Downloading before the download is
                                    // queued, so a second tap lands in the no-op branch.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            download_progress.setBackground(getResources().getDrawable(R.drawable.button_box));
                                            txt_status.setText(getResources().getString(R.string.Downloading));
                                            txt_status.setTextColor(getResources().getColor(R.color.colorPrimary));
                                        }
                                    });
                                    download(Constant.app.getAppID(), Constant.app.getDownloadURL(),Constant.app.getAppIcon(), Constant.app.getAppName(),download_progress,txt_status,app_path);
                                }
                            }
                        }
                    }).start();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        Uninstall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToUninstall();
            }
        });
    }

    /**
     * Online, ScreenShotAsynk posts the endpoint URL and the server app id as a string and fills
     * the list. Offline, the list shows one default image, stored as its resource id in string
     * form.
     */
    public void getAppScreenshots(int iAppId){
        try{
            String getAppScreenshots = Constant.BASE_URL+"getAppScreenshots";
            if(CommonUtil.isOnline(AppDetailActivity.this)){
            new ScreenShotAsynk(progressBar_pro,Recycle_App_photo_Adapter,Recycle_App_photo,AppDetailActivity.this).execute(getAppScreenshots,String.valueOf(iAppId));
        }else{
            imgList.add(String.valueOf(R.drawable.smartapp_default_img));
            Recycle_App_photo_Adapter = new AppPhotoAdapter(this, imgList,false);
            Recycle_App_photo.setAdapter(Recycle_App_photo_Adapter);
            Toast.makeText(this, getResources().getString(R.string.NoInternetConnection), Toast.LENGTH_LONG).show();
        }
    }catch(Exception e){
            e.printStackTrace();
        // The trailing " ..." marks the toast shown after an exception, as opposed to the plain
        // offline case.
        Toast.makeText(this, getResources().getString(R.string.NoInternetConnection)+" ...", Toast.LENGTH_LONG).show();

    }
    }
    private void goToUninstall() {
        try {
            // EXTRA_RETURN_RESULT makes the system uninstaller report success or failure, which
            // onActivityResult needs to choose what to do.
            Intent intent = new Intent(Intent.ACTION_UNINSTALL_PACKAGE).setData(Uri.parse("package:" + Constant.app.getPackageName())).putExtra(Intent.EXTRA_RETURN_RESULT, true);
            startActivityForResult(intent, UNINSTALL_REQUEST_CODE);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Runs each time the screen returns, for example after the installer or uninstaller closes. It
     * restyles the title and checks the install state again. If getSupportActionBar returns null,
     * the exception is caught and the status check after it is skipped as well.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            ActionBar actionBar = getSupportActionBar();
            actionBar.setTitle(Constant.app.getAppName());
            Spannable text = new SpannableString(actionBar.getTitle());
            // The span covers the whole title, from 0 to its length, drawing it in white.
            text.setSpan(new ForegroundColorSpan(Color.WHITE), 0, text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            actionBar.setTitle(text);
            actionBar.setHomeAsUpIndicator(getResources().getDrawable(R.drawable.ic_keyboard_arrow_left));
            actionBar.setDisplayHomeAsUpEnabled(true);

            if (CommonUtil.appInstalledOrNot(AppDetailActivity.this, Constant.app.getPackageName())) {
                txt_status.setText(getResources().getString(R.string.Open));
                Uninstall.setVisibility(View.VISIBLE);
            }
            else{
                Uninstall.setVisibility(View.GONE);
        }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Calling this while the same app's download is still running cancels it instead of queueing a
     * second one. Otherwise it builds a request with three retries ten seconds apart and a
     * progress callback every second. Only app id 4 gets high priority. The new DownloadManager id
     * replaces the old one in ids.
     */
    private void download(int app_id, String url,int icon, String name,ProgressBar progress,TextView download_status,TextView app_path) {
        try {
            // -1 is the fallback when the app id has never been queued.
            int downloadId = ids.get(app_id, -1);
            if (downloadManager.isDownloading(downloadId)) {
                downloadManager.cancel(downloadId);
            } else {
                DownloadRequest request = new DownloadRequest.Builder()
                        .url(url)
                        .downloadCallback(new Callback(progress,download_status,app_path))
                        .retryTime(3)
                        .retryInterval(10, TimeUnit.SECONDS)
                        .progressInterval(1, TimeUnit.SECONDS)
                        .priority(app_id == 4 ? Priority.HIGH : Priority.NORMAL)
                        .allowedNetworkTypes(3)
                        .build();
                downloadId = downloadManager.add(request);
                ids.put(app_id, downloadId);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Reverse lookup from a DownloadManager id to its app id, by a linear scan of ids; it returns
     * 0 when the id is not found.
     */
    private int queryIndex(int downloadId) {
        for (int i = 0; i < ids.size(); i++) {
            if (ids.valueAt(i) == downloadId) {
                return ids.keyAt(i);
            }
        }
        return 0;
    }
    /**
     * Receives the download events for one request and updates the views it was built with; every
     * view change is posted to the UI thread.
     */
    private class Callback extends DownloadCallback {
        private long startTimestamp = 0;
        /**
         * Byte count at the previous progress call, used as the base for the next speed figure.
         */
        private long startSize = 0;
        private ProgressBar download_progress;
        private TextView txt_status;
        private TextView app_path;

        public Callback(ProgressBar download_progress,TextView txt_status,TextView app_path) {
            this.download_progress = download_progress;
            this.txt_status = txt_status;
            this.app_path = app_path;
        }

        @Override
        public void onStart(int downloadId, long totalBytes) {
            startTimestamp = System.currentTimeMillis();
        }

        @Override
        public void onRetry(int downloadId) {
            int index = queryIndex(downloadId);
        }

        /**
         * Turns bytes into a percentage for the bar. With 512 of 2048 bytes written the bar shows
         * 25. A full 100 is shown as 0, so the bar only reaches 100 when onSuccess sets it.
         */
        @Override
        public void onProgress(int downloadId, final long bytesWritten, long totalBytes) {
            int progress = (int) (bytesWritten * 100f / totalBytes);
            progress = progress == 100 ? 0 : progress;

            long now = System.currentTimeMillis();
            // Milliseconds since onStart, plus one so the divisor below is never zero.
            int deltaTime = (int) (now - startTimestamp + 1);
            // For example, 2048 new bytes over 999 ms plus one gives 2048 bytes per second, or 2
            // KB/s.
            int speedBytes = (int) ((bytesWritten - startSize) * 1000 / deltaTime);
            int speedKB = speedBytes / 1024;
            startSize = bytesWritten;

            int index = queryIndex(downloadId);
            final int finalProgress = progress;

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    download_progress.setProgress(finalProgress);
                }
            });
        }


        @Override
        public void onSuccess(final int downloadId,final String path) {
            try {
                int index = queryIndex(downloadId);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        download_progress.setProgress(100);
                        download_progress.setProgressDrawable(getResources().getDrawable(R.drawable.bottom_box1));
                        txt_status.setText(getResources().getString(R.string.Installing));
                        txt_status.setTextColor(getResources().getColor(android.R.color.white));
                        app_path.setText(path);
                       goToInstall(path);
                    }
                });
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int downloadId, int statusCode, String errMsg) {
            try {
                int index = queryIndex(downloadId);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(AppDetailActivity.this, getResources().getString(R.string.DownloadFailed), Toast.LENGTH_SHORT).show();
                        download_progress.setProgressDrawable(getResources().getDrawable(R.drawable.bottom_box1));
                        txt_status.setText(getResources().getString(R.string.Install));
                        txt_status.setTextColor(getResources().getColor(android.R.color.white));
                    }
                });
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
    private void goToInstall(String path){
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri data;
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                data = FileProvider.getUriForFile(this, Constant.fileprovider, new File(path));
            } else {
                data = Uri.fromFile(new File(path));
            }
            intent.setDataAndType(data, "application/vnd.android.package-archive");
            // NEW_TASK lets this start from the background thread in the install tap as well as
            // from the UI thread.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow set in onResume acts as the back button.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (requestCode == UNINSTALL_REQUEST_CODE) {
                // On success the user is sent to the dashboard and this screen closes, since the
                // app it showed is gone.
                if (resultCode == RESULT_OK){
                    startActivity(new Intent(getApplicationContext(), DashboardActivity.class));
                    finish();
                }else if (resultCode != RESULT_CANCELED){
                    // uninstall failed; device admin apps must be deactivated first
                    if(Constant.app.getPackageName().equalsIgnoreCase(Constant.com_gp_theftprotection) || Constant.app.getPackageName().equalsIgnoreCase(Constant.com_gp_remoteprevention) || Constant.app.getPackageName().equalsIgnoreCase(Constant.com_gp_ladiesseniorcitizenprotection) || Constant.app.getPackageName().equalsIgnoreCase(Constant.com_electroware_applocker)){
                        // The dialog's button tries the device admin settings screen by explicit
                        // component name. If that activity cannot start, it falls back to the main
                        // Settings screen.
                        new AlertDialog.Builder(AppDetailActivity.this).setMessage(getResources().getString(R.string.UninstallError)+" "+Constant.app.getAppName()+ " "+getResources().getString(R.string.UninstallTo))
                                .setNegativeButton(R.string.GotoSettings, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        try {
                                            Intent openSettings = new Intent();
                                            openSettings.setComponent(new ComponentName("com.android.settings",
                                                    "com.android.settings.DeviceAdminSettings"));
                                            startActivity(openSettings);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            try {
                                                startActivity(new Intent(Settings.ACTION_SETTINGS));
                                            } catch (Exception ee) {
                                                ee.printStackTrace();
                                            }
                                        }
                                    }
                                }).show();
                    }

                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
