/*
 * Stand-in for the com.coolerfall.download library, which no registry we reach serves: only the
 * members that SmartApp calls, written from those callers. It really downloads, with OkHttp, into
 * the public Downloads folder under the file name that ends the URL.
 */
package com.coolerfall.download;

import java.util.concurrent.TimeUnit;

public final class DownloadRequest {
    final String url;
    final DownloadCallback callback;
    final int retryTime;
    final long retryIntervalMillis;
    final long progressIntervalMillis;
    final Priority priority;
    final int allowedNetworkTypes;

    private DownloadRequest(Builder builder) {
        url = builder.url;
        callback = builder.callback;
        retryTime = builder.retryTime;
        retryIntervalMillis = builder.retryIntervalMillis;
        progressIntervalMillis = builder.progressIntervalMillis;
        priority = builder.priority;
        allowedNetworkTypes = builder.allowedNetworkTypes;
    }

    public static final class Builder {
        private String url;
        private DownloadCallback callback = new DownloadCallback();
        private int retryTime;
        private long retryIntervalMillis;
        private long progressIntervalMillis = 1000;
        private Priority priority = Priority.NORMAL;
        private int allowedNetworkTypes = DownloadManager.NETWORK_MOBILE | DownloadManager.NETWORK_WIFI;

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder downloadCallback(DownloadCallback callback) {
            this.callback = callback;
            return this;
        }

        /** How many times a download that broke off is started again. */
        public Builder retryTime(int retryTime) {
            this.retryTime = retryTime;
            return this;
        }

        public Builder retryInterval(long interval, TimeUnit unit) {
            retryIntervalMillis = unit.toMillis(interval);
            return this;
        }

        public Builder progressInterval(long interval, TimeUnit unit) {
            progressIntervalMillis = unit.toMillis(interval);
            return this;
        }

        public Builder priority(Priority priority) {
            this.priority = priority;
            return this;
        }

        /** DownloadManager.NETWORK_MOBILE, NETWORK_WIFI or both (3). */
        public Builder allowedNetworkTypes(int types) {
            allowedNetworkTypes = types;
            return this;
        }

        public DownloadRequest build() {
            return new DownloadRequest(this);
        }
    }
}
