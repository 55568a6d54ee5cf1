/*
 * Turns an incoming deep link into a screen in the app. onCreate reads the link from a VIEW
 * intent's data or from a string extra and hands it to parseDeeplink, which fills the public
 * fields: organization name, link type, folder, document and version ids, and OAuth auth code.
 * When the splash finishes, onSplashComplete checks the network, the session and the organization,
 * may log in with the auth code, and then calls openDeeplinkTarget. That method reads those same
 * fields, fetches folder paths or document metadata, and starts MainActivity or posts the opened
 * document. Every error message goes through the same TaskDispatcher call and is skipped while
 * errorsSuppressed is set.
 */
package com.amazon.zocalo.androidclient.deeplinking;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.amazon.aws.gorillaboy.DocumentMetadata;
import com.amazon.aws.gorillaboy.GetAccessTokenResponse;
import com.amazon.aws.gorillaboy.GetDocumentResponse;
import com.amazon.aws.gorillaboy.ResourcePathComponent;
import com.amazon.zocalo.R;
import com.amazon.zocalo.androidclient.AppUtils;
import com.amazon.zocalo.androidclient.MainActivity;
import com.amazon.zocalo.androidclient.ServiceLocator;
import com.amazon.zocalo.androidclient.SplashActivity;
import com.amazon.zocalo.androidclient.TaskDispatcher;
import com.amazon.zocalo.androidclient.login.SelectOrganizationActivity;
import com.amazon.zocalo.androidclient.metrics.Operation;
import com.amazon.zocalo.androidclient.model.CurrentUserModel;
import com.amazon.zocalo.androidclient.model.DocumentModel;
import com.amazon.zocalo.androidclient.model.OrganizationModel;
import com.amazon.zocalo.androidclient.rest.HttpsStatusCodeException;
import com.amazon.zocalo.androidclient.controller.SessionController;
import com.amazon.zocalo.androidclient.service.GetAccessToken;
import com.amazon.zocalo.androidclient.service.GetDocument;
import com.amazon.zocalo.androidclient.service.GetResourcePath;

import app.document.DocumentMetadataTask;
import app.metrics.UserMetrics;
import app.metrics2.MetricsTracker;
import auth.TokenRefreshManager;
import documentlist.DocumentItem;
import features.FeatureFlags;
import app.util.Logger;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class is meant to receive the deep-linking intent from Android and open the app.
 *
 * The organization name is taken from the subdomain of the link's host, and the link type
 * and its additional information from the link's fragment.
 */
public class DeeplinkingResolverActivity extends SplashActivity {
    public static final String TAG = DeeplinkingResolverActivity.class.getName();

    /**
     * The possible errors to report from deeplinking to the logs
     */
    public enum DeeplinkErrorType {
        UNAUTHORIZED_ACCESS,
        NETWORK_DISCONNECTED,
        ORG_MISMATCH,
        OTHER_ERROR
    }

    /**
     * The messages for the errors reported in the UI
     */
    public static final Map<DeeplinkErrorType, Integer> ERROR_MESSAGES = new HashMap<DeeplinkErrorType, Integer>() {{
        // The map has an entry for all four error types, so ERROR_MESSAGES.get never returns null
        // for a DeeplinkErrorType.
        put(DeeplinkErrorType.UNAUTHORIZED_ACCESS, R.string.deeplinking_failed_msg_permission_issue_generic);
        put(DeeplinkErrorType.NETWORK_DISCONNECTED, R.string.deeplinking_failed_msg_no_internet_generic);
        put(DeeplinkErrorType.ORG_MISMATCH, R.string.deeplinking_failed_org_mismatch_msg_generic);
        put(DeeplinkErrorType.OTHER_ERROR, R.string.deeplinking_failed_msg_generic);
    }};

    // Parsed components of the incoming Intent URL deep link
    public String organizationName;
    /**
     * Each parseDeeplink call overwrites these fields. The ids that do not apply to the link type
     * are nulled, though an OAUTH or OTHER link leaves the folder and document fields as they
     * were.
     */
    public String folderId;
    public DeeplinkUrlResolverUtil.DeeplinkType deeplinkType;
    public String documentId;
    public String versionId;
    public String authCode;
    public Uri deeplinkUri;
    // When set, error messages are not shown
    public boolean errorsSuppressed = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // click happened, parse URI

        final Intent intent = getIntent();
        String action = intent.getAction();

