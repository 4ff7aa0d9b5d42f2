/*
 * Shows a title and loads a URL, both taken from the launch intent, into a WebView; with no URL
 * the view stub is shown instead. Setup happens once in onCreate. The WebView is destroyed in
 * onDestroy only when the URL branch created it.
 */
package com.alretix.vein.ui.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.alretix.vein.R;
import com.alretix.vein.app.view.BaseActivity;

public class SimpleWebActivity extends BaseActivity {
    private WebView webView;

    public static Intent createIntent(Context context, String url, String title) {
        Intent intent = new Intent(context, SimpleWebActivity.class);
        intent.putExtra("key_url", url);
        intent.putExtra("key_title", title);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are looked up only after super.onCreate, once the layout from getLayoutId is in
        // place.
        setupWebView();
    }

    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
    }

    private void setupWebView() {
        String title = getIntent().getStringExtra("key_title");
        // A null or empty title leaves the layout's default text.
        if (!TextUtils.isEmpty(title)) {
            ((TextView) findViewById(R.id.tv_title)).setText(title);
        }
        String url = getIntent().getStringExtra("key_url");
        if (!TextUtils.isEmpty(url)) {
            webView = findViewById(R.id.web_view);
            webView.loadUrl(url);
            WebSettings settings = webView.getSettings();
            // 设置编码格式
            settings.setDefaultTextEncodingName("UTF-8");
            // 开启DOM缓存，开启LocalStorage存储（html5的本地存储方式）
            settings.setDomStorageEnabled(true);
            // 加载html页面的时候，自适应屏幕
            settings.setUseWideViewPort(true);
            // 设置自动加载图片
            settings.setLoadsImagesAutomatically(true);
        } else {
            ViewStub viewStub = findViewById(R.id.view_stub);
            // Making a ViewStub visible inflates its layout. In this branch webView stays null.
            viewStub.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // webView is null when no URL was given, because it is only looked up in the URL branch.
        if (webView != null) {
            webView.destroy();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_simple_web;
    }
}
