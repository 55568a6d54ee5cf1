package payloads;

import com.amazon.zocalo.androidclient.model.ActivityFilter;

import java.util.List;

import lombok.Generated;

/**
 * A container for a list of activity filters.
 */
public final class ActivityFilterList {
    public final List<ActivityFilter> filters;

    @Generated
    public ActivityFilterList(List<ActivityFilter> filters) {
        this.filters = filters;
    }
}