        if (action != null && action.equals(Intent.ACTION_VIEW)) {
            parseDeeplink(intent.getData());
        } else {
            // This branch expects the extras Bundle to be present and to hold the link string
            // under this key.
            parseDeeplink(Uri.parse(intent.getExtras().getString("com.amazon.zocalo.androidclient.deeplinkUri")));
        }
    }

    public final void parseDeeplink(Uri uri) {
        // Parse the deeplinking URL: the organization name is the subdomain of the host,
        // the link type and additional link information are in the fragment.

        deeplinkUri = uri;
        String orgName = null;
        if (uri != null && uri.getHost() != null) {
            String host = uri.getHost();
            // The organization is everything before the domain suffix. For example, host
            // "acme.awsapps.com" gives "acme", while a host without the suffix leaves
            // organizationName null.
            int orgEnd = host.indexOf(".awsapps.com");
            if (orgEnd >= 0) {
                orgName = host.substring(0, orgEnd);
            }
        }
        organizationName = orgName;

        // The link type is the first route the fragment starts with
        DeeplinkUrlResolverUtil.DeeplinkType type = DeeplinkUrlResolverUtil.DeeplinkType.OTHER;
        if (uri != null) {
            String encodedFragment = uri.getEncodedFragment();
            if (encodedFragment != null) {
                // ROUTE_PATHS comes from a HashMap, so iteration order is unspecified and the
                // first matching prefix wins. No key is a prefix of another key, so a fragment
                // like "/document/d1" matches only DOCUMENT. A fragment like "/documents" would
                // still match it, though.
                for (String path : DeeplinkUrlResolverUtil.ROUTE_PATHS) {
                    if (encodedFragment.startsWith(path)) {
                        type = DeeplinkUrlResolverUtil.ROUTES_BY_PATH.get(path);
                        break;
                    }
                }
            }
        }
        deeplinkType = type;

        switch (deeplinkType) {
            case FOLDER:
                documentId = null;
                versionId = null;
                // getFragmentId splits the fragment on "/" and takes index 2, then cuts at the
                // first "?". For example, "/folder/f1?x=1" splits to ["", "folder", "f1?x=1"] and
                // yields "f1".
                folderId = DeeplinkUrlResolverUtil.getFragmentId(deeplinkUri);
                break;
            case DOCUMENT:
                documentId = DeeplinkUrlResolverUtil.getFragmentId(deeplinkUri);
                // Index 4 of the split fragment: "/document/d1/version/v2" gives "v2". The literal
                // "version" segment is not checked, and no query part is trimmed here. A shorter
                // fragment gives null, which later selects the latest-document path.
                versionId = DeeplinkUrlResolverUtil.getFragmentSegment(deeplinkUri, 4);
                folderId = null;
                break;
            case OAUTH:
                // if we are being sent in response to oauth callback, get the auth code from it
                String queryString = deeplinkUri.toString();
                String authCodeValue = null;
                int queryIdx = queryString.indexOf("?");
                if (queryIdx != -1) {
                    String query = queryString.substring(queryIdx + 1);
                    String[] queryArray = query.split("&");
                    try {
                        for (String str: queryArray) {
                            String key = str;
                            int equalsIdx = key.indexOf("=");
                            // Each "&" piece is split at its first "="; for example
                            // "a=1&auth_code=xyz" decodes key "auth_code" and value "xyz". The
                            // loop stops at the first auth_code key. If decoding throws, the
                            // warning is logged and authCode stays null.
                            if (equalsIdx > 0) {
                                key = URLDecoder.decode(key.substring(0, equalsIdx), "UTF-8");
                            }
                            if (key.equals("auth_code")) {
                                authCodeValue = URLDecoder.decode(str.substring(equalsIdx + 1), "UTF-8");
                                break;
                            }
                        }
                    } catch (UnsupportedEncodingException | IllegalArgumentException ex) {
                        Logger.warn(DeeplinkUrlResolverUtil.class.getName(), "Exception parsing deeplink uri to get auth code");
                    }
                }
                // This runs even when no code was found, so a null here clears any auth code from
                // an earlier parse.
                authCode = authCodeValue;
                break;
            case OTHER:
                if (!errorsSuppressed) {
                    final Runnable task = new TaskDispatcher(4, this, getString(R.string.deeplinking_failed_unknown_fragment_error));
                    AppUtils.runOnMainThreadAndWait(task);
                }
                break;
            default:
                break;
        }
    }

    public final void openDeeplinkTarget() throws IOException, HttpsStatusCodeException {
        // The feature flag picks which metrics service records the launch; only one of the two is
        // recorded.
        if (ServiceLocator.resolve(FeatureFlags.class).isEnabled("WorkDocs.Android.MDSEventHandler")) {
            ServiceLocator.resolve(MetricsTracker.class).track(Operation.ACTION_LAUNCHED_FROM_DEEPLINK.toString());
        } else {
            ServiceLocator.resolve(UserMetrics.class).recordOperation(Operation.ACTION_LAUNCHED_FROM_DEEPLINK, 1);
        }

        DocumentItem item;
        switch (deeplinkType) {
            case FOLDER:
                if (folderId != null) {
                    final GetResourcePath getPathOp = new GetResourcePath(folderId);
                    // This is a blocking service call, so it must run off the main thread. Any
                    // HttpsStatusCodeException or IOException propagates to onSplashComplete.
                    final List<ResourcePathComponent> pathComponents = getPathOp.call().getPath().getComponents();

                    final ArrayList<String> folderDeepLinkIds = new ArrayList<>();
                    final ArrayList<String> folderDeepLinkNames = new ArrayList<>();

                    // Ids and names are added in parallel, so index i of both lists describes the
                    // same path component, in the order the service returned them.
                    for (ResourcePathComponent component : pathComponents) {
                        folderDeepLinkIds.add(component.getId());
                        folderDeepLinkNames.add(component.getName());
                    }

                    // NEW_TASK with CLEAR_TOP reuses an existing MainActivity instance, if there
                    // is one, instead of stacking a new one on top of it.
                    Intent intent = new Intent(DeeplinkingResolverActivity.this, MainActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.setAction("com.amazon.zocalo.androidclient.ActionFolderDeeplink");
                    intent.putStringArrayListExtra("com.amazon.zocalo.androidclient.folderDeeplinkIds", folderDeepLinkIds);
                    intent.putStringArrayListExtra("com.amazon.zocalo.androidclient.folderDeeplinkNames", folderDeepLinkNames);

                    startActivity(intent);
                    // The resolver finishes after handing off so that it does not stay in the back
                    // stack.
                    finish();
                } else {
                    String errorMsg = getString(ERROR_MESSAGES.get(DeeplinkErrorType.OTHER_ERROR));
                    if (!errorsSuppressed) {
                        final Runnable task = new TaskDispatcher(4, this, errorMsg);
                        AppUtils.runOnMainThreadAndWait(task);
                    }
                }
                break;
            case DOCUMENT:
                if (documentId != null) {
                    // With a version id, metadata for that version is fetched; otherwise
                    // GetDocument fetches the document's metadata. Both paths wrap the result in
                    // the same DocumentItem.
                    if (versionId != null) {
                        final DocumentMetadataTask documentMetadataTask = new DocumentMetadataTask(documentId, versionId);
                        DocumentMetadata metadata = documentMetadataTask.call();
                        item = new DocumentItem(new DocumentModel(metadata));
                    } else {
                        final GetDocument getDocOp = new GetDocument(documentId, false);
                        final GetDocumentResponse getDocResponse = getDocOp.call();
                        item = new DocumentItem(new DocumentModel(getDocResponse.getMetadata()));
                    }
                    // The document task is posted without waiting, and this activity is not
                    // finished in this branch.
                    final Runnable task = new TaskDispatcher(3, this, item);
                    AppUtils.postToMainThread(task);
                } else {
                    String errorMsg = getString(ERROR_MESSAGES.get(DeeplinkErrorType.OTHER_ERROR));
                    if (!errorsSuppressed) {
                        final Runnable task = new TaskDispatcher(4, this, errorMsg);
                        AppUtils.runOnMainThreadAndWait(task);
                    }
                }
                break;
            case OAUTH:
                // An OAuth callback opens My Documents.
                deeplinkType = DeeplinkUrlResolverUtil.DeeplinkType.MYDOCS;

            case MYDOCS:
            case SHARED:
            case FEEDBACK:
            case OUT_FOR_REVIEW:
                // Display the left-menu option that was clicked.
                Intent intent = new Intent(DeeplinkingResolverActivity.this, MainActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setAction("com.amazon.zocalo.androidclient.ActionLeftMenuDeeplink");
                // The enum constant itself is the extra, sent as a Serializable, and MainActivity
                // uses it to choose the left-menu entry.
                intent.putExtra("com.amazon.zocalo.androidclient.leftMenuDeeplinkExtra", deeplinkType);

                startActivity(intent);
                finish();
                break;
            // Only OTHER reaches this branch, since every other DeeplinkType constant has its own
            // case above.
            default:
                String errorMsg = getString(R.string.deeplinking_failed_unknown_fragment_error);
                if (!errorsSuppressed) {
                    final Runnable task = new TaskDispatcher(4, this, errorMsg);
                    AppUtils.runOnMainThreadAndWait(task);
                }
                break;
        }
    }

    /**
     * Clear the current tasks and pass control to the organization selection activity
     */
    public final void redirectToOrganizationSelection() {
        final Intent intent = new Intent(DeeplinkingResolverActivity.this, SelectOrganizationActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // CLEAR_TASK together with NEW_TASK empties the existing task, so the user cannot navigate
        // back into the link flow.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    public final void showError(final DeeplinkErrorType errorType) {
        String errorMsg = getString(ERROR_MESSAGES.get(errorType));
        if (!errorsSuppressed) {
            final Runnable task = new TaskDispatcher(4, this, errorMsg);
            AppUtils.runOnMainThreadAndWait(task);
        }
    }

    /**
     * Utility method to check if the target organization and current organization match
     *
     * @param showError true if need to display error in case of mismatch
     *
     * @return true if there is no mismatch in the organizations
     */
    public final boolean checkOrganizationMatch(final boolean showError) {
        String currentOrg = OrganizationModel.getInstance().getOrganizationName();
        // When no organization is stored, any link counts as a match. When one is stored, a link
        // whose organization was not parsed (null) counts as a mismatch.
        if (currentOrg != null && !currentOrg.equals(organizationName)) {
            if (showError) {
                // The message format receives the current organization first and the link's
                // organization second.
                String errorMsg = getString(ERROR_MESSAGES.get(DeeplinkErrorType.ORG_MISMATCH), currentOrg, organizationName);
                if (!errorsSuppressed) {
                    final Runnable task = new TaskDispatcher(4, this, errorMsg);
                    AppUtils.runOnMainThreadAndWait(task);
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final void onSplashComplete() {
        // Network calls and runOnMainThreadAndWait below block, so this method has to run on a
        // background thread.
        AppUtils.assertNotOnMainThread();

        if (!AppUtils.isNetworkAvailable()) {
            showError(DeeplinkErrorType.NETWORK_DISCONNECTED);
            return;
        }

        try {
            boolean loggedIn = CurrentUserModel.getInstance().isLoggedIn();
            // Because of short-circuiting, a token refresh is attempted only for a logged-in user
            // whose access token is no longer valid.
            if (loggedIn &&
                    (CurrentUserModel.getInstance().isValidAccessToken() || TokenRefreshManager.getInstance().refreshTokenIfNeeded(CurrentUserModel.getInstance().getAccessToken(), false))) {
                // already logged in with valid token or just refreshed token, so open link
                if (checkOrganizationMatch(true)) {
                    openDeeplinkTarget();
                }
            } else {
                // no usable session: log in with the auth code from the link if there is one,
                // otherwise let the user select the organization.
                boolean orgMatches = !loggedIn || checkOrganizationMatch(false);
                // A logged-out user always passes this check. A logged-in user whose token could
                // not be used is compared silently, and a mismatch goes straight to organization
                // selection.
                if (orgMatches) {
                    // save the org name in case we get redirected
                    OrganizationModel.getInstance().setOrganizationName(organizationName);
                    // This flag stays false unless GetAccessToken returned and logIn finished
                    // without throwing. That decides whether the link is opened or the user is
                    // redirected.
                    boolean haveAccessToken = false;
                    if (authCode != null) {
                        try {
                            final GetAccessToken getAccessTokenOp = new GetAccessToken(authCode);
                            final GetAccessTokenResponse getAccessTokenResponse = getAccessTokenOp.call();

                            // now log in with this access token
                            SessionController.getInstance().logIn(
                                    getAccessTokenResponse.getUser(),
                                    getAccessTokenResponse.getAccessToken(),
                                    getAccessTokenResponse.getRefreshToken(),
                                    getAccessTokenResponse.getExpirationDateTime());
                            haveAccessToken = true;
                        } catch (Exception e) {
                            // error trying to get access token from authcode, ignore.
                            Logger.warn(TAG, "Exception trying to get access token from auth code in uri");
                        }
                        if (haveAccessToken) {
                            // logged in with the access token, so open link
                            openDeeplinkTarget();
                        }
                    }
                    // This covers both a link without an auth code and a failed token exchange. In
                    // both cases the organization name saved above is kept for the selection
                    // screen.
                    if (!haveAccessToken) {
                        redirectToOrganizationSelection();
                    }
                } else {
                    redirectToOrganizationSelection();
                }
            }
        } catch (final HttpsStatusCodeException exception) {
            /* On an authentication failure, go back to organization selection. If throttled, let the user know
             * the servers are busy with their request. Other errors are presented with a generic message.
             */
            if (exception.isAuthenticationFailure()) {
                // An HttpsStatusCodeException reaching this point comes from outside the inner
                // auth-code try, for example from openDeeplinkTarget.
                redirectToOrganizationSelection();
            } else if (exception.wasThrottled()) {
                String errorMsg = getString(R.string.servers_busy_retry_later);
                if (!errorsSuppressed) {
                    final Runnable task = new TaskDispatcher(4, this, errorMsg);
                    AppUtils.runOnMainThreadAndWait(task);
                }
            } else {
                showError(DeeplinkErrorType.UNAUTHORIZED_ACCESS);
            }
        } catch (Exception e) {
            // Any other failure, including an IOException from the service calls, shows the
            // generic deeplinking error.
            showError(DeeplinkErrorType.OTHER_ERROR);
        }
    }
}
