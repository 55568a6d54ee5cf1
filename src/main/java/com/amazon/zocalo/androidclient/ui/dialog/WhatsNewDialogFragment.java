/*
 * Shows a web-hosted what's-new page in a dialog and records through the current user model that
 * the user has seen it. onCreate reads WhatsNewData from the fragment arguments. onCreateView
 * builds a WebView with JavaScript on, no caching and a bridge object named "Android". onResume
 * sizes the window and loads a URL built from the backend, the language and the data's html name.
 * The page can close the dialog through the bridge, which marks the data handled. A user cancel
 * does the same, unless a main-frame, HTTP or SSL load error has cleared shouldMarkHandled; in
 * that case a status message replaces the page.
 */
package com.amazon.zocalo.androidclient.ui.dialog;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Point;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.amazon.zocalo.R;
import com.amazon.zocalo.androidclient.AppUtils;
import com.amazon.zocalo.androidclient.DispatchingClickListener;
import com.amazon.zocalo.androidclient.model.CurrentUserModel;
import com.amazon.zocalo.androidclient.service.JsonMapper;
import com.amazon.zocalo.androidclient.util.Util;
import com.amazon.zocalo.androidclient.whatsnew.WhatsNewData;

import app.util.Logger;
import app.util.ToastMessage;

import java.io.Serializable;
import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

public final class WhatsNewDialogFragment extends DialogFragment
{
    public static final int NO_RES_ID = 0;

    private static final String TAG = "com.amazon.zocalo.androidclient.ui.dialog.WhatsNewDialogFragment";
    private static final String WhatsNewDataKey = "whatsNewDataKey";

    public ProgressBar progressBar;
    /**
     * Starts true and is cleared only by showLoadError. onCancel checks it so that a page that
     * failed to load is not recorded as seen.
     */
    public boolean shouldMarkHandled = true;
    public TextView statusMessage;
    public WebView webView;
    public WhatsNewData whatsNewData;

    /**
     * Built from the JSON that the page passes to handleEvent. setAction turns the action string
     * into an ActionType.
     */
    public static class JavaScriptAction implements Serializable {
        public enum ActionType implements Serializable
        {
            DISMISS("dismiss");

            /**
             * Filled once in the static block, mapping each constant's string to the constant, so
             * "dismiss" maps to DISMISS. Lookups are case-sensitive.
             */
            public final static HashMap<String, ActionType> valueLookup = new HashMap<>();
            static {
                for (ActionType actionType : ActionType.values()) {
                    valueLookup.put(actionType.stringValue, actionType);
                }
            }
            private String stringValue;

            ActionType(String stringValue)
            {
                this.stringValue = stringValue;
            }
        }
        protected ActionType actionType;

        public void setAction(String action)
        {
            // An unknown or null action string yields a null actionType, and handleEvent ignores
            // such messages.
            this.actionType = ActionType.valueLookup.get(action);
        }
    }

    @Override
    public final void show(@NonNull FragmentManager manager, @Nullable String tag)
    {
        ToastMessage.cancelCurrent();
        // Committing a fragment after state is saved throws, so in that case, or when the manager
        // is gone, showing is skipped and only logged.
        if ((manager == null) || manager.isDestroyed() || manager.isStateSaved()) {
            Log.w(TAG, "Attempting to show WhatsNewDialogFragment" + (tag != null ? " " + tag : "")
                    + " from stopped activity, skipping");
            return;
        }
        super.show(manager, tag);
    }

    @Override
    public final int show(@NonNull FragmentTransaction transaction, @Nullable String tag)
    {
        ToastMessage.cancelCurrent();
        // This variant does no state check: commitAllowingStateLoss commits even after state was
        // saved, so the dialog may be lost when state is restored.
        transaction.add(this, tag);
        return transaction.commitAllowingStateLoss();
    }

