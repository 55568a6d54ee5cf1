/*
 * Watches a login WebView and scans the query parameters of each page that starts loading for a
 * configured list of names, handing any matches to the subclass through onReceiveTarget. SSL
 * failures and load errors are logged and reported through onReceivedError(boolean, String), with
 * ssl true only for certificate errors. Of the two platform error callbacks, the request-based one
 * handles API 23 and newer and the legacy one handles older versions, so each error is reported
 * once.
 */
package com.amazon.zocalo.androidclient.login;

import android.graphics.Bitmap;
import android.net.UrlQuerySanitizer;
import android.net.http.SslError;
import android.os.Build;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.RequiresApi;

import com.amazon.zocalo.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util.Logger;
import app.util.ToastMessage;

public abstract class LoginWebViewClient
    extends WebViewClient
{
    private static final String LOG_CLASS_NAME = LoginWebViewClient.class.getName();

    private List<String> targetParams;

    public LoginWebViewClient(List<String> targetParams)
    {
        this.targetParams = targetParams;
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
    {
        // The base WebViewClient cancels the load on an SSL error, so the page is not shown before
        // the subclass is told.
        super.onReceivedSslError(view, handler, error);
        Logger.warn(LOG_CLASS_NAME,
            "Missing internal cert? "
                + "https://wiki.example/index.php/AWS/Services/GorillaBoy/AndroidDevelopment/Install#Install_the_"
                + "Root_Certificate");
        Logger.error(LOG_CLASS_NAME, "SSL error " + error.toString()
            + " While loading: " + view.getUrl());
        ToastMessage.showShortResource(R.string.ssl_error);
        onReceivedError(true, view.getUrl());
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon)
    {
        super.onPageStarted(webView, url, favicon);

        try
        {
            UrlQuerySanitizer sanitizer = new UrlQuerySanitizer(url);
            List<UrlQuerySanitizer.ParameterValuePair> parameterList = sanitizer.getParameterList();

            HashMap<String, String> targetLoginDetails = new HashMap<>();

            // Matching ignores case but keys the map by the spelling in targetParams, and only the
            // first occurrence of each name is kept; for targets [code] and query ?Code=a&code=b
            // the map holds code=a.
            for (UrlQuerySanitizer.ParameterValuePair pair : parameterList)
            {
                for (String target : targetParams)
                {
                    if (pair.mParameter.equalsIgnoreCase(target))
                    {
                        if (!targetLoginDetails.containsKey(target))
                        {
                            targetLoginDetails.put(target, pair.mValue);
                        }
                    }
                }
            }

            // The subclass is called only when at least one target appeared, so pages without any
            // of them trigger nothing.
            if (targetLoginDetails.size() != 0)
            {
                onReceiveTarget(targetLoginDetails);
            }
        }
        catch (Exception e)
        {
            // A parsing failure is only logged, so a malformed URL does not interrupt page
            // loading.
            Logger.error(LOG_CLASS_NAME, "Exception: " + e.getMessage());
        }
    }

    public abstract void onReceivedError(boolean ssl, String url);

    public abstract void onReceiveTarget(Map<String, String> targetParams);
    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onReceivedError(WebView view, WebResourceRequest request,
        WebResourceError error)
    {
        super.onReceivedError(view, request, error);
        // The region lookup fails on the forgot-password page; ignore it there.
        if (view.getUrl().toString().contains("forgotPassword") && request
            .getUrl().toString().equals("https://.awsapps.com/region.json")){
            return;
        }
        // On API 23 and newer this callback can fire for any failing resource, not only the main
        // frame, and each one notifies the subclass with the current page URL.
        onReceivedError(false, view.getUrl());

        String errorStr = "Error: " + error.getErrorCode() + " " + error.getDescription();
        Logger.error(LOG_CLASS_NAME, errorStr);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
    {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // On API 23 and newer the request-based callback already reports this error.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            return;
        }

        onReceivedError(false, view.getUrl());

        String errorStr = "Error: " + errorCode + " " + description;
        Logger.error(LOG_CLASS_NAME, errorStr);
    }
}
