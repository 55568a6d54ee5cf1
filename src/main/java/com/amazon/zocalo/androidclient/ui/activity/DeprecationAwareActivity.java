/*
 * Base activity that receives deprecation notices from the application event bus only while
 * resumed, registering in onResume and unregistering in onPause. A DEPRECATED or EOL notice builds
 * a ForceUpdateDialogRunnable for this activity and passes it to AppUtils.runOnMainThreadAndWait.
 * Other notice types are ignored.
 */
package com.amazon.zocalo.androidclient.ui.activity;

import androidx.appcompat.app.AppCompatActivity;

import com.amazon.zocalo.androidclient.AppUtils;
import com.amazon.zocalo.androidclient.WorkDocsApplication;
import com.amazon.zocalo.androidclient.forceupdate.DeprecationNotification;
import com.amazon.zocalo.androidclient.forceupdate.ForceUpdateDialogRunnable;
import com.squareup.otto.Subscribe;

public class DeprecationAwareActivity extends AppCompatActivity
{
    protected Object busEventListener = new Object()
    {
        @Subscribe
        public void onDeprecationNotification(final DeprecationNotification notification)
        {
            DeprecationAwareActivity.this.onDeprecationNotification(notification);
        }
    };

    public void onDeprecationNotification(final DeprecationNotification notification)
    {
        if ((notification.type == DeprecationNotification.Type.DEPRECATED) || (notification.type == DeprecationNotification.Type.EOL))
        {
            final ForceUpdateDialogRunnable forceUpdateDialogRunnable = new ForceUpdateDialogRunnable(this, notification);
            AppUtils.runOnMainThreadAndWait(forceUpdateDialogRunnable);
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        WorkDocsApplication.bus.unregister(busEventListener);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        WorkDocsApplication.bus.register(busEventListener);
    }

    @Override
    public void onStart()
    {
        super.onStart();
    }

    @Override
    public void onStop()
    {
        super.onStop();
    }
}
