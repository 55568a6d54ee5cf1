/*
 * Checks that an end-of-life deprecation notice posted on the application bus makes the signed-out
 * launcher show a dialog fragment tagged "ForceUpdate". That dialog takes its title from the
 * notice and hides its negative button. Its positive button starts an activity whose data is the
 * store-details URI built from the app's package name.
 */
package com.amazon.zocalo.androidclient.forceupdate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.amazon.zocalo.androidclient.TestBackend;
import com.amazon.zocalo.androidclient.WorkDocsApplication;
import com.amazon.zocalo.androidclient.ui.dialog.CustomDialog;

import org.junit.Test;
import org.robolectric.RobolectricTestRunner;
import org.junit.runner.RunWith;

/**
 * A deprecation notice on the app's bus shows the update prompt on the screen in front; an
 * end-of-life notice offers no "Later", and "Update now" opens the app's store page.
 */
@RunWith(RobolectricTestRunner.class)
public class ForceUpdateDialogTest {
    @Test
    public void endOfLifeNoticeOffersOnlyUpdateNowWhichOpensTheStore() {
        TestBackend backend = TestBackend.start();
        try {
            AppCompatActivity launcher = (AppCompatActivity) backend.startSignedOut();
            WorkDocsApplication.bus.post(new DeprecationNotification(DeprecationNotification.Type.EOL,
                    "Update required", "This version no longer works"));
            // The fragment is read only after waitFor sees the tag present, so the lookup and cast
            // below never meet a missing dialog.
            TestBackend.waitFor(() -> launcher.getSupportFragmentManager().findFragmentByTag("ForceUpdate") != null);
            CustomDialog dialog = (CustomDialog) launcher.getSupportFragmentManager().findFragmentByTag("ForceUpdate");
            assertEquals("Update required", dialog.titleView.getText().toString());
            assertEquals(View.GONE, dialog.negativeButton.getVisibility());

            dialog.positiveButton.performClick();
            Intent store = shadowOf(launcher).getNextStartedActivity();
            assertEquals("market://details?id=" + launcher.getPackageName(), store.getDataString());
        } finally {
            // Runs in finally so the backend is stopped even when an assertion above throws.
            backend.stop();
        }
    }
}
