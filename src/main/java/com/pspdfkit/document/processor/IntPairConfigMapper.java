/*
 * Applies a page operation described by two ints to a native processor configuration, using the
 * task the mapper was built with. Mode 0 passes first and second to applyMovedPage, and any other
 * mode passes them to applyPageRange. In both calls, first is passed before second.
 */
package com.pspdfkit.document.processor;

import com.pspdfkit.internal.jni.NativeProcessorConfiguration;

public final class IntPairConfigMapper implements PdfProcessorTask.NativeProcessorConfigurationMapper {
    public final int first;
    public final int second;
    public final PdfProcessorTask task;
    // Selects which PdfProcessorTask call apply() makes.
    public final int mode;
    
    /**
     * The two ints are stored as given, with no range or order check, so a pair such as (5, 2)
     * reaches PdfProcessorTask unchanged.
     */
    public IntPairConfigMapper(final PdfProcessorTask task, final int first, final int second, final int mode) {
        super();
        this.mode = mode;
        this.task = task;
        this.first = first;
        this.second = second;
    }
    
    @Override
    public final NativeProcessorConfiguration apply(final NativeProcessorConfiguration nativeProcessorConfiguration) {
        final int mode = this.mode;
        final PdfProcessorTask pdfProcessorTask = this.task;
        final int second = this.second;
        final int first = this.first;
        switch (mode) {
            default: {
                return PdfProcessorTask.applyPageRange(pdfProcessorTask, first, second, nativeProcessorConfiguration);
            }
            case 0: {
                return PdfProcessorTask.applyMovedPage(pdfProcessorTask, first, second, nativeProcessorConfiguration);
            }
        }
    }
}
