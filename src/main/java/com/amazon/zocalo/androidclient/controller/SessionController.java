/*
 * Runs login and logout for one shared controller, built on first use around the DocumentStore
 * resolved from ServiceLocator. Login saves the user, fills CurrentUserModel, registers user
 * metrics and queues pending uploads. Logout starts a server logout and then either requests a
 * wipe or clears the user model. Both end by opening a fresh activity task. The instance methods
 * are synchronized on the controller, so a login and a logout never overlap.
 */
package com.amazon.zocalo.androidclient.controller;

import android.content.Context;
import android.content.Intent;

import com.amazon.aws.gorillaboy.User;
import com.amazon.zocalo.androidclient.AppUtils;
import com.amazon.zocalo.androidclient.MainActivity;
import com.amazon.zocalo.androidclient.ServiceLocator;
import com.amazon.zocalo.androidclient.ServiceLocatorHolder;
import com.amazon.zocalo.androidclient.login.SelectOrganizationActivity;
import com.amazon.zocalo.androidclient.metrics.Operation;
import com.amazon.zocalo.androidclient.model.CurrentUserModel;
import com.amazon.zocalo.androidclient.service.LogoutUser;
import com.amazon.zocalo.androidclient.upload.FileUploadService;

import java.util.concurrent.atomic.AtomicReference;

import javax.annotation.Nonnull;

import app.metrics.UserMetrics;
import app.storage.DocumentStore;
import app.util.UserNames;

import lombok.RequiredArgsConstructor;

/**
 * Controller for the user session.
 */
@RequiredArgsConstructor
public final class SessionController {

    public static final AtomicReference<Object> instance = new AtomicReference<>();

    public final DocumentStore userSession;

    /**
     * The instance to use when the application is running normally.
     */
    public static SessionController getInstance() {
        // Lazily create the instance with double-checked locking
        Object value = instance.get();
        // The second read inside the lock stops two threads that both saw null from each creating
        // a controller.
        if (value == null) {
            synchronized (instance) {
                value = instance.get();
                if (value == null) {
                    final DocumentStore transientStorage = ServiceLocator.resolve(DocumentStore.class);
                    value = new SessionController(transientStorage);
                    instance.set(value);
                }
            }
        }
        // A stored value that is the reference holder itself gives null; any other value is cast
        // and returned.
        return (SessionController) (value == instance ? null : value);
    }

    /**
     * Logs out the current session and opens the organization selection screen.
     */
    public synchronized void logOut(final boolean wipeData) {
        new LogoutUser().callAsync();
        // initiate wipe
        if (wipeData) {
            // Setting the wipe type notifies WipeController's observers at once; in this branch
            // CurrentUserModel.logOut is not called here.
            WipeController.INSTANCE.setWipeType(WipeController.WipeType.LOGOUT);
        } else {
            CurrentUserModel.getInstance().logOut();
        }
        final Context context = AppUtils.app;
        final Intent intent = new Intent(context, SelectOrganizationActivity.class);
        // NEW_TASK is needed to start an activity from the application context, and CLEAR_TASK
        // drops the existing back stack so that earlier screens cannot be returned to.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * One step process that logs in the user, persists the user session, opens the main user interface as a newly
     * created activity, and resumes any pending uploads.
     */
    public synchronized void logInAndOpenMain(
        final User user,
        final String accessToken,
        final String refreshToken,
        final String tokenType) {
        // Runs while this method already holds the controller's lock; Java monitors are reentrant,
        // so the nested synchronized call does not block.
        logIn(user, accessToken, refreshToken, tokenType);
        final Context context = AppUtils.app;
        final Intent intent = new Intent(context.getApplicationContext(), MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * Logs in and persists the user session for storing into database.
     */
    public synchronized void logIn(
        @Nonnull final User user,
        @Nonnull final String accessToken,
        @Nonnull final String refreshToken,
        @Nonnull final String tokenType) {
        final Context app = AppUtils.app;

        final CurrentUserModel currentUserModel = CurrentUserModel.getInstance();
        final String oldUserId = currentUserModel.getUserId();
        // A wipe is requested when no user was stored before or the id differs. Its observers run
        // before the new user is saved. The same user logging in again keeps local data.
        if (oldUserId == null || !oldUserId.equals(user.getId())) {
            // initiate wipe
            WipeController.INSTANCE.setWipeType(WipeController.WipeType.LOGIN);
        }

        userSession.saveUser(user);

        CurrentUserModel.getInstance().logIn(
            user.getId(),
            user.getRootFolderId(),
            UserNames.getDisplayName(user),
            accessToken,
            refreshToken,
            tokenType,
            user.isAdministrator(),
            user.isMinimalUser(),
            user.isPoweruser());

        final Context context = app.getApplicationContext();
        // Registered before the resolve at the end of this method, so that the login metric goes
        // to a fresh UserMetrics for this user.
        ServiceLocatorHolder.locator.register(UserMetrics.class, new UserMetrics());

        // Resume any pending uploads
        final Intent intent = new Intent(context, FileUploadService.class);
        intent.setAction("PENDING_UPLOADS");
        FileUploadService.enqueueUpload(context, intent);

        ServiceLocator.resolve(UserMetrics.class).recordOperation(Operation.ACTION_LOGIN, 1);
    }
}
