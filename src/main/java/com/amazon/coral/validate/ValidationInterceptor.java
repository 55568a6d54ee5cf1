package com.amazon.coral.validate;

import com.amazon.coral.reflect.InterceptedInvocationException;
import com.amazon.coral.reflect.InvocationException;
import com.amazon.coral.reflect.InvocationInterceptor;
import com.amazon.coral.reflect.Invoker;
import com.amazon.coral.service.Activity;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Client interceptor that performs the same validation as {@link ValidationHandler}, but on the client.
 * Every argument of an invocation is validated before the invocation proceeds.
 *
 * @see ValidationHandler
 */
public class ValidationInterceptor implements InvocationInterceptor {
	
    private static final Logger LOG = LogManager.getLogger(ValidationInterceptor.class);
    
    private final ValidatorFactory validatorFactory;
    /**
     * EXCEPTION means a failed validation is rethrown unless a Validated annotation or
     * setDefaultPropagation chooses otherwise.
     */
    private ValidationExceptionPropagation defaultPropagation = ValidationExceptionPropagation.EXCEPTION;

    /**
     * Creates a new client interceptor with the given {@link ValidatorFactory}.
     *
     * @param  validatorFactory  the factory used to create new validator instances
     * @throws IllegalArgumentException  if {@code validatorFactory} is {@code null}
     */
    public ValidationInterceptor(ValidatorFactory validatorFactory) {
        if (validatorFactory == null) {
            throw new IllegalArgumentException("validatorFactory cannot be null");
        }
        
        this.validatorFactory = validatorFactory;
    }

    /**
     * Creates a new client interceptor with the given configuration.
     *
     * @param  useRedacted  {@code true} to use the default redacted validator factory
     *                      or {@code false} for the default validator factory.
     *
     * @see DefaultValidatorFactory
     */
    public ValidationInterceptor(boolean useRedacted) {
        // Uses the handler's default depth so client and server limits match.
        this(useRedacted ? DefaultValidatorFactory.Default.getRedacted(ValidationHandler.DEFAULT_MAX_DEPTH) :
             DefaultValidatorFactory.Default.get(ValidationHandler.DEFAULT_MAX_DEPTH));
    }

    /**
     * Creates a new client interceptor. This interceptor will use the
     * default {@link DefaultValidatorFactory.Default} singleton validator factory.
     *
     * @see DefaultValidatorFactory.Default
     */
    public ValidationInterceptor() {
        this(DefaultValidatorFactory.Default.get(ValidationHandler.DEFAULT_MAX_DEPTH));
    }

    @Override
    public Object intercept(Invoker invoker, Object sourceObject, Object... args) throws InvocationException {
        // Create and use a new validator for this request
        Validator validator = validatorFactory.newValidator();
        // Metrics are attached only when the source is an Activity. Otherwise the validator keeps
        // the metrics it was created with.
        if (sourceObject instanceof Activity) {
            validator.setMetrics(((Activity) sourceObject).getMetrics());
        }

        // With null args nothing is validated and the call proceeds directly.
        if (args != null) {
            try {
                // One validator checks every argument. The first failing argument ends the loop,
                // so later arguments go unchecked.
                for (Object arg : args) {
            	    validator.validate(arg);
                }
            
            } catch (ValidationException e) {
            	ValidationExceptionPropagation propagation = defaultPropagation;
            	
            	// A Validated annotation on the invoked operation overrides the default
            	// propagation for that operation only.
            	Validated validated = invoker.getAnnotation(Validated.class);
            	if (validated != null) {
            		propagation = validated.propagation();
            	}
            	
            	// TERMINATE only takes effect for void operations. The call is then skipped and
            	// null returned. Non-void operations still throw, since they have no value to
            	// return.
            	if (ValidationExceptionPropagation.TERMINATE.equals(propagation) && 
            			void.class.equals(invoker.getSignature().getReturnType())) {
            		if (LOG.isInfoEnabled()) {
            			LOG.info("Terminating due to validation error: " + e.getMessage(), e);
            		}
            		return null;
            	} else {
            		throw new InterceptedInvocationException(e);
            	}
            } catch (Throwable e) {
            	// Any other failure is wrapped the same way, such as an argument a validator
            	// rejects with IllegalArgumentException.
            	throw new InterceptedInvocationException(e);
            }
        }
        
        return invoker.invoke(sourceObject, args);
    }

	/**
	 * Sets the default propagation behavior of {@link ValidationException}s for client invocations.
	 * This behavior applies to all operations, whereas the propagation in a {@link Validated}
	 * annotation overrides it only for the corresponding operation.
	 * 
	 * @param defaultPropagation  the propagation to use when no {@link Validated} annotation is present
	 */
	public void setDefaultPropagation(ValidationExceptionPropagation defaultPropagation) {
		// A null value is accepted. TERMINATE.equals(null) is false, so failures are then always
		// thrown.
		this.defaultPropagation = defaultPropagation;
	}
}
