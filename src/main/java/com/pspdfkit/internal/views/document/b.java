/*
 * Gathers the annotation listeners for a document view and passes events on to them. Selection,
 * deselection, creation-mode, creation-settings and editing-mode events come in through the public
 * a, b, c and d methods. Update events arrive because this instance registers itself on the
 * current document's annotation provider, and c() keeps that registration only while a document is
 * set and h holds at least one listener. Update events received when xh.c() is false are reposted
 * to a main-looper Handler and replayed to h there.
 */
package com.pspdfkit.internal.views.document;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.AnnotationProvider;
import com.pspdfkit.document.PdfDocument;
import com.pspdfkit.internal.mh;
import com.pspdfkit.internal.tc;
import com.pspdfkit.internal.xh;
import com.pspdfkit.ui.special_mode.controller.AnnotationCreationController;
import com.pspdfkit.ui.special_mode.controller.AnnotationEditingController;
import com.pspdfkit.ui.special_mode.controller.AnnotationSelectionController;
import com.pspdfkit.ui.special_mode.manager.AnnotationManager;

import java.util.List;

/**
 * Serves both as the listener registry and as the OnAnnotationUpdatedListener that a(PdfDocument)
 * and c() add to and remove from the document's annotation provider.
 */
public class b implements tc, AnnotationProvider.OnAnnotationUpdatedListener {
    @NonNull
    private final Handler f = new Handler(Looper.getMainLooper());
    @Nullable
    private PdfDocument g;
    @NonNull
    private final mh<AnnotationManager.OnAnnotationSelectedListener> a = new mh<>();

    @NonNull
    private final mh<AnnotationManager.OnAnnotationDeselectedListener> b = new mh<>();

    @NonNull
    private final mh<AnnotationManager.OnAnnotationCreationModeChangeListener> c = new mh<>();

    @NonNull
    private final mh<AnnotationManager.OnAnnotationCreationModeSettingsChangeListener> d =
            new mh<>();

    @NonNull
    private final mh<AnnotationManager.OnAnnotationEditingModeChangeListener> e =
            new mh<>();

    // Keeps the document registration in sync whenever the updated listeners change.
    @NonNull
    private final mh<AnnotationProvider.OnAnnotationUpdatedListener> h =
            new mh<>((set) -> c());

    @Override
    public void addOnAnnotationSelectedListener(
            @NonNull AnnotationManager.OnAnnotationSelectedListener onAnnotationSelectedListener) {
        this.a.add(onAnnotationSelectedListener);
    }

    @Override
    public void removeOnAnnotationSelectedListener(
            @NonNull AnnotationManager.OnAnnotationSelectedListener onAnnotationSelectedListener) {
        this.a.remove(onAnnotationSelectedListener);
    }

    @Override
    public void addOnAnnotationDeselectedListener(
            @NonNull AnnotationManager.OnAnnotationDeselectedListener onAnnotationDeselectedListener) {
        this.b.add(onAnnotationDeselectedListener);
    }

    @Override
    public void removeOnAnnotationDeselectedListener(
            @NonNull AnnotationManager.OnAnnotationDeselectedListener onAnnotationDeselectedListener) {
        this.b.remove(onAnnotationDeselectedListener);
    }

    @Override
    public void addOnAnnotationCreationModeChangeListener(
            @NonNull AnnotationManager.OnAnnotationCreationModeChangeListener onAnnotationCreationModeChangeListener) {
        this.c.add(onAnnotationCreationModeChangeListener);
    }

    @Override
    public void removeOnAnnotationCreationModeChangeListener(
            @NonNull AnnotationManager.OnAnnotationCreationModeChangeListener onAnnotationCreationModeChangeListener) {
        this.c.remove(onAnnotationCreationModeChangeListener);
    }

    @Override
    public void addOnAnnotationCreationModeSettingsChangeListener(
            @NonNull AnnotationManager.OnAnnotationCreationModeSettingsChangeListener onAnnotationCreationModeSettingsChangeListener) {
        this.d.add(onAnnotationCreationModeSettingsChangeListener);
    }

    @Override
    public void removeOnAnnotationCreationModeSettingsChangeListener(
            @NonNull AnnotationManager.OnAnnotationCreationModeSettingsChangeListener onAnnotationCreationModeSettingsChangeListener) {
        this.d.remove(onAnnotationCreationModeSettingsChangeListener);
    }

    @Override
    public void addOnAnnotationEditingModeChangeListener(
            @NonNull AnnotationManager.OnAnnotationEditingModeChangeListener onAnnotationEditingModeChangeListener) {
        this.e.add(onAnnotationEditingModeChangeListener);
    }

    @Override
    public void removeOnAnnotationEditingModeChangeListener(
            @NonNull AnnotationManager.OnAnnotationEditingModeChangeListener onAnnotationEditingModeChangeListener) {
        this.e.remove(onAnnotationEditingModeChangeListener);
    }

