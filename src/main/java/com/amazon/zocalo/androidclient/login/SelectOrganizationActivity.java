/*
 * Drives the sign-in screen: a splash wait, then either a jump to the main screen for a signed-in
 * user or a WebView page where the user picks an organization and signs in. onResume starts Start,
 * which either opens MainActivity or calls loadSelectionUrl. AuthenticateWebViewClient reacts to
 * page events: it stores the site name, starts the endpoint lookup on a checkAuth page, and on the
 * OAuth page injects a script that hands the stored tokens to LoginJavaScriptInterface. That
 * interface starts LocalStorageLoginHelper to finish the login. Each background task is kept in
 * the shared worker field so that onStop can cancel it.
 */
package com.amazon.zocalo.androidclient.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.amazon.zocalo.R;
import com.amazon.zocalo.androidclient.AppUtils;
import com.amazon.zocalo.androidclient.MainActivity;
import com.amazon.zocalo.androidclient.ServiceLocator;
import com.amazon.zocalo.androidclient.controller.SessionController;
import com.amazon.zocalo.androidclient.metrics.Operation;
import com.amazon.zocalo.androidclient.model.CurrentUserModel;
import com.amazon.zocalo.androidclient.model.EndpointModel;
import com.amazon.zocalo.androidclient.model.OrganizationModel;
import com.amazon.zocalo.androidclient.rest.HttpsStatusCodeException;
import com.amazon.zocalo.androidclient.service.GetUserByAccessToken;
import com.amazon.zocalo.androidclient.ui.dialog.CustomDialog;
import com.amazon.zocalo.androidclient.util.BackgroundTask;
import com.amazon.zocalo.androidclient.util.Util;

import app.metrics.FixedDeviceMetrics;
import auth.TokenRefreshManager;
import app.util.Backoff;
import app.util.Logger;
import app.util.TaskExecutors;
import app.util.ToastMessage;

import java.io.IOException;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

import javax.net.ssl.SSLException;