    public final void updateWindowLayout()
    {
        // The dialog gets a fixed size only in dual pane; otherwise the full-screen theme set in
        // onCreate governs the window.
        if (AppUtils.isDualPane()) {
            Window window = this.getDialog().getWindow();
            Point screenSize = new Point();
            Display display = window.getWindowManager().getDefaultDisplay();
            display.getSize(screenSize);
            // Width is the smaller of the max-width dimension and 90% of the shorter screen side.
            // For example, on a 1200x1920 screen with a 1000px maximum, min(1000, 1080) gives
            // 1000.
            int dialogWidth = (int) Math.min(getResources().getDimension(R.dimen.whats_new_dialog_max_width),
                    Math.min(screenSize.x, screenSize.y) * 0.9);
            // Height is capped at 90% of the screen height, so on that screen it is the smaller of
            // the max-height dimension and 1728.
            int dialogHeight = (int) Math.min(getResources().getDimension(R.dimen.whats_new_dialog_max_height), screenSize.y * 0.9);
            window.setLayout(dialogWidth, dialogHeight);
            window.setGravity(Gravity.CENTER);
        }
    }

    @Override
    public final void onCancel(@NonNull DialogInterface dialog)
    {
        super.onCancel(dialog);

        // In the event of an error while loading, DO NOT mark it handled, and do not update
        // the current user's data.
        if (this.shouldMarkHandled) {
            // The bridge's dismiss action in JavaScriptBridge does the same marking and update.
            whatsNewData.setHandled(true);

            CurrentUserModel.getInstance().updateWhatsNewData(whatsNewData);
        }
    }

