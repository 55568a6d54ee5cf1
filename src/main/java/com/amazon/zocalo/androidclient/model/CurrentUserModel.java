/*
 * Keeps the signed-in user's session and view preferences as one process-wide instance. The
 * access, refresh and metrics tokens live in the key store through KeyStoreHelper, while
 * expirations, role flags, identity strings, sort and folder-view choices, appearance and What's
 * New data live in a private SharedPreferences file. The constructor loads the cached values once
 * and registers with WipeController, whose notification clears the preferences and logs out. Some
 * values are held in fields and written through when they change, while the sort, folder-view and
 * identity values are read from preferences on each call. Every instance method synchronizes on
 * one private lock.
 */
package com.amazon.zocalo.androidclient.model;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatDelegate;

import com.amazon.zocalo.androidclient.AppUtils;
import com.amazon.zocalo.androidclient.ServiceLocator;
import com.amazon.zocalo.androidclient.controller.WipeController;
import com.amazon.zocalo.androidclient.metrics.Operation;
import com.amazon.zocalo.androidclient.whatsnew.WhatsNewData;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.atomic.AtomicReference;

import lombok.Getter;

import org.joda.time.DateTime;
import org.json.JSONException;

import app.metrics.UserMetrics;
import app.metrics2.MetricsTracker;

import app.util.DateFormatUtil;
import app.util.KeyStoreHelper;
import app.util.Logger;

public class CurrentUserModel implements Observer {
    /**
     * Each value equals the constant's ordinal, which lets getFolderViewState turn the stored int
     * back into a constant by indexing values(); a new constant must keep that match.
     */
    public enum FolderViewState {
        LIST(0),
        GRID(1);

        @Getter
        private final int value;

        FolderViewState(int value) {
            this.value = value;
        }
    }

    /**
     * As with FolderViewState, value must equal the ordinal because the constructor indexes
     * values() with the stored int.
     */
    public enum AppearanceType {
        LIGHT(0),
        DARK(1);

        @Getter
        private final int value;

        AppearanceType(int value) {
            this.value = value;
        }
    }

    /**
     * Values run 0 to 5 in declaration order, matching ordinals, because the sort-state getters
     * index values() with the stored int.
     */
    public enum SortByState {
        RELEVANCE(0),
        DATE(1),
        NAME(2),
        TYPE(3),
        REQUEST(4),
        DEADLINE(5);

        @Getter
        private final int value;

        SortByState(int value) {
            this.value = value;
        }
    }

    private static final String LOG_CLASS_NAME = CurrentUserModel.class.getName();

    /**
     * Aliases and algorithm names here are passed to KeyStoreHelper for the three tokens, while
     * the strings ending in KEY_NAME, KEY or STATE are keys in the UserPreferences file.
     */
    private static final String AUTH_TOKEN_ALGORITHM = "OAuth2";
    private static final String AUTH_TOKEN_ALIAS = "oauth2Token";
    /**
     * Tokens are encoded with this charset when stored and decoded by the STRING_FORMAT name when
     * loaded; both name UTF-8, so the bytes convert back to the same string.
     */
    private static final Charset CHARSET = StandardCharsets.UTF_8;
    private static final String EXPIRATION_DATE_TIME_KEY_NAME = "oauth2AccessTokenExpirationDateTime";
    private static final String EXPANDED_SORT_BY_STATE = "expandedSortByState";
    private static final String FOLDER_VIEW_STATE = "folderViewState";
    private static final String METRICS_TOKEN_ALGORITHM = "OAuth2";
    private static final String METRICS_TOKEN_ALIAS = "metricsToken";
    private static final String SEARCH_SORT_BY_STATE = "searchSortByState";
    private static final String STRING_FORMAT = "UTF-8";
    private static final String SORT_BY_STATE = "sortByState";
    private static final String USER_PREFERENCES_FILE_NAME = "UserPreferences";
    private static final String USER_ROOT_FOLDER_ID_KEY_NAME = "RootFolderId";
    private static final String USER_NAME_FORMATTED = "FormattedUserName";
    private static final String USER_ID_KEY_NAME = "UserId";
    private static final String REFRESH_TOKEN_ALGORITHM = "OAuth2";
    private static final String REFRESH_TOKEN_ALIAS = "oauth2RefreshToken";
    private static final String METRICS_EXPIRATION_DATE_TIME_KEY_NAME = "metricsTokenExpirationDateTime";
    private static final String IS_ADMINISTRATOR_KEY = "isAdministrator";
    private static final String IS_POWER_USER_KEY = "isPoweruser";
    private static final String IS_MINIMAL_USER_KEY = "isMinimalUser";
    private static final String WHATS_NEW_DATA_KEY = "whatsNewData";
    private static final String SELECTED_APPEARANCE_KEY = "selectedAppearance";
    private static final String USE_SELECTED_APPEARANCE_KEY = "useSelectedAppearance";

