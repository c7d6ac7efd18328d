/*
 * Displays a web page: onCreate sets the title from the "title" extra, wires the back icon to
 * finish and loads the "webviewurl" extra. The back key walks the page history first and closes
 * the screen only when there is none left.
 */
package com.ralvania.note.ui.webview;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ralvania.note.R;

/**
 * Shows a web page (extra webviewurl) under a toolbar titled by extra title.
 */
public class WebActivity extends AppCompatActivity {
    public WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        webView = findViewById(R.id.web_view);
        // With a plain WebViewClient, links load inside this WebView instead of opening a browser
        // app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("webviewurl"));
    }

    @Override
    public void onBackPressed() {
        // Back goes to the previous page while there is one.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
