package com.amazon.coral.service;

/**
 * Helper for constructing a {@link TransmutingContinuationHandler}.
 */
class TransmutingHandlerHelper {
    public TransmutingHandlerHelper() {
    }

    /**
     * Wraps the {@link ChainComponent} in a {@link TransmutingContinuationHandler} if it's appropriate. That is, if it's
     * not a {@link CompositeHandler} or {@link TransmutingContinuationHandler} already.
     * @param component the component to wrap
     * @return the wrapped component
     */
    public static ChainComponent wrap(ChainComponent component) {
        // A null component yields null rather than an exception.
        if (null == component) {
            return null;
        } else {
            ChainComponent result;
            if (component instanceof CompositeHandler) {
                result = component;
            } else if (component instanceof TransmutingContinuationHandler) {
                result = component;
            } else if (component instanceof ContinuationHandler) {
                result = new TransmutingContinuationHandler((ContinuationHandler) component);
            } else if (component instanceof TransmutingHandler) {
                result = new HandlerAdapter((Handler) component);
            } else if (component instanceof Handler) {
                result = new TransmutingContinuationHandler(new HandlerAdapter((Handler) component));
            } else if (component instanceof UserHandlerInterface) {
                result = new TransmutingContinuationHandler(new HandlerAdapter(
                    UserHandler.adapt((UserHandlerInterface) component)));
            } else {
                // Any other component type is rejected.
                throw new IllegalArgumentException("Unsupported ChainComponent type: " + component);
            }
            return result;
        }
    }
}
