/*
 * Holds the shared public fields of one feedback entry, and Lombok generates equals and hashCode
 * over every field, so two entries match only when all their values agree; each concrete subclass
 * decides whether the entry is editable.
 */
package feedbackmodel;

import androidx.annotation.Nullable;

import com.amazon.aws.gorillaboy.User;
import com.amazon.zocalo.androidclient.ui.feedbackmenu.AnnotationFeedbackItem;
import com.amazon.zocalo.androidclient.ui.feedbackmenu.FeedbackItem;

import lombok.EqualsAndHashCode;
import lombok.Getter;

import org.joda.time.DateTime;

/**
 * This is the parent class for feedback items.
 */
@EqualsAndHashCode
public abstract class BaseFeedbackItem implements FeedbackItem {

    /**
     * Lombok adds getFeedbackId() for this field only, while the other fields are read directly.
     */
    @Getter
    public String feedbackId;

    public String title;

    public String body;

    public String comment;

    public DateTime createdAt;

    public String author;

    public String authorId;

    public String device;

    public String locale;

    public String appVersion;

    public boolean resolved;

    public @Nullable User user;

    public AnnotationFeedbackItem.AnnotationClickListener category;

    public abstract boolean isEditable();
}
