package com.amazon.ditto.shadow;

import com.amazon.coral.model.DittoConfigTraits;
import com.amazon.coral.model.Model;
import com.amazon.coral.model.ModelIndex;
import com.amazon.coral.model.OperationModel;
import com.amazon.coral.model.ServiceModel;
import com.amazon.coral.service.Constant;
import com.amazon.coral.service.Job;
import com.amazon.coral.service.ServiceConstant;

import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Picks the Ditto mode and shadow decisions for each job, from per-operation trait configs or from
 * the default configs.
 */
final class DittoModeController {

	static final Constant<DittoMode> DITTO_MODE_STAGING_MARKER = new Constant<>(DittoMode.class,
			"A marker to add on a job to indicate the final Ditto mode determined by staging criteria");
	/**
	 * ShadowController caches a sample value of 0.0 for these ids, so they pass any threshold
	 * above 0.0.
	 */
	static final Model.Id UNKNOWN_SERVICE = Model.Id.makeId("com.amazon.coral.service#UnknownService");
	static final Model.Id UNKNOWN_OPERATION = Model.Id.makeId("com.amazon.coral.service#UnknownOperation");

	/**
	 * Captured once at construction, so a later change of DittoMode.DITTO_SOURCE does not affect
	 * this instance. While true, every operation uses the default configs.
	 */
	private final boolean isDittoApplied = DittoMode.DITTO_SOURCE == DittoMode.DittoModeSource.APPLICATION;

	private final Map<Model.Id, DittoConfigTraits> operationModelIdToDittoConfigTrait;
	private final Map<Model.Id, DittoConfigs> modelIdsToDittoConfig;
	/** Decides whether jobs are shadowed */
	private final ShadowController shadowController;
	/** Global configuration for all other services if no model specific configuration exists */
	private final DittoConfigs defaultDittoConfigs;

	/**
	 * Create object with the given default mode for all services and models without model specific traits.
	 *
     * @param index List of service model objects
	 * @param duration minimum duration between two shadowed requests
	 */
	public DittoModeController(ModelIndex index, Class<? extends DittoConfigTraits> model,
	                           DittoMode mode, Duration duration, double shadowModeThreshold,
	                           double reverseShadowModeThreshold) {
		this(createModelIdToDittoConfigTrait(index, model), shadowModeThreshold,
				reverseShadowModeThreshold, DittoConfigs.create(mode, System.nanoTime(), duration));
	}

	/**
	 * Create object with mode read from traits on AST
	 * @param operationModelIdToDittoConfigTrait map of service and operation id to Ditto configuration
	 *                                           if there are any
	 * @param defaultDittoConfigs configs for any non-model specific operations
	 */
	public DittoModeController(Map<Model.Id, DittoConfigTraits> operationModelIdToDittoConfigTrait,
	                           double shadowModeThreshold, double reverseShadowModeThreshold,
	                           DittoConfigs defaultDittoConfigs) {
		this.defaultDittoConfigs = defaultDittoConfigs;
		this.shadowController = new ShadowController(defaultDittoConfigs, shadowModeThreshold,
				reverseShadowModeThreshold);
		this.operationModelIdToDittoConfigTrait = operationModelIdToDittoConfigTrait;
		// Filled lazily by getDittoConfigs, with one configs object per operation id.
		this.modelIdsToDittoConfig = new ConcurrentHashMap<>();
	}

	private static Map<Model.Id, DittoConfigTraits> createModelIdToDittoConfigTrait(ModelIndex index,
                                     Class<? extends DittoConfigTraits> traitClass) {

	    // With no trait class the map stays empty, and every job uses the default configs.
	    if (traitClass == null) {
	        return Collections.emptyMap();
        }

        Map<Model.Id, DittoConfigTraits> operationModelIdToDittoConfigTrait = new HashMap<>();
		for (Model.Id serviceModelId : index.getModels(ServiceModel.class)) {
			ServiceModel serviceModel = (ServiceModel) index.getModel(serviceModelId);
			DittoConfigTraits serviceTrait = serviceModel.getTraits(traitClass);
			for (Model.Id operationModelId : serviceModel.getOperations()) {
				// Operation level traits override the service level traits
				DittoConfigTraits operationLevelTraits = index.getModel(operationModelId).getTraits(traitClass);
				if (operationLevelTraits == null) {
					operationLevelTraits = serviceTrait;
				}
				// Operations with no trait at either level stay out of the map and fall back to
				// the default configs.
				if (operationLevelTraits != null) {
					operationModelIdToDittoConfigTrait.put(operationModelId, operationLevelTraits);
				}
			}
		}

		return operationModelIdToDittoConfigTrait;
	}

