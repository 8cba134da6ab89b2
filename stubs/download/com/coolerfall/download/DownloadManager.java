/*
 * Stand-in for the com.coolerfall.download library, which no registry we reach serves: only the
 * members that SmartApp calls, written from those callers. It really downloads, with OkHttp, into
 * the public Downloads folder under the file name that ends the URL.
 */
package com.coolerfall.download;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Runs each added request on a thread of its own and reports through the request's callback. A
 * download that breaks off is tried again after the request's interval, as often as it allows; an
 * HTTP error or a network that the request does not allow ends it at once.
 */
public final class DownloadManager {
    public static final int NETWORK_MOBILE = 1;
    public static final int NETWORK_WIFI = 2;
    /** Status codes of onFailure beside the HTTP ones. */
    public static final int ERROR_NETWORK_TYPE = -1;
    public static final int ERROR_IO = -2;

    private static final AtomicInteger NEXT_ID = new AtomicInteger();

    private final Context context;
    private final OkHttpDownloader downloader;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Map<Integer, Future<?>> downloads = new ConcurrentHashMap<>();

    private DownloadManager(Builder builder) {
        context = builder.context.getApplicationContext();
        downloader = builder.downloader;
    }

    /** Starts the download and returns its id. */
    public int add(final DownloadRequest request) {
        final int id = NEXT_ID.incrementAndGet();
        downloads.put(id, executor.submit(new Runnable() {
            @Override
            public void run() {
                Thread.currentThread().setPriority(request.priority == Priority.HIGH ? Thread.MAX_PRIORITY : Thread.NORM_PRIORITY);
                download(id, request);
            }
        }));
        return id;
    }

    public boolean isDownloading(int downloadId) {
        Future<?> download = downloads.get(downloadId);
        return download != null && !download.isDone();
    }

    /** Stops the download; its callback hears nothing more and the partial file is deleted. */
    public void cancel(int downloadId) {
        Future<?> download = downloads.remove(downloadId);
        if (download != null) {
            download.cancel(true);
        }
    }

    private void download(int id, DownloadRequest request) {
        for (int attempt = 0; ; attempt++) {
            if (!networkAllowed(request.allowedNetworkTypes)) {
                request.callback.onFailure(id, ERROR_NETWORK_TYPE, "No allowed network");
                return;
            }
            try {
                Response response = downloader.get(request.url);
                try {
                    if (!response.isSuccessful()) {
                        request.callback.onFailure(id, response.code(), response.message());
                        return;
                    }
                    List<String> segments = response.request().url().pathSegments();
                    File file = save(id, request, response.body(), segments.get(segments.size() - 1));
                    if (file != null) {
                        request.callback.onSuccess(id, file.getAbsolutePath());
                    }
                    return;
                } finally {
                    response.close();
                }
            } catch (IOException e) {
                if (Thread.currentThread().isInterrupted() || e instanceof InterruptedIOException) {
                    return;
                }
                if (attempt >= request.retryTime) {
                    request.callback.onFailure(id, ERROR_IO, e.getMessage());
                    return;
                }
                request.callback.onRetry(id);
                try {
                    Thread.sleep(request.retryIntervalMillis);
                } catch (InterruptedException cancelled) {
                    return;
                }
            }
        }
    }

    /** Writes the body to Downloads/fileName; null when the download was cancelled meanwhile. */
    private File save(int id, DownloadRequest request, ResponseBody body, String fileName) throws IOException {
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        folder.mkdirs();
        File file = new File(folder, fileName);
        long total = body.contentLength();
        request.callback.onStart(id, total);
        InputStream in = body.byteStream();
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            long written = 0;
            long lastReport = System.currentTimeMillis();
            int count;
            while ((count = in.read(buffer)) != -1) {
                if (Thread.currentThread().isInterrupted()) {
                    out.close();
                    file.delete();
                    return null;
                }
                out.write(buffer, 0, count);
                written += count;
                if (System.currentTimeMillis() - lastReport >= request.progressIntervalMillis) {
                    lastReport = System.currentTimeMillis();
                    request.callback.onProgress(id, written, total);
                }
            }
            request.callback.onProgress(id, written, total < 0 ? written : total);
        } finally {
            out.close();
        }
        return file;
    }

    private boolean networkAllowed(int allowedTypes) {
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            return false;
        }
        int type = network.getType() == ConnectivityManager.TYPE_WIFI ? NETWORK_WIFI : NETWORK_MOBILE;
        return (allowedTypes & type) != 0;
    }

    public static final class Builder {
        private Context context;
        private OkHttpDownloader downloader;

        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        public Builder downloader(OkHttpDownloader downloader) {
            this.downloader = downloader;
            return this;
        }

        public DownloadManager build() {
            return new DownloadManager(this);
        }
    }
}
