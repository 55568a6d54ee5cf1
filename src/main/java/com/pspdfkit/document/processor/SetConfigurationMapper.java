/*
 * Applies a set of pages to a native processor configuration through the stored PdfProcessorTask.
 * Mode 0 passes the set to applyRemovedPages, and any other mode passes it to applyKeptPages. The
 * same set therefore leads to different calls depending on mode: {0, 1} goes to applyRemovedPages
 * in mode 0 and to applyKeptPages in mode 1.
 */
package com.pspdfkit.document.processor;

import com.pspdfkit.internal.jni.NativeProcessorConfiguration;

import java.util.Set;

public final class SetConfigurationMapper implements PdfProcessorTask.NativeProcessorConfigurationMapper {
    public final Set set;
    public final PdfProcessorTask task;
    // Selects which PdfProcessorTask call apply() makes.
    public final int mode;
    
    /**
     * The set reference is stored as given, so changes made to it before apply() runs are seen.
     */
    public SetConfigurationMapper(final PdfProcessorTask task, final Set set, final int mode) {
        super();
        this.mode = mode;
        this.task = task;
        this.set = set;
    }
    
    @Override
    public final NativeProcessorConfiguration apply(final NativeProcessorConfiguration nativeProcessorConfiguration) {
        final int mode = this.mode;
        final Set set = this.set;
        final PdfProcessorTask pdfProcessorTask = this.task;
        switch (mode) {
            default: {
                return PdfProcessorTask.applyKeptPages(pdfProcessorTask, set, nativeProcessorConfiguration);
            }
            case 0: {
                return PdfProcessorTask.applyRemovedPages(pdfProcessorTask, set, nativeProcessorConfiguration);
            }
        }
    }
}
