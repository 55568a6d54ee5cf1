/*
 * Applies a fixed processor option that needs no extra data. Mode 0 requests cleanup, and every
 * other mode requests optimization. apply() returns the configuration produced by
 * PdfProcessorTask, not necessarily the one passed in.
 */
package com.pspdfkit.document.processor;

import com.pspdfkit.internal.jni.NativeProcessorConfiguration;

public final class FlagConfigMapper implements PdfProcessorTask.NativeProcessorConfigurationMapper {
    // Selects which PdfProcessorTask call apply() makes.
    public final int mode;
    
    public FlagConfigMapper(final int mode) {
        super();
        this.mode = mode;
    }
    
    @Override
    public final NativeProcessorConfiguration apply(final NativeProcessorConfiguration nativeProcessorConfiguration) {
        switch (this.mode) {
            default: {
                return PdfProcessorTask.applyOptimization(nativeProcessorConfiguration);
            }
            case 0: {
                return PdfProcessorTask.applyCleanup(nativeProcessorConfiguration);
            }
        }
    }
}
