/*
 * Asks a server whether a newer app version exists and offers the update. doInBackground posts the
 * app name to the URL in param[0] and keeps the reply in the json field, which onPostExecute reads
 * on the main thread. When current_version exceeds the version code given to the constructor, a
 * dialog offers to open a download page. A second chain, goToUpdate, download, Callback and
 * goToInstall, fetches a file through a download manager, shows a progress dialog and passes the
 * finished file to the package installer, with ids remembering the active download.
 */
package com.gp.smartapp.AsyncTask;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.util.SparseIntArray;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.coolerfall.download.DownloadCallback;
import com.coolerfall.download.DownloadManager;
import com.coolerfall.download.DownloadRequest;
import com.coolerfall.download.OkHttpDownloader;
import com.coolerfall.download.Priority;
import com.gp.smartapp.R;
import com.gp.smartapp.Util.CommonUtil;
import com.gp.smartapp.Util.Constant;
import com.gp.smartapp.Util.RestJsonClient;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class CheckAppUpdate extends AsyncTask<String, String, JSONObject> {
    Activity activity;
    /**
     * The dialog appears only when the server's current_version is strictly greater, e.g. 13
     * against 12.
     */
    int verCode;
    private JSONObject json;
    private DownloadManager downloadManager;
    /**
     * Holds at most one entry, under key 0: the id of the last queued download.
     */
    private SparseIntArray ids = new SparseIntArray();

    public CheckAppUpdate(Activity activity, int verCode) {
        this.activity = activity;
        this.verCode = verCode;
    }

    @Override
    protected void onPostExecute(JSONObject result) {
        super.onPostExecute(result);
        try {
            // json is the same object doInBackground returned as result. Without current_version
            // the failure check below runs. A reply that also lacks response makes getString
            // throw, and the catch only prints it.
            if (json != null && json.has("current_version")) {
                if (json.getInt("current_version") > verCode) {
                    new AlertDialog.Builder(activity)
                            .setIcon(R.mipmap.ic_launcher)
                            .setTitle(activity.getResources().getString(R.string.Update))
                            .setMessage(activity.getResources().getString(R.string.NewUpdate))
                            .setCancelable(true)
                            .setNegativeButton(activity.getResources().getString(R.string.Later), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            })
                            .setPositiveButton(activity.getResources().getString(R.string.OK), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // If no activity can open this link, startActivity throws and
                                    // the catch tries the store page; a second failure is
                                    // swallowed, so the tap has no effect.
                                    try {
                                        String url = "https://download.example/app";
                                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                        activity.startActivity(intent);
                                    } catch (Exception e) {
                                        // Fall back to the Play Store page of this package
                                        final String appPackageName = activity.getApplicationContext().getPackageName();
                                        try {
                                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                                        } catch (Exception anfe) {
                                        }
                                    }
                                }
                            }).show();
                }
            } else if (json != null && json.getString("response").equalsIgnoreCase("failure")) {
                Log.e("No Update", "No Update");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected JSONObject doInBackground(String... param) {
        // param[0] is the endpoint and param[1] the app name. Fewer than two elements throws
        // inside this try, so the task returns null and onPostExecute does nothing.
        try {
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            if (param[1] != null)
                params.add(new BasicNameValuePair("app_name", param[1]));

            json = RestJsonClient.post(param[0], params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Does nothing without storage permission. Otherwise the URL's last segment split on dots,
     * e.g. 'app.apk' into ['app', 'apk'], goes with the public Downloads directory to
     * CommonUtil.getListFiles, whose errors are printed without stopping the download.
     */
    private void goToUpdate(String url) {
        if (CommonUtil.isStoragePermissionGranted(activity)) {
            try {

                File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath());
                String[] parts = url.split("/");
                CommonUtil.getListFiles(file, parts[parts.length - 1].split("[.]"));
            } catch (Exception e) {
                e.printStackTrace();
            }


            OkHttpClient client = new OkHttpClient.Builder().build();
            downloadManager = new DownloadManager.Builder().context(activity)
                    .downloader(OkHttpDownloader.create(client))
                    .build();
            download(url);
        }
    }

    private void download(String url) {
        // -1 means nothing is queued. A stored id that is still downloading is cancelled instead
        // of starting a second copy; otherwise a new request is queued and its id replaces the old
        // one.
        int downloadId = ids.get(0, -1);
        if (downloadManager.isDownloading(downloadId)) {
            downloadManager.cancel(downloadId);
        } else {
            // Building the Callback opens its progress dialog at once. The request gets up to
            // three retries, ten seconds apart, with progress reported each second.
            DownloadRequest request = new DownloadRequest.Builder()
                    .url(url)
                    .downloadCallback(new Callback())
                    .retryTime(3)
                    .retryInterval(10, TimeUnit.SECONDS)
                    .progressInterval(1, TimeUnit.SECONDS)
                    .priority(Priority.HIGH)
                    .allowedNetworkTypes(3)
                    .build();

            downloadId = downloadManager.add(request);
            ids.put(0, downloadId);
        }
    }


    /**
     * Drives one non-cancelable progress dialog, opened in the constructor and closed on success
     * or failure; startTimestamp and startSize carry measurements across callbacks.
     */
    private class Callback extends DownloadCallback {
        private long startTimestamp = 0;
        private long startSize = 0;
        ProgressDialog progressDoalog;

        public Callback() {
            progressDoalog = new ProgressDialog(activity);
            progressDoalog.setMax(100);
            progressDoalog.setIcon(R.drawable.ic_file_download);
            progressDoalog.setTitle(activity.getResources().getString(R.string.WaitDownloading));
            progressDoalog.setCancelable(false);
            progressDoalog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDoalog.show();
        }

        @Override
        public void onStart(int downloadId, long totalBytes) {
            startTimestamp = System.currentTimeMillis();
        }

        @Override
        public void onRetry(int downloadId) {
            queryIndex(downloadId);
        }

        @Override
        public void onProgress(final int downloadId, long bytesWritten, long totalBytes) {
            // Computed in float, e.g. 512000 of 2048000 bytes gives 25. A full 100 is shown as 0
            // here, and onSuccess sets 100 itself.
            int progress = (int) (bytesWritten * 100.0F / totalBytes);
            int percent = progress == 100 ? 0 : progress;
            // The extra millisecond keeps elapsed at least 1, so the speed division below never
            // divides by zero.
            int elapsed = (int) (System.currentTimeMillis() - startTimestamp + 1);
            // Bytes since the last callback over milliseconds since onStart, times 1000 for bytes
            // per second, then divided by 1024 for KiB per second.
            int speed = (int) ((bytesWritten - startSize) * 1000 / elapsed);
            speed = speed / 1024;
            startSize = bytesWritten;
            queryIndex(downloadId);

            final int finalProgress = percent;
            // Posted with runOnUiThread so the dialog is changed on the main thread, whichever
            // thread delivers the callback.
            activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    progressDoalog.setProgress(finalProgress);
                }
            });
        }

        @Override
        public void onSuccess(final int downloadId, final String filePath) {
            try {

                queryIndex(downloadId);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDoalog.setProgress(100);
                        progressDoalog.dismiss();
                        goToInstall(filePath);
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(final int downloadId, int statusCode, String errMsg) {
            try {
                queryIndex(downloadId);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The user cannot cancel the dialog, so it must be dismissed here on
                        // failure just as on success.
                        progressDoalog.dismiss();
                        Toast.makeText(activity, activity.getResources().getString(R.string.DownloadFailed), Toast.LENGTH_SHORT).show();
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * @param downloadId downloadId
     * @return index of id
     */
    private int queryIndex(int downloadId) {
        // Returns the key whose value equals downloadId, or 0 if none does; since only key 0 is
        // ever written, the result is 0 either way.
        for (int i = 0; i < ids.size(); i++) {
            int id = ids.valueAt(i);
            if (id == downloadId) {
                return ids.keyAt(i);
            }
        }
        return 0;
    }

    private void goToInstall(String filePath) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            File file = new File(filePath);

            Uri uri = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(activity, Constant.fileprovider, file);
            } else {
                uri = Uri.fromFile(file);
            }
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            // NEW_TASK starts the installer in its own task, and the read grant lets it open the
            // content URI.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED |
                    Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
