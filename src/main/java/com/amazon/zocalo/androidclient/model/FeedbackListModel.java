/*
 * Holds a document's feedback list as two sections, overall comments then annotation items, which
 * getItem indexes in that order. The add methods wrap incoming model objects in feedback items,
 * finding each item's parent author by scanning backwards through the same batch; annotation
 * changes also keep draftFeedbackCount and a per-user color map drawn from a shared palette.
 * Removal either drops an item or, when the next item has the same author, keeps it in place
 * relabelled as deleted. Most mutators assert they run on the main thread.
 */
package com.amazon.zocalo.androidclient.model;

import com.amazon.zocalo.R;
import com.amazon.zocalo.androidclient.AppUtils;
import com.amazon.zocalo.androidclient.FileTypeRegistry;
import com.amazon.zocalo.androidclient.ui.feedbackmenu.AnnotationFeedbackItem;
import com.amazon.zocalo.androidclient.ui.feedbackmenu.FeedbackItem;
import com.amazon.zocalo.androidclient.ui.feedbackmenu.OverallCommentFeedbackItem;
import com.amazon.zocalo.androidclient.ui.feedbackmenu.PageHeaderFeedbackItem;
import feedbackmodel.PrioritizedFeedbackItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import lombok.Getter;

public class FeedbackListModel {
    private final List<FeedbackItem> overallComments = new ArrayList<>();
    private List<PrioritizedFeedbackItem> annotationComments = new ArrayList<>();
    private final Lock annotationWriteLock = new ReentrantLock();
    private volatile boolean annotationCommentsPoisonPill = false;

    // publicly readable data:
    @Getter private final AnnotationManager annotationManager;
    /**
     * The number of Annotation (i.e., inline) Comments in the list that are marked as DRAFT
     */
    @Getter private int draftFeedbackCount;

    /**
     * A mapping of user IDs to their assigned feedback colors.
     */
    private HashMap<String, Integer> userIDtoColorMap;

    /**
     * Assigns a color from the palette to each user of a published annotation on the feedback list
     */
    private void assignFeedbackColors() {

        // Work on a copy of the shared color palette.
        final int[] userColors = FileTypeRegistry.getInstance().userColors.clone();

        for (PrioritizedFeedbackItem currentItem : this.annotationComments) {
            if (currentItem instanceof AnnotationFeedbackItem) {
                AnnotationFeedbackItem annotationFeedbackItem = (AnnotationFeedbackItem) currentItem;

                final String appendCommentID = annotationFeedbackItem.comment;

                // Drafts get no entry and keys already mapped keep their color, so rerunning this
                // after each change only adds new keys.
                if (!annotationFeedbackItem.draft && !userIDtoColorMap.containsKey(appendCommentID)) {
                    // The color index is the current map size modulo the palette length, so with a
                    // 4-color palette the fifth distinct key wraps back to the first color.
                    userIDtoColorMap.put(appendCommentID, userColors[(userIDtoColorMap.size() % userColors.length)]);
                }
            }
        }
    }

    /**
     * Walks from feedbackIndex down to 0, checking the item at feedbackIndex too, and returns the
     * first entry whose id equals the parent id, so a parent is found only at or before its child.
     * For [A(id 1), B(id 2, parent 1)] at index 1, B fails and A matches. A null parent id or no
     * match gives null.
     */
    private static Feedback getParentFeedback(int feedbackIndex, Feedback feedback, List<? extends Feedback> feedbackList) {
        String parentId = feedback.getParentId();
        while (feedbackIndex >= 0 && feedbackIndex < feedbackList.size()) {
            Feedback temp = feedbackList.get(feedbackIndex);
            if (temp != null && temp.getId() != null && temp.getId().equals(parentId))
                return temp;
            feedbackIndex--;
        }
        return null;
    }