    /**
     * An add is what can turn h from empty to non-empty; the callback passed when h was built
     * calls c(), which then registers this instance with the tracked document's provider.
     */
    @Override
    public void addOnAnnotationUpdatedListener(@NonNull AnnotationProvider.OnAnnotationUpdatedListener onAnnotationUpdatedListener) {
        this.h.add(onAnnotationUpdatedListener);
    }

    @Override
    public void removeOnAnnotationUpdatedListener(@NonNull AnnotationProvider.OnAnnotationUpdatedListener onAnnotationUpdatedListener) {
        // Removing the last listener leaves h empty, and c() then unregisters this instance from
        // the provider.
        this.h.remove(onAnnotationUpdatedListener);
    }

    /**
     * When xh.c() is true, the listeners in h run inline on the calling thread; otherwise the
     * annotation is captured and the static c(b, Annotation) replays it from the main-looper
     * handler.
     */
    @Override
    public void onAnnotationCreated(@NonNull final Annotation annotation) {
        if (xh.c()) {
            for (AnnotationProvider.OnAnnotationUpdatedListener listener : this.h) {
                listener.onAnnotationCreated(annotation);
            }
        } else {
            this.f.post(() -> c(this, annotation));
        }
    }

    /**
     * Same split as onAnnotationCreated; when posted, the event is replayed through d(b,
     * Annotation).
     */
    @Override
    public void onAnnotationUpdated(@NonNull Annotation annotation) {
        if (xh.c()) {
            for (final AnnotationProvider.OnAnnotationUpdatedListener listener : this.h) {
                listener.onAnnotationUpdated(annotation);
            }
        } else {
            this.f.post(() -> d(this, annotation));
        }
    }

    /**
     * Same split again; when posted, the event is replayed through e(b, Annotation).
     */
    @Override
    public void onAnnotationRemoved(@NonNull Annotation annotation) {
        if (xh.c()) {
            for (final AnnotationProvider.OnAnnotationUpdatedListener listener : this.h) {
                listener.onAnnotationRemoved(annotation);
            }
        } else {
            this.f.post(() -> e(this, annotation));
        }
    }

    /**
     * On the posted path, both lists are captured by reference and passed on unchanged. h is
     * iterated only when the handler runs the post, so the listeners present at that moment are
     * the ones that receive it.
     */
    @Override
    public void onAnnotationZOrderChanged(
            int zIndex,
            @NonNull List<Annotation> list,
            @NonNull List<Annotation> list2) {
        if (xh.c()) {
            for (final AnnotationProvider.OnAnnotationUpdatedListener listener : this.h) {
                listener.onAnnotationZOrderChanged(zIndex, list, list2);
            }
        } else {
            this.f.post(() -> b(this, zIndex, list, list2));
        }
    }

    /**
     * Unlike the update callbacks, nothing is posted here: xh.b receives the non-UI-thread
     * message, and then the deselection listeners run on the caller's thread. The dispatch methods
     * below follow the same pattern.
     */
    public void a(
            @NonNull Annotation annotation,
            boolean flag) {
        xh.b("Annotation listeners touched on non ui thread.");
        for (AnnotationManager.OnAnnotationDeselectedListener listener : this.b) {
            listener.onAnnotationDeselected(annotation, flag);
        }
    }

    /**
     * Notifies the selection listeners after a selection and passes the flag through unchanged.
     */
    public void b(
            @NonNull Annotation annotation,
            boolean flag) {
        xh.b("Annotation listeners touched on non ui thread.");
        for (AnnotationManager.OnAnnotationSelectedListener listener : this.a) {
            listener.onAnnotationSelected(annotation, flag);
        }
    }

    /**
     * Lets each selection listener veto a pending selection, in iteration order. The first false
     * returns false at once, so later listeners are not asked, and an empty set yields true. For
     * example, with three listeners answering true, false and true, the third is never called.
     */
    public boolean a(
            @NonNull AnnotationSelectionController annotationSelectionController,
            @NonNull Annotation annotation,
            boolean flag) {
        xh.b("Annotation listeners touched on non ui thread.");
        for (AnnotationManager.OnAnnotationSelectedListener onAnnotationSelectedListener : this.a) {
            if (!onAnnotationSelectedListener.onPrepareAnnotationSelection(annotationSelectionController, annotation, flag)) {
                return false;
            }
        }
        return true;
    }

    public void c(
            @NonNull AnnotationEditingController annotationEditingController) {
        xh.b("Annotation listeners touched on non ui thread.");
        for (AnnotationManager.OnAnnotationEditingModeChangeListener listener : this.e) {
            listener.onExitAnnotationEditingMode(annotationEditingController);
        }
    }

    public void a(
            @NonNull AnnotationEditingController annotationEditingController) {
        xh.b("Annotation listeners touched on non ui thread.");
        for (AnnotationManager.OnAnnotationEditingModeChangeListener listener : this.e) {
            listener.onChangeAnnotationEditingMode(annotationEditingController);
        }
    }

