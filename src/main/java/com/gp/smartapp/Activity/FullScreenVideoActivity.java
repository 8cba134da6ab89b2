/*
 * Fills the whole screen with a WebView that loads the "url" extra, with JavaScript on and
 * playback allowed to start without a tap.
 */
package com.gp.smartapp.Activity;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Plays the video at the "url" extra full screen, in a WebView.
 */
public class FullScreenVideoActivity extends AppCompatActivity {
    WebView video;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        video = new WebView(this);
        setContentView(video);
        video.setWebViewClient(new WebViewClient());
        video.setWebChromeClient(new WebChromeClient());
        video.getSettings().setJavaScriptEnabled(true);
        // Lets the page start media on its own, so the video can begin playing without the user
        // tapping it.
        video.getSettings().setMediaPlaybackRequiresUserGesture(false);
        video.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected void onDestroy() {
        // The view is destroyed before super.onDestroy so that it releases its resources while the
        // activity is being torn down.
        video.destroy();
        super.onDestroy();
    }
}
