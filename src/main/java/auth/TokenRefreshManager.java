package auth;

import android.content.Context;
import android.content.Intent;

import com.amazon.aws.gorillaboy.RefreshAccessTokenResponse;
import com.amazon.zocalo.androidclient.AppUtils;
import com.amazon.zocalo.androidclient.controller.SessionController;
import com.amazon.zocalo.androidclient.login.SelectOrganizationActivity;
import com.amazon.zocalo.androidclient.model.CurrentUserModel;
import com.amazon.zocalo.androidclient.rest.HttpsStatusCodeException;
import com.amazon.zocalo.androidclient.service.RefreshAccessToken;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;

import app.util.Backoff;
import app.util.Logger;

import lombok.Generated;

/**
 * A thread-safe token refresh manager.
 */
public final class TokenRefreshManager {

    public static final String LOG_TAG = RefreshAccessToken.class.getName();

    public final Backoff backoffPolicy = new Backoff(1000, 30000);

    public static final AtomicReference<Object> instanceHolder = new AtomicReference<Object>();

    @Generated
    public TokenRefreshManager() {
    }

    /**
     * Refreshes the user's access tokens if the given token is still the current one.
     * Makes a single refresh attempt; on a status code error it waits for the next
     * backoff delay before giving up.
     *
     * @return true if the current token can be used (it was already replaced or has been
     *         refreshed now), false if the user is not logged in or the refresh failed.
     */
    public final synchronized boolean refreshTokenIfNeeded(String expiredAccessToken, boolean logoutOnFailure) throws IOException {

        AppUtils.assertNotOnMainThread();

        String accessToken = CurrentUserModel.getInstance().getAccessToken();

        if (!CurrentUserModel.getInstance().isLoggedIn()) {
            if (logoutOnFailure) {
                // Not logged in: send the user back to organization selection
                SessionController.getInstance();
                Context context = AppUtils.app;
                Intent intent = new Intent(context, SelectOrganizationActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivity(intent);
            }
            return false;
        }

        // If the original expired access token does not match up the current valid access token,
        // then another refresh operation must have occurred in another thread.  We can just use
        // the current token and return immediately.
        if (expiredAccessToken == null || !expiredAccessToken.equals(accessToken)) {
            return true;
        }

        final String refreshToken = CurrentUserModel.getInstance().getRefreshToken();
        if (refreshToken != null) {
            try {

                RefreshAccessTokenResponse response = new RefreshAccessToken(refreshToken).call();

                backoffPolicy.reset();

                CurrentUserModel.getInstance().updateAccessTokens(
                        response.getAccessToken(),
                        response.getRefreshToken(),
                        response.getExpirationDateTime());

                CurrentUserModel.getInstance().updateMetricsToken();

                return true;
            } catch (HttpsStatusCodeException e) {
                Logger.error(LOG_TAG, "Status Code Exception: " + e.getMessage());

                // Wait for the next backoff duration:
                try {
                    backoffPolicy.awaitNextDelay();
                } catch (InterruptedException ie) {
                    Logger.error(LOG_TAG, "Interrupted: " + ie.getMessage());
                    Thread.currentThread().interrupt();
                    return false;
                }
            }
        }

        if (logoutOnFailure) {
            // The refresh failed: end the session
            SessionController controller = SessionController.getInstance();
            synchronized (controller) {
                controller.logOut(false);
            }
        }
        return false;
    }

    @Generated
    public static TokenRefreshManager getInstance() {
        Object instance = instanceHolder.get();
        if (instance == null) {
            synchronized (instanceHolder) {
                instance = instanceHolder.get();
                if (instance == null) {
                    instance = new TokenRefreshManager();
                    instanceHolder.set(instance);
                }
            }
        }
        return (TokenRefreshManager) (instance == instanceHolder ? null : instance);
    }
}