    /**
     * Holds the single instance once it is created; getInstance fills it under double-checked
     * locking.
     */
    private static final AtomicReference<Object> instance = new AtomicReference<>();

    private String accessToken;
    private String refreshToken;
    private String metricsToken;
    private String accessTokenExpirationDateTime;
    private String metricsTokenExpirationDateTime;
    private boolean administrator;
    private boolean minimalUser;
    private boolean poweruser;
    private WhatsNewData whatsNewData;
    private AppearanceType selectedAppearance;
    private boolean useSelectedAppearance;
    /**
     * Monitor for every instance method; Java monitors are reentrant, so methods that call other
     * synchronized methods, such as isLoggedIn, isValidAccessToken and update calling logOut, do
     * not deadlock.
     */
    @Getter(lombok.AccessLevel.PRIVATE)
    private final Object lock = new Object[0];

    /**
     * Holds every persisted value except the three tokens.
     */
    private final SharedPreferences userPreferences;

    /**
     * Creates the instance lazily: the unlocked read covers the common case, and the second read
     * inside the synchronized block keeps two racing threads from both constructing, which would
     * register two observers with WipeController.
     */
    public static CurrentUserModel getInstance() {
        Object result = instance.get();
        if (result == null) {
            synchronized (instance) {
                result = instance.get();
                if (result == null) {
                    result = new CurrentUserModel();
                    instance.set(result);
                }
            }
        }

        return (CurrentUserModel) (result == instance ? null : result);
    }

    /**
     * Reads each token from the key store and leaves its field null when no bytes are stored, then
     * loads the cached preference values. It relies on AppUtils.app already being set, because the
     * preferences file is opened through it.
     */
    private CurrentUserModel() {
        try {
            final byte[] privateAccessToken = KeyStoreHelper.getInstance().getKeyBytes(AUTH_TOKEN_ALIAS);
            if (privateAccessToken != null) {
                this.accessToken = new String(privateAccessToken, STRING_FORMAT);
            } else {
                this.accessToken = null;
            }

            final byte[] privateRefreshToken = KeyStoreHelper.getInstance().getKeyBytes(REFRESH_TOKEN_ALIAS);
            if (privateRefreshToken != null)  {
                this.refreshToken = new String(privateRefreshToken, STRING_FORMAT);
            } else {
                this.refreshToken = null;
            }

            final byte[] privateMetricsToken = KeyStoreHelper.getInstance().getKeyBytes(METRICS_TOKEN_ALIAS);
            if (privateMetricsToken != null) {
                this.metricsToken = new String(privateMetricsToken, STRING_FORMAT);
            } else {
                this.metricsToken = null;
            }
        } catch (UnsupportedEncodingException e) {
            Logger.error(LOG_CLASS_NAME, e.getMessage());
            this.accessToken = null;
        }

        userPreferences = AppUtils.app.getSharedPreferences(USER_PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);
        this.accessTokenExpirationDateTime = userPreferences.getString(EXPIRATION_DATE_TIME_KEY_NAME, null);
        this.metricsTokenExpirationDateTime = userPreferences.getString(METRICS_EXPIRATION_DATE_TIME_KEY_NAME, null);
        this.administrator = userPreferences.getBoolean(IS_ADMINISTRATOR_KEY, false);
        this.minimalUser = userPreferences.getBoolean(IS_MINIMAL_USER_KEY, false);
        this.poweruser = userPreferences.getBoolean(IS_POWER_USER_KEY, false);
        this.useSelectedAppearance = userPreferences.getBoolean(USE_SELECTED_APPEARANCE_KEY, false);
        // The stored int indexes values() directly, so LIGHT (0) is the default and only 0 or 1
        // map to a constant; any other number throws ArrayIndexOutOfBoundsException.
        this.selectedAppearance = CurrentUserModel.AppearanceType.values()[userPreferences.getInt(SELECTED_APPEARANCE_KEY, AppearanceType.LIGHT.getValue())];

        // A missing key leaves whatsNewData null, and JSON that cannot be read is logged and also
        // gives null instead of failing construction.
        try {
            final String whatsNewDataJson = userPreferences.getString(WHATS_NEW_DATA_KEY, null);
            if (whatsNewDataJson != null) {
                this.whatsNewData = (new ObjectMapper()).readValue(whatsNewDataJson, WhatsNewData.class);
            }
        } catch (Exception ex) {
            Logger.error(LOG_CLASS_NAME, "Failed to deserialize whatsNewData " + ex);
            this.whatsNewData = null;
        }

        // Registering here ties this instance to wipe events for the life of the process; see
        // update.
        WipeController.INSTANCE.addObserver(this);
    }

