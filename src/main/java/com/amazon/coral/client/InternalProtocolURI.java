package com.amazon.coral.client;

import com.amazon.coral.service.Constant;
import com.amazon.coral.service.Request;

/**
 * Contains methods that will be used only by Coral code. Gives access to the URI modifier of a request.
 *
 * @deprecated This class is intended for use in accessing internal methods only. If you are not Coral code, then please
 * ignore this class.
 */
@Deprecated
public final class InternalProtocolURI {
    /**
     * For Coral internal usage only. Gets the final say on the URI other than client instruments.
     */
    private static final Constant<Modifier> PROTOCOL_URI_MODIFIER =
            new Constant<>(Modifier.class,
                           "For Coral internal usage only. Gets the final say on the URI other than client " +
                           "instruments.");

    /**
     * Single shared instance with no state; the modifier itself lives on each request.
     */
    private static final InternalProtocolURI INSTANCE = new InternalProtocolURI();

    private InternalProtocolURI() {
    }

    /**
     * Gets permission to access these protected methods.
     *
     * Caller must be in the com.amazon.coral. package.
     *
     * @return a class with access to protected methods.
     * @deprecated This method is intended for use in accessing internal methods only. If you are not Coral code, then
     * please ignore this method.
     */
    @Deprecated
    public static InternalProtocolURI getAccess() {
        // Index 0 of the stack trace is this method, so index 1 is the direct caller. The check is
        // only a class-name prefix, e.g. "com.amazon.coral.client.Foo" passes.
        String caller = new Throwable().getStackTrace()[1].getClassName();
        if (!caller.startsWith("com.amazon.coral.")) {
            throw new IllegalStateException("This is only available to Coral code.");
        }
        return INSTANCE;
    }

    /**
     * Gets the URI modifier set on the request.
     * @param request The request that is being made.
     * @return protocol specific modifier.
     */
    public Modifier getModifier(Request request) {
        // The attribute key is private to this class, so the modifier can be read or written only
        // through these two methods.
        return request.getAttribute(PROTOCOL_URI_MODIFIER);
    }

    /**
     * Sets the URI modifier on the request.
     * @param request The request that is being made, this is where the modifier will be set.
     * @param modifier The modifier that chooses the URI.
     */
    public void setModifier(Request request, Modifier modifier) {
        request.setAttribute(PROTOCOL_URI_MODIFIER, modifier);
    }

    /**
     * Interface for protocols that need to modify the URI that ultimately will be selected.
     *
     * @deprecated This interface is for internal use, Please do not use.
     */
    @Deprecated
    public static interface Modifier {
        /**
         * Allows the protocol to choose the URI for the given JSON version.
         * @param json_version The JSON version of the existing URI.
         * @return The URI that will be used to make the request of the JSON version listed.
         */
        String getUri(String json_version);

    }
}
