/*
 * A full-page ViewGroup that hosts annotation views over a PDF page, where each child shows one
 * annotation or, as a MultiAnnotationView, several. Views are created and detached through
 * PageAnnotationManager, and every layout pass pushes the page's PDF-to-view matrix and zoom to
 * each AnnotationView. attachedAnnotations keeps annotations from being hidden even when the
 * manager does not render them on the page, but showAnnotation creates no view for them.
 * pendingAnnotations records views added invisible so that resetAnnotations can reveal them.
 * recycle and resetAnnotations both empty the two lists.
 */
package com.pspdfkit.internal.views.page;

import android.annotation.SuppressLint;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.WidgetAnnotation;
import com.pspdfkit.forms.FormElement;
import com.pspdfkit.internal.AnnotationView;
import com.pspdfkit.internal.MultiAnnotationView;
import com.pspdfkit.internal.Recyclable;
import com.pspdfkit.internal.ViewsReadyTracker;
import com.pspdfkit.internal.UnderlayAnnotationView;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressLint({"ViewConstructor"})
public class AnnotationPageView extends MenuSelectionTask implements Recyclable {
    @NonNull
    private final PageAnnotationManager annotationViewFactory;
    @NonNull
    private final List<Annotation> attachedAnnotations;
    @NonNull
    private final PageLayout pageLayout;
    // Annotations whose newly created view was added INVISIBLE; resetAnnotations makes them
    // VISIBLE.
    @NonNull
    private final List<Annotation> pendingAnnotations;
    // Reused as the result buffer for the PDF-to-view transform on every updateView call.
    @NonNull
    private final Matrix pdfToViewMatrix;

    public void detachAnnotations(@NonNull List<? extends Annotation> zAnnots, boolean isVisible) {
        if (zAnnots.isEmpty()) {
            return;
        }
        // Dropping them first makes showAnnotation judge each one only on whether the manager
        // renders it on the page.
        this.attachedAnnotations.removeAll(zAnnots);
        for (Annotation zAnnot : zAnnots) {
            showAnnotation(zAnnot, isVisible);
        }
    }

    public void hideAnnotations(@NonNull List<? extends Annotation> zAnnots, boolean removeNow) {
        // With removeNow the views leave the page and are detached from the manager. Otherwise no
        // view is touched and the annotations join attachedAnnotations.
        if (removeNow) {
            for (Annotation zAnnot : zAnnots) {
                AnnotationView annotationView = findAnnotationView(zAnnot);
                if (annotationView != null) {
                    removeView(annotationView.asView());
                    this.annotationViewFactory.detachAnnotationView(annotationView);
                }
            }
            return;
        }
        this.attachedAnnotations.addAll(zAnnots);
    }

