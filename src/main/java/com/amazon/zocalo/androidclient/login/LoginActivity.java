package com.amazon.zocalo.androidclient.login;

import app.core.base.android.common.util.AndroidUtils;
import app.core.client.android.login.LoadUrlRunnable;
import app.core.client.android.login.LoginResultRunnable;
import app.core.client.android.login.RetryNoticeRunnable;
import app.core.client.android.login.SslErrorRunnable;
import app.core.client.android.login.TokensReceivedRunnable;
import app.util.Backoff;
import app.util.DateFormatUtil;
import app.util.Logger;
import app.util.TaskExecutors;
import app.util.UrlDownloader;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import com.amazon.zocalo.androidclient.AppUtils;
import com.amazon.zocalo.androidclient.controller.SessionController;
import com.amazon.zocalo.androidclient.model.EndpointModel;
import com.amazon.zocalo.androidclient.model.OrganizationModel;
import com.amazon.zocalo.androidclient.rest.HttpsStatusCodeException;
import com.amazon.zocalo.androidclient.service.GetUserByAccessToken;
import com.amazon.zocalo.androidclient.service.JsonMapper;
import com.amazon.zocalo.androidclient.util.BackgroundTask;

import java.io.IOException;
import java.math.BigInteger;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

import javax.net.ssl.SSLException;

import org.apache.hc.core5.http.message.BasicNameValuePair;
import org.apache.hc.core5.net.URLEncodedUtils;
import org.joda.time.DateTime;
import org.joda.time.format.ISODateTimeFormat;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Login Activity that loads the organization's OAuth login page in a WebView and reads the
 * resulting tokens from the page's local storage through a JavaScript bridge.
 *
 * The organization login configuration is loaded in the background; on failure the user is
 * returned to SelectOrganizationActivity.
 */
public class LoginActivity extends BaseWebViewActivity
{
    public static final String LOG_TAG = LoginActivity.class.getName();

    /**
     * These are static, so their delay state is shared by every LoginActivity instance and
     * survives recreation. tokenBackoff is reset when tokens arrive, and orgBackoff after a
     * successful user lookup.
     */
    public static final Backoff tokenBackoff = new Backoff(1000, 30000);
    public static final Backoff orgBackoff = new Backoff(1000, 30000);

    /*
     * Activity for result request codes.
     */
    public static int REQUEST_LOGIN = 432;

    public URL loginUrl;
    public Bundle extras = null;
    public boolean loginStartedForResult = false;
    public Future<?> taskFuture;
    /**
     * This is per instance, used only by OrgConfigTask retries, and reset once a configuration is
     * built.
     */
    public Backoff backoff = new Backoff(1000, 30000);

    /* Per-injection value that the injected script hands back through the bridge. */
    private final SecureRandom bridgeNonceSource = new SecureRandom();
    private volatile String bridgeNonce;

    /*
    *  This method is called right after the WebView is created as part of the generic WebView initialization sequence.
     */
    @Override
    public WebViewClient createWebViewClient()
    {
        return new LoginWebViewClient();
    }

    /*
     * Loads the login URL in the WebView on the UI thread.
     */
    public void loadLoginPage()
    {
        // OrgConfigTask sets loginUrl before calling this. The load is posted to the UI thread
        // because WebView calls must run there.
        final String workDocsURL = loginUrl.toString();

        AppUtils.runOnMainThreadAndWait(new LoadUrlRunnable(this,workDocsURL));
    }

    public class LoginWebViewClient extends com.amazon.zocalo.androidclient.login.LoginWebViewClient
    {
        public LoginWebViewClient()
        {
            super(new LinkedList<>());
        }

        @Override
        public void onReceiveTarget(final Map<String, String> urlParameters)
        {
            /* No Action required. */
        }

        @Override
        public void onReceivedError(final boolean ssl, final String url)
        {
            /* Dispatch login request to the thread pool. */
            final ExecutorService threadPoolExecutor = TaskExecutors.getExecutor();
            // The result is handled on a pool thread rather than on the WebView callback thread.
            threadPoolExecutor.submit(new LoginResultRunnable(LoginActivity.this,false));
        }