    public String getAccessToken() {
        synchronized (getLock()) {
            return this.accessToken;
        }
    }

    public String getAccessTokenExpirationDateTime() {
        synchronized (getLock()) {
            return this.accessTokenExpirationDateTime;
        }
    }

    /**
     * Maps the two appearance settings to an AppCompatDelegate mode. With useSelectedAppearance
     * off, the system setting wins; otherwise LIGHT gives MODE_NIGHT_NO and DARK gives
     * MODE_NIGHT_YES.
     */
    public int getDefaultNightMode() {
        synchronized(getLock()) {
            if(CurrentUserModel.getInstance().getUseSelectedAppearance()) {
                if(CurrentUserModel.getInstance().getSelectedAppearance() == AppearanceType.LIGHT) {
                    return AppCompatDelegate.MODE_NIGHT_NO;
                } else {
                    return AppCompatDelegate.MODE_NIGHT_YES;
                }
            } else {
                return AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM;
            }
        }
    }

    public SortByState getExpandedSortByState() {
        synchronized(getLock()) {
            // Defaults to DATE when nothing has been stored; the int must be one of the values
            // written by updateExpandedSortBy, because it indexes values().
            final int storedValue = userPreferences.getInt(EXPANDED_SORT_BY_STATE, SortByState.DATE.getValue());

            return CurrentUserModel.SortByState.values()[storedValue];
        }
    }

    public FolderViewState getFolderViewState() {
        synchronized(getLock()) {
            // Defaults to LIST, so a fresh install shows folders as a list until
            // updateFolderViewState stores GRID (1).
            final int storedValue = userPreferences.getInt(FOLDER_VIEW_STATE, FolderViewState.LIST.getValue());

            return CurrentUserModel.FolderViewState.values()[storedValue];
        }
    }

    public String getMetricsToken() {
        synchronized (getLock()) {
            return this.metricsToken;
        }
    }

    public String getMetricsTokenExpirationDateTime() {
        synchronized (getLock()) {
            return this.metricsTokenExpirationDateTime;
        }
    }

    public String getRefreshToken() {
        synchronized(getLock()) {
            return this.refreshToken;
        }
    }

    /**
     * Read from preferences on each call; null when it was never stored or after a wipe cleared
     * the file.
     */
    public String getRootFolderId() {
        synchronized (getLock()) {
            return this.userPreferences.getString(USER_ROOT_FOLDER_ID_KEY_NAME, null);
        }
    }

    public CurrentUserModel.SortByState getSearchSortByState() {
        synchronized(getLock()) {
            // Search results default to RELEVANCE (0), unlike the folder sorts, which default to
            // DATE.
            final int storedValue = userPreferences.getInt(SEARCH_SORT_BY_STATE, SortByState.RELEVANCE.getValue());

            return CurrentUserModel.SortByState.values()[storedValue];
        }
    }

    public AppearanceType getSelectedAppearance() {
        synchronized(getLock()) {
            return this.selectedAppearance;
        }
    }

