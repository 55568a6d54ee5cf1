/*
 * Broadcasts annotation-view commands to java.util.Observable observers: each public method builds
 * one action object and passes it to notifyObservers. Observers tell commands apart by the
 * action's class and read the page, coordinates or annotation id from it. No state is kept between
 * calls, so every call produces exactly one notification.
 */
package com.amazon.zocalo.androidclient.model;

import java.util.Observable;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * Notifies observers of annotation view actions such as scrolling, jumping to a page
 * and selecting or clearing an annotation.
 */
@EqualsAndHashCode
public class AnnotationManager extends Observable {
    @EqualsAndHashCode
    @ToString
    public static class JumpPageAction {
        @Getter
        @Setter
        private int page;

        public JumpPageAction(final int page) {
            this.page = page;
        }
    }

    @EqualsAndHashCode
    @ToString
    public static class ScrollAction {
        @Getter
        @Setter
        private int page;
        @Getter
        @Setter
        private double x;
        @Getter
        @Setter
        private double y;
        @Getter
        @Setter
        private double x2;
        @Getter
        @Setter
        private double y2;

        /**
         * Keeps the page together with two coordinate pairs, (x, y) and (x2, y2), exactly as they
         * are passed to scrollTo.
         */
        public ScrollAction(int page, double x, double y, double x2, double y2) {
            this.page = page;
            this.x = x;
            this.y = y;
            this.x2 = x2;
            this.y2 = y2;
        }
    }

    @Data
    public static class ClearAnnotationAction {}

    @Data
    public static class SelectAnnotationAction {
        private final String annotationId;
        private final int page;
    }

    public void scrollTo(final int page, final double x, final double y, final double x2, final double y2) {
        // Observable.notifyObservers does nothing unless the changed flag is set, and it clears
        // that flag afterwards, so each method must call setChanged immediately before notifying.
        setChanged();
        notifyObservers(new ScrollAction(page, x, y, x2, y2));
    }

    public void jumpPageTo(final int page) {
        setChanged();
        notifyObservers(new JumpPageAction(page));
    }

    public void clearAnnotation() {
        setChanged();
        notifyObservers(new ClearAnnotationAction());
    }

    public void selectAnnotation(final String annotationId, final int page) {
        setChanged();
        notifyObservers(new SelectAnnotationAction(annotationId, page));
    }
}