        //Use the onPageFinished() method to inject the javascript needed to fetch localstorage items.
        @Override
        public void onPageFinished(WebView view, String url)
        {
            // This runs for every finished page. Tokens are read only on the OAuth redirect page
            // and only when an organization id is stored, because the localStorage key names are
            // built from it.
            super.onPageFinished(view, url);
            //If the url doesnt contain the keyword, then we aren't on the oauth page, and cant read the localstorage.
            if (!url.contains("workdocs/oauth2.html"))
            {
                return;
            }
            String orgId = OrganizationModel.getInstance().getOrganizationId();
            if (orgId == null)
            {
                return;
            }
            //Run javascript to access localstorage. The extra {} brackets ensure defined scoping to the js region
            //so that it doesnt affect global js scoping of the parent page.
            String jsString = "javascript:( function () {\n" +
                    "    String.prototype.startsWith || (String.prototype.startsWith = function(word) {\n" +
                    "        return this.lastIndexOf(word, 0) === 0;\n" +
                    "    });\n" +
                    "    \n" +
                    "    var tokens = {};\n" +
                    "    var keys = Object.keys(localStorage);\n" +
                    //In order to access the localstorage, you have to build the keyname yourself,
                    //by taking the orgid and appending the correct suffix.
                    "    var accessToken = localStorage.getItem('@org@.workdocs_federated_token');\n" +
                    "    var refreshToken = localStorage.getItem('@org@.workdocs_federated_refresh_token');\n" +
                    "    var tokenExpiration = localStorage.getItem('@org@.workdocs_federated_token_expiration');\n" +
                    "    tokens['access_token_key'] = accessToken;\n" +
                    "    tokens['refresh_token_key'] = refreshToken;\n" +
                    "    tokens['token_expiration_key'] = tokenExpiration;\n" +
                    "    tokens['bridge_nonce'] = '@nonce@';\n" +
                    //The organization's keys are then removed and the tokens are passed back as JSON.
                    "    for (i = 0; i < keys.length; i++) {\n" +
                    "      key = keys[i];\n" +
                    "      if (key.startsWith('@org@.')) {\n" +
                    "         localStorage.removeItem(key);\n" +
                    "      }\n" +
                    "    }\n" +
                    "    window.HTMLOUT.getLocalStorage(JSON.stringify(tokens));\n" +
                    "}) ()";
            //Insert a fresh nonce that the bridge expects back with the tokens.
            final String nonce = new BigInteger(130, bridgeNonceSource).toString(32);
            // Each injection replaces the expected nonce, so only the reply to the most recent
            // injection is accepted. A reply from an earlier injection that arrives late is
            // ignored.
            bridgeNonce = nonce;
            // The nonce is inserted before the organization id, so an id that happens to contain
            // the text "@nonce@" stays as it is. The nonce itself is only letters and digits, so
            // it can never contain "@org@".
            jsString = jsString.replace("@nonce@", nonce);
            //Insert the current Org ID into the key names.
            jsString = jsString.replace("@org@",orgId);
            //Load the url with the produced string. This runs in the parent and uses HTMLOUT interface.
            view.loadUrl(jsString);
        }

    }

    /*
     * Process a LoginActivity startup request.  Check for LoginActivity started for
     * result, settings isDialogStyle as appropriate.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState)
    {
        /* Acquire extras. */
        extras = getIntent().getExtras();
        // Both flags are read only when extras exist. Otherwise loginStartedForResult stays false
        // and isDialogStyle keeps its inherited value.
        if (extras != null)
        {
            /* Was LoginActivity started for result. */
            loginStartedForResult = extras.getBoolean("com.amazon.zocalo.androidclient.loginStartedForResult", false);

            /* Allow the client to turn on isDialogStyle. */
            isDialogStyle = getIntent().getBooleanExtra("com.amazon.zocalo.androidclient.isDialogStyle", false);
        }

        /* Set UI display style. */
        if (isDialogStyle) { AndroidUtils.applyDialogStyle(this); }