    public CurrentUserModel.SortByState getSortByState() {
        synchronized(getLock()) {
            // Defaults to DATE (1); updateSortBy writes the value this reads.
            final int storedValue = userPreferences.getInt(SORT_BY_STATE, SortByState.DATE.getValue());

            return CurrentUserModel.SortByState.values()[storedValue];
        }
    }

    public boolean getUseSelectedAppearance() {
        synchronized(getLock()) {
            return useSelectedAppearance;
        }
    }

    public String getUserId() {
        synchronized (getLock()) {
            return this.userPreferences.getString(USER_ID_KEY_NAME, null);
        }
    }

    public String getUserName() {
        synchronized(getLock()) {
            return this.userPreferences.getString(USER_NAME_FORMATTED, null);
        }
    }

    public WhatsNewData getWhatsNewData() {
        synchronized (getLock()) {
            return this.whatsNewData;
        }
    }

    public boolean isAdministrator() {
        synchronized (getLock()) {
            return this.administrator;
        }
    }

    /**
     * All four values must be present. logOut nulls the access token but leaves the user id, name
     * and root folder id in preferences, so after logOut this is false because of the token alone;
     * after a wipe, none of the four remain.
     */
    public boolean isLoggedIn() {
        synchronized (getLock()) {
            return this.getAccessToken() != null && this.getUserName() != null
                    && this.getRootFolderId() != null && this.getUserId() != null;
        }
    }

    public boolean isMinimalUser() {
        synchronized (getLock()) {
            return this.minimalUser;
        }
    }

    public boolean isPoweruser() {
        synchronized (getLock()) {
            return this.poweruser;
        }
    }

    /**
     * True only while the current time is strictly before the stored ISO expiration, and a missing
     * expiration counts as invalid. For example, an expiration one minute ahead gives true, and
     * one equal to the current instant gives false.
     */
    public boolean isValidAccessToken() {
        synchronized (getLock()) {
            if (this.getAccessTokenExpirationDateTime() == null) {
                return false;
            }

            final DateTime expiration = DateFormatUtil.parseIso(this.getAccessTokenExpirationDateTime());

            return DateTime.now().isBefore(expiration);
        }
    }

    /**
     * Same rule as isValidAccessToken, applied to the metrics token's expiration.
     */
    public boolean isValidMetricsToken() {
        synchronized (getLock()) {
            if (this.getMetricsTokenExpirationDateTime() == null) {
                return false;
            }

            final DateTime expiration = DateFormatUtil.parseIso(this.getMetricsTokenExpirationDateTime());

            return DateTime.now().isBefore(expiration);
        }
    }

    /**
     * Writes the identity strings to preferences first, then the tokens, then fetches a metrics
     * token through MetricsTracker, then sets the role flags. apply updates the preferences in
     * memory at once and writes them to disk in the background, so the getters see the new
     * identity immediately.
     */
    public void logIn(final String userId,
                      final String folderId,
                      final String userName,
                      final String accessToken,
                      final String refreshToken,
                      final String accessTokenExpiration,
                      final boolean isAdministrator,
                      final boolean isMinimalUser,
                      final boolean isPowerUser) {
        synchronized (getLock()) {
            this.userPreferences.edit()
                    .putString(USER_ID_KEY_NAME, userId)
                    .putString(USER_ROOT_FOLDER_ID_KEY_NAME, folderId)
                    .putString(USER_NAME_FORMATTED, userName)
                    .apply();
            this.updateAccessTokens(accessToken, refreshToken, accessTokenExpiration);
            // fetchToken runs while the lock is held, so every other accessor waits until it
            // returns.
            this.updateMetricsToken();
            this.updateUserRole(isAdministrator, isMinimalUser, isPowerUser);
        }
    }

