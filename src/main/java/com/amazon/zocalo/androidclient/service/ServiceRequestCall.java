package com.amazon.zocalo.androidclient.service;

import app.util.Logger;
import app.util.TaskExecutors;
import app.util.ToastMessage;
import com.amazon.aws.gorillaboy.EntityAlreadyExistsException;
import com.amazon.aws.gorillaboy.ProhibitedStateException;
import com.amazon.zocalo.R;
import com.amazon.zocalo.androidclient.AppUtils;
import com.amazon.zocalo.androidclient.WorkDocsApplication;
import com.amazon.zocalo.androidclient.model.CurrentUserModel;
import com.amazon.zocalo.androidclient.rest.HttpsStatusCodeException;
import com.amazon.zocalo.androidclient.rest.ServiceRequest;
import com.amazon.zocalo.androidclient.util.BackgroundTask;
import auth.TokenRefreshManager;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;

import lombok.Generated;

public class ServiceRequestCall<TResponse> implements
        BackgroundTask<TResponse> {

    protected static final String GROUP_SEARCH = "gb/api/v1/collection/group";
    public static final String ANONYMOUS_USER_ID = "anonymous";
    static final String LOG_CLASS_NAME = ServiceRequestCall.class.getName();
    private ServiceRequest request;
    private Class<TResponse> targetClass;
    private boolean shouldSendAuthToken;

    public ServiceRequestCall(Class<TResponse> targetClass) {
        this(targetClass, true);
    }

    public ServiceRequestCall(Class<TResponse> targetClass, boolean shouldSendAuthToken) {
        this.targetClass = targetClass;
        this.shouldSendAuthToken = shouldSendAuthToken;
    }

    public static String getErrorMessage(Exception ex) {
        return getErrorMessage(ex, (String) null);
    }

    public static String getErrorMessage(Exception ex, int userMessage) {
        return getErrorMessage(ex, AppUtils.getStringById(userMessage));
    }

    public static String getErrorMessage(Exception ex, String userMessage) {
        // The exception could be a wrapped exception. Need to unwrap it
        // to
        // find the real root cause.

        if (ex instanceof ExecutionException && ex.getCause() != null && ex.getCause() instanceof Exception) {
            ex = (Exception) ex.getCause();
        }

        if (ex instanceof SocketException) {
            return AppUtils.getStringById(R.string.internet_connection_failed_try_later);
        }

        if (ex instanceof UnknownHostException) {
            return AppUtils.getStringById(R.string.no_internet_try_later);
        }

        if (ex instanceof HttpsStatusCodeException && ((HttpsStatusCodeException) ex).wasThrottled()) {
            return AppUtils.getStringById(R.string.servers_busy_retry_later);
        }

        if (userMessage == null) {
            return AppUtils.getStringById(R.string.unknown_error);
        } else {
            return userMessage;
        }
    }

    public static boolean showErrorOnException(Exception ex) {
        return showErrorOnException(ex, (String) null);
    }

    public static boolean showErrorOnException(Exception ex, int userMessage) {
        return showErrorOnException(ex, AppUtils.getStringById(userMessage));
    }

    public static boolean showErrorOnException(Exception ex, String userMessage) {
        if (ex == null) {
            return false;
        }

        ToastMessage.showLong(getErrorMessage(ex, userMessage));
        return true;
    }

    protected static final String TOKEN_REFRESH = "gb/api/v1/token/refresh";

    protected static final String TOKEN = "gb/api/v1/token";

    protected static final String AUTHENTICATE = "gb/api/v1/authenticate";

    protected static final String INVITE = "gb/api/v1/invite";

    protected static final String ORGANIZATION = "gb/api/v1/organization";

    protected static final String UNIFIED_SEARCH = "gb/api/v1/UnifiedSearch";

    protected static final String TEAMSPACES = "gb/api/v1/teamspaces";

    protected static final String USER = "gb/api/v1/user";

    protected static final String USER_SEARCH = "gb/api/v1/organization/user/search";

    protected static final String FOLDER = "gb/api/v1/folder";

    protected static final String DOCUMENT = "gb/api/v1/document";

    protected static final String RESOURCE = "gb/api/v1/resource";

    protected static final String SEARCH = "gb/api/v1/search";

    protected static final String LOGOUT = "gb/api/v1/logout";

    protected static final String GET_DOCUMENT_BY_NAME = "api/v1/folder";

    protected static final String PASSWORD = "Password";

    protected static final String GIVENNAME = "GivenName";

    protected static final String SURNAME = "Surname";

    protected static final String USERPERMISSIONMAP = "UserPermissionMap";

    protected static final String DOCUMENTID = "DocumentId";

    protected static final String STARTPAGENUMBER = "StartPageNumber";

    protected static final String FOLDERID = "FolderId";

    protected static final String AUTHENTICATIONTOKEN = "AuthenticationToken";

    protected static final String USERID = "UserId";

    protected static final String USERNAME = "Username";

    protected static final String ANNOTATIONID = "AnnotationId";

    protected static final String TEXT = "Text";

    protected static final String ANNOTATIONTYPE = "AnnotationType";

    protected static final String VERSIONID = "VersionId";

    protected static final String STORAGETYPE = "StorageType";

    protected static final String OWNERID = "OwnerId";

    protected static final String DESTINATIONFOLDERNAME = "DestinationFolderName";

    protected static final String REGIONS = "Regions";

    protected static final String STORAGELIMITINBYTES = "StorageLimitInBytes";

    protected static final String STATUS = "Status";

    protected static final String DOCUMENTS = "api/v1/documents";

    protected static final String FOLDERS = "api/v1/folders";

    protected static final String USERS = "api/v1/users";

    protected static final String RESOURCES = "api/v1/resources";

    protected static final String FAVORITES = "api/v1/favorites";

    protected static final String BATCH_FOLDERS = "api/v1/batch/folders";

    protected static final String BATCH_DOCUMENTS = "api/v1/batch/documents";

    protected static final String RESOURCE_COLLECTION = "gb/api/v1/collection/resource";

    protected static final String USER_COLLECTION = "api/v1/collection/users";

    protected static final String SEARCHV2 = "api/v1/searchV2";

    public String getAccessToken() {
        return CurrentUserModel.getInstance().getAccessToken();
    }

    /**
     * Performs the request. On an authentication failure the access token is refreshed and the
     * request retried once. Does not retry upon any other failure.
     */
    @Override
    public TResponse call() throws IOException, HttpsStatusCodeException,
            EntityAlreadyExistsException, ProhibitedStateException {
        AppUtils.assertNotOnMainThread();

        // For token refresh
        int refreshRetry = 1;
        String accessToken = null;

        while (true) {
            // Only obtain accessToken if it needs to be sent
            if (shouldSendAuthToken) {
                accessToken = CurrentUserModel.getInstance().getAccessToken();
            }

            try {
                String result = request.perform(accessToken);

                if (!targetClass.isAssignableFrom(Void.class)) {
                    return JsonMapper.getUppercaseMapper().deserialize(result, targetClass);
                }

                return null;
            } catch (HttpsStatusCodeException e) {
                // Refresh token if needed and if shouldSendAuthToken is true
                if (e.isAuthenticationFailure() && shouldSendAuthToken && refreshRetry-- > 0 && TokenRefreshManager.getInstance().refreshTokenIfNeeded(accessToken, true)) {
                    // Retry upon successful refresh only
                    continue;
                }

                // If unable to refresh, throw an exception specific to refresh failure
                if (e.isAuthenticationFailure()) {
                    Logger.error(LOG_CLASS_NAME, "Token Refresh Failed");
                    throw new HttpsStatusCodeException(HttpURLConnection.HTTP_UNAUTHORIZED, "Refresh Failed", "Refresh failed");
                }

                // If we hit an exception that is not due to a refresh failure, log it
                Logger.error(LOG_CLASS_NAME, getClass().getName() + " call failed " + e);

                throw e;
            } catch (Exception e) {
                Logger.error(LOG_CLASS_NAME, getClass().getName() + " call failed " + e);

                throw e;
            }
        }
    }

    /**
     * Does retries indefinitely on throttled failure.
     */
    public TResponse callAndRetryIndefinitelyIfThrottled(Object throttledEvent) throws IOException,
            HttpsStatusCodeException, EntityAlreadyExistsException, ProhibitedStateException {
        AppUtils.assertNotOnMainThread();

        // Keep track of the number of times we've retried so far
        int retryCount = 0;

        while (true) {
            try {
                return call();
            } catch (HttpsStatusCodeException e) {
                if (e.wasThrottled()) {
                    if (throttledEvent != null) {
                        WorkDocsApplication.bus.post(throttledEvent);
                    }

                    // Back off briefly and retry
                    try {
                        int retryDelay = 3000 * ((retryCount / 3) + 1);
                        Thread.sleep(retryDelay);
                    } catch (InterruptedException e1) {
                        throw new IOException();
                    }

                    // Increment retry count
                    ++retryCount;
                } else {
                    // For any other type of HttpsStatusCodeException, don't retry anymore
                    throw e;
                }
            }
        }
    }

    // Performs the request with the given access token, without refreshing it.
    public TResponse callWithAccessToken(String accessToken) throws IOException, HttpsStatusCodeException,
            EntityAlreadyExistsException, ProhibitedStateException {

        AppUtils.assertNotOnMainThread();

        if (accessToken == null) {
            throw new HttpsStatusCodeException(HttpURLConnection.HTTP_UNAUTHORIZED, "No Access Token", "No Access Token");
        }

        try {
            String result = request.perform(accessToken);

            if (!targetClass.isAssignableFrom(Void.class))
                return JsonMapper.getUppercaseMapper().deserialize(result, targetClass);

            return null;

        } catch (HttpsStatusCodeException e) {
            // If auth failure, then there is no access token. If not, log it
            if (e.isAuthenticationFailure()) {
                Logger.error(LOG_CLASS_NAME, "No Access Token");
                throw new HttpsStatusCodeException(HttpURLConnection.HTTP_UNAUTHORIZED, "No Access Token", "No Access Token");
            } else {
                Logger.error(LOG_CLASS_NAME, getClass().getName() + " call failed " + e);
                throw e;
            }
        } catch (Exception e) {
            Logger.error(LOG_CLASS_NAME, getClass().getName() + " call failed " + e);
            throw e;
        }
    }

    @Override
    public ExecutorService getPool() {
        return TaskExecutors.getExecutor();
    }

    @Generated
    public void setRequest(ServiceRequest request) {
        this.request = request;
    }
}
