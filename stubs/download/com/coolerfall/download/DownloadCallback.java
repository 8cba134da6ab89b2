/*
 * Stand-in for the com.coolerfall.download library, which no registry we reach serves: only the
 * members that SmartApp calls, written from those callers. It really downloads, with OkHttp, into
 * the public Downloads folder under the file name that ends the URL.
 */
package com.coolerfall.download;

/**
 * What a download reports, from its own thread. The path in onSuccess is the saved file's.
 */
public class DownloadCallback {
    public void onStart(int downloadId, long totalBytes) {
    }

    public void onRetry(int downloadId) {
    }

    public void onProgress(int downloadId, long bytesWritten, long totalBytes) {
    }

    public void onSuccess(int downloadId, String filePath) {
    }

    public void onFailure(int downloadId, int statusCode, String errMsg) {
    }
}
