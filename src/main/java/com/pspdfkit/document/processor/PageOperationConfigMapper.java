/*
 * Applies one page-level change from a PdfProcessorTask to a native processor configuration, using
 * a page index and an untyped value that is cast per mode. Modes 0 to 5 add a new page, insert a
 * PDF page, rotate a set of pages, set a label, draw a canvas or place an image. Any other mode
 * sets a page size. The mode and the value must be paired correctly, since a wrong type fails at
 * the cast inside apply().
 */
package com.pspdfkit.document.processor;

import com.pspdfkit.internal.jni.NativeProcessorConfiguration;
import com.pspdfkit.utils.Size;

import java.util.Set;

public final class PageOperationConfigMapper implements PdfProcessorTask.NativeProcessorConfigurationMapper {
    public final int index;
    public final Object value;
    public final PdfProcessorTask task;
    // Selects which PdfProcessorTask call apply() makes.
    public final int mode;
    
    /**
     * This constructor always sets mode 2, so a Set built this way goes to applyPagesRotation, and
     * the int is passed after the set rather than before it.
     */
    public PageOperationConfigMapper(final PdfProcessorTask task, final Set value, final int index) {
        super();
        this.mode = 2;
        this.task = task;
        this.value = value;
        this.index = index;
    }
    
    /**
     * In this general form, the caller picks the mode and the value must match it. For example,
     * mode 3 needs a String label and mode 5 needs a PageImage.
     */
    public PageOperationConfigMapper(final PdfProcessorTask task, final int index, final Object value, final int mode) {
        super();
        this.mode = mode;
        this.task = task;
        this.index = index;
        this.value = value;
    }
    
    @Override
    public final NativeProcessorConfiguration apply(final NativeProcessorConfiguration nativeProcessorConfiguration) {
        final int mode = this.mode;
        final int index = this.index;
        final PdfProcessorTask pdfProcessorTask = this.task;
        final Object value = this.value;
        switch (mode) {
            // Any mode outside 0 to 5 casts value to Size.
            default: {
                return PdfProcessorTask.applyPageSize(pdfProcessorTask, index, (Size)value, nativeProcessorConfiguration);
            }
            case 5: {
                return PdfProcessorTask.applyPageImage(pdfProcessorTask, index, (PageImage)value, nativeProcessorConfiguration);
            }
            case 4: {
                return PdfProcessorTask.applyPageCanvas(pdfProcessorTask, index, (PageCanvas)value, nativeProcessorConfiguration);
            }
            case 3: {
                return PdfProcessorTask.applyPageLabel(pdfProcessorTask, index, (String)value, nativeProcessorConfiguration);
            }
            case 2: {
                return PdfProcessorTask.applyPagesRotation(pdfProcessorTask, (Set)value, index, nativeProcessorConfiguration);
            }
            case 1: {
                return PdfProcessorTask.applyPdfPage(pdfProcessorTask, index, (PagePdf)value, nativeProcessorConfiguration);
            }
            case 0: {
                return PdfProcessorTask.applyNewPage(pdfProcessorTask, index, (NewPage)value, nativeProcessorConfiguration);
            }
        }
    }
}
