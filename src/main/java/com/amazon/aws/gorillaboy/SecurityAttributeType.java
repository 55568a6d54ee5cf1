package com.amazon.aws.gorillaboy;

public class SecurityAttributeType {
    /**
     * Only constants live here; the throwing constructor blocks instantiation, reflection
     * included.
     */
    private SecurityAttributeType() {
        throw new UnsupportedOperationException();
    }

    /**
     * Constant value representing DOWNLOAD
     */
    public static final String DOWNLOAD = "DOWNLOAD";

    /**
     * Constant value representing DOWNLOAD_ANONYMOUS
     */
    public static final String DOWNLOAD_ANONYMOUS = "DOWNLOAD_ANONYMOUS";

    /**
     * Constant value representing UPLOAD
     */
    public static final String UPLOAD = "UPLOAD";

    /**
     * The order of this array is the order values() reports.
     */
    private static final String[] values = new String[] {
            DOWNLOAD,
            DOWNLOAD_ANONYMOUS,
            UPLOAD
    };

    /**
     * @return An array containing all the 
     * known constant values in SecurityAttributeType.
     */
    public static String[] values(){
        // Hands back the same array each time, so writing into it changes what every later caller
        // sees.
        return SecurityAttributeType.values;
    }

}
