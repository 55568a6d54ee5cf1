/*
 * Applies a document-wide setting carried by one Serializable value to a native processor
 * configuration. Mode 0 treats the value as an AnnotationProcessingMode applied to all
 * annotations. Any other mode treats it as a HashMap of form field values. Because the stored
 * value is typed only as Serializable, the mode alone decides the cast in apply().
 */
package com.pspdfkit.document.processor;

import com.pspdfkit.internal.jni.NativeProcessorConfiguration;

import java.io.Serializable;
import java.util.HashMap;

public final class SerializableConfigMapper implements PdfProcessorTask.NativeProcessorConfigurationMapper {
    public final Serializable value;
    // Selects which PdfProcessorTask call apply() makes.
    public final int mode;
    
    public SerializableConfigMapper(final Serializable value, final int mode) {
        super();
        this.mode = mode;
        this.value = value;
    }
    
    @Override
    public final NativeProcessorConfiguration apply(final NativeProcessorConfiguration nativeProcessorConfiguration) {
        final int mode = this.mode;
        final Serializable value = this.value;
        switch (mode) {
            default: {
                // The value must be a HashMap or a subclass of it; any other Map type fails the
                // cast.
                return PdfProcessorTask.applyFormFieldValues((HashMap)value, nativeProcessorConfiguration);
            }
            case 0: {
                // In mode 0, the enum value is passed with no task, so unlike the page mappers
                // this call does not depend on any particular PdfProcessorTask.
                return PdfProcessorTask.applyAllAnnotationsProcessing((PdfProcessorTask.AnnotationProcessingMode)value, nativeProcessorConfiguration);
            }
        }
    }
}