    @Override
    public final void onConfigurationChanged(@NotNull Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        updateWindowLayout();
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceInfo)
    {
        super.onCreate(savedInstanceInfo);
        Bundle dialogArgs = this.getArguments();
        if (dialogArgs != null) {
            // The fragment must be created with arguments holding WhatsNewData under
            // WhatsNewDataKey, since onCreateView and onResume read whatsNewData directly.
            this.whatsNewData = (WhatsNewData) dialogArgs.getSerializable(WhatsNewDataKey);
        }
        // Without dual pane the dialog uses the base app theme.
        if (!AppUtils.isDualPane())
        {
            int fullScreenDialogStyleId = R.style.GorillaBoyBaseTheme;
            // setStyle takes effect only if it is called here, before the dialog is built.
            this.setStyle(DialogFragment.STYLE_NORMAL, fullScreenDialogStyleId);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View dialogView = inflater.inflate(R.layout.whats_new_dialog, container);
        this.webView = dialogView.findViewById(R.id.whats_new_webview);

        // This client drives the progressBar and statusMessage views found below. Its callbacks
        // fire after onResume starts the load, by which time both views are assigned.
        LoadErrorWebViewClient webViewClient = new LoadErrorWebViewClient();
        this.webView.setWebViewClient(webViewClient);
        this.webView.setHorizontalScrollBarEnabled(false);
        this.webView.setVerticalScrollBarEnabled(false);

        // Set up the JavaScript bridge.
        JavaScriptBridge javaScriptBridge = new JavaScriptBridge();
        // Exposed to page scripts as window.Android, so the page sends events by calling
        // Android.handleEvent with a JSON string.
        this.webView.addJavascriptInterface(javaScriptBridge, "Android");

        // Always load the page without using the cache.
        WebSettings webSettings = this.webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setUserAgentString(AppUtils.getUserAgent());

        // Set up the toolbar for the fragment.
        Toolbar toolbar = dialogView.findViewById(R.id.whats_new_toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_cancel);
        toolbar.setNavigationOnClickListener(new DispatchingClickListener(this, 4));
        TextView toolbarTitle = dialogView.findViewById(R.id.whats_new_toolbar_title);
        // The title is looked up with the same language value that onResume uses to pick the page.
        toolbarTitle.setText(this.whatsNewData.getTitle().get(Util.getSupportedLanguage()));

        // Set up progress bar and status message view.
        this.progressBar = dialogView.findViewById(R.id.whats_new_progress_bar);
        this.statusMessage = dialogView.findViewById(R.id.whats_new_status_message);
        return dialogView;
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        // This runs on every resume, so returning to the dialog reloads the page from scratch,
        // with caching off.
        updateWindowLayout();

        this.webView.setBackgroundColor(getResources().getColor(R.color.gb_white));
        // Load the page for the current language.
        String html = this.whatsNewData.getHtml();
        final String backend = AppUtils.backendOverride();
        // Without a backend override the default content host is used. The path is
        // MobileWhatsNew/Android/, then the language, then the html name.
        String url = (backend == null ? "https://content.example/" : backend) + "MobileWhatsNew/Android/" + Util.getSupportedLanguage() + "/" + html;
        this.webView.loadUrl(url);
    }

    /**
     *  Simple javascript bridge to pass messages from the webpage back to the native Android app.
     */
    public final class JavaScriptBridge
    {

        // Parse the incoming event message into a JavaScriptAction to find out what must be done.
        @JavascriptInterface
        public void handleEvent(String eventCommand)
        {
            // Parse the command and other arguments into a JavaScriptAction.
            JsonMapper jsonMapper = JsonMapper.getLowercaseMapper();
            // A parse failure is logged and leaves this null, so a malformed message is dropped.
            JavaScriptAction javaScriptAction = null;
            try {
                javaScriptAction = jsonMapper.deserialize(eventCommand, JavaScriptAction.class);
            } catch (Exception e) {
                Logger.error(TAG, "Parse javascriptAction failed " + e);
            }
            // Messages with a missing or unknown action pass the parse but stop at the actionType
            // check.
            if (javaScriptAction != null && javaScriptAction.actionType != null) {
                switch (javaScriptAction.actionType) {
                    case DISMISS:
                        whatsNewData.setHandled(true);
                        CurrentUserModel.getInstance().updateWhatsNewData(whatsNewData);
                        // dismiss does not trigger onCancel, so the handled flag and the user
                        // model update must happen here before closing.
                        WhatsNewDialogFragment.this.dismiss();
                        break;
                    default:
                        // Nothing to do.
                }
            }
        }
    }

    /*
        This class defines a specialized web view client with an override to monitor errors during
        the HTML page load with the goal of hiding the java script web view and replacing it
        with a "Unable to load content" message.
     */
    public final class LoadErrorWebViewClient extends WebViewClient
    {
        @Override
        public final void onPageFinished(WebView view, String url)
        {
            super.onPageFinished(view, url);
            // The progress bar is hidden on every finished load, including one that ended in an
            // error.
            WhatsNewDialogFragment.this.progressBar.setVisibility(View.GONE);
        }

        @Override
        public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error)
        {
            super.onReceivedError(view, request, error);
            // Failures of subresources such as images or scripts are ignored; only a failure of
            // the main document replaces the page.
            if (!request.isForMainFrame()) {
                return;
            }
            showLoadError();
        }

        @Override
        public final void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse)
        {
            super.onReceivedHttpError(view, request, errorResponse);
            // HTTP errors from any resource, main frame or not, show the error, except the favicon
            // request.
            if (request.getUrl().toString().endsWith("favicon.ico")) {
                return;
            }
            showLoadError();
        }

        @Override
        public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
        {
            // The default handling cancels the request, so the page does not load over the failed
            // connection; the error message is then shown.
            super.onReceivedSslError(view, handler, error);
            showLoadError();
        }

        public final void showLoadError()
        {
            //In the event of an error while loading, DO NOT mark it handled, and do not update
            // the current user's data.
            WhatsNewDialogFragment.this.shouldMarkHandled = false;

            // INVISIBLE keeps the WebView's space in the layout while the status message is shown
            // in its place.
            WhatsNewDialogFragment.this.webView.setVisibility(View.INVISIBLE);
            WhatsNewDialogFragment.this.statusMessage.setVisibility(View.VISIBLE);
            WhatsNewDialogFragment.this.statusMessage.setText(R.string.unable_to_load_content);
        }
    }
}
