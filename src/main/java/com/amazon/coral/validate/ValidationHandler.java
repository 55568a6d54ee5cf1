package com.amazon.coral.validate;

import com.amazon.coral.model.OperationModel;
import com.amazon.coral.service.ActivityAwareHandler;
import com.amazon.coral.service.Job;
import com.amazon.coral.service.ServiceConstant;
import com.amazon.coral.service.SimpleConfigurationRepresentation;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Validates the operation's input before the operation runs.
 * <p>
 * Client side validation is accomplished by placing a {@link ValidationInterceptor} on the client.
 * @see ValidationInterceptor
 */
public class ValidationHandler extends ActivityAwareHandler {

    /**
     * Package-private so ValidationInterceptor can use the same default depth. The server and
     * client defaults then stay equal.
     */
    static final int DEFAULT_MAX_DEPTH = 100;

    private static final Logger log = LogManager.getLogger(ValidationHandler.class);
    
    private final ValidatorFactory validatorFactory;

    /**
     * Creates a new validation handler that will validate the operation input.
     *
     * @param  validatorFactory  the factory used to create new validator instances
     * @throws IllegalArgumentException  if {@code validatorFactory} is {@code null}
     */
    public ValidationHandler(ValidatorFactory validatorFactory) {
        if (validatorFactory == null) {
            throw new IllegalArgumentException("validatorFactory cannot be null");
        }
        
        this.validatorFactory = validatorFactory;
    }

    /**
     * Creates a new validation handler with the given configuration and the default maximum depth.
     *
     * @param  useRedacted  {@code true} to use the default redacted validator factory
     *                      or {@code false} for the default validator factory.
     *
     * @see DefaultValidatorFactory
     */
    public ValidationHandler(boolean useRedacted) {
        this(useRedacted, DEFAULT_MAX_DEPTH);
    }

    /**
     * Creates a new validation handler with the given configuration.
     *
     * @param  useRedacted  {@code true} to use the default redacted validator factory
     *                      or {@code false} for the default validator factory.
     *
     * @param  maxDepth     the maximum allowed recursion depth.
     *
     * @see DefaultValidatorFactory
     */
    public ValidationHandler(boolean useRedacted, int maxDepth) {
        // Both default factories are built with the given depth. The chained constructor rejects a
        // null factory.
        this(useRedacted ? DefaultValidatorFactory.Default.getRedacted(maxDepth) :
             DefaultValidatorFactory.Default.get(maxDepth));
    }

    /**
     * Creates a new validation handler that will validate the operation input.
     * This handler will use the default {@link DefaultValidatorFactory.Default} singleton validator factory.
     *
     * @see DefaultValidatorFactory.Default
     */
    public ValidationHandler() {
        this(false, DEFAULT_MAX_DEPTH);
    }

    @Override // Handler
    public void before(Job job) {
        OperationModel operation =
            job.getAttribute(ServiceConstant.SERVICE_OPERATION_MODEL);
        // A job with no operation model is passed on without validation and without error.
        if (operation == null) {
            log.debug("No operation found.  Returning.");
            return;
        }

        // Nothing to validate when the input shape is not in the model index
        if (job.getModelIndex().getModel(operation.getInput()) == null) {
            return;
        }

        // Create and use a new validator for this request
        Validator validator = validatorFactory.newValidator();
        validator.setMetrics(job.getMetrics());
        // A ValidationException thrown here escapes before(), so invalid input stops the job here.
        validator.validate(getActivityInput(job).getObject());
    }

    @Override // Handler
    public SimpleConfigurationRepresentation describe() {
        return SimpleConfigurationRepresentation.ofTerminalHandler(getClass());
    }
}
