/*
 * Adds one annotation or form processing rule to a native processor configuration. The stored
 * value is cast by mode: a single AnnotationType for mode 0, a List of types for mode 1, and a
 * FormType otherwise. Each is applied with the same processing mode. apply() returns whatever
 * PdfProcessorTask returns rather than the argument itself, so callers should use the returned
 * configuration.
 */
package com.pspdfkit.document.processor;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.forms.FormType;
import com.pspdfkit.internal.jni.NativeProcessorConfiguration;

import java.util.List;

public final class AnnotationModeConfigMapper implements PdfProcessorTask.NativeProcessorConfigurationMapper
{

   public final PdfProcessorTask.AnnotationProcessingMode processingMode;
   public final Object value;
   // Selects which PdfProcessorTask call apply() makes.
   public final int mode;

   public AnnotationModeConfigMapper( Object value, PdfProcessorTask.AnnotationProcessingMode processingMode, int mode) {
      super();
      this.mode = mode;
      this.value = value;
      this.processingMode = processingMode;
   }

   @Override
   public final NativeProcessorConfiguration apply(NativeProcessorConfiguration nativeProcessorConfiguration) {
      int mode = this.mode;
      PdfProcessorTask.AnnotationProcessingMode processingMode = this.processingMode;
      Object value = this.value;
      switch(mode) {
      case 0:
         nativeProcessorConfiguration = PdfProcessorTask.applyAnnotationTypeProcessing((AnnotationType)value, processingMode, nativeProcessorConfiguration);
         break;
      case 1:
         // The List is passed raw, and its elements are not checked here.
         nativeProcessorConfiguration = PdfProcessorTask.applyAnnotationTypesProcessing((List)value, processingMode, nativeProcessorConfiguration);
         break;
      // Any mode other than 0 and 1 treats value as a FormType, so a List or an AnnotationType
      // here fails the cast.
      default:
         nativeProcessorConfiguration = PdfProcessorTask.applyFormTypeProcessing((FormType)value, processingMode, nativeProcessorConfiguration);
      }

      return nativeProcessorConfiguration;
   }
}