import org.joda.time.DateTime;
import org.joda.time.format.ISODateTimeFormat;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectOrganizationActivity extends BaseWebViewActivity
{
    private static final String LOG_CLASS_NAME = SelectOrganizationActivity.class.getName();
    public static final String SHOW_ORGANIZATION_NOT_FOUND_ERROR_WITH_NAME_EXTRA =
            "com.amazon.zocalo.androidclient.OrganizationNotFoundError";
    /**
     * Minimum splash time in milliseconds. Start sleeps only for whatever part of it has not
     * already passed since onResume.
     */
    private final static long SPLASH_DELAY = 1000;
    /**
     * The most recently started background task. It is written from the main thread and from
     * worker threads, and each new task replaces the previous reference, so onStop and
     * getLocalStorage can only cancel the latest one.
     */
    private Future<?> worker;
    
    /**
     * Delays between configuration retries inside OrganizationLoginConfigurationHelper; reset
     * after a configuration is built.
     */
    private Backoff getConfigBackoff = new Backoff(1000, 1000*30);
    /**
     * Paces the Retry loop that reloads the selection page after a network or page error.
     */
    private final Backoff loginBackoff = new Backoff(3000, 1000*60);
    /**
     * Static, so unlike the instance backoffs its state carries over to any new instance of this
     * activity; it is only reset here, in getLocalStorage.
     */
    private static Backoff webViewLoadBackoff = new Backoff(1000, 1000*30);
    /**
     * Static like webViewLoadBackoff; it paces retries after a failed token check in
     * LocalStorageLoginHelper and is reset when that check succeeds.
     */
    private static Backoff localStorageLoginBackoff = new Backoff(1000, 1000*30);

    
    
	/**
	 * Startup task run on the shared executor: it finishes the splash wait and then routes the
	 * user.
	 */
	public class Start implements BackgroundTask<Void>
    {
	    private final long startTime;
        
        public Start(final long startTime) {
            this.startTime = startTime;
        }
        
        @Override
        public Void call() throws Exception {
            try {
                // Example: if 300 ms passed since onResume, 700 ms of splash remain and the thread
                // sleeps for them; past 1000 ms it does not sleep at all.
                final long elapsedTime = System.currentTimeMillis() - startTime;
                final long remainingSplashTime = SPLASH_DELAY - elapsedTime;
			        if (remainingSplashTime > 0) {
			            Thread.sleep(remainingSplashTime);
			        }
			        if (CurrentUserModel.getInstance().isLoggedIn()) {
	                    Logger.info(
	                            BackgroundTask.class.getName(),
	                            "User is logged in, checking if access token/refresh token are valid");
	                    
			            // Check if the access token is still valid
			            // if not and refresh token is not yet success then stay in Select Org
			            if (AppUtils.isNetworkAvailable() && !CurrentUserModel.getInstance().isValidAccessToken()) {
			                boolean isRefreshToken = TokenRefreshManager.getInstance().refreshTokenIfNeeded(
                                    CurrentUserModel.getInstance().getAccessToken(),
                                    true);
			                // A failed refresh returns without loading the selection page, so the
			                // screen stays on the splash.
			                if (!isRefreshToken) {
			                    return null;
                            }
			            }
			            final Context context = AppUtils.app.getApplicationContext();
                        // The intent is started from the application context rather than an
                        // activity, which needs FLAG_ACTIVITY_NEW_TASK; CLEAR_TASK drops this
                        // activity from the back stack.
                        final Intent mainIntent = new Intent(context, MainActivity.class);
                        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        context.startActivity(mainIntent);
                        ServiceLocator.resolve(FixedDeviceMetrics.class).recordOperation(Operation.APP_LAUNCH_LOGGED_IN, 1);
                        return null;
			        }
        		loadSelectionUrl();
            } catch (InterruptedException e) {
                Logger.warn(BackgroundTask.class.getName(), "Interrupted: " + e.getMessage());
        	    	// Restores the interrupt flag that sleep cleared, so the executor can see the
        	    	// cancellation from onStop.
        	    	Thread.currentThread().interrupt();
            }
            return null;
        }
        
        @Override
        public ExecutorService getPool() {
            return TaskExecutors.getExecutor();
        }
    }
	
    /**
     * Builds the site-selection address from the backend override, or from the default host when
     * there is none, plus the supported language. It posts the load to the main thread because the
     * WebView may only be touched there.
     */
    private void loadSelectionUrl() {
        final String backend = AppUtils.backendOverride();
        final String orgSelectionUrl = (backend == null ? "https://amazonworkdocs.com/" : backend) + Util.getSupportedLanguage() + "/site-selection.html?client_type=mobile.android";
        AppUtils.postToMainThread( new Runnable () {
            @Override
            public void run () {
            	  if (AppUtils.isNetworkAvailable()) {
            	      getWebView().loadUrl(orgSelectionUrl);
                } else {
                    // With no network, a Retry is started and stored in worker. Retry calls this
                    // method again, so the two keep looping until the network returns or onStop
                    // cancels the task.
                    worker = new Retry().callAsync();
                    ToastMessage.showShortResource( R.string.no_internet_error);
                } 	
            }
        });
    }
    
	/**
	 * Shows the error splash, waits the next loginBackoff delay and then loads the selection page
	 * again.
	 */
	public class Retry implements BackgroundTask<Void>
    {
        @Override
        public Void call() throws Exception {

            try {
                AppUtils.postToMainThread(new Runnable()
                {
                    @Override
                    public void run() {
                        showErrorSplash();
                    }
                });
                
	                loginBackoff.awaitNextDelay();
	                loadSelectionUrl();
                    
            } catch (InterruptedException e) {
                Logger.warn(BackgroundTask.class.getName(), "Interrupt");
            }
            return null;
        }
        
        @Override
        public ExecutorService getPool() {
            return TaskExecutors.getExecutor();
        }
    }

	/**
	 * Looks up the API and WOPI endpoints for the organization that was chosen. onPageStarted
	 * starts it when a checkAuth page begins loading.
	 */
	public class OrganizationLoginConfigurationHelper implements BackgroundTask<Void>
    {
        private OrganizationLoginConfigurationHelper() {}

	    @Override
        public Void call() throws InterruptedException {

            // Blocks on network calls and backoff sleeps, so it must run off the UI thread.
            AppUtils.assertNotOnMainThread();

            boolean showError = true;
            final String orgName = OrganizationModel.getInstance().getOrganizationName();
            OrganizationLoginConfiguration config = null;
            final String orgUrl = OrganizationModel.getInstance().getOrganizationURL();
            // Both values are needed: the name comes from the page's sitename target and the URL
            // from the checkAuth host. If either is missing the user goes back to the selection
            // page.
            if (orgName == null || orgUrl == null) {
                loadSelectionUrl();
                return null;
            }
            OrganizationLoginConfiguration.Builder builder =
                    new OrganizationLoginConfiguration.Builder(orgName, orgUrl);

            // At most five tries. A successful build also ends the loop, because config becomes
            // non-null.
            for (int i = 5; i > 0 && config == null; --i) {
                switch (builder.tryConfigure()) {
                case ERROR_FATAL:
                    Logger.warn(BackgroundTask.class.getName(), "Config fatal error");
                    /* fall through */
                case ERROR_NOT_FOUND:
                    // Setting -1 makes the later --i give -2, which fails i > 0 and ends the loop.
                    // A fatal error falls through to here, so neither case is retried.
                    i = -1; // break for loop
                    break;
                case ERROR_RETRY:
                    Logger.warn(BackgroundTask.class.getName(), "retrying");
                    // The error splash is posted only before the first retry, not on every
                    // attempt.
                    if (showError) {
                        showError = false;
                        AppUtils.postToMainThread(new Runnable()
                        {
                            @Override
                            public void run() {
                                showErrorSplash();
                            }
                        });
                        
                    }
                    getConfigBackoff.awaitNextDelay();
                    break;
                case SUCCESS:
                    config = builder.build();
                    break;
                }
            }
            // On success the endpoints are written to EndpointModel. A missing WOPI endpoint only
            // logs a warning. After every attempt fails, the selection page is loaded again.
            if (config != null) { 
                getConfigBackoff.reset();
                EndpointModel.getInstance().setApiEndpoint(config.getEndpoint().toString());
                if (config.getWopiEndpoint() != null) {
                	EndpointModel.getInstance().setWopiEndpoint(config.getWopiEndpoint().toString());
                } else {   // Failed to get wopi endpoint
                    Logger.warn(BackgroundTask.class.getName(), "Cannot get wopi endpoint from config file.");
                }           	
            } else {
            	loadSelectionUrl();
            }
            return null;
        }
        
        
        @Override
        public ExecutorService getPool()
        {
            return TaskExecutors.getExecutor();
        }
    }

	
	/**
	 * Checks tokens read from the page's localStorage by asking for the user behind the access
	 * token, then starts the session.
	 */
	public class LocalStorageLoginHelper implements BackgroundTask<Void>
    {
        private final String accessToken;
        private final String refreshToken;
        private final String tokenExpiration;
        
        public LocalStorageLoginHelper(final String accessToken, final String refreshToken, final String tokenExpiration)
        {
            this.accessToken = accessToken;
            this.refreshToken = refreshToken;
            this.tokenExpiration = tokenExpiration;
        }
        
        @Override
        public Void call()
        {
            AppUtils.assertNotOnMainThread();
            try {
                try {
                    GetAlternativeUserResponse response = new GetUserByAccessToken().callWithAccessToken(accessToken);                    
                    localStorageLoginBackoff.reset();
                    
                    // The tokens go to SessionController together with the returned user; the
                    // expiry is in ISO format when getLocalStorage could convert it.
                    SessionController.getInstance().logInAndOpenMain(response.getUser(), accessToken, refreshToken, tokenExpiration);
                } catch (final SSLException e) {
                        Logger.error(BackgroundTask.class.getName(), "GetUserByAccessToken failed", e);
                        showSslError(e.getCause());
                        return null;
                } catch (IOException e) {
                    Logger.error(BackgroundTask.class.getName(), "GetUserByAccessToken failed", e);
                    // Other network failures and HTTP error codes wait out the backoff and then
                    // send the user back to the selection page.
                    localStorageLoginBackoff.awaitNextDelay();
                    loadSelectionUrl();
                } catch (HttpsStatusCodeException e) {
                    Logger.error(BackgroundTask.class.getName(), "GetUserByAccessToken failed", e);
                    localStorageLoginBackoff.awaitNextDelay();
                    loadSelectionUrl();
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return null;
        }
        
        @Override
        public ExecutorService getPool()
        {
            return TaskExecutors.getExecutor();
        }
    }

	
	/**
	 * Logs the certificate failure and shows a dialog with only the positive button. It waits
	 * until the main thread has run the dialog code, which holds the calling worker thread until
	 * then.
	 */
	private void showSslError(final Throwable cause)
	{
	    Log.wtf(LOG_CLASS_NAME, "SSL Certificate Error", cause);
	    
	    AppUtils.runOnMainThreadAndWait(new Runnable()
	    {
	        @Override
	        public void run()
	        {
	            final CustomDialog.Builder builder = new CustomDialog.Builder();
	            builder.setTitleResId(R.string.ssl_certerror_title);
	            builder.setMessageResId(R.string.ssl_certerror_message);
	            builder.hideNegativeButton();
	            final CustomDialog dialog = builder.create();
                dialog.show(getSupportFragmentManager(), "SSLError");
	        }
	    });
	}

	
	@Override
	public WebViewClient createWebViewClient() {
		return new AuthenticateWebViewClient();
	}

	private static String escapeJsString(final String value) {
	    final StringBuilder sb = new StringBuilder(value.length());
	    for (int i = 0; i < value.length(); i++) {
	        final char c = value.charAt(i);
	        if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
	                || c == '-' || c == '_' || c == '.') {
	            sb.append(c);
	        } else {
	            sb.append("\\u").append(Integer.toHexString(c | 0x10000).substring(1));
	        }
	    }
	    return sb.toString();
	}
	
	@Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebSettings settings = getWebView().getSettings();
        // DOM storage must be enabled, because the OAuth page's tokens are read back from
        // localStorage by the script injected in onPageFinished.
        settings.setDomStorageEnabled(true);
        LoginJavaScriptInterface jsi = new LoginJavaScriptInterface();
        // The name HTMLOUT must match window.HTMLOUT in that script, which calls getLocalStorage.
        getWebView().addJavascriptInterface(jsi, "HTMLOUT");
    }	

	@Override
    public void onResume() {
        super.onResume();
        // Every resume shows the splash again and repeats the startup routing in Start.
        showSplash();
        final long startTime = System.currentTimeMillis();
        worker = new Start(startTime).callAsync();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (worker != null) {
            // Cancelling with interruption wakes a task sleeping in the splash wait or a backoff.
            worker.cancel(true);
        }
    
        worker = null;
    }	

    public class AuthenticateWebViewClient extends LoginWebViewClient {
        public AuthenticateWebViewClient()
        {
            // Asks LoginWebViewClient to capture the "sitename" target, which comes back through
            // onReceiveTarget.
            super(new LinkedList<String>(Arrays.asList("sitename")));
        }
       
        @Override
        public void onPageFinished(final WebView view, final String url) {
            super.onPageFinished(view, url);
            // On the OAuth result page, a script reads the org-prefixed access token, refresh
            // token and expiry from localStorage. It removes every key with that prefix and passes
            // the three values as JSON to getLocalStorage. The startsWith shim covers engines that
            // lack it.
            if (url.contains("workdocs/oauth2.html")){
                String orgName = OrganizationModel.getInstance().getOrganizationName();
                String postOAuthJS =  "javascript:( function () {\n"
                        + "    String.prototype.startsWith || (String.prototype.startsWith = function(word) {\n"
                        + "        return this.lastIndexOf(word, 0) === 0;\n"
                        + "    });\n"
                        + "    \n"
                        + "    var tokens = {};\n"
                        + "    var keys = Object.keys(localStorage);\n"
                        + "    var accessToken = localStorage.getItem('@org@.workdocs_federated_token');\n"
                        + "    var refreshToken = localStorage.getItem('@org@.workdocs_federated_refresh_token');\n"
                        + "    var tokenExpiration = localStorage.getItem('@org@.workdocs_federated_token_expiration');\n"
                        + "    tokens['access_token_key'] = accessToken;\n"
                        + "    tokens['refresh_token_key'] = refreshToken;\n"
                        + "    tokens['token_expiration_key'] = tokenExpiration;\n"
                        + "    for (i = 0; i < keys.length; i++) {\n"
                        + "      key = keys[i];\n"
                        + "      if (key.startsWith('@org@.')) {\n"
                        + "         localStorage.removeItem(key);\n"
                        + "      }\n"
                        + "    }\n"
                        + "    window.HTMLOUT.getLocalStorage(JSON.stringify(tokens));\n"
                        + "}) ()";
                // Without a stored organization name the key prefix cannot be built, so the script
                // is not run.
                if (orgName != null) {
                    // Every @org@ placeholder is replaced with the escaped name, so the name
                    // cannot break out of the quoted key strings.
                    postOAuthJS = postOAuthJS.replace("@org@", escapeJsString(orgName));
                    view.loadUrl(postOAuthJS);
                }
            }
            
        }
        
        @Override
        public void onPageStarted(final WebView view, final String url, final Bitmap favicon)
        {
            super.onPageStarted(view, url, favicon);
            final String validUrlSuffix = "/checkAuth?";
            // A checkAuth address marks the organization's own host. Its host part becomes the
            // organization URL before the configuration lookup starts.
            if (url.contains(validUrlSuffix)) {
                    try {
                        Uri uri = Uri.parse(url);
                        String orgUrl = uri.getHost();
                        OrganizationModel.getInstance().setOrganizationURL(orgUrl);
                        worker = new OrganizationLoginConfigurationHelper().callAsync();
                    } catch (RuntimeException e) {
                        Logger.error(LOG_CLASS_NAME, "CheckAuth - failed to get org URL", e);
                        return;
                    }
                }
        }
    
        @Override
        public void onReceiveTarget(final Map<String, String> results)
        {
            // Only a result that carries a site name updates the model; other results are ignored.
            if (results.containsKey("sitename")) {
                String orgName = results.get("sitename");
                OrganizationModel.getInstance().setOrganizationName(orgName);
            }
        }
        
        @Override
        public void onReceivedError(boolean isOrgError, String errorMessage) {
            // Any page error starts the Retry loop; the no-internet toast is shown only when the
            // device is offline.
            worker = new Retry().callAsync();
            if (!AppUtils.isNetworkAvailable()) {
                ToastMessage.showShortResource( R.string.no_internet_error);
            }
        }
    }

    @SuppressWarnings("unused")
    public class LoginJavaScriptInterface {

        public LoginJavaScriptInterface(){
        }

        /*
         * This method is invoked from JavaScript, in the WebView. Need to use @JavascriptInterface
         * annotation for every method which is called from JavaScript and JavaScript is enabled for
         * the webView.
         */
        @JavascriptInterface
        public void getLocalStorage(final String jsonTokens) {
            // The string "null" marks a missing value. JSON.stringify keeps null entries, and
            // JSONObject returns them as JSONObject.NULL, whose toString is also "null".
            String accessToken = "null";
            String refreshToken = "null";
            String tokenExpiration = "null";
            try {
                JSONObject jsonObject = new JSONObject(jsonTokens);
                accessToken = jsonObject.get("access_token_key").toString();
                refreshToken = jsonObject.get("refresh_token_key").toString();
                tokenExpiration = jsonObject.get("token_expiration_key").toString();
                DateTime expiration = null;
                try {
                    // The expiry arrives in seconds, possibly fractional. For example "12.5"
                    // becomes 12500 ms and then an ISO timestamp. If it does not parse,
                    // NumberFormatException (an IllegalArgumentException) is logged and the raw
                    // string is kept.
                    double tokenMillis = Double.parseDouble(tokenExpiration)*1000;
                    long expirationTimeMillis = (long) (tokenMillis);
                    expiration = new DateTime(expirationTimeMillis);
                } catch( IllegalArgumentException ex) {
                    Logger.warn("z.k", ex.getMessage());
                }
                if (expiration != null) {
                    tokenExpiration = expiration.toString(ISODateTimeFormat.dateTime());
                }
            } catch (JSONException ex) {
                tokenExpiration = "null";
            } finally {
                // Login goes ahead only when an access token was found. This method is called from
                // JavaScript off the UI thread, so the loading splash is shown on the main thread
                // and waited for before the helper starts.
                if (!accessToken.equals("null")) {
                    if (worker != null) {
                        // The previous task is cancelled first, so a Retry loop cannot reload the
                        // selection page while the token is being checked.
                        worker.cancel(true);
                    }
                    webViewLoadBackoff.reset();
                    AppUtils.runOnMainThreadAndWait(new Runnable() {
                        @Override
                        public void run() {
                             showLoadingSplash();
                        }
                    });
                    worker = new LocalStorageLoginHelper(accessToken, refreshToken, tokenExpiration).callAsync();
                }
            }
        }
    }
}
