/*
 * Declares the two calls for leaving whichever annotation mode is active and for entering creation
 * mode with a given tool and tool variant.
 */
package com.pspdfkit.internal.views.document;

import androidx.annotation.NonNull;

import com.pspdfkit.ui.special_mode.controller.AnnotationTool;
import com.pspdfkit.ui.special_mode.controller.AnnotationToolVariant;

public interface f_2 {
    void exitCurrentlyActiveMode();
    void enterAnnotationCreationMode(@NonNull final AnnotationTool annotationTool, @NonNull final AnnotationToolVariant annotationToolVariant);
}
