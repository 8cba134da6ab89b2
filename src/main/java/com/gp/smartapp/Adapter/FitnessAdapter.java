/*
 * Lists apps as cards, each of which can install, download or open its app. Binding fills a row
 * from the App at its position and stores the row under the app's ID in rows. The row's status
 * text decides what the install button does. Downloads go through downloadManager, and each
 * download's Callback finds its app's current row in rows to show progress on the UI thread. When
 * a download finishes, the Callback starts the package installer. ids keeps each app's download
 * ID, so a rebound row can tell that its download still runs.
 */
package com.gp.smartapp.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.coolerfall.download.DownloadCallback;
import com.coolerfall.download.DownloadManager;
import com.coolerfall.download.DownloadRequest;
import com.coolerfall.download.OkHttpDownloader;
import com.coolerfall.download.Priority;
import com.gp.smartapp.Activity.AppDetailActivity;
import com.gp.smartapp.Module.App;
import com.gp.smartapp.R;
import com.gp.smartapp.Util.CommonUtil;
import com.gp.smartapp.Util.Constant;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class FitnessAdapter extends RecyclerView.Adapter<FitnessAdapter.MyViewHolder> {

    /**
     * Supplies resources, the UI thread and the context for starting activities.
     */
    private Activity activity;
    /**
     * Replaced in the constructor by the caller's own list, without copying, so rows reflect that
     * list.
     */
    private ArrayList<App> dataArray = new ArrayList<>();

    /**
     * Created in the constructor over an OkHttp downloader. Download IDs are only meaningful to
     * this instance.
     */
    private DownloadManager downloadManager;
    /**
     * App ID to the download ID returned by downloadManager.add. It is read with get(appID, -1),
     * so -1 stands for an app with no download yet.
     */
    private SparseIntArray ids = new SparseIntArray();
    // The row each app is bound to now; a download draws on its app's row, not on a recycled one.
    private SparseArray<MyViewHolder> rows = new SparseArray<>();

    /**
     * Holds the views of one app_item card. app_path keeps the downloaded file's path for a later
     * install click.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView app_icon;
        public TextView app_name;
        public TextView txt_status;
        public TextView app_path;
        public RelativeLayout install;
        public ProgressBar download_progress;
        public CardView card_item;

        public MyViewHolder(View view) {
            super(view);

            app_icon = view.findViewById(R.id.app_icon);
            app_name = view.findViewById(R.id.app_name);
            app_path = view.findViewById(R.id.app_path);
            download_progress = view.findViewById(R.id.download_progress);
            install = view.findViewById(R.id.install);
            txt_status = view.findViewById(R.id.txt_status);
            card_item = view.findViewById(R.id.card_item);
        }
    }

    public FitnessAdapter(Activity mContext, ArrayList<App> dataArray) {
        this.activity = mContext;
        this.dataArray = dataArray;

        final OkHttpClient okHttpClient = new OkHttpClient.Builder().build();
        downloadManager = new DownloadManager.Builder().context(activity)
                .downloader(OkHttpDownloader.create(okHttpClient))
                .build();
    }

    @Override
    @NonNull
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches rows to the parent
        // itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.app_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        // getAppIcon returns a drawable resource ID.
        holder.app_icon.setImageDrawable(activity.getResources().getDrawable(dataArray.get(position).getAppIcon()));
        holder.app_name.setText(dataArray.get(position).getAppName());
        // This status text is later read by the install click to choose its action.
        if(dataArray.get(position).isInstall()) {
            holder.txt_status.setText(activity.getResources().getString(R.string.Open));
        } else {
            holder.txt_status.setText(activity.getResources().getString(R.string.Install));
        }
        // This holder now shows this app, and a download of it that still runs shows here.
        int earlier = rows.indexOfValue(holder);
        if (earlier >= 0) {
            rows.removeAt(earlier);
        }
        rows.put(dataArray.get(position).getAppID(), holder);
        // A row rebound during a running download gets the downloading look back.
        if (downloadManager.isDownloading(ids.get(dataArray.get(position).getAppID(), -1))) {
            showDownloading(holder);
        }

        // The action depends on the status text at click time: Installing opens the installer on
        // app_path, Open starts the app, Downloading is ignored, and any other text begins a
        // download.
        holder.install.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view)  {
                try {
                    // Start lengthy operation in a background thread
                    new Thread(new Runnable() {
                        public void run() {
                            if(holder.txt_status.getText().equals(activity.getResources().getString(R.string.Installing))) {
                                // app_path is set only in Callback.onSuccess; an empty path leaves
                                // nothing to install.
                                if(!holder.app_path.getText().toString().isEmpty())
                                    goToInstall(holder.app_path.getText().toString());
                            } else if(holder.txt_status.getText().equals(activity.getResources().getString(R.string.Open))) {
                                try {
                                    // An empty launch activity falls back to the package's
                                    // launcher intent. Otherwise that named activity in the
                                    // package is started.
                                    if(dataArray.get(position).getLaunchActivity().isEmpty()) {
                                        Intent i = activity.getPackageManager().getLaunchIntentForPackage(dataArray.get(position).getPackageName());
                                        activity.startActivity(i);
                                    } else {
                                        Intent myIntent = new Intent();
                                        myIntent.setClassName(dataArray.get(position).getPackageName(), dataArray.get(position).getLaunchActivity());
                                        activity.startActivity(myIntent);
                                    }
                                } catch (Exception e) {
                                    // The app was removed, or has no launcher activity: nothing opens.
                                    e.printStackTrace();
                                }
                            } else if(!holder.txt_status.getText().equals(activity.getResources().getString(R.string.Downloading))) {
                                // If storage permission is not granted, the click has no effect.
                                if (CommonUtil.isStoragePermissionGranted(activity)) {
                                    try {
                                        File folder = new File(Environment.getExternalStoragePublicDirectory(
                                                Environment.DIRECTORY_DOWNLOADS).getAbsolutePath());
                                        // The file name from the URL is split on dots, so
                                        // ".../x/tool.apk" gives {"tool", "apk"}. Errors here are
                                        // logged and the download goes ahead anyway.
                                        String[] parts = dataArray.get(position).getDownloadURL().split("/");
                                        CommonUtil.getListFiles(folder, parts[parts.length - 1].split("[.]"));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    // The row shows Downloading before the request is added, so
                                    // repeated clicks hit the Downloading branch and do nothing.
                                    activity.runOnUiThread(new Runnable() {
                                        public void run() {
                                            showDownloading(holder);
                                        }
                                    });

                                    download(dataArray.get(position).getAppID(), dataArray.get(position).getDownloadURL(),
                                            dataArray.get(position).getAppIcon(), dataArray.get(position).getAppName());
                                }

                            } else if(holder.txt_status.getText().equals(activity.getResources().getString(R.string.Downloading))) {

                            }
                        }
                    }).start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // While the row shows Downloading, a toast appears in place of the detail screen.
        holder.card_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    if (!holder.txt_status.getText().equals(activity.getResources().getString(R.string.Downloading))) {
                        Intent i = new Intent(activity.getApplicationContext(), AppDetailActivity.class);
                        // The chosen app is handed to AppDetailActivity through the static
                        // Constant.app, set before the activity starts.
                        Constant.app = dataArray.get(position);
                        activity.startActivity(i);
                    } else {
                        Toast.makeText(activity, activity.getResources().getString(R.string.DownloadError), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Switches the row to the downloading look; Callback.onProgress moves the bar.
     */
    private void showDownloading(MyViewHolder holder) {
        holder.download_progress.setBackground(activity.getResources().getDrawable(R.drawable.button_box));
        holder.txt_status.setText(activity.getResources().getString(R.string.Downloading));
        holder.txt_status.setTextColor(activity.getResources().getColor(R.color.colorPrimary));
    }

    /**
     * Opens the system package installer on the file at path. Any exception is logged and nothing
     * else happens.
     */
    private void goToInstall(String path) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri apkURI = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                    FileProvider.getUriForFile(activity, Constant.fileprovider, new File(path)) : Uri.fromFile(new File(path));
            intent.setDataAndType(apkURI, "application/vnd.android.package-archive");
            // The read grant lets the installer open the content URI.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                    | Intent.FLAG_GRANT_READ_URI_PERMISSION);

            activity.startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return dataArray.size();
    }

    /**
     * Bound to one app ID per request. UI updates find that app's row in rows when they run.
     */
    private class Callback extends DownloadCallback {
        private int appID;

        /**
         * Used to compute a rate between progress reports.
         */
        private long startTimestamp = 0;
        private long startSize = 0;

        public Callback(int appID) {
            this.appID = appID;
        }

        @Override
        public void onStart(int id, long totalBytes) {
            startTimestamp = System.currentTimeMillis();
        }

        @Override
        public void onRetry(int id) {
            queryIndex(id);
        }
        @Override
        public void onProgress(int id, long progress, long total) {
            // Converted to a percent; 300 KB of 1200 KB gives 25.
            int preProgress = (int) (progress * 100.0f / total);
            // A 100 report shows as 0, so a full bar appears only after onSuccess.
            if(preProgress == 100) preProgress = 0;

            try {
                // Milliseconds since onStart, plus 1 so the divisor is never zero.
                int diffTime = (int) (System.currentTimeMillis() - startTimestamp + 1);
                // KB per second for the bytes since the last report, timed from the start.
                // Example: 2,048,000 bytes over 2000 ms gives 1000.
                int downloadSize = (int) ((progress - startSize) * 1000 / diffTime) / 1024;

                startSize = progress;

                queryIndex(id);

                final int finalProgress = preProgress;
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        // If the row has been recycled away there is no entry, and the update is
                        // skipped.
                        MyViewHolder row = rows.get(appID);
                        if (row != null) {
                            row.download_progress.setProgress(finalProgress);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onSuccess(int id, String path) {
            try {
                queryIndex(id);

                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        MyViewHolder row = rows.get(appID);
                        if (row != null) {
                            row.download_progress.setProgress(100);
                            row.download_progress.setProgressDrawable(activity.getResources().getDrawable(R.drawable.bottom_box1));
                            // With Installing and the path stored, a later install click reopens
                            // the installer without downloading again.
                            row.txt_status.setText(activity.getResources().getString(R.string.Installing));
                            row.txt_status.setTextColor(activity.getResources().getColor(android.R.color.white));
                            row.app_path.setText(path);
                        }
                        // Called even when no row shows the app.
                        goToInstall(path);
                    }
                });
            }  catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int id, int errorCode, String errorMessage) {
            try {
                queryIndex(id);

                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(activity, activity.getResources().getString(R.string.DownloadFailed), Toast.LENGTH_SHORT).show();

                        MyViewHolder row = rows.get(appID);
                        if (row != null) {
                            row.download_progress.setBackground(activity.getResources().getDrawable(R.drawable.bottom_box1));
                            // Resetting to Install lets the next click retry the download.
                            row.txt_status.setText(activity.getResources().getString(R.string.Install));
                            row.txt_status.setTextColor(activity.getResources().getColor(android.R.color.white));
                        }
                    }
                });
            }  catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Cancels the app's running download if there is one. Otherwise it queues a request and
     * records its ID in ids. iconID and appName are not used.
     */
    private void download(int appID, String downloadUrl, int iconID, String appName) {
        try {
            int id = ids.get(appID, -1);
            if (downloadManager.isDownloading(id)) {
                downloadManager.cancel(id);
            } else {
                DownloadRequest request = new DownloadRequest.Builder().url(downloadUrl)
                        .downloadCallback(new Callback(appID))
                        .retryTime(3)
                        .retryInterval(10, TimeUnit.SECONDS)
                        .progressInterval(1, TimeUnit.SECONDS)
                        .priority(appID == 4 ? Priority.HIGH : Priority.NORMAL)
                        // mobile and Wi-Fi networks
                        .allowedNetworkTypes(3)
                        .build();

                id = downloadManager.add(request);
                ids.put(appID, id);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finds the app ID for a download ID with a linear scan of ids, returning the first match or 0
     * if none.
     */
    private int queryIndex(int id) {
        for (int index = 0; index < ids.size(); index++) {
            if (ids.valueAt(index) == id) {
                return ids.keyAt(index);
            }
        }

        return 0;
    }
}
