package com.amazon.zocalo.androidclient.model;

import com.amazon.zocalo.R;
import com.amazon.zocalo.androidclient.AppUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * Filter instance for activity feed filtering.
 */
@Getter
@Setter
public class ActivityFilter implements Serializable, Cloneable {

    /**
     * Default filters, each selected, with the activity types they cover.
     */
    public static List<ActivityFilter> defaultActivityFilters = new ArrayList<>(Arrays.asList(
            new ActivityFilter(
                    FilterType.COMMENTS,
                    true,
                    Arrays.asList(
                            ActivityModel.ActivityType.DOCUMENT_ANNOTATION_ADDED,
                            ActivityModel.ActivityType.DOCUMENT_ANNOTATION_DELETED,
                            ActivityModel.ActivityType.DOCUMENT_COMMENT_ADDED,
                            ActivityModel.ActivityType.DOCUMENT_COMMENT_DELETED)
            ),
            new ActivityFilter(
                    FilterType.DOWNLOADED,
                    true,
                    Arrays.asList(ActivityModel.ActivityType.DOCUMENT_VERSION_DOWNLOADED)
            ),
            new ActivityFilter(
                    FilterType.MOVED,
                    true,
                    Arrays.asList(ActivityModel.ActivityType.DOCUMENT_MOVED)
            ),
            new ActivityFilter(
                    FilterType.NEW_CONTENT,
                    true,
                    Arrays.asList(ActivityModel.ActivityType.DOCUMENT_VERSION_UPLOADED)
            ),
            new ActivityFilter(
                    FilterType.PUBLIC_LINKS,
                    true,
                    Arrays.asList(
                            ActivityModel.ActivityType.DOCUMENT_ANONYMOUS_LINK_CREATED,
                            ActivityModel.ActivityType.DOCUMENT_ANONYMOUS_LINK_REMOVED)
            ),
            new ActivityFilter(
                    FilterType.RECYCLED,
                    true,
                    Arrays.asList(ActivityModel.ActivityType.DOCUMENT_RECYCLED)
            ),
            new ActivityFilter(
                    FilterType.RENAMED,
                    true,
                    Arrays.asList(ActivityModel.ActivityType.DOCUMENT_RENAMED)
            ),
            new ActivityFilter(
                    FilterType.RESTORED,
                    true,
                    Arrays.asList(ActivityModel.ActivityType.DOCUMENT_RESTORED)
            ),
            new ActivityFilter(
                    FilterType.SHARED,
                    true,
                    Arrays.asList(
                            ActivityModel.ActivityType.DOCUMENT_SHARED,
                            ActivityModel.ActivityType.DOCUMENT_SHARE_PERMISSION_CHANGED,
                            ActivityModel.ActivityType.DOCUMENT_SHAREABLE_LINK_CREATED)
            ),
            new ActivityFilter(
                    FilterType.UNSHARED,
                    true,
                    Arrays.asList(
                            ActivityModel.ActivityType.DOCUMENT_UNSHARED,
                            ActivityModel.ActivityType.DOCUMENT_SHAREABLE_LINK_REMOVED)
            ),
            new ActivityFilter(
                    FilterType.VIEWED,
                    true,
                    Arrays.asList(ActivityModel.ActivityType.DOCUMENT_VERSION_VIEWED)
            )
        )
    );

    /**
     * The type of this filter.
     */
    public FilterType filterType;

    /**
     * Whether or not the filter is currently selected.
     */
    public boolean selected;

    /**
     * The activity types list that corresponds to this filter.
     */
    public List<ActivityModel.ActivityType> activityTypes;

    /**
     * Leaves filterType and activityTypes null and selected false. Both must be set before clone()
     * or localizedDescrition() is called.
     */
    public ActivityFilter() {}

