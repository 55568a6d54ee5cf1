package com.amazon.zocalo.androidclient.login;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.amazon.zocalo.R;
import com.amazon.zocalo.androidclient.AppUtils;
import com.amazon.zocalo.androidclient.ui.activity.DeprecationAwareActivity;

import lombok.Getter;

import app.util.DensityUtils;

/**
 * Base-class for activities want to include an Android WebView. Takes care of
 * setting up the WebView and showing splash and error pages.
 */
public abstract class BaseWebViewActivity extends DeprecationAwareActivity
{
    @Getter
    private WebView webView;
    
    /**
     * Intent extra key telling whether the activity is presented as a dialog.
     */
    public static final String ACTIVITY_DIALOG_STYLE_EXTRA = "com.amazon.zocalo.androidclient.isDialogStyle";

    /**
     * If true, the dialog variants of the splash pages are shown. By default it's false.
     */
    protected boolean isDialogStyle = false;

    /**
     * Creates the {@link WebViewClient} that {@link #onCreate(Bundle)} attaches to the WebView.
     *
     * @return WebViewClient.
     */
    public abstract WebViewClient createWebViewClient();

    /**
     * Creates and configures the WebView and makes it the content view.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        /*
         * Sets all the needed properties in the WebView component.
         */
        try {
            // The WebView is built with the activity first. If that throws
            // Resources.NotFoundException, the application context is used instead.
            webView = new WebView(this);
        } catch (Resources.NotFoundException e) {
            webView = new WebView(getApplicationContext());
        }

        // The client comes from the subclass and is attached before anything is loaded, so it sees
        // every page.
        webView.setWebViewClient(createWebViewClient());
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Every load bypasses the HTTP cache and goes to the network.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Each request carries the app's user agent with " Mobile" appended.
        webSettings.setUserAgentString(AppUtils.getUserAgent() + " Mobile");

        setContentView(webView);
    }

    /**
     * Loads an error splash screen into the webView.
     */
    public void showErrorSplash()
    {
        // Must be called on the main thread and only after onCreate, since the WebView is null
        // until then.
        AppUtils.assertOnMainThread();

        // isDialogStyle picks the dialog variant of the page. It stays false unless a subclass
        // sets it.
        if(isDialogStyle) {
            DensityUtils.loadHtml(getWebView(), R.string.splash_error_html_dialog);
        } else {
            DensityUtils.loadHtml(getWebView(), R.string.splash_error_html);
        }
    }

    /**
     * Loads a loading splash screen into the webView.
     */
    public void showLoadingSplash()
    {
        AppUtils.assertOnMainThread();

        if(isDialogStyle) {
            DensityUtils.loadHtml(getWebView(), R.string.splash_loading_html_dialog);
        } else {
            DensityUtils.loadHtml(getWebView(), R.string.splash_loading_html);
        }
    }

    /**
     * Loads the splash screen into the webView.
     */
    public void showSplash()
    {
        AppUtils.assertOnMainThread();

        if(isDialogStyle) {
            DensityUtils.loadHtml(getWebView(), R.string.splash_html_dialog);
        } else {
            DensityUtils.loadHtml(getWebView(), R.string.splash_html);
        }
    }
}