    /**
     * Clears the cached tokens, expirations and role flags, deletes the three key-store entries,
     * removes the two expiration keys (putString with null removes a key) and stores false for the
     * role flags. The identity strings and the view and appearance preferences are kept.
     */
    public void logOut() {
        synchronized (getLock()) {
            this.accessToken = null;
            this.refreshToken = null;
            this.metricsToken = null;
            this.accessTokenExpirationDateTime = null;
            this.metricsTokenExpirationDateTime = null;
            this.administrator = false;
            this.poweruser = false;
            this.minimalUser = false;
            KeyStoreHelper.getInstance().deleteKey(AUTH_TOKEN_ALIAS);
            KeyStoreHelper.getInstance().deleteKey(REFRESH_TOKEN_ALIAS);
            KeyStoreHelper.getInstance().deleteKey(METRICS_TOKEN_ALIAS);

            this.userPreferences.edit()
                    .putString(EXPIRATION_DATE_TIME_KEY_NAME, null)
                    .putString(METRICS_EXPIRATION_DATE_TIME_KEY_NAME, null)
                    .putBoolean(IS_ADMINISTRATOR_KEY, false)
                    .putBoolean(IS_MINIMAL_USER_KEY, false)
                    .putBoolean(IS_POWER_USER_KEY, false)
                    .apply();
        }
    }

    // When the wipe controller notifies, clear shared preferences and log out user
    @Override
    public void update(final Observable observable, final Object arg) {
        synchronized (getLock()) {
            // Only WipeController notifications are acted on. Preferences are cleared before
            // logOut, whose own edit then adds back only the three role flags, set to false.
            if (observable instanceof WipeController) {
                userPreferences.edit()
                        .clear()
                        .apply();
                this.logOut();
            }
        }
    }

    /**
     * Each field takes the given value as it is, but the key store and preferences are written
     * only for non-blank values. A null or whitespace-only argument therefore changes only the
     * in-memory field, and any earlier stored value stays in the key store or preferences.
     */
    public void updateAccessTokens(final String accessToken, final String refreshToken, final String accessTokenExpirationDateTime) {
        synchronized (getLock()) {
            this.accessToken = accessToken;
            if (accessToken != null && accessToken.trim().length() > 0) {
                KeyStoreHelper.getInstance().storeKey(AUTH_TOKEN_ALIAS, AUTH_TOKEN_ALGORITHM, accessToken.getBytes(CHARSET));
            }

            this.refreshToken = refreshToken;
            if (refreshToken != null && refreshToken.trim().length() > 0) {
                KeyStoreHelper.getInstance().storeKey(REFRESH_TOKEN_ALIAS, REFRESH_TOKEN_ALGORITHM, refreshToken.getBytes(CHARSET));
            }

            this.accessTokenExpirationDateTime = accessTokenExpirationDateTime;
            if (accessTokenExpirationDateTime != null && accessTokenExpirationDateTime.trim().length() > 0) {
                this.userPreferences.edit()
                        .putString(EXPIRATION_DATE_TIME_KEY_NAME, accessTokenExpirationDateTime)
                        .apply();
            }
        }
    }

    /**
     * Stores the constant's value, which getExpandedSortByState later uses as an index into
     * values().
     */
    public void updateExpandedSortBy(final SortByState sortBy) {
        synchronized(getLock()) {
            this.userPreferences.edit()
                    .putInt(EXPANDED_SORT_BY_STATE, sortBy.getValue())
                    .apply();
        }
    }

    /**
     * Returns early when the state is unchanged, so the folder-view metric is recorded once per
     * real switch, as one count of ACTION_VIEW_FOLDERS_LIST or ACTION_VIEW_FOLDERS_GRID.
     */
    public void updateFolderViewState(final FolderViewState folderViewState) {
        synchronized(getLock()) {
            if (folderViewState.equals(getFolderViewState())) {
                return;
            }

            this.userPreferences.edit()
                    .putInt(FOLDER_VIEW_STATE, folderViewState.getValue())
                    .apply();

            Operation GAorGM_operation = null;
            switch (folderViewState) {
                case LIST:
                    GAorGM_operation = Operation.ACTION_VIEW_FOLDERS_LIST;
                    break;
                case GRID:
                    GAorGM_operation = Operation.ACTION_VIEW_FOLDERS_GRID;
                    break;
            }
            // Runs after the preference write, so the metric reflects a state that has already
            // been saved.
            ServiceLocator.resolve(UserMetrics.class).recordOperation(GAorGM_operation, 1);
        }
    }

