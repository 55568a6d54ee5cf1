package com.amazon.coral.service;

import com.amazon.coral.client.ModelIndexes;
import com.amazon.coral.metrics.Metrics;
import com.amazon.coral.metrics.MetricsFactory;
import com.amazon.coral.model.Model;
import com.amazon.coral.model.ModelIndex;
import com.amazon.coral.reflect.SystemInvokerFactory;

import java.util.Iterator;
import java.util.Objects;

import javax.measure.unit.SI;

/**
 * EnvironmentChecker does some basic up-front sanity checking, such as making
 * sure our generated code is created correctly and is not missing.
 */
public class EnvironmentChecker {

    
    private final MetricsFactory metricsFactory;
    private final OperationSet selection;
    private final ModelIndex modelIndex;
    private final ActivityInvokerFactory invokerFactory;

    /**
     * Creates a new checker for a Coral service that uses the specified metrics
     * and the specified logical selection of operations.
     * 
     * @param metricsFactory
     *            the metrics factory for reporting environmental metrics
     * @param selection
     *            the logical selection of the operations to be checked
     */
    public EnvironmentChecker(MetricsFactory metricsFactory,
            OperationSet selection) {
        // The invoker factory gets only the system invoker factory here, not the default model
        // index built alongside it. The three-argument constructor instead hands one index to both
        // the checker and the invoker factory.
        this(metricsFactory, selection, ModelIndexes.createModelIndex(),
            new DetectedActivityInvokerFactory(
                SystemInvokerFactory.newInstance()));
    }

    /**
     * Creates a new checker for a Coral service that uses the specified metrics
     * and the {@link OperationSet#newEmptySet() logical selection consisting
     * of all operations}.
     * 
     * @param metricsFactory
     *            the metrics factory for reporting environmental metrics
     */
    public EnvironmentChecker(MetricsFactory metricsFactory) {
        // The javadoc treats this empty set as the selection of all operations. Which entries
        // getEntries then yields is decided by OperationSet, not by this class.
        this(metricsFactory, OperationSet.newEmptySet());
    }


    /**
     * Creates a new checker for a Coral service that uses the specified metrics,
     * the specified logical selection of operations and the specified model index.
     * 
     * @param metricsFactory
     *            the metrics factory for reporting environmental metrics
     * @param selection
     *            the logical selection of the operations to be checked
     * @param modelIndex
     *            the model index for checking model to implementation consistency
     */
    public EnvironmentChecker(MetricsFactory metricsFactory,
            OperationSet selection, ModelIndex modelIndex) {
        // The same modelIndex is given to both the checker and the invoker factory, so activities
        // are found against the index being checked.
        this(metricsFactory, selection, modelIndex,
            new DetectedActivityInvokerFactory(
                SystemInvokerFactory.newInstance(), modelIndex));
    }
    
    /**
     * Creates a new checker for a Coral service.
     * 
     * @param metricsFactory
     *            the metrics factory for reporting environmental metrics
     * @param selection
     *            the logical selection of the operations to be checked; this
     *            parameter is a selection in the same sense as for
     *            {@link OperationRouter}
     * @param modelIndex
     *            the model index for checking model to implementation consistency
     * @param invokerFactory
     *            the {@link ActivityInvokerFactory} to be used when discovering
     *            Activities
     */
    public EnvironmentChecker(MetricsFactory metricsFactory,
            OperationSet selection, ModelIndex modelIndex,
            ActivityInvokerFactory invokerFactory) {
        
        // Every argument is null-checked before runChecks, which reads all four fields.
        Objects.requireNonNull(metricsFactory, "metricsFactory");
        this.metricsFactory = metricsFactory;
        
        Objects.requireNonNull(selection, "selection");
        this.selection = selection;

        Objects.requireNonNull(modelIndex, "modelIndex");
        this.modelIndex = modelIndex;
        
        Objects.requireNonNull(invokerFactory, "invokerFactory");
        this.invokerFactory = invokerFactory;
        // Checks run inside the constructor, after all fields are assigned. A missing activity
        // makes construction itself throw, so no checker object exists for a failing environment.
        runChecks();
    }
    
    /**
     * Runs the set of checks and records their timing.
     * 
     * @throws RuntimeException
     *             If any errors were encountered
     */
    private void runChecks()  {
        Metrics metrics = metricsFactory.newMetrics();
        long totalCheckTimeStart = System.nanoTime();
        try {
            
            checkModelToImplConsistency(metrics);
            
        } finally {
            // This is in finally so the property, the total time and close() happen even when a
            // check throws. Each constructor call closes exactly one Metrics.
            metrics.addProperty("Operation", "EnvironmentCheck");
            metrics.addTime("TotalEnvCheckTime",
                            System.nanoTime() - totalCheckTimeStart,
                            SI.NANO(SI.SECOND));
            metrics.close();
        }
    }
    
    /**
     * Checks the consistency between implementation activities and the model.
     * Every selected operation must have an activity implementation; otherwise
     * a RuntimeException is thrown.
     * 
     * @param metrics
     *            the metrics in which the results are to be recorded
     */
    public void checkModelToImplConsistency(Metrics metrics) {
        // Timing starts before the loop and is recorded in finally, so a failing check still
        // reports the time spent up to the failure.
        long startTime = System.nanoTime();
        try {
            Iterator<OperationSet.Entry> iterator = selection.getEntries();
            
            while (iterator.hasNext()) {
                OperationSet.Entry entry = iterator.next();
                
                Model.Id serviceId = entry.getServiceModelId();
                Model.Id operationId = entry.getOperationModelId();
                
                // Only the plain names reach the invoker factory, not the full model ids.
                String serviceName = serviceId.getName();
                String operationName = operationId.getName();
                ActivityInvoker invoker =
                    invokerFactory.newActivityInvoker(serviceName, operationName);

                // The first operation without an activity stops the loop, so later operations in
                // the selection are not checked.
                if (invoker == null) {
                    throw new RuntimeException(String.format(
                        "No activity implementation class found for"
                            + " service: %s, operation: %s; Ensure you have"
                            + " included the right set of activity classes in"
                            + " your service .jar, and check the application"
                            + " logs to ensure that there were no problems when"
                            + " creating your activities.", serviceName, operationName));
                }
            }
        } finally {
            metrics.addTime("EnvCheck-ModelToImplConsistency",
                            System.nanoTime() - startTime,
                            SI.NANO(SI.SECOND));
        }
    }

}
