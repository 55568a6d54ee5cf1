package payloads;

import com.amazon.zocalo.androidclient.model.ActivityModel;

import java.util.List;

import lombok.Generated;

public final class ActivityListResult {
    public final String source;
    public final List<ActivityModel> activities;
    public final Exception error;

    @Generated
    public ActivityListResult(String name, String source, List<ActivityModel> activities, Exception error) {
        this.source = source;
        this.activities = activities;
        this.error = error;
    }
}