    /**
     * Convenience constructor.
     * @param filterType the filter type that corresponds to this list
     * @param selected whether the filter is selected
     * @param activityTypes the activity types that relate to this instance
     */
    public ActivityFilter(FilterType filterType, boolean selected, List<ActivityModel.ActivityType> activityTypes) {
        this.filterType = filterType;
        this.selected = selected;
        // The list is stored as passed, not copied. The default filters pass Arrays.asList lists,
        // which are fixed size, so add or remove on them throws UnsupportedOperationException.
        this.activityTypes = activityTypes;
    }

    /**
     * Clone implementation.
     *
     * @return an ActivityFilter instance clone
     */
    @Override
    public Object clone() {
        try {
            ActivityFilter clone = (ActivityFilter)super.clone();

            clone.setFilterType(this.filterType);
            clone.setSelected(this.selected);
            // Copies the types into a new ArrayList, so edits to a clone's list never reach the
            // original or a shared default filter, and the clone's list can grow. Throws
            // NullPointerException if activityTypes is null.
            clone.setActivityTypes(new ArrayList<>(this.activityTypes));

            return clone;
        } catch (CloneNotSupportedException e) {
            // Wrapping in an unchecked exception lets this override declare no checked throws
            // clause.
            throw new RuntimeException(e);//should not occur since we are a cloneable object
        }
    }

    /**
     * A public enumeration of filter types for the activity feed.
     */
    public enum FilterType {

        /**
         * Each value string equals its constant name, so getValue() returns the same text as
         * name().
         */
        COMMENTS("COMMENTS"),
        /**
         * DELETED is the only filter type with no entry in defaultActivityFilters.
         */
        DELETED("DELETED"),
        DOWNLOADED("DOWNLOADED"),
        MOVED("MOVED"),
        NEW_CONTENT("NEW_CONTENT"),
        PUBLIC_LINKS("PUBLIC_LINKS"),
        RECYCLED("RECYCLED"),
        RENAMED("RENAMED"),
        RESTORED("RESTORED"),
        SHARED("SHARED"),
        UNSHARED("UNSHARED"),
        VIEWED("VIEWED");

        private final String value;

        /**
         * Constructor used to initialize the enumeration.
         * @param value the value to set as the enumeration constant
         */
        FilterType(String value) {
            this.value = value;
        }

        /**
         * Get the defined value of the enumeration constant.
         *
         * @return the defined value of the enumeration constant
         */
        public String getValue() {
            return value;
        }
    }

    /**
     * Helper that will provide the localized description of this activity filter.
     * @return the localized description of this activity filter
     */
    public String localizedDescrition() {
        // A switch on a null filterType throws NullPointerException, for example on an instance
        // made with the no-arg constructor and never given a type.
        switch (filterType) {
            case COMMENTS:
                return AppUtils.app.getString(R.string.activity_filter_dialog_comments);
            case DELETED:
                return AppUtils.app.getString(R.string.activity_filter_dialog_deleted);
            case DOWNLOADED:
                return AppUtils.app.getString(R.string.activity_filter_dialog_downloaded);
            case MOVED:
                return AppUtils.app.getString(R.string.activity_filter_dialog_moved);
            case NEW_CONTENT:
                return AppUtils.app.getString(R.string.activity_filter_dialog_new_content);
            case PUBLIC_LINKS:
                return AppUtils.app.getString(R.string.activity_filter_dialog_public_links);
            case RECYCLED:
                return AppUtils.app.getString(R.string.activity_filter_dialog_recycled);
            case RENAMED:
                return AppUtils.app.getString(R.string.activity_filter_dialog_renamed);
            case RESTORED:
                return AppUtils.app.getString(R.string.activity_filter_dialog_restored);
            case SHARED:
                return AppUtils.app.getString(R.string.activity_filter_dialog_shared);
            case UNSHARED:
                return AppUtils.app.getString(R.string.activity_filter_dialog_unshared);
            case VIEWED:
                return AppUtils.app.getString(R.string.activity_filter_dialog_viewed);
            // Every current constant has a case, so this branch is reached only if a constant is
            // added without a matching case.
            default:
                return ""; //unknown filter type found!
        }
    }
}
