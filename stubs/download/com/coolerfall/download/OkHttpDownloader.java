/*
 * Stand-in for the com.coolerfall.download library, which no registry we reach serves: only the
 * members that SmartApp calls, written from those callers. It really downloads, with OkHttp, into
 * the public Downloads folder under the file name that ends the URL.
 */
package com.coolerfall.download;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class OkHttpDownloader {
    private final OkHttpClient client;

    private OkHttpDownloader(OkHttpClient client) {
        this.client = client;
    }

    public static OkHttpDownloader create(OkHttpClient client) {
        return new OkHttpDownloader(client);
    }

    Response get(String url) throws IOException {
        return client.newCall(new Request.Builder().url(url).build()).execute();
    }
}
