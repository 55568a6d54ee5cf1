package features;

import com.amazon.aws.gorillaboy.Feature;
import com.amazon.aws.gorillaboy.GetUserFeaturesResponse;
import com.amazon.zocalo.androidclient.ServiceLocator;
import com.amazon.zocalo.androidclient.WorkDocsApplication;
import com.amazon.zocalo.androidclient.dao.FeatureDao;
import com.amazon.zocalo.androidclient.model.CurrentUserModel;
import com.amazon.zocalo.androidclient.service.GetUserFeatures;

import java.util.List;

import app.storage.DocumentStore;
import app.util.Logger;
import app.util.TaskExecutors;

/**
 * The features the service enables for the signed-in user, by name (e.g. the flag of native
 * text-to-speech). fetchUserFeatures refreshes them in the background, keeps
 * them in the local database and posts payloads.FeatureFlags; isEnabled answers from the last
 * fetch, else from the database. No user or no stored list means no feature is enabled.
 */
public class FeatureFlags {
    private static final String LOG_TAG = "features.FeatureFlags";

    private volatile List<Feature> features;
    private volatile String featuresUserId;

    public void fetchUserFeatures() {
        final String userId = CurrentUserModel.getInstance().getUserId();
        if (userId == null) {
            return;
        }
        TaskExecutors.getExecutor().submit(new Runnable() {
            @Override
            public void run() {
                try {
                    GetUserFeaturesResponse response = new GetUserFeatures(userId).call();
                    List<Feature> fetched = response.getFeatures();
                    features = fetched;
                    featuresUserId = userId;
                    ServiceLocator.resolve(DocumentStore.class).featureDao().createOrUpdate(new FeatureDao(fetched, userId));
                    WorkDocsApplication.bus.post(new payloads.FeatureFlags(true, fetched));
                } catch (Exception e) {
                    Logger.error(LOG_TAG, "Failed to fetch the user features", e);
                }
            }
        });
    }

    public boolean isEnabled(String name) {
        final String userId = CurrentUserModel.getInstance().getUserId();
        if (userId == null) {
            return false;
        }
        List<Feature> list = features;
        if (list == null || !userId.equals(featuresUserId)) {
            list = ServiceLocator.resolve(DocumentStore.class).getFeatures(userId);
        }
        for (Feature feature : list) {
            if (name.equals(feature.getName())) {
                return true;
            }
        }
        return false;
    }
}
