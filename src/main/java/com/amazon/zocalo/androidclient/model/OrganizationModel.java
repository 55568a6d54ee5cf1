package com.amazon.zocalo.androidclient.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.amazon.zocalo.androidclient.AppUtils;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Handles loading, modifying, and clearing organization values.
 */
public class OrganizationModel {

    /**
     * Holds the lazily created singleton. Creation uses double-checked locking with the
     * AtomicReference itself as the monitor.
     */
    private static final AtomicReference<Object> instance = new AtomicReference<Object>();

    private static final String EMAIL_ADDRESS = "EmailAddress";
    private static final String ORG_PREFERENCES_FILE_NAME = "OrgPreferences";
    private static final String ORGANIZATION_ID = "OrgId";
    private static final String ORGANIZATION_NAME = "OrgName";
    private static final String ORGANIZATION_URL = "OrgURL";
    private static final String SHARING_SCOPE = "SharingScope";

    private final SharedPreferences userPreferences;

    private OrganizationModel() {
        // Grab org preferences
        this.userPreferences = AppUtils.app.getSharedPreferences(ORG_PREFERENCES_FILE_NAME,
                Context.MODE_PRIVATE);
    }

    /**
     * Use to retrieve singleton instance of this model.
     */
    public static OrganizationModel getInstance() {
        Object userModel = OrganizationModel.instance.get();
        if (userModel == null) {
            synchronized (OrganizationModel.instance) {
                userModel = OrganizationModel.instance.get();
                if (userModel == null) {
                    userModel = new OrganizationModel();
                    OrganizationModel.instance.set(userModel);
                }
            }
        }

        return (userModel == OrganizationModel.instance) ? null : (OrganizationModel) userModel;
    }

    /**
     * Returns true if the org sharing scope allows anonymous sharing for the current user.
     */
    public boolean allowsAnonymousSharing() {
        // Returns false when no sharing scope is saved, because getSharingScope returns null when
        // none is stored. "ANYONE" allows every user, "POWERUSER" allows only administrators and
        // power users, and any other value denies.
        String sharingScope = getSharingScope();
        return "ANYONE".equals(sharingScope)
                || ("POWERUSER".equals(sharingScope)
                && (CurrentUserModel.getInstance().isAdministrator()
                    || CurrentUserModel.getInstance().isPoweruser()));
    }

    /**
     * Wipe out organization values.
     */
    public void clearValues() {
        // The organization URL is kept. apply() updates the in-memory preferences at once and
        // writes them to disk asynchronously.
        userPreferences.edit()
                .remove(ORGANIZATION_ID)
                .remove(ORGANIZATION_NAME)
                .remove(EMAIL_ADDRESS)
                .remove(SHARING_SCOPE)
                .apply();
    }

    /**
     * @return email address
     */
    public synchronized String getEmailAddress() {
        // Returns null until a value has been saved. The other getters behave the same way.
        return userPreferences.getString(EMAIL_ADDRESS, null);
    }

    /**
     * @return organization id.
     */
    public synchronized String getOrganizationId() {
        return userPreferences.getString(ORGANIZATION_ID, null);
    }

    /**
     * @return organization name.
     */
    public synchronized String getOrganizationName() {
        return userPreferences.getString(ORGANIZATION_NAME, null);
    }

    /**
     * @return organization URL.
     */
    public synchronized String getOrganizationURL() {
        return userPreferences.getString(ORGANIZATION_URL, null);
    }

    /**
     * @return sharing scope.
     */
    public synchronized String getSharingScope() {
        return userPreferences.getString(SHARING_SCOPE, null);
    }

    /**
     * Saves email address in shared preferences
     */
    public synchronized void setEmailAddress(String email) {
        userPreferences.edit().putString(EMAIL_ADDRESS, email).apply();
    }

    /**
     * Saves org ID in shared preferences
     */
    public synchronized void setOrganizationId(String organizationId) {
        userPreferences.edit().putString(ORGANIZATION_ID, organizationId).apply();
    }

    /**
     * Saves org name in shared preferences
     */
    public synchronized void setOrganizationName(String organizationName) {
        userPreferences.edit().putString(ORGANIZATION_NAME, organizationName).apply();
    }

    /**
     * Saves org URL in shared preferences
     */
    public synchronized void setOrganizationURL(String organizationURL) {
        userPreferences.edit().putString(ORGANIZATION_URL, organizationURL).apply();
    }

    /**
     * Saves sharing scope for org in shared preferences
     */
    public synchronized void setSharingScope(String sharingScope) {
        userPreferences.edit().putString(SHARING_SCOPE, sharingScope).apply();
    }
}
