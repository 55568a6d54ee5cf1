/*
 * Applies a page-level placement to a native processor configuration, using two untyped values
 * whose types depend on mode. In mode 0, content is a PagePdf merged onto the page, with
 * blendOrRect as its BlendMode. In any other mode, content is a PdfBox and blendOrRect is the
 * RectF it is set to. The result of the PdfProcessorTask call is returned as the new
 * configuration.
 */
package com.pspdfkit.document.processor;

import android.graphics.RectF;

import com.pspdfkit.annotations.BlendMode;
import com.pspdfkit.document.PdfBox;
import com.pspdfkit.internal.jni.NativeProcessorConfiguration;

public final class PagePlacementConfigMapper implements PdfProcessorTask.NativeProcessorConfigurationMapper
{

   public final Object blendOrRect;
   public final Object content;
   // Selects which PdfProcessorTask call apply() makes.
   public final int mode;
   public final int pageIndex;
   public final PdfProcessorTask task;

   public PagePlacementConfigMapper( PdfProcessorTask task, int pageIndex, Object content, Object blendOrRect, int mode) {
      super();
      this.mode = mode;
      this.task = task;
      this.pageIndex = pageIndex;
      this.content = content;
      this.blendOrRect = blendOrRect;
   }

   @Override
   public final NativeProcessorConfiguration apply(NativeProcessorConfiguration nativeProcessorConfiguration) {
      int mode = this.mode;
      int pageIndex = this.pageIndex;
      PdfProcessorTask task = this.task;
      Object blendOrRect = this.blendOrRect;
      Object content = this.content;
      switch(mode) {
      case 0:
         nativeProcessorConfiguration = PdfProcessorTask.applyMergedPage(task, pageIndex, (PagePdf)content, (BlendMode)blendOrRect, nativeProcessorConfiguration);
         break;
      // Any mode other than 0 reaches this box branch, so a BlendMode passed here fails at the
      // RectF cast.
      default:
         nativeProcessorConfiguration = PdfProcessorTask.applyPageBox(task, pageIndex, (PdfBox)content, (RectF)blendOrRect, nativeProcessorConfiguration);
      }

      return nativeProcessorConfiguration;
   }
}