    /**
     * Returns the parent's contributor given name, or null when no parent is found in the list.
     */
    private static String getParentFeedbackAuthor(int feedbackIndex, Feedback feedback, List<? extends Feedback> feedbackList) {
        Feedback parentFeedback = getParentFeedback(feedbackIndex, feedback, feedbackList);
        if (parentFeedback != null)
            return parentFeedback.getContributor().getGivenName();
        return null;
    }

    /**
     * An item with an author is always removed. Otherwise it is kept for relabelling only when the
     * entry right after it shares its authorId: for [X(u1), Y(u1)], removing an authorless X finds
     * index 0, sees Y shares u1 and returns false. Not found or last in the list means removal.
     */
    private boolean shouldRemoveAnnotation(AnnotationFeedbackItem removalItem) {
        if (removalItem.author != null)
            return true;

        int i = 0;
        boolean foundItem = false;
        for (; i < annotationComments.size(); i++) {
            AnnotationFeedbackItem annotationItem = (AnnotationFeedbackItem) annotationComments.get(i);
            if (annotationItem.id.equals(removalItem.id)) {
                foundItem = true;
                break;
            }
        }

        if (foundItem && (i+1) < annotationComments.size()) {
            AnnotationFeedbackItem nextAnnotationItem = (AnnotationFeedbackItem) annotationComments.get(i+1);
            if (nextAnnotationItem.authorId.equals(removalItem.authorId)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Same rule as shouldRemoveAnnotation, matching on feedbackId instead of id.
     */
    private boolean shouldRemoveComment(OverallCommentFeedbackItem removalItem) {
        if (removalItem.author != null)
            return true;

        int i = 0;
        boolean foundItem = false;
        for (; i < overallComments.size(); i++) {
            OverallCommentFeedbackItem commentItem = (OverallCommentFeedbackItem) overallComments.get(i);
            if (commentItem.feedbackId.equals(removalItem.feedbackId)) {
                foundItem = true;
                break;
            }
        }

        if (foundItem && (i+1) < overallComments.size()) {
            OverallCommentFeedbackItem nextCommentItem = (OverallCommentFeedbackItem) overallComments.get(i+1);
            if (nextCommentItem.authorId.equals(removalItem.authorId))
                return false;
        }
        return true;
    }

    public FeedbackListModel(AnnotationManager annotationManager) {
        this.annotationManager = annotationManager;
        this.draftFeedbackCount = 0;
        this.userIDtoColorMap = new HashMap<>();
    }

    /**
     * Keys left unmapped, including drafts skipped by assignFeedbackColors, fall back to the
     * shared draft color.
     */
    public int getFeedbackColorForContributor(final String contributorID) {
        Integer feedbackColor = userIDtoColorMap.get(contributorID);

        if (feedbackColor == null) {
            return FileTypeRegistry.getInstance().draftFeedbackColor;
        }

        return feedbackColor;
    }

    public void addComments(List<OverallComment> newList) {
        if (newList == null)
            return;

        AppUtils.assertOnMainThread();
        for (int i = 0; i < newList.size(); i++) {
            OverallComment comment = newList.get(i);
            // Parents are looked up only within newList, so a reply whose parent arrived in an
            // earlier call gets a null parent author.
            String parentAuthor = getParentFeedbackAuthor(i, comment, newList);
            overallComments.add(new OverallCommentFeedbackItem(comment, parentAuthor));
        }
    }

    public void addAnnotationsWithPageHeaders(List<Annotation> newList) {
        if (newList == null)
            return;

        for (int i = 0; i < newList.size(); i++) {
            Annotation annotation = newList.get(i);
            // Only a status string exactly equal to the enum constant's name counts toward
            // draftFeedbackCount.
            if (annotation.getAnnotationStatus().equals(FeedbackStatus.DRAFT.name())) {
                ++draftFeedbackCount;
            }
            String parentAuthor = getParentFeedbackAuthor(i, annotation, newList);
            this.annotationComments.add(new AnnotationFeedbackItem(annotationManager, annotation, parentAuthor));
        }

        assignFeedbackColors();
    }

    public void clear() {
        AppUtils.assertOnMainThread();
        overallComments.clear();

        // Set before the annotation list is emptied; being volatile, the write is visible to other
        // threads. The color map is not reset, so users keep their colors.
        annotationCommentsPoisonPill = true;

        this.draftFeedbackCount = 0;
        annotationComments.clear();
    }

    /**
     * Updates all feedback items marked as DRAFT to be marked as PUBLISHED
     */
    public void markFeedbackAsPublished() {
        for (PrioritizedFeedbackItem currentItem : this.annotationComments) {
            if (currentItem instanceof AnnotationFeedbackItem) {
                AnnotationFeedbackItem annotationFeedbackItem = (AnnotationFeedbackItem) currentItem;
                if (annotationFeedbackItem.draft) {
                    annotationFeedbackItem.draft = false;
                    annotationFeedbackItem.resolved = true;
                    --draftFeedbackCount;
                }
            }
        }

        // Rerun so items skipped earlier as drafts now receive colors.
        assignFeedbackColors();
    }

    /**
     * With 3 overall comments and 5 annotation items, index 4 maps to annotation 1 and index 8 or
     * more returns null.
     */
    public FeedbackItem getItem(int index) {
        int countDelta = overallCommentCount();
        if (index < countDelta) return overallComments.get(index);

        index -= countDelta;

        int annotationCount = annotationCommentCount();
        if (index < annotationCount) return annotationComments.get(index);

        return null;
    }

    public int overallCommentCount() {
        return overallComments.size();
    }

    public int annotationCommentCount() {
        return annotationComments.size();
    }

    public void pushComment(OverallCommentFeedbackItem pushItem) {
        if (pushItem == null)
            return;

        AppUtils.assertOnMainThread();

        // Only an authorless item is inserted, at the top. An item with an author is not added;
        // its locale is set to the user given name of each existing comment with the same
        // authorId, so the last match wins.
        if (pushItem.author == null) {
            overallComments.add(0, pushItem);
        } else {
            for (int i = 0; i < overallComments.size(); i++) {
                OverallCommentFeedbackItem commentItem = (OverallCommentFeedbackItem) overallComments.get(i);
                if (pushItem.authorId != null && commentItem.authorId != null && pushItem.authorId.equals(commentItem.authorId)) {
                    pushItem.locale = commentItem.user.getGivenName();
                }

            }

        }
    }

    public void removeAnnotation(AnnotationFeedbackItem removeItem) {
        if (removeItem == null)
            return;
        AppUtils.assertOnMainThread();
        int removalIndex = annotationComments.indexOf(removeItem);
        int priority = annotationComments.get(removalIndex).getPriority();
        // A page header directly above the item is dropped when the item is last or the next entry
        // has another priority, meaning no following item shares it; for [H(p1), A(p1), H(p2),
        // B(p2)], removing A drops the header at 0. The item is then removed by identity, so the
        // index shift is harmless.
        if (removalIndex > 0 && annotationComments.get(removalIndex - 1) instanceof PageHeaderFeedbackItem) {
            if ((removalIndex + 1) == annotationComments.size() || (removalIndex + 1) < annotationComments.size() && annotationComments.get(removalIndex + 1).getPriority() != priority) {
                annotationComments.remove(removalIndex - 1);
            }

        }

        // Lowered whether the item ends up removed or only marked deleted.
        if (removeItem.draft) {
            draftFeedbackCount -= 1;
        }

        if (shouldRemoveAnnotation(removeItem)) {
            annotationComments.remove(removeItem);
        } else {
            removeItem.title = AppUtils.app.getString(R.string.feedback_deleted);
            removeItem.status = "DELETED";
        }
    }

    public void removeComment(OverallCommentFeedbackItem removeItem) {
        if (removeItem == null)
            return;
        AppUtils.assertOnMainThread();
        if (shouldRemoveComment(removeItem)) {
            overallComments.remove(removeItem);
        } else {
            removeItem.title = AppUtils.app.getString(R.string.feedback_deleted);
            removeItem.status = "DELETED";
        }
    }
}
