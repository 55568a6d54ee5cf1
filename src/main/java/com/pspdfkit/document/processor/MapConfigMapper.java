/*
 * Applies per-type processing modes held in a map to a native processor configuration. Mode 0
 * treats the map as annotation processing modes, and any other mode treats it as form processing
 * modes. The map reference is stored, not copied, so changes made to it before apply() runs are
 * seen.
 */
package com.pspdfkit.document.processor;

import com.pspdfkit.internal.jni.NativeProcessorConfiguration;

import java.util.Map;

public final class MapConfigMapper implements PdfProcessorTask.NativeProcessorConfigurationMapper {
    public final Map map;
    // Selects which PdfProcessorTask call apply() makes.
    public final int mode;
    
    public MapConfigMapper(final Map map, final int mode) {
        super();
        this.mode = mode;
        this.map = map;
    }
    
    @Override
    public final NativeProcessorConfiguration apply(final NativeProcessorConfiguration nativeProcessorConfiguration) {
        final int mode = this.mode;
        final Map map = this.map;
        switch (mode) {
            default: {
                return PdfProcessorTask.applyFormProcessingModes(map, nativeProcessorConfiguration);
            }
            case 0: {
                return PdfProcessorTask.applyAnnotationProcessingModes(map, nativeProcessorConfiguration);
            }
        }
    }
}
