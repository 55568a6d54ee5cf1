package connectivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.amazon.zocalo.androidclient.AppUtils;
import com.amazon.zocalo.androidclient.model.CurrentUserModel;
import com.amazon.zocalo.androidclient.upload.FileUploadService;

/**
 * Resumes the pending uploads when the device comes back online while a user is signed in, as the
 * app does at launch and at sign-in.
 */
public final class ConnectivityReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (CurrentUserModel.getInstance().isLoggedIn() && AppUtils.isNetworkAvailable()) {
            final Intent serviceIntent = new Intent(context, FileUploadService.class);
            serviceIntent.setAction("NW_STATE_FILE_UPLOAD");
            FileUploadService.enqueueUpload(context, serviceIntent);
        }
    }
}