    public void b(
            @NonNull AnnotationEditingController annotationEditingController) {
        xh.b("Annotation listeners touched on non ui thread.");
        for (AnnotationManager.OnAnnotationEditingModeChangeListener onAnnotationEditingModeChangeListener : this.e) {
            onAnnotationEditingModeChangeListener.onEnterAnnotationEditingMode(annotationEditingController);
        }
    }

    public void d(
            @NonNull AnnotationCreationController annotationCreationController) {
        xh.b("Annotation listeners touched on non ui thread.");
        for (AnnotationManager.OnAnnotationCreationModeSettingsChangeListener annotationCreationModeSettingsChangeListener : this.d) {
            annotationCreationModeSettingsChangeListener.onAnnotationCreationModeSettingsChange(annotationCreationController);
        }
    }

    public void a(
            @NonNull AnnotationCreationController annotationCreationController) {
        xh.b("Annotation listeners touched on non ui thread.");
        for (AnnotationManager.OnAnnotationCreationModeChangeListener changeListener : this.c) {
            changeListener.onChangeAnnotationCreationMode(annotationCreationController);
        }
    }

    public void c(@NonNull AnnotationCreationController annotationCreationController) {
        xh.b("Annotation listeners touched on non ui thread.");
        for (AnnotationManager.OnAnnotationCreationModeChangeListener changeListener : this.c) {
            changeListener.onExitAnnotationCreationMode(annotationCreationController);
        }
    }

    public void b(@NonNull AnnotationCreationController annotationCreationController) {
        xh.b("Annotation listeners touched on non ui thread.");
        for (final AnnotationManager.OnAnnotationCreationModeChangeListener changeListener: this.c) {
            changeListener.onEnterAnnotationCreationMode(annotationCreationController);
        }
    }

    /**
     * Clears h first and then the other five sets. removeCallbacksAndMessages(null) removes
     * everything queued on this handler, so update events that were posted but have not yet run
     * are dropped instead of delivered.
     */
    public void b() {
        this.h.clear();
        this.c.clear();
        this.d.clear();
        this.e.clear();
        this.a.clear();
        this.b.clear();
        this.f.removeCallbacksAndMessages(null);
    }

    /**
     * If a different document was tracked, this instance first stops listening to that document's
     * provider; c() then registers with the new provider when h is non-empty. Passing the same
     * document again skips the removal and only re-runs c().
     */
    public void a(@NonNull PdfDocument document) {
        PdfDocument document2 = this.g;
        if (document2 != null && document2 != document) {
            document2.getAnnotationProvider().removeOnAnnotationUpdatedListener(this);
        }
        this.g = document;
        this.c();
    }

    /**
     * Listeners added to h before any document is set cause no registration here, because the
     * early return leaves it to the later a(PdfDocument) call, which runs c() again.
     */
    private void c() {
        if (this.g == null) {
            return;
        }
        if (this.h.isEmpty()) {
            g.getAnnotationProvider().removeOnAnnotationUpdatedListener(this);
            return;
        }
        g.getAnnotationProvider().addOnAnnotationUpdatedListener(this);
    }

    /**
     * Forwards to the private a(mh), which ignores the set it receives and re-checks registration
     * from h through c().
     */
    public static void a(
            b dispatcher,
            mh listenerSet) {
        dispatcher.a(listenerSet);
    }

    private void a(mh listenerSet) {
        c();
    }

    /**
     * Static entry point used by the posted z-order lambda to reach the private replay method
     * below.
     */
    public static void b(
            b dispatcher,
            int zIndex,
            List list,
            List list2) {
        dispatcher.a(zIndex, list, list2);
    }

    /**
     * Replays a z-order change on the main looper to the listeners that are in h at that moment.
     */
    private void a(
            int zIndex,
            @NonNull List<Annotation> list,
            @NonNull List<Annotation> list2) {
        for (final AnnotationProvider.OnAnnotationUpdatedListener listener : this.h) {
            listener.onAnnotationZOrderChanged(zIndex, list, list2);
        }
    }

    public static void c(
            b dispatcher,
            Annotation annotation) {
        dispatcher.a(annotation);
    }

    /**
     * Replays a creation event on the main looper; the two private methods below do the same for
     * updates and removals.
     */
    private void a(Annotation annotation) {
        for (final AnnotationProvider.OnAnnotationUpdatedListener listener : this.h) {
            listener.onAnnotationCreated(annotation);
        }
    }

    public static void d(
            b dispatcher,
            Annotation annotation) {
        dispatcher.c(annotation);
    }

    private void c(Annotation annotation) {
        for (final AnnotationProvider.OnAnnotationUpdatedListener listener : this.h) {
            listener.onAnnotationUpdated(annotation);
        }
    }

    public static void e(
            b dispatcher,
            Annotation annotation) {
        dispatcher.b(annotation);
    }

    private void b(Annotation annotation) {
        for (final AnnotationProvider.OnAnnotationUpdatedListener listener : this.h) {
            listener.onAnnotationRemoved(annotation);
        }
    }

}