    @Nullable
    public AnnotationView findAnnotationView(@Nullable Annotation zAnnot) {
        if (zAnnot == null) {
            return null;
        }
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);
            if (childAt instanceof MultiAnnotationView) {
                for (Annotation zAnnot2 : ((MultiAnnotationView) childAt).getAnnotations()) {
                    // Matching is by reference, not equals, and a MultiAnnotationView matches if
                    // any of its annotations is this instance.
                    if (zAnnot == zAnnot2) {
                        return (AnnotationView) childAt;
                    }
                }
            } else if ((childAt instanceof AnnotationView) && zAnnot == ((AnnotationView) childAt).getAnnotation()) {
                return (AnnotationView) childAt;
            }
        }
        return null;
    }

    public void addAttachedAnnotation(@NonNull Annotation attachedAnnotation) {
        this.attachedAnnotations.add(attachedAnnotation);
    }

    public boolean showAnnotation(@NonNull Annotation zAnnot, boolean isVisible) {
        // The annotation counts as shown if the manager renders it on this page or it is in
        // attachedAnnotations.
        boolean z = this.annotationViewFactory.isPageRenderable(zAnnot) || this.attachedAnnotations.contains(zAnnot);
        if (!zAnnot.isAttached() || !z) {
            // isVisible is passed as removeNow. With true the view is removed and false is
            // returned; with false the annotation joins attachedAnnotations and true is returned.
            hideAnnotations(Collections.singletonList(zAnnot), isVisible);
            return !isVisible;
        }
        AnnotationView annotationView = this.annotationViewFactory.findAnnotationView(zAnnot);
        // A view the manager already holds under another parent is left untouched.
        if (annotationView != null && annotationView.asView().getParent() != this) {
            return false;
        }
        if (annotationView == null) {
            // An annotation in attachedAnnotations gets no new view here.
            if (this.attachedAnnotations.contains(zAnnot)) {
                return false;
            }
            AnnotationView attachedView = this.annotationViewFactory.attachAnnotation(zAnnot);
            if (attachedView == null) {
                // The manager produced no view, so nothing is added.
                return true;
            }
            addView(attachedView.asView());
            // Relayout makes the new child receive its transform through onLayout and updateView.
            this.pageLayout.requestLayout();
            if (isVisible) {
                attachedView.asView().setVisibility(View.VISIBLE);
            } else {
                attachedView.asView().setVisibility(View.INVISIBLE);
                // Hidden until resetAnnotations, which is why true is returned here.
                this.pendingAnnotations.add(zAnnot);
                return true;
            }
        } else {
            // An existing view on this page is refreshed in place instead of being recreated.
            annotationView.refreshAnnotation();
            annotationView.refreshLayout();
        }
        return false;
    }

    public void removeAnnotation(@NonNull Annotation zAnnot) {
        this.attachedAnnotations.remove(zAnnot);
        // isVisible is false, so an annotation the manager no longer renders re-enters
        // attachedAnnotations through hideAnnotations, while a renderable one without a view gets
        // one added invisible.
        showAnnotation(zAnnot, false);
    }

    public void resetAnnotations() {
        // Removes the views of attached annotations before forgetting them, then reveals the views
        // added invisible.
        hideAnnotations(this.attachedAnnotations, true);
        this.attachedAnnotations.clear();
        for (Annotation zAnnot : this.pendingAnnotations) {
            AnnotationView annotationView = findAnnotationView(zAnnot);
            if (annotationView != null) {
                annotationView.asView().setVisibility(View.VISIBLE);
            }
        }
        this.pendingAnnotations.clear();
    }

    @NonNull
    public Completable removeAnnotationViewsAsync() {
        // With no children there is nothing to track, so the Completable finishes immediately.
        if (getChildCount() == 0) {
            return Completable.complete();
        }
        return Completable.create(emitter -> removeAnnotationViewsUnchecked(this, emitter));
    }

    private void removeAnnotationViews(CompletableEmitter completableEmitter) throws Exception {
        // Tracks every AnnotationView child, and the emitter completes once ViewsReadyTracker
        // reports all of them ready.
        ViewsReadyTracker disposable = new ViewsReadyTracker();
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);
            if (childAt instanceof AnnotationView) {
                disposable.track((AnnotationView) childAt);
            }
        }
        disposable.whenReady(completableEmitter::onComplete);
    }

    private void removeAnnotationView(@NonNull AnnotationView annotationViewHolder) {
        removeView(annotationViewHolder.asView());
        this.annotationViewFactory.detachAnnotationView(annotationViewHolder);
    }

    public AnnotationPageView(@NonNull PageLayout pageLayout, @NonNull PageAnnotationManager annotationViewFactory) {
        super(pageLayout.getContext());
        this.pdfToViewMatrix = new Matrix();
        this.attachedAnnotations = new ArrayList();
        this.pendingAnnotations = new ArrayList();
        this.pageLayout = pageLayout;
        this.annotationViewFactory = annotationViewFactory;
        // -1 is MATCH_PARENT for width and height, so this view covers the whole page.
        setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
    }

    // A static bridge so the Completable lambda can call a method that declares Exception; any
    // throwable propagates unchanged.
    public static void removeAnnotationViewsUnchecked(AnnotationPageView pageView, CompletableEmitter emitter) {
        try {
            pageView.removeAnnotationViews(emitter);
        } catch (Throwable error) {
            throw rethrow(error);
        }
    }

    @Override // android.view.ViewGroup
    public void addView(View child) {
        if (child instanceof UnderlayAnnotationView) {
            // Underlay views go to index 0, so they draw beneath every other annotation view.
            super.addView(child, 0);
        } else {
            super.addView(child);
        }
    }

    @Override // android.view.ViewGroup, android.view.View
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (super.dispatchKeyEvent(event)) {
            return true;
        }
        // Key code 66 is KEYCODE_ENTER. Enter on a focused annotation view is consumed for both
        // down and up, but selection happens only on ACTION_UP (1).
        if (event.getKeyCode() == 66 && hasFocus() && (getFocusedChild() instanceof AnnotationView)) {
            AnnotationView focusedAnnotationView = (AnnotationView) getFocusedChild();
            if (event.getAction() == 1 && focusedAnnotationView.getAnnotation() != null) {
                Annotation annotation = focusedAnnotationView.getAnnotation();
                if (annotation instanceof WidgetAnnotation) {
                    FormElement formElement = ((WidgetAnnotation) annotation).getFormElement();
                    // A widget without a form element is selected as a plain annotation; one with
                    // a form element goes to the form editor.
                    if (formElement == null) {
                        this.pageLayout.getPageEditor().selectAnnotations(false, annotation);
                    } else {
                        this.pageLayout.getFormEditor().selectFormElement(formElement);
                    }
                } else {
                    this.pageLayout.getPageEditor().selectAnnotations(false, annotation);
                }
            }
            return true;
        }
        return false;
    }

    @Override // android.view.ViewGroup, android.view.View
    public View focusSearch(@NonNull View focused, int direction) {
        // 2 is FOCUS_FORWARD and 1 is FOCUS_BACKWARD. Moving backward from the first focusable or
        // forward from the last defers to the parent, so focus can leave the page. Any other move
        // looks for the next view within this group first.
        List<View> focusable = getFocusables(2);
        int focusedId = focusable.indexOf(focused);
        if ((focusedId == 0 && direction == 1) || (focusedId == focusable.size() - 1 && direction == 2)) {
            return super.focusSearch(focused, direction);
        }
        View next = FocusFinder.getInstance().findNextFocus(this, focused, direction);
        if (next != null) {
            return next;
        }
        return super.focusSearch(focused, direction);
    }

    @NonNull
    public List<Annotation> getAnnotations() {
        // A MultiAnnotationView adds all its annotations, so the list can be longer than the child
        // count; other children are skipped.
        ArrayList<Annotation> annotations = new ArrayList<>(getChildCount());
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);
            if (childAt instanceof MultiAnnotationView) {
                annotations.addAll(((MultiAnnotationView) childAt).getAnnotations());
            } else if (childAt instanceof AnnotationView) {
                annotations.add(((AnnotationView) childAt).getAnnotation());
            }
        }
        return annotations;
    }

    @Override
    public RectF getPdfRect() {
        return this.pageLayout.getPdfRect();
    }

    @Override
    @NonNull
    public Matrix getPdfToViewTransformation(@Nullable Matrix result) {
        return this.pageLayout.getPdfToViewTransformation(result);
    }

    @Override
    public float getZoomScale() {
        return this.pageLayout.getZoomScale();
    }

    @Override // android.view.ViewGroup
    public void onLayout(boolean changed, int leftPosition, int topPosition, int rightPosition, int bottomPosition) {
        super.onLayout(changed, leftPosition, topPosition, rightPosition, bottomPosition);
        // Runs after children are laid out, so each annotation view takes the page's current
        // transform.
        updateView();
    }

    @Override
    public void recycle() {
        // Each pass removes the AnnotationView at the current index; other children are skipped
        // and stay on the page.
        int index = 0;
        while (getChildCount() > index) {
            View childAt = getChildAt(index);
            if (childAt instanceof AnnotationView) {
                removeAnnotationView((AnnotationView) childAt);
            } else {
                index++;
            }
        }
        // Both lists are emptied, so a reused page starts with no attached or pending annotations.
        this.attachedAnnotations.clear();
        this.pendingAnnotations.clear();
    }

    public void updateView() {
        Matrix matrix = getPdfToViewTransformation(this.pdfToViewMatrix);
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);
            if (childAt instanceof AnnotationView) {
                ((AnnotationView) childAt).updateTransformation(matrix, getZoomScale());
            }
        }
    }

    // Rethrows any throwable without declaring it as a checked exception.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