	private static Model.Id getOperationModelId(Job job) {
		OperationModel operationModel = job.getAttribute(ServiceConstant.SERVICE_OPERATION_MODEL);
		if (operationModel == null) {
			// Default for operation with no model
			return UNKNOWN_OPERATION;
		}

		return operationModel.getId();
	}

    /**
     * Returns the configs for the operation of the given job.
     */
    private DittoConfigs getDittoConfigs(Job job) {
		return getDittoConfigs(getOperationModelId(job));
	}

	private DittoConfigs getDittoConfigs(Model.Id operationModelId) {
		// Application override and operations without traits use the default configs
		if (isDittoApplied || !operationModelIdToDittoConfigTrait.containsKey(operationModelId)) {
			return defaultDittoConfigs;
		}

		DittoConfigs dittoConfigs = modelIdsToDittoConfig.get(operationModelId);
		if (dittoConfigs == null) {
			dittoConfigs = DittoConfigs.create(operationModelIdToDittoConfigTrait.get(operationModelId));
			// putIfAbsent makes racing threads share one instance, so each operation has a single
			// shadow timestamp and staging state. The losing thread's new configs are dropped.
			DittoConfigs actualDittoConfigs = modelIdsToDittoConfig.putIfAbsent(operationModelId, dittoConfigs);
			if (actualDittoConfigs != null) {
				dittoConfigs = actualDittoConfigs;
			}
		}

		return dittoConfigs;
	}

	/**
	 * Determine {@link DittoMode} of the given job.
	 * A null job gets the mode of the default configs.
     *
	 * @param job job to check
     */
    public DittoMode getDittoMode(Job job) {
        if (job == null) {
            return defaultDittoConfigs.getDittoMode();
        }

        // A job that is already marked keeps its first mode, even if the staging configs are
        // rolled back meanwhile.
        DittoMode dittoMode = job.getAttribute(DITTO_MODE_STAGING_MARKER);
        if (dittoMode != null) {
            return dittoMode;
        }

        final DittoConfigs dittoConfigs;
        if (operationModelIdToDittoConfigTrait.isEmpty()) {
            dittoConfigs = defaultDittoConfigs;
        } else {
            dittoConfigs = getDittoConfigs(job);
        }
        dittoMode = dittoConfigs.getDittoMode();

        if (dittoConfigs instanceof DittoConfigs.StagingDittoConfigs) {
            // Set the mode for current job so same execution on this job won't need roll back.
            job.setAttribute(DITTO_MODE_STAGING_MARKER, dittoMode);
        }

        return dittoMode;
    }

	/**
	 *  Roll back the staging configs of the job's operation, if it has any.
	 *
	 * @return the result of the roll back, or false if the configs are not staging configs
     */
    public boolean rollBackStagingDittoConfigs(Job job) {
        // The job must be non-null, because its operation id is read from its attributes.
        DittoConfigs dittoConfigs = getDittoConfigs(job);
        if (dittoConfigs instanceof DittoConfigs.StagingDittoConfigs) {
            return ((DittoConfigs.StagingDittoConfigs) dittoConfigs).rollBack();
        }
        return false;
    }

    /**
     * Determine whether the given job should be reverse shadowed.
     */
	public boolean shouldReverseShadowJob(Job job) {
	    // Resolved once, then used both for the config lookup and for the threshold sample.
	    Model.Id operationId = getOperationModelId(job);
	    DittoConfigs dittoConfigs = getDittoConfigs(operationId);
		return shadowController.shouldReverseShadowJob(dittoConfigs, operationId);
	}

	/**
	 * Determine whether the given job should be shadowed.
	 *
	 * @param job         job to check
	 */
	public boolean shouldShadowJob(Job job) {
	    DittoConfigs dittoConfigs = getDittoConfigs(job);
	    // Null when getDittoMode has not marked this job or its configs are not staging configs.
	    // The shadow controller then decides alone.
	    DittoMode dittoMode = job.getAttribute(DITTO_MODE_STAGING_MARKER);

	    //Jobs staged to a mode other than shadow are never shadowed
	    if (dittoMode != DittoMode.SHADOW && dittoMode != null) {
            return false;
	    }

		return shadowController.shouldShadowJob(dittoConfigs, getOperationModelId(job));
	}
}
