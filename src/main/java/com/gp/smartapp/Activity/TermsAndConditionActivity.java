/*
 * Shows a web page inside the app: onCreate takes the toolbar title from the "AppName" extra and
 * the address from the "Url" extra, loads the page in a JavaScript-enabled WebView and tracks
 * loading on a progress bar. The back key steps back through the page history before it closes the
 * screen.
 */
package com.gp.smartapp.Activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.gp.smartapp.R;

public class TermsAndConditionActivity extends AppCompatActivity {
    WebView loadwebview;
    ProgressBar progressBar;
    TextView titleText;
    ImageView back_button;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the download-app layout, which supplies the toolbar, web view and progress bar
        // looked up below.
        setContentView(R.layout.activity_download_app);

        // Any exception during setup is printed and the screen stays as far as setup got, instead
        // of crashing.
        try {
            String appname = getIntent().getStringExtra("AppName");
            String url = getIntent().getStringExtra("Url");
            // Get a support ActionBar corresponding to this toolbar
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            back_button = findViewById(R.id.back_button);
            back_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TermsAndConditionActivity.this.finish();
                }
            });
            progressBar = findViewById(R.id.progressbar);
            loadwebview = findViewById(R.id.loadwebview);
            titleText = findViewById(R.id.toolbar_title);
            titleText.setText(appname);
            // A plain WebViewClient keeps followed links loading inside this view rather than
            // handing them to an external browser.
            loadwebview.setWebViewClient(new WebViewClient());
            loadwebview.getSettings().setJavaScriptEnabled(true);
            loadwebview.setWebChromeClient(new WebChromeClient() {

                @Override
                public void onProgressChanged(WebView view, int newProgress) {

                    progressBar.setProgress(newProgress);
                    // Progress runs from 0 to 100; the bar hides only at 100 and reappears when a
                    // new page starts loading.
                    if (newProgress == 100) {
                        progressBar.setVisibility(View.GONE);
                    } else {
                        progressBar.setVisibility(View.VISIBLE);
                    }

                }
            });

            loadwebview.loadUrl(url);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        try {
            // The back key steps through pages visited inside the view first and closes the
            // activity only when no history is left; the toolbar back button closes it at once.
            if (loadwebview.canGoBack()) {
                loadwebview.goBack();
            } else {
                finish();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
