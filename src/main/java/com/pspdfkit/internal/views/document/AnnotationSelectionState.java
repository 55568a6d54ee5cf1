/*
 * Captures an annotation-editing selection so it can be written to a Parcel and later resolved
 * back into live objects against a document. The constructor wraps each selected annotation, and
 * the form element's backing annotation, in a PermissionsHost. That host form is what gets stored
 * and parcelled, while the tool, variant and text selection are kept as given. loadAnnotations and
 * loadFormElement resolve the hosts asynchronously through getAnnotationAsync, and without a
 * document they resolve nothing. The Parcel constructor reads fields in exactly the order
 * writeToParcel writes them, so the two must change together.
 */
package com.pspdfkit.internal.views.document;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.annotations.WidgetAnnotation;
import com.pspdfkit.datastructures.TextSelection;
import com.pspdfkit.forms.FormElement;
import com.pspdfkit.internal.OfflineFragment;
import com.pspdfkit.internal.InternalDocument;
import com.pspdfkit.internal.PermissionsHost;
import com.pspdfkit.ui.special_mode.controller.AnnotationTool;
import com.pspdfkit.ui.special_mode.controller.AnnotationToolVariant;

import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Parcelable holder for the active annotation tool and variant, the selected annotations, the selected form element
 * and the text selection.
 */
public class AnnotationSelectionState implements Parcelable {

    @Nullable private final AnnotationTool tool;
    @Nullable private final AnnotationToolVariant variant;
    /**
     * Hosts in the same order as the constructor's input list; never null, possibly empty.
     */
    @NonNull private final List<PermissionsHost> annotations;
    /**
     * Holds the form element only through its widget annotation; loadFormElement turns it back
     * into a FormElement.
     */
    @Nullable private final PermissionsHost formElement;
    @Nullable private final TextSelection textSelection;

    public AnnotationSelectionState(@Nullable AnnotationTool tool, @Nullable AnnotationToolVariant variant, @NonNull List<Annotation> annotations,
                                    @Nullable FormElement formElement, @Nullable TextSelection textSelection) {
        this.tool = tool;
        this.variant = variant;
        // A null form element stays null, so hasFormElement reports false and loadFormElement
        // completes empty.
        this.formElement = formElement == null ? null : new PermissionsHost(formElement.getAnnotation());
        this.textSelection = textSelection;

        // The input list must be non-null; each Annotation is wrapped in turn, so an empty input
        // gives an empty host list.
        this.annotations = new ArrayList<>(annotations.size());
        for (final Annotation annotation : annotations) {
            this.annotations.add(new PermissionsHost(annotation));
        }
    }

    @Nullable
    public AnnotationTool getTool() {
        return tool;
    }

    @Nullable
    public AnnotationToolVariant getVariant() {
        return variant;
    }

    @Nullable
    public TextSelection getTextSelection() {
        return textSelection;
    }

    @NonNull
    public Single<List<Annotation>> loadAnnotations(@Nullable InternalDocument document) {
        // An empty selection returns an empty list at once, without touching the scheduler.
        // Otherwise each host is resolved on OfflineFragment's scheduler, and a host whose Maybe
        // completes empty is dropped. For example, three hosts with a null document all yield
        // empty, so the list has zero entries. A throwable from the lookup ends the Single with
        // that error.
        return annotations.isEmpty() ? Single.just(Collections.emptyList()) :
                Observable.fromIterable(annotations)
                        .subscribeOn(OfflineFragment.getSchedulerProvider().getScheduler())
                        .<Annotation>flatMapMaybe(hostedAnnotation -> fetchFormElementOrThrow(document, hostedAnnotation))
                        .toList();
    }

    @NonNull
    public Maybe<FormElement> loadFormElement(@Nullable InternalDocument document) {
        // A missing form element or a missing document both give an empty Maybe rather than an
        // error.
        if (formElement == null || document == null) {
            return Maybe.empty();
        }

        // The stored annotation is loaded first and then mapped through getWidgetFormElement, so a
        // non-widget annotation also completes empty.
        return formElement.getAnnotationAsync(document)
                .flatMap(annotation -> getWidgetFormElement(annotation));
    }

    private static MaybeSource fetchFormElement(InternalDocument document, PermissionsHost formElement) throws Exception {
        // A null document yields empty, which makes loadAnnotations skip this host.
        return document == null ? Maybe.empty() : formElement.getAnnotationAsync(document);
    }

    private static MaybeSource getWidgetFormElement(Annotation annotation) throws Exception {
        // Only a WIDGET-type annotation is asked for its form element; any other type completes
        // empty.
        return annotation.getType() == AnnotationType.WIDGET ? ((WidgetAnnotation) annotation).getFormElementAsync() : Maybe.empty();
    }

    // Parcelable implementation.

    public AnnotationSelectionState(final Parcel input) {
        final String toolName = input.readString();
        // The tool travels as its enum name; a null name restores a null tool, and valueOf throws
        // for a name AnnotationTool lacks.
        this.tool = toolName == null ? null : AnnotationTool.valueOf(toolName);
        this.variant = input.readParcelable(AnnotationToolVariant.class.getClassLoader());
        // Must pair with writeTypedList in writeToParcel and use PermissionsHost.CREATOR to
        // rebuild each host.
        this.annotations = input.createTypedArrayList(PermissionsHost.CREATOR);
        this.formElement = input.readParcelable(PermissionsHost.class.getClassLoader());
        this.textSelection = input.readParcelable(TextSelection.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(tool == null ? null : tool.name());
        // The variant is written with flags 0, while the later parcelables receive the caller's
        // flags.
        dest.writeParcelable(variant, 0);
        dest.writeTypedList(annotations);
        dest.writeParcelable(formElement, flags);
        dest.writeParcelable(textSelection, flags);
    }

    /**
     * Android's Parcelable contract finds this static field by name to rebuild instances, so it
     * must stay public, static and named CREATOR.
     */
    @SuppressWarnings("unused")
    public static final Creator<AnnotationSelectionState> CREATOR = new Creator<AnnotationSelectionState>() {
        @Override
        public AnnotationSelectionState createFromParcel(final Parcel input) {
            return new AnnotationSelectionState(input);
        }

        @Override
        public AnnotationSelectionState[] newArray(final int size) {
            return new AnnotationSelectionState[size];
        }
    };

    public boolean hasAnnotations() {
        return !annotations.isEmpty();
    }

    public boolean hasFormElement() {
        return formElement != null;
    }

    /**
     * Lets callers use fetchFormElement without handling a checked exception; any throwable leaves
     * unchanged rather than wrapped.
     */
    public static MaybeSource fetchFormElementOrThrow(InternalDocument document, PermissionsHost formElement) {
        try {
            return fetchFormElement(document, formElement);

        } catch (final Throwable error) {
            // rethrow never returns; the throw keyword only tells the compiler that this branch
            // ends here.
            throw rethrow(error);
        }
    }

    // Rethrows any throwable without declaring it as a checked exception.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