        /* Invoke parent onCreate(). */
        super.onCreate(savedInstanceState);
        /*Set domstorageenabled to true, as the local storage js api is blocked by default.*/
        getWebView().getSettings().setDomStorageEnabled(true);
        /*Add the bridge used to read returned values from the js function that reads localstorage.*/
        LocalStorageBridge lsb = new LocalStorageBridge();
        // The bridge is registered here, before onResume() starts loading the login page, so
        // HTMLOUT exists when the injected script calls it. The script removes the organization's
        // keys after reading them, so the tokens can be read from localStorage only once per page
        // load.
        getWebView().addJavascriptInterface(lsb, "HTMLOUT");
    }

    /**
     * Bridge used to communicate data back from javascript injection.
     */
    public class LocalStorageBridge
    {

        /**
         * Method called by injected javascript. HTMLOUT in the javascript is replaced with this
         * instance of the bridge.
         *
         * @param jsonString the json string.
         */
        @JavascriptInterface
        public void getLocalStorage(String jsonString)
        {
            // "null" is the "no token" marker. org.json turns a JSON null into an object whose
            // toString() is "null", so an absent localStorage entry leaves the same text as no
            // reply at all.
            String accessToken = "null";
            String refreshToken = "null";
            String tokenExpiration = "null";

            try
            {
                JSONObject mJSONObject = new JSONObject(jsonString);

                /* Only accept values returned by the script injected in onPageFinished(). */
                final String expectedNonce = bridgeNonce;
                // Any call without the current nonce returns here, including a repeated call after
                // a match has cleared it. The finally block still runs, but the access token is
                // still "null", so nothing is started.
                if (expectedNonce == null || !expectedNonce.equals(mJSONObject.optString("bridge_nonce", null)))
                {
                    return;
                }
                // Cleared on the first match, so the same reply cannot start a second user lookup.
                bridgeNonce = null;

                accessToken = mJSONObject.get("access_token_key").toString();
                refreshToken = mJSONObject.get("refresh_token_key").toString();
                tokenExpiration = mJSONObject.get("token_expiration_key").toString();

                /*
                 * Normalize the token expiration format if it can be parsed.
                 */
                DateTime date = DateFormatUtil.parseIso(tokenExpiration);
                if (date != null)
                {
                    tokenExpiration = date.toString(ISODateTimeFormat.dateTime());
                }
            }
            catch (final JSONException ex)
            {
                /* Note - the above will throw JSONException if Json is invalid or a key is missing. */
            }
            finally
            {
                // This runs even after a JSONException. Values read before the failing key are
                // used, and the later ones stay "null". A session is attempted only when an access
                // token was actually read.
                if (!accessToken.equals("null"))
                {
                    // The organization config task is cancelled first, so it cannot load the login
                    // page again once tokens have arrived.
                    if (taskFuture != null)
                    {
                        taskFuture.cancel(true);
                    }
                    tokenBackoff.reset();
                    AppUtils.runOnMainThreadAndWait(new TokensReceivedRunnable(LoginActivity.this));
                    // The new future replaces the cancelled one, so onStop() cancels the user
                    // lookup instead.
                    taskFuture = new GetUserTask(accessToken,refreshToken,tokenExpiration).callAsync();
                }
            }
        }
    }

    /**
     * Resume session when device is activated.
     */
    @Override
    public void onResume()
    {
        /* Invoke parent. */
        super.onResume();

        // onResume() runs again each time the activity returns to the foreground, so each call
        // starts a fresh configuration task, which may reload the login page; onStop() cancels it.
        showLoadingSplash();

        /* Load the organization login configuration in the background. */
        taskFuture = new OrgConfigTask().callAsync();
    }

    /**
     * Stop session when device is deactivated.
     */
    @Override
    public void onStop()
    {
        /* Invoke parent. */
        super.onStop();
        /*Cancel any on-going Authentication process.*/
        if (taskFuture != null)
        {
            // cancel(true) also requests interruption of a task that is already running, not just
            // one that has not started.
            taskFuture.cancel(true);
        }
        taskFuture = null;
    }

    /**
     * Loads the organization login configuration, retrying as necessary or returning to the
     * SelectOrganizationActivity as appropriate.  The fetched config is kept across retries.
     */
    public class OrgConfigTask implements BackgroundTask
    {

        public OrgConfigTask()
        {
        }

        /**
         * Builds the login configuration and loads the login page, or returns to organization
         * selection.  Always returns null.
         */
        @Override
        @Nullable
        public Object call() throws Exception
        {
            /*
             * Confirm thread context is non-UI thread. Android requires all workflows occur
             * in non-UI thread context.
             */
            AppUtils.assertNotOnMainThread();

            /* Fetch the orgName and emailAddress from the provided extras. */
            String emailAddress = null;
            String orgName = null;

            /* Acquire CurrentOrganizationId and Session Email.  */
            final String currentOrganizationId = OrganizationModel.getInstance().getOrganizationId();
            final String currentEmailAddress = OrganizationModel.getInstance().getEmailAddress();

            /* Read the organization name and email from the extras, if any. */
            if (extras != null)
            {
                orgName = extras.getString("com.amazon.zocalo.androidclient.orgNameExtra");
                emailAddress = extras.getString("com.amazon.zocalo.androidclient.emailAddressExtra");
            }

            /*
             * If orgId was passed in via intent, then confirm it matches the current (and valid)
             * organization Id.  Return to Org selection as appropriate...
             */
            if ((currentOrganizationId == null) || ((orgName != null) && !orgName.equals(currentOrganizationId)) )
            {
                /* NOTE:  This code path toggles the OrganizationSelect Activity. */
                returnToOrgSelection(null);
                return null;
            }

            /* Optimize by testing for previous orgId & emailAddress, if session already exists. */
            if ((currentEmailAddress != null) || (emailAddress != null))
            {
                if (currentEmailAddress != null)
                {
                    emailAddress = currentEmailAddress;
                }

                /* Set when the organization itself failed (fatal error or not found). */
                boolean organizationError = false;
                /*
                 * Pull workDocs service region information for the selected organization.  Retry if
                 * there are errors.
                 */
                boolean firstRetry = true;
                // These are declared outside the loop, so a retry reuses a region config that was
                // already fetched and repeats only the stage that failed.
                CommonLoginModel orgConfig = null;
                OrganizationLoginConfiguration orgLoginConfig = null;
                // The loop makes up to five tries and ends as soon as a login configuration
                // exists. A fatal or not-found result sets attempts to 0, and the decrement then
                // takes it to -1.
                for (int attempts = 5; (attempts > 0) && (orgLoginConfig == null); attempts--)
                {
                    /*
                     * Confirm thread context is non-UI thread. Android requires ALL workflows
                     * occur in non-UI thread context.
                     */
                    AppUtils.assertNotOnMainThread();

                    /* Load the configuration.  Parse as appropriate. */
                    OrganizationLoginConfiguration.Builder.BuildResult result;

                    // Every early exit assigns result before "break build". Only the fall-through
                    // path reaches the SUCCESS assignment at the end of the block.
                    build:
                    {
                        /*
                         * Update the config from the remote location.
                         */
                        if (orgConfig == null)
                        {
                            /*
                             * Retrieve the region config load the JSON configuration file.
                             */
                            String json;
                            try
                            {
                                GetCommonLoginModel regionConfigFetcher = new GetCommonLoginModel();

                                json = regionConfigFetcher.call();
                            }
                            catch (final MalformedURLException e)
                            {
                                Logger.error(OrganizationLoginConfiguration.LOG_CLASS_NAME, e.getMessage());

                                result = OrganizationLoginConfiguration.Builder.BuildResult.ERROR_FATAL;
                                break build;
                            }
                            catch (final IOException e)
                            {
                                Logger.error(OrganizationLoginConfiguration.LOG_CLASS_NAME, e.getMessage());

                                // Network errors on the region config fetch are retried. A
                                // malformed URL or an unreadable body will not change between
                                // attempts, so those are fatal.
                                result = OrganizationLoginConfiguration.Builder.BuildResult.ERROR_RETRY;
                                break build;
                            }

                            /* Convert region config to POJO. */
                            try
                            {
                                orgConfig = JsonMapper.getUppercaseMapper().deserialize(json, CommonLoginModel.class);
                            }
                            catch (final IOException e)
                            {
                                Logger.error(OrganizationLoginConfiguration.LOG_CLASS_NAME, e.getMessage());

                                result = OrganizationLoginConfiguration.Builder.BuildResult.ERROR_FATAL;
                                break build;
                            }
                        }

                        /* Retrieve the service base URL. */
                        if (orgLoginConfig == null)
                        {
                            /* Compose the URL to submit to. */
                            URL regionUrl;
                            try
                            {
                                /* Compose the URL.  Inject orgId. */
                                final String regionTemplateURL = orgConfig.getRegionJsonTemplate();
                                // Without the placeholder, replace() would leave the template
                                // unchanged and the organization id would not be in the request,
                                // so this is fatal rather than retried.
                                if (!regionTemplateURL.contains("@org@"))
                                {
                                    Logger.error(OrganizationLoginConfiguration.LOG_CLASS_NAME, "URL template format unexpected");

                                    result = OrganizationLoginConfiguration.Builder.BuildResult.ERROR_FATAL;
                                    break build;
                                }

                                regionUrl = new URL(regionTemplateURL.replace("@org@",currentOrganizationId));
                            }
                            catch (final MalformedURLException e)
                            {
                                Logger.error(OrganizationLoginConfiguration.LOG_CLASS_NAME, e.getMessage());

                                result = OrganizationLoginConfiguration.Builder.BuildResult.ERROR_FATAL;
                                break build;
                            }

                            /*
                             * Call WorkDocs for regionJson for the organization.
                             */
                            String regionJson;
                            try
                            {
                                final UrlDownloader httpFetcher = new UrlDownloader(regionUrl,null);
                                final UrlDownloader.StringSink sink = new UrlDownloader.StringSink();

                                httpFetcher.download(sink);
                                regionJson = sink.text;
                            }
                            catch (final MalformedURLException e)
                            {
                                Logger.error(OrganizationLoginConfiguration.LOG_CLASS_NAME, e.getMessage());

                                result = OrganizationLoginConfiguration.Builder.BuildResult.ERROR_FATAL;
                                break build;
                            }
                            catch (final java.net.UnknownHostException e)
                            {
                                /*
                                 * An unknown host means the organization cannot be found.
                                 */
                                Logger.error(OrganizationLoginConfiguration.LOG_CLASS_NAME, "Organization cannot be found", e);

                                // An unknown host counts as a missing organization rather than a
                                // network failure. It is not retried, and the organization id is
                                // passed back as the error.
                                result = OrganizationLoginConfiguration.Builder.BuildResult.ERROR_NOT_FOUND;
                                break build;
                            }
                            catch (final IOException e)
                            {
                                Logger.error(OrganizationLoginConfiguration.LOG_CLASS_NAME, "IOException getting region information", e);

                                result = OrganizationLoginConfiguration.Builder.BuildResult.ERROR_RETRY;
                                break build;
                            }

                            /*
                             * Parse the RegionJSON response and isolate the region being used.
                             */
                            String region;
                            try
                            {
                                final RegionModel regionResponse = JsonMapper.getLowercaseMapper().deserialize(regionJson, RegionModel.class);

                                region = regionResponse.getRegion();
                            }
                            catch (final IOException e)
                            {
                                Logger.error(OrganizationLoginConfiguration.LOG_CLASS_NAME, e.getMessage());

                                result = OrganizationLoginConfiguration.Builder.BuildResult.ERROR_FATAL;
                                break build;
                            }

                            /*
                             * The region is used to acquire the loginUrl from the OrgConfiguration.
                             */
                            URL loginUrl;
                            URL regionUrlService;
                            try
                            {
                                final String regionLoginUrl = orgConfig.getLoginEndpointTemplate();
                                if (!regionLoginUrl.contains("@org@"))
                                {
                                    Logger.error(OrganizationLoginConfiguration.LOG_CLASS_NAME, "URL template format unexpected");

                                    result = OrganizationLoginConfiguration.Builder.BuildResult.ERROR_FATAL;
                                    break build;
                                }

                                /*
                                 * Compose the LoginUrl.
                                 */
                                final String REDIRECT_URL = "workdocs/oauth2.html";
                                final List<BasicNameValuePair> nameValuePairs = new LinkedList<>();
                                nameValuePairs.add(new BasicNameValuePair("client_type", "mobile.android"));
                                nameValuePairs.add(new BasicNameValuePair("sitename", currentOrganizationId));
                                // This must match the page test in onPageFinished(), which only
                                // reads tokens when the loaded URL contains this path.
                                nameValuePairs.add(new BasicNameValuePair("site_redirect_path", REDIRECT_URL));
                                // In this branch emailAddress is never null: at least one address
                                // was set, and the stored session address takes precedence over
                                // the extra.
                                nameValuePairs.add(new BasicNameValuePair("email_id", emailAddress));

                                String loginUrlString = regionLoginUrl.replace("@org@",currentOrganizationId);

                                // For organization "myorg", a template ending in "/@org@/login"
                                // becomes
                                // ".../myorg/login?client_type=mobile.android&sitename=myorg&site_redirect_path=...&email_id=...".
                                // Each value is URL-encoded in UTF-8.
                                loginUrl = new URL(loginUrlString + "?" + URLEncodedUtils.format(nameValuePairs, StandardCharsets.UTF_8));

                                /*
                                 * Service endpoint for the region.
                                 */
                                regionUrlService = new URL(orgConfig.getServiceEndpoints().get(region));
                            }
                            catch (final MalformedURLException e)
                            {
                                // This is also reached when the region has no entry in the service
                                // endpoint map: new URL(null) throws MalformedURLException, so an
                                // unsupported region is fatal.
                                Logger.error(OrganizationLoginConfiguration.LOG_CLASS_NAME, "Region for organization is not supported in active StageConfig");

                                result = OrganizationLoginConfiguration.Builder.BuildResult.ERROR_FATAL;
                                break build;
                            }

                            URL wopiUrl;
                            try{

                                // Any exception is caught here, so a region missing from the wopi
                                // map, or a missing map, also ends as a fatal error.
                                wopiUrl = new URL(orgConfig.getWopiEndpoints().get(region));
                            } catch (Exception e){
                                Logger.error(OrganizationLoginConfiguration.LOG_CLASS_NAME, "Wopi Region for organization is not supported in active StageConfig");

                                result = OrganizationLoginConfiguration.Builder.BuildResult.ERROR_FATAL;
                                break build;
                            }

                            /* Allocate an instance of OrganizationLoginConfiguration. */
                            orgLoginConfig = new OrganizationLoginConfiguration(loginUrl, regionUrlService, wopiUrl);
                        }

                        /* Assume success. */
                        result = OrganizationLoginConfiguration.Builder.BuildResult.SUCCESS;
                    }

                    switch (result)
                    {
                        case ERROR_FATAL:
                            Logger.warn(BackgroundTask.LOG_SOURCE_TAG, "Config fatal error");

                            /* Terminate outside the switch / loop. */
                            orgLoginConfig = null;
                            attempts = 0;
                            organizationError = true;
                            break;
                        case ERROR_NOT_FOUND:
                            attempts = 0;
                            organizationError = true;
                            break;
                        case ERROR_RETRY:
                            // The delay also happens after the last attempt, just before the task
                            // gives up and passes no error.
                            Logger.warn(BackgroundTask.LOG_SOURCE_TAG, "retrying");

                            /* Notify the user retries are in progress. */
                            if (firstRetry)
                            {
                                firstRetry = false;

                                // The notice is posted once per task run, not once per retry.
                                AppUtils.postToMainThread(new RetryNoticeRunnable(LoginActivity.this));
                            }

                            /* Back-off before retrying. */
                            backoff.awaitNextDelay();
                            break;
                    }
                }

                // Null here means the retries ran out or a fatal or not-found result occurred.
                // SUCCESS needs no switch case because a built config already ends the loop.
                if (orgLoginConfig != null)
                {
                    /* Workflow successful - reset exponential backoff */
                    backoff.reset();

                    EndpointModel.getInstance().setApiEndpoint(orgLoginConfig.getEndpoint().toString());
                    if (orgLoginConfig.getWopiEndpoint() != null){
                        EndpointModel.getInstance().setWopiEndpoint(orgLoginConfig.getWopiEndpoint().toString());
                    }
                    else{
                        Logger.warn(BackgroundTask.LOG_SOURCE_TAG, "Cannot get wopi endpoint from config file.");
                    }

                    // This refers to the activity field; the local of the same name only lived
                    // inside the build block.
                    loginUrl = orgLoginConfig.getLoginUrl();

                    loadLoginPage();
                }
                else
                {
                    /*
                     * Pass the organization id as the error only when the organization itself
                     * failed; retries running out pass no error.
                     */
                    returnToOrgSelection(organizationError ? currentOrganizationId : null);
                }
            }
            else
            {
                /* Invalid or missing email or orgId. Roll back to OrgSelectActivity. */
                returnToOrgSelection(null);
            }

            return null;
        }
    }

    private class GetUserTask implements BackgroundTask
    {

        public final String accessToken;
        public final String refreshToken;
        public final String tokenExpiration;

        public GetUserTask(final String token, final String refreshToken, final String tExpiration)
        {
            accessToken = token;
            this.refreshToken = refreshToken;
            this.tokenExpiration = tExpiration;
        }

        @Override
        public Object call () throws Exception
        {
            /*
             * Confirm thread context is non-UI thread. Android requires all workflows to occur
             * in non-UI thread context.
             */
            AppUtils.assertNotOnMainThread();

            try
            {
                /*
                 * Look up the user for the access token and create a session.
                 */
                GetAlternativeUserResponse userResponse;
                try
                {
                    /* Get user information. */
                    final GetUserByAccessToken userRegHandler = new GetUserByAccessToken();
                    userResponse = userRegHandler.callWithAccessToken(accessToken);
                }
                catch (final javax.net.ssl.SSLException e)
                {
                    Logger.error(BackgroundTask.LOG_SOURCE_TAG, "GetUserByAccessToken failed", e);

                    // Certificate errors are not retried; the error is reported to the user
                    // instead.
                    onSslError(e.getCause());

                    return null;
                }
                catch (final IOException e)
                {
                    Logger.error(BackgroundTask.LOG_SOURCE_TAG, "GetUserByAccessToken failed", e);

                    /* Exponential backoff and reload page automatically. */
                    orgBackoff.awaitNextDelay();
                    // The injected script already removed the tokens from localStorage, so after
                    // the backoff delay the login page is reloaded to obtain new ones.
                    loadLoginPage();

                    return null;
                }
                catch (final HttpsStatusCodeException e)
                {
                    Logger.error(BackgroundTask.LOG_SOURCE_TAG, "GetUserByAccessToken failed", e);

                    /* Exponential backoff and reload page automatically. */
                    orgBackoff.awaitNextDelay();
                    loadLoginPage();

                    return null;
                }

                /* Session is established.  Reset exponential backoff. */
                orgBackoff.reset();

                // A caller that started this activity for result gets RESULT_OK and this activity
                // finishes. Otherwise the session is created and the main screen opens.
                if (loginStartedForResult)
                {
                    /* Create new Session. */
                    final SessionController sessionMgr = SessionController.getInstance();

                    sessionMgr.logIn(userResponse.getUser(), accessToken, refreshToken, tokenExpiration);

                    setResult(RESULT_OK);
                    finish();
                }
                else
                {
                    /* Create new Session - launches application. */
                    final SessionController sessionMgr = SessionController.getInstance();

                    sessionMgr.logInAndOpenMain(userResponse.getUser(), accessToken, refreshToken, tokenExpiration);
                }
            }
            catch (final InterruptedException e)
                {
                    // The interrupt flag is restored so that a cancel(true) from onStop() or from
                    // newly received tokens is still visible after this returns.
                    Thread.currentThread().interrupt();
            }

            return null;
        }
    }

    public final void onSslError(final Throwable throwable)
    {
        /*
         * Log the certificate error and report it to the user on the UI thread.
         */
        android.util.Log.wtf(LOG_TAG, "SSL Certificate Error", throwable);

        AppUtils.runOnMainThreadAndWait(new SslErrorRunnable(this));
    }

    /**
     * Back never just closes the login screen; it always goes to organization selection, which
     * clears the stored organization and email.
     */
    @Override
    public void onBackPressed()
    {
        /* Return to org selection activity.  Supply no error string. */
        returnToOrgSelection(null);
    }

    public void returnToOrgSelection(@Nullable final String errorString)
    {
        /*
         * Clear preferences organization Id, email and sharing scope.
         */
        final OrganizationModel preferences = OrganizationModel.getInstance();

        preferences.clearValues();

        final Intent intent = new Intent(LoginActivity.this, SelectOrganizationActivity.class);

        final Bundle bundle = new Bundle();

        /* Add extras if we have them. */
        if (extras != null)
        {
            // The error key is always set afterwards, to null when there is no error, and it
            // replaces any value of that key copied from the extras.
            bundle.putAll(extras);
        }

        /* Inject the error string. */
        bundle.putString("com.amazon.zocalo.androidclient.OrganizationNotFoundError", errorString);

        /* Add the error string to the bundle. */
        intent.putExtras(bundle);

        /*
         * Toggle to OrganizationSelect / exit Login.
         */
        if (loginStartedForResult)
        {
            // The selector is started for result with REQUEST_LOGIN, so cancelling it also
            // finishes this activity through onActivityResult().
            LoginActivity.this.startActivityForResult(intent, REQUEST_LOGIN);
        }
        else
        {
            /*
             * NOTE:  Generate a new Task.
             */
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // NEW_TASK together with CLEAR_TASK drops the existing task stack, so Back from the
            // selector does not return to this login screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);

            LoginActivity.this.startActivity(intent);
        }
    }

    /* Returns from the SelectOrganizationActivity. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        /* Confirm requestCode matches login request code. */
        if (requestCode == REQUEST_LOGIN)
        {
            // Only a cancelled selector finishes this activity. Other results keep it open, and
            // onResume() loads the configuration again.
            if (resultCode == RESULT_CANCELED)
            {
                finish();
            }
        }
    }
}
