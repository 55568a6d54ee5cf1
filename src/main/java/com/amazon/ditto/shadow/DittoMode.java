package com.amazon.ditto.shadow;

/**
 * 
 * Ditto library can run in three different modes: enabled, shadow and disabled.
 * <ul>
 *  <li> {@link DittoMode#ENABLED ENABLED} enabled runs Ditto to 
 *      convert all requests to and from Coral Value without validation.
 *  <li> {@link DittoMode#SHADOW SHADOW} shadows Ditto with
 *      random sampling at the default rate. 
 *  <li> {@link DittoMode#DISABLED DISABLED} disabled prevents Ditto from invoking any 
 *      non-Text Coral protocol serializer/deserializer.
 * </ul>
 * 
 * When the system property {@link DittoMode#DITTO_ENABLE_SYSTEM_PROPERTY ditto.RpcHandlers} is set to the
 * name of a mode, that mode takes priority.
 * Without the property, or with a value that is not a mode name, the mode is ENABLED.
 */
public enum DittoMode {
    DISABLED,
    ENABLED,
    SHADOW;

    public static final String DITTO_ENABLE_SYSTEM_PROPERTY = "ditto.RpcHandlers";
    /**
     * Left without an initializer: one declared after MODE would run later and overwrite the
     * source that computeMode sets while MODE is being initialized.
     */
    public static volatile DittoModeSource DITTO_SOURCE; //initialized by computeMode
    private static volatile DittoMode explicitMode = null;

    public enum DittoModeSource {
        DEFAULT, APPLICATION, AUTO_ENABLED;
    }

    //
    // Initialization in this order!!!
    //
    private static void computeMode() {
        try {
            String SYSTEM_MODE = System.getProperty(DITTO_ENABLE_SYSTEM_PROPERTY);
            if (SYSTEM_MODE != null) {
                // If valueOf throws for an unknown name, the default path below replaces this
                // APPLICATION source with DEFAULT.
                DITTO_SOURCE = DittoModeSource.APPLICATION;
                // Matching ignores case, so "shadow" selects SHADOW.
                MODE = DittoMode.valueOf(SYSTEM_MODE.toUpperCase());
                return;
            }
        } catch (Exception e) {
            //Ignored. It will enter source default path.
        }
        DITTO_SOURCE = DittoModeSource.DEFAULT;
        MODE = DittoMode.ENABLED;
    }

    public static volatile DittoMode MODE = getMode();

    public static void resetMode() {
        explicitMode = null;
        computeMode();
    }

    /**
     * 
     * @param nanoseconds Set the minimum seconds between two shadow requests for each operation/job globally
     */
    public static void setMinNanosBetweenShadow(long nanoseconds) {
        System.setProperty(ShadowController.SHADOW_DURATION_SECONDS_SYSTEM_PROPERTY, String.valueOf(nanoseconds));
        ShadowController.reset();
    }

    /**
     * Without an explicit mode, each call re-reads the system property and rewrites both MODE and
     * DITTO_SOURCE.
     */
    public static DittoMode getMode() {
        if (explicitMode != null) {
            return explicitMode;
        }

        computeMode();
        return MODE;
    }

    /**
     * Set an explicit mode that takes priority over the system property.
     */
    public static void setMode(DittoMode mode) {
        if (mode == null) {
            throw new IllegalArgumentException();
        }
        explicitMode = mode;
        DITTO_SOURCE = DittoModeSource.APPLICATION;
        DittoMode.MODE = explicitMode;
    }

}
