/*
 * Turns an Annotation into a feedback-panel entry. The constructor copies the annotation's text,
 * contributor, ids, visibility, status and creation date into the base item's fields, and keeps
 * the page, region list and id in this class. Each item owns a click listener. When the entry is
 * tapped, the listener scrolls the manager to the box that encloses all of the annotation's
 * regions and then selects the annotation. The item's priority is its page number, the same value
 * PageHeaderFeedbackItem reports for a page.
 */
package com.amazon.zocalo.androidclient.ui.feedbackmenu;

import android.view.View;

import com.amazon.aws.gorillaboy.Coordinate;
import com.amazon.aws.gorillaboy.Rectangle;
import com.amazon.zocalo.androidclient.model.Annotation;
import com.amazon.zocalo.androidclient.model.AnnotationManager;

import java.util.List;

import feedbackmodel.BaseFeedbackItem;
import feedbackmodel.PrioritizedFeedbackItem;
import app.util.DateFormatUtil;
import app.util.UserNames;

import lombok.EqualsAndHashCode;

/**
 * Lombok generates equals and hashCode from the superclass's equality plus the fields declared in
 * this class.
 */
@EqualsAndHashCode(callSuper = true)
public final class AnnotationFeedbackItem extends BaseFeedbackItem implements PrioritizedFeedbackItem {
    /**
     * Non-static inner class, so onClick reads the enclosing item's regions, pageNumber and id
     * when the click happens.
     */
    public final class AnnotationClickListener implements View.OnClickListener {
        public final AnnotationManager manager;

        public AnnotationClickListener(final AnnotationManager manager) {
            this.manager = manager;
        }

        @Override
        public final void onClick(View v) {
                // calculate the region of page to scroll to.
            Coordinate topCoord    = new Coordinate();
            Coordinate bottomCoord = new Coordinate();
            // The top corner starts at the largest double and the bottom corner at zero, so the
            // first region's corners replace them. With an empty region list, the scroll receives
            // MAX_VALUE for the top edges and 0 for the bottom edges.
            topCoord.setX(Double.MAX_VALUE);
            topCoord.setY(Double.MAX_VALUE);
            bottomCoord.setX((double) 0);
            bottomCoord.setY((double) 0);

            // Widens the box to cover every region. For example, regions (10,20)-(30,40) and
            // (5,50)-(25,60) give a top-left of (5,20) and a bottom-right of (30,60).
            for ( Rectangle r : regions ) {

                Coordinate currentTopLeft     = r.getTopLeft();
                Coordinate currentBottomRight = r.getBottomRight();

                if ( currentTopLeft.getX() < topCoord.getX() ) {
                    topCoord.setX(currentTopLeft.getX());
                }

                if ( currentTopLeft.getY() < topCoord.getY() ) {
                    topCoord.setY(currentTopLeft.getY());
                }

                if ( currentBottomRight.getX() > bottomCoord.getX() ) {
                    bottomCoord.setX(currentBottomRight.getX());
                }

                if ( currentBottomRight.getY() > bottomCoord.getY() ) {
                    bottomCoord.setY(currentBottomRight.getY());
                }
            }

            Rectangle localRect = new Rectangle();
            localRect.setTopLeft( topCoord );
            localRect.setBottomRight( bottomCoord );

            // Passes the page, then the box's left and top edges, then its right and bottom edges.
            manager.scrollTo(pageNumber, localRect.getTopLeft().getX(), localRect.getTopLeft().getY(), localRect.getBottomRight().getX(), localRect.getBottomRight().getY());

            // now open the clicked annotation.
            manager.selectAnnotation(id, pageNumber);
        }
    }

    public final int pageNumber;
    public boolean draft;
    public final String id;
    public String status;
    public final List<Rectangle> regions;
    public final View.OnClickListener clickListener;

    public AnnotationFeedbackItem(final AnnotationManager manager, final Annotation annotation, final String deviceLocale) {
        super();

        this.feedbackId = annotation.getId();
        this.title = annotation.getText();
        // getContributor() must return non-null, because the next line dereferences it.
        this.body = UserNames.getDisplayName(annotation.getContributor());
        this.comment = annotation.getContributor().getId();
        this.createdAt = annotation.getCreatedDate();
        // The relative date text is computed once here into appVersion, so it does not change as
        // time passes after construction.
        this.appVersion = DateFormatUtil.formatRelative(createdAt);
        // getAnnotationStatus() must be non-null, because equals is called on it. draft is true
        // only for the exact string DRAFT.
        this.draft = annotation.getAnnotationStatus().equals("DRAFT");
        this.author = annotation.getParentId();
        // Uses the thread id when there is one; otherwise it uses the annotation's own id, so an
        // annotation without a thread id is keyed by itself.
        this.authorId = (annotation.getThreadId() == null) ? annotation.getId() : annotation.getThreadId();
        this.device = annotation.getVisibility();
        this.status = annotation.getAnnotationStatus();
        this.locale = deviceLocale;

        this.id = annotation.getId();
        // One more than the start page, so a start page of 0 gives pageNumber 1. This value drives
        // both the scroll target and getPriority.
        this.pageNumber = annotation.getStartPageNumber() + 1;
        this.regions = annotation.getRegions();
        this.clickListener = new AnnotationClickListener(manager);
    }

    @Override
    public boolean isEditable() {
        return status.equals("DELETED");
    }

    @Override
    public FeedbackItemType getType() {
        return FeedbackItemType.ANNOTATION;
    }

    /**
     * Priority equals the page number, matching PageHeaderFeedbackItem's priority for the same
     * page.
     */
    @Override
    public int getPriority() {
        return pageNumber;
    }

    /**
     * Returns the annotation id held here, which the constructor also wrote into the base
     * feedbackId field.
     */
    @Override
    public String getFeedbackId() {
        return id;
    }
}