    /**
     * fetchToken returns the token at index 0 and its expiration at index 1. On IOException or
     * JSONException both stay null, so the cached token and expiration are cleared; because blank
     * values are not written, any stored copies remain.
     */
    public void updateMetricsToken() {
        synchronized (getLock()) {
            String metricsToken = null;
            String metricsExpiration = null;
            try {
                String[] metricsTokenAndExpiration = ServiceLocator.resolve(MetricsTracker.class).fetchToken();
                metricsToken = metricsTokenAndExpiration[0];
                metricsExpiration = metricsTokenAndExpiration[1];
            } catch (IOException | JSONException ex) {
                Logger.error(LOG_CLASS_NAME, "Error: " + ex);
            }
            this.metricsToken = metricsToken;
            if (metricsToken != null && metricsToken.trim().length() > 0) {
                KeyStoreHelper.getInstance().storeKey(METRICS_TOKEN_ALIAS, METRICS_TOKEN_ALGORITHM, metricsToken.getBytes(CHARSET));
            }

            this.metricsTokenExpirationDateTime = metricsExpiration;
            if (metricsExpiration != null && metricsExpiration.trim().length() > 0) {
                this.userPreferences.edit()
                        .putString(METRICS_EXPIRATION_DATE_TIME_KEY_NAME, metricsExpiration)
                        .apply();
            }
        }
    }

    public void updateSearchSortBy(final SortByState sortBy) {
        synchronized(getLock()) {
            this.userPreferences.edit()
                    .putInt(SEARCH_SORT_BY_STATE, sortBy.getValue())
                    .apply();
        }
    }

    /**
     * Caches and persists the choice; getDefaultNightMode uses it only while useSelectedAppearance
     * is true.
     */
    public void updateSelectedAppearance(final AppearanceType selectedAppearance) {
        synchronized(getLock()) {
            this.selectedAppearance = selectedAppearance;
            this.userPreferences.edit()
                    .putInt(SELECTED_APPEARANCE_KEY, selectedAppearance.getValue())
                    .apply();
        }
    }

    public void updateSortBy(final SortByState sortBy) {
        synchronized(getLock()) {
            this.userPreferences.edit()
                    .putInt(SORT_BY_STATE, sortBy.getValue())
                    .apply();
        }
    }

    /**
     * Switches between following the system mode and using selectedAppearance in
     * getDefaultNightMode; the flag is both cached and persisted.
     */
    public void updateUseSelectedAppearance(final boolean useSelectedAppearance) {
        synchronized(getLock()) {
            this.useSelectedAppearance = useSelectedAppearance;
            this.userPreferences.edit()
                    .putBoolean(USE_SELECTED_APPEARANCE_KEY, useSelectedAppearance)
                    .apply();
        }
    }

    /**
     * Sets each flag in memory and in preferences together, so the constructor reloads the same
     * roles on the next start.
     */
    public void updateUserRole(final boolean isAdministrator, final boolean isMinimalUser, final boolean isPowerUser) {
        synchronized (getLock()) {
            this.administrator = isAdministrator;
            this.poweruser = isPowerUser;
            this.minimalUser = isMinimalUser;
            this.userPreferences.edit()
                    .putBoolean(IS_ADMINISTRATOR_KEY, isAdministrator)
                    .putBoolean(IS_MINIMAL_USER_KEY, isMinimalUser)
                    .putBoolean(IS_POWER_USER_KEY, isPowerUser)
                    .apply();
        }
    }

    /**
     * The field changes even if serialization fails; in that case the stored JSON keeps its
     * earlier value, and that earlier copy is what the constructor loads next time.
     */
    public void updateWhatsNewData(final WhatsNewData whatsNewData) {
        synchronized (getLock()) {
            this.whatsNewData = whatsNewData;
            try {
                final String whatsNewDataJson = (new ObjectMapper()).writeValueAsString(whatsNewData);
                this.userPreferences.edit()
                        .putString(WHATS_NEW_DATA_KEY, whatsNewDataJson)
                        .apply();
            } catch (Exception ex) {
                Logger.error(LOG_CLASS_NAME, "update whatsNewData failed " + ex);
            }
        }
    }
}
