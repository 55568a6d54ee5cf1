package com.amazon.coral.client;

import com.amazon.coral.service.Job;
import com.amazon.coral.service.NoopTransmutingProxy;
import com.amazon.coral.service.TransmutingProxy;
import com.amazon.coral.validate.DefaultValidatorFactory;
import com.amazon.coral.validate.Validator;
import com.amazon.coral.validate.ValidatorFactory;
import com.amazon.coral.value.Value;
import com.amazon.coral.value.bean.BeanValue;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Provide a handler implementation that performs client input value validation
 */
public class InputValidationHandler extends ClientProtocolHandler {

    private static final int DEFAULT_MAX_DEPTH = 100;

    private static final Logger log = LogManager.getLogger(InputValidationHandler.class);

    /**
     * The factory is built once with a maximum depth of 100 and shared by every handler; each
     * handler takes its own validator from it.
     */
    private static final ValidatorFactory validatorFactory = DefaultValidatorFactory.Default.get(DEFAULT_MAX_DEPTH);

    private static final TransmutingProxy noopProxy = new NoopTransmutingProxy();

    private final Validator validator = validatorFactory.newValidator();


    private void setTransmutingProxy(Job info, TransmutingProxy transmutingProxy) {
        info.getReply().setAttribute(TransmutingProxy.INSTANCE, transmutingProxy);
    }

    private void validate(Object object) {
        // The guard avoids building the message, and so calling the object's toString, when debug
        // logging is off.
        if (log.isDebugEnabled()) {
            log.debug("Validating " + object);
        }
        validator.validate(object);
    }

    private void validateWithTemporaryTransmutingProxy(Object object, Job info) {
        // Use a no-op proxy during validation when none is set, then restore the previous value.
        TransmutingProxy transmutingProxy = info.getReply().getAttribute(TransmutingProxy.INSTANCE);
        if (transmutingProxy == null) {
            setTransmutingProxy(info, noopProxy);
        }
        validate(object);
        // Restores the value read before validation, which may be null, so the no-op proxy set
        // above does not remain after a successful validation.
        setTransmutingProxy(info, transmutingProxy);
    }

    @Override
    public void after(Job info) throws Throwable {
        // Do-nothing
    }

    /**
     * Validate the object of the Job's Request's Value using our Validator instance, if the Value is a BeanValue.
     *
     * @param info Job data to validate
     */
    @Override
    public void before(Job info) {
        Value value = info.getRequest().getValue();
        // Only bean values are validated; any other request value, including null, passes through
        // untouched.
        if (!(value instanceof BeanValue)) {
            return;
        }
        BeanValue beanValue = (BeanValue) value;
        Object object = beanValue.getObject();
        validateWithTemporaryTransmutingProxy(object, info);
    }
}
