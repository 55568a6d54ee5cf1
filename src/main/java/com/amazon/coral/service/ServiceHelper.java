package com.amazon.coral.service;

import com.amazon.coral.annotation.Operation;
import com.amazon.coral.annotation.Service;
import com.amazon.coral.metrics.Metrics;
import com.amazon.coral.model.Model;
import com.amazon.coral.model.Model.Id;
import com.amazon.coral.model.ModelIndex;
import com.amazon.coral.model.OperationModel;
import com.amazon.coral.model.ServiceModel;
import com.amazon.coral.model.reflect.DetectedModelIndexFactory;
import com.amazon.coral.reflect.AnnotationUtil;

import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * A utility class to facilitate finding {@link ServiceModel}s and {@link OperationModel}s that are related
 * to a given {@link Job}.
 * <p/>
 * Instances of this class are immutable.
 *
 */
public class ServiceHelper {
    
    /** The logger. */
    private static final Logger log = LogManager.getLogger(ServiceHelper.class);
    
    /** The unknown service model id. */
    private static final Id UNKNOWN_SERVICE = new Id("UnknownService", "com.amazon.coral.service#");
    
    /** The unknown operation model id. */
    private static final Id UNKNOWN_OPERATION = new Id("UnknownOperation", "com.amazon.coral.service#");
    
    /** Cache of helpers keyed by model index. */
    private static final Map<ModelIndex, ServiceHelper> CACHED_HELPERS = new HashMap<ModelIndex, ServiceHelper>();
    
    /** The names of the implemented services, if set explicitly. */
    private static Set<String> implementedServiceNames;
    
    /** The names of the operations of each implemented service, if set explicitly. */
    private static Map<String, Set<String>> implementedServiceOperationNames;
    
    /** The default service. */
    public static final class DefaultService {
        
        // The default ServiceModel
        private static final ServiceModel DEFAULT_SERVICE = ServiceHelper
                .findDefaultService(new DetectedModelIndexFactory().newModelIndex());
        
        static {
            // The holder class is initialised on first access to DEFAULT_SERVICE, so the index
            // scan runs once and lazily. Names set later through setImplementedServiceNames never
            // change the stored result.
            if (DEFAULT_SERVICE != null) {
                log.info("Default service set to {}", DEFAULT_SERVICE.getId().getId());                
            } else {
                // Null here means no service in the index has an implemented name, and the index
                // holds no model for UNKNOWN_SERVICE either.
                log.info("Default service is null. No service is implemented and UNKNOWN_SERVICE"
                        + " is not in the ModelIndex");
            }
        }
        
        /** Disallow instantiation. */
        private DefaultService() {
        }   
    }
    
    /** All of the implemented services. */
    public static class AllImplementedServices {
        
        /** The names of all the implemented services. */
        private static final Set<String> NAMES;
        
        /** The names of the operations of each implemented service. */
        private static final Map<String, Set<String>> OPERATION_NAMES;
        
        static {
            // Maps each service name to its operation names. A service enters the map only once
            // one of its methods carries @Operation, so an annotated class with no operations
            // contributes no name.
            Map<String, Set<String>> opNames = new HashMap<String, Set<String>>();
            for (Class<?> c : new DetectedActivityIndex().getActivities()) {
                // A class that fails to resolve is logged and the scan goes on with the next
                // activity.
                try {
                    Service service = AnnotationUtil.getAnnotation(Service.class, c);
                    if (service == null) {
                        continue;
                    }
                    for (Method m : c.getMethods()) {
                        Operation op = AnnotationUtil.getAnnotation(Operation.class, m);
                        if (op != null) {
                            // Operations are filed under the class's @Service value, so several
                            // classes with the same value share one set.
                            String name = service.value();
                            Set<String> names = opNames.get(name);
                            if (names == null) {
                                names = new HashSet<String>();
                                opNames.put(name, names);
                            }
                            names.add(op.value());
                        }
                    }
                } catch (Throwable t) {
                    log.error("Failed to resolve {}", c, t);
                }
            }

            // Each value set is wrapped before publishing, so neither NAMES nor OPERATION_NAMES
            // exposes a mutable set.
            opNames.replaceAll(AllImplementedServices::unmodifiableValueSet);

            // The key set is a view of opNames, which is not modified after this point.
            NAMES = Collections.unmodifiableSet(opNames.keySet());
            OPERATION_NAMES = Collections.unmodifiableMap(opNames);
        }
        
        /**
         * Convert the set into an unmodifiable set.
         * 
         * @param serviceName The service name to use as the key (Unused).
         * @param operationNames The operation names.
         * @return The unmodifiable set.
         */
        private static Set<String> unmodifiableValueSet(String serviceName,
                Set<String> operationNames) {
            return Collections.unmodifiableSet(operationNames);
        }
        
        /** Disallow instantiation. */
        private AllImplementedServices() {
        }
    }
    
    /** The ModelIndex used to find services. */
    private final ModelIndex modelIndex;
    
    /** The implemented services found in the model index. All of them. Only one for a given name. 
     * And only those which have implementations. */
    private final Map<String, ServiceModel> allImplementedServices;
    
    /**
     * Initializes a new {@code ServiceHelper} with the given {@code ModelIndex}.
     * @param modelIndex The {@code ModelIndex} used in this helper.
     */
    public ServiceHelper(final ModelIndex modelIndex) {
        // The service map is fixed at construction from the implemented names in effect now. Later
        // setImplementedServiceNames calls do not reach existing or cached helpers.
        this.modelIndex = modelIndex;
        this.allImplementedServices = Collections.unmodifiableMap(findServicesInModelIndex(modelIndex));
    }

    @Deprecated
    public static boolean findOperation(final Job job, final CharSequence name) {
        return findOperation(job, name, allServices(job.getModelIndex()), job.getModelIndex());
    }

    @Deprecated
    public static boolean findService(final Job job, final CharSequence name) {
        return findService(job, name, job.getModelIndex());
    }

    /**
     * Associates the {@link ServiceModel} with the given id in this helper's {@link ModelIndex} with the job.
     * 
     * @param job
     *            The job to associate the service with.
     * @param id
     *            The id of the ServiceModel.
     * @return Whether or not the service was found and associated.
     */
    public boolean findExactService(final Job job, final Id id) {

        // Unlike the by-name form, this can find any ServiceModel in the index, whether
        // implemented or not.
        if (null == id) {
            log.warn("Unable to associate a null service with the job");
            return false;
        }

        // getModel may give null or a model of another kind; both fall through to the warning.
        final Model model = modelIndex.getModel(id);

        if (model instanceof ServiceModel) {

            // associateService refuses a different service already on the job, an id outside the
            // allowed list, and UNKNOWN_SERVICE.
            if (associateService(job, (ServiceModel) model)) { return true; }
            return false;

        }

        if (log.isWarnEnabled()) {
            log.warn("Unable to find a ServiceModel for {}", id);
        }

        return false;
    }

    public static boolean findOperation(final Job job, final CharSequence name, final ModelIndex index) {
        return findOperation(job, name, allServices(index), index);
    }

    @Deprecated
    public static boolean findService(final Job job, final CharSequence name, final ModelIndex index) {
        return findService(job, name, allServices(index), index);
    }

    @Deprecated
    public static boolean findOperation(final Job job, final CharSequence name,
            final Iterable<ServiceModel> services) {
        return findOperation(job, name, services, job.getModelIndex());
    }

    @Deprecated
    public static boolean findService(final Job job, final CharSequence name,
            final Iterable<ServiceModel> services) {
        return findService(job, name, services, job.getModelIndex());
    }

    /**
     * Searches the operations of the {@link ServiceModel} already associated with the given {@link Job} for
     * an exact match for an {@link OperationModel} with the given name, and if found, sets it on the job.
     * <p/>
     * If no {@code ServiceModel} has been associated with the job, nothing is searched.
     * 
     * @param job
     *            The job to associate the operation with.
     * @param name
     *            The name of the operation to find.
     * @return Whether or not an operation was found and associated.
     */
    public boolean findExactOperation(final Job job, CharSequence name) {


        /*
         * Only operations of a Service model previously associated with
         * this Job are considered.
         */
        ServiceModel previousService = job.getAttribute(ServiceConstant.SERVICE_INTERFACE_MODEL);

        // Without an associated service nothing is searched, so this method never sets the service
        // itself. Neither the allowed list nor UNKNOWN_OPERATION is consulted on this path.
        if (null == previousService) {
            return false;
        }

        for (final Id id : previousService.getOperations()) {
            // contentEquals compares characters, so a StringBuilder matches a String name with the
            // same text. The first match in the service's operation order wins.
            if (id.getName().contentEquals(name)) {
                job.setAttribute(ServiceConstant.SERVICE_OPERATION_MODEL,
                            (OperationModel) modelIndex.getModel(id));
                job.setAttribute(ServiceConstant.SERVICE_OPERATION_NAME, id.getName());

                // ensure the service protocol matches the service model
                installServiceProtocol(job);

                final Id serviceId = previousService.getId();

                final Metrics metrics = job.getMetrics();
                metrics.addProperty("Service", serviceId.getName());
                metrics.addProperty("Operation", id.getName());
                if (log.isDebugEnabled()) {
                    log.debug("Associating operation '{}' and service '{}' with job", 
                            id.getName(), serviceId.getName());
                }
                return true;
            }
        }
        return false;

    }
    

    /**
     * Gives null for a null service or when no operation has that name; the job is not changed.
     */
    private OperationModel getExactOperationModel(final ServiceModel service, final CharSequence operationName) {

        if (null == service) {
            return null;
        }

        for (final Id id : service.getOperations()) {

            if (id.getName().contentEquals(operationName)) {

                return (OperationModel) modelIndex.getModel(id);
            }
        }

        return null;
    }


    public OperationModel getExactOperationModel(final Job job, final CharSequence serviceName, 
                                                final CharSequence operationName) {

            return getExactOperationModel(getExactServiceModel(job, serviceName), 
                                        operationName);

    }

    public OperationModel getExactOperationModel(final Job job, final Id serviceId,
                                                final CharSequence operationName) {

            return getExactOperationModel(getExactServiceModel(job, serviceId),
                                        operationName);

    }

    /**
     * Resolves only and never sets job attributes. With a service already associated, only that
     * same id is returned; otherwise the allowed list decides. UNKNOWN_SERVICE is not rejected on
     * this path.
     */
    private ServiceModel getExactServiceModel(final Job job, final Model model) {
        
        if (!(model instanceof ServiceModel)) {
            return null;
        }
        
        ServiceModel previouslyAssociated = job.getAttribute(ServiceConstant.SERVICE_INTERFACE_MODEL);
        
        if (null != previouslyAssociated) {

            return previouslyAssociated.getId().equals(model.getId()) ? previouslyAssociated : null;

         } else if (allowedToAssociate(job, model.getId())) {

             return (ServiceModel) model;

         } else {

             return null;
         }
        
    }



    public ServiceModel getExactServiceModel(final Job job, final CharSequence name) {

        if (null == name) {
            return null;
        }

        // Only implemented services are looked up by name; an unknown name gives null from the map
        // and so null here.
        return getExactServiceModel(job, allImplementedServices.get(name.toString()));

    }





    public ServiceModel getExactServiceModel(final Job job, final Id name) {

        if (null == name) {
            return null;
        }

        // Any model in the index is looked up; an absent or non-service model gives null.
        return getExactServiceModel(job, modelIndex.getModel(name));

    }


    /**
     * Searches for an exact match for a {@link OperationModel} with the given name in the given {@link Iterable}
     * of {@link ServiceModel}s, and if found, sets it as well as the describing {@link ServiceModel}
     * on the given {@link Job}.
     * <p/>
     * If a {@code ServiceModel } has already been associated with the job, only {@code OperationModel}s belonging 
     * to that {@code ServiceModel} are considered.
     * 
     * @param job The job to associate the matching ServiceModel and OperationModel with.
     * @param name The name of the OperationModel to find.
     * @param services The Iterable of ServiceModels to search. Will normally be all services of the model index.
     * @param modelIndex The index of all known models.
     * @return Whether or not a OperationModel was found and associated.
     */
    public static boolean findOperation(final Job job,
            final CharSequence name,
            Iterable<ServiceModel> services,
            final ModelIndex modelIndex) {

        /*
         * Verify that if a ServiceModel has previously been associated with this Job, the new OperationModel
         * must belong to the old ServiceModel.
         */
        ServiceModel previouslyAssociated = job.getAttribute(ServiceConstant.SERVICE_INTERFACE_MODEL);
        // The associated service is searched only if it appears in the given services; otherwise
        // an empty list makes the search fail.
        if (null != previouslyAssociated ) {
            Iterable<ServiceModel> singleton = Collections.<ServiceModel>emptyList();

            Id previouslyAssociatedId = previouslyAssociated.getId();
            // The original services are not traversed again after this loop. That matters because
            // the iterable from allServices hands out one shared iterator.
            for (ServiceModel service : services) {
                if (service.getId().equals(previouslyAssociatedId)) {
                    // The job's own instance is searched, not the matching element of services.
                    singleton = Collections.singletonList(previouslyAssociated);
                    break;
                }
            }
            
            /*
             * If previouslyAssociated is not included in services,
             * nothing is searched.
             */
            services = singleton;
        }
        
        /*
         * If the job has a list of allowed services, only those may be associated.
         */
        final Collection<Id> givenServiceModels = job.getAttribute(ServiceConstant.ALLOWED_SERVICE_MODELS);

        // The first service in iteration order with a matching operation wins. A null name matches
        // nothing.
        for (final ServiceModel service : services) {
            final Id serviceId = service.getId();
            for (final Id id : service.getOperations()) {
                if ((name != null && id.getName().contentEquals(name)) &&
                        !id.equals(UNKNOWN_OPERATION) && 
                        (givenServiceModels == null || givenServiceModels.contains(serviceId))) {
                    // The service is set directly rather than through associateService, so only
                    // UNKNOWN_OPERATION is excluded here, not UNKNOWN_SERVICE.
                    job.setAttribute(ServiceConstant.SERVICE_INTERFACE_MODEL, service);
                    job.setAttribute(ServiceConstant.SERVICE_OPERATION_MODEL,
                            (OperationModel) modelIndex.getModel(id));
                    job.setAttribute(ServiceConstant.SERVICE_OPERATION_NAME, id.getName());

                    // ensure the service protocol matches the service model
                    installServiceProtocol(job);

                    final Metrics metrics = job.getMetrics();
                    metrics.addProperty("Service", serviceId.getName());
                    metrics.addProperty("Operation", id.getName());
                    if (log.isDebugEnabled()) {
                        log.debug("Associating operation '{}' and service '{}' with job", 
                                id.getName(), serviceId.getName());
                    }
                    return true;
                }
            }
        }

        if (log.isDebugEnabled()) {
            if (previouslyAssociated == null) {

                log.debug("Could not find a matching OperationModel for '{}' in any service", name);

            } else {

                log.debug("Could not find a matching OperationModel for '{}' within service {}", 
                        name, previouslyAssociated);

            }
        }

        return false;
    }
    
    /**
     * Searches for an exact match for a ServiceModel with the given name and, if found, associates it
     * with the job. If no name is given, the name of the ServiceModel already associated with the job
     * is used; with neither, the first service that may be associated is taken.
     *
     * @param job
     *            The job to associate the matching ServiceModel with.
     * @param name
     *            The name of the ServiceModel to find.
     * @param services
     *            The Iterable to search. Will normally be all services of the model index.
     * @param modelIndex
     *            The index of all known models.
     * @return Whether or not a ServiceModel was found and associated.
     */
    @Deprecated
    public static boolean findService(final Job job,
            CharSequence name, 
            final Iterable<ServiceModel> services,
            final ModelIndex modelIndex) {
        /*
         * If no name is given but a ServiceModel is already associated with this Job,
         * search for the associated service's name.
         */
        ServiceModel previouslyAssociated = job.getAttribute(ServiceConstant.SERVICE_INTERFACE_MODEL);
        // Without a name, the associated service's name is used, which matches that same service
        // again if it is in services.
        if ((name == null) && previouslyAssociated != null) {
            name = previouslyAssociated.getId().getName();
        }
        
        // With neither a name nor an associated service, the first service that associateService
        // accepts is taken.
        for (final ServiceModel service : services) {
            Id serviceId = service.getId();
            if (((name == null) || serviceId.getName().contentEquals(name)) &&
                    associateService(job, service)) {
                return true;
            }
        }
        
        if (name != null) {
            log.debug("Could not find a matching ServiceModel for '{}'", name);
        } else {
            // Also reached when services exist but none may be associated.
            log.warn("No services present in the model!");
        }

        return false;
    }

    public boolean findExactService(final Job job, final CharSequence name) {
        
        if (null == name) {
            
           log.warn("Unable to associate a null service with the job");
           return false;
        
        }
            
        // Only implemented services are candidates, keyed by the exact String form of the name.
        final ServiceModel service = this.allImplementedServices.get(name.toString());
            
        if (null != service) {
            
            if (associateService(job, service)) { return true; }
                
        } else {
                
            log.debug("Could not find a matching ServiceModel or implemented Activity for '{}'", name);
            
        }
            
        return false;
        
    }
 
    /**
     * Raw-typed: an entry value that is not a Set fails with ClassCastException. The result is an
     * unmodifiable copy, so later changes to the entry's set do not show.
     */
    public static Set copyEntryValueSet(Map.Entry entry) {
        return copyEntryValues(entry);
    }
    
    /**
     * An Iterable which will Iterate over all ServiceModels contained in the specified ModelIndex.
     *
     * @return An Iterable of ServiceModels.
     */
    private static Iterable<ServiceModel> allServices(ModelIndex index) {

        // The id iterator is created once here, so the returned iterable gives the same iterator
        // on every call and can be traversed only once. Build a new one per search.
        final Iterator<Id> ids = index.getModels(ServiceModel.class).iterator();
        final Iterator<ServiceModel> iterator = new Iterator<ServiceModel>() {
            
            @Override
            public boolean hasNext() {
                return ids.hasNext();
            }
            
            @Override
            public ServiceModel next() {
                return (ServiceModel) index.getModel(ids.next());
            }
            
            @Override
            public void remove() {
                // Removal passes through to the iterator over the index's service ids.
                ids.remove();
            }
        };
        return new Iterable<ServiceModel>() {
            @Override
            public Iterator<ServiceModel> iterator() {
                return iterator;
            }
        };
    }
    
    /**
     * Returns whether the job's list of allowed services, if it has one, permits associating
     * the service with the given id.
     * 
     * @param job
     *            The job whose allowed services are checked.
     * @param modelId
     *            The ModelId of the ServiceModel to check for
     * @return whether or not it is allowed to associate
     */
    private static boolean allowedToAssociate(final Job job, final Id modelId) {
    	// A null list permits every service; an empty list permits none.
    	Set<Id> whiteList = job.getAttribute(ServiceConstant.ALLOWED_SERVICE_MODELS);
        // if the job has an allowed list without this model then it may not be associated
        if (whiteList != null && !whiteList.contains(modelId)) {
            String modelName = modelId.getName();
            log.debug("Service '{}' is not configured to be allowed to be associated with job", modelName);
            return false;
        }

        return true;
    }
    
    /**
     * Simply sets a ServiceModel to this Job.  If the job already has a ServiceModel associated
     * with it, then that ServiceModel is compared against the passed-in ServiceModel, and
     * only if they are the identical are they allowed to be "associated", and in fact, no
     * assignment will be made.
     * 
     * @param job
     *            The job to associate the service and operation with.
     * @param service
     *            The ServiceModel to associate with the given job.
     * @return Whether or not this ServiceModel is one which is allowed by Protocol constraints.
     */
    private static boolean associateService(Job job, ServiceModel service) {


        if (service == null) {

            return false;
        }
        
        final Id serviceId = service.getId();
                
        // Once set, the job's service cannot be replaced through this method. Associating the same
        // id again returns true without writing.
        final ServiceModel existingService = job.getAttribute(ServiceConstant.SERVICE_INTERFACE_MODEL);
        
        if (existingService != null) {

            final Id existingID = existingService.getId();
            
            if (existingID.equals(serviceId)) {
                
                // The same ServiceModel is already associated.
                return true;

            } else {

                log.error("The service associated with the job is not allowed to change.  " +
                        "Old: {} Attempted new: {}", existingID, serviceId);
                return false;

            }
        }

        // Now we check for a whitelist that might be installed
        if (!allowedToAssociate(job, serviceId)) {

            return false;
        
        // Make sure we are not attempting to set UNKNOWN_SERVICE
        } else if (serviceId.equals(UNKNOWN_SERVICE)) {

            // UNKNOWN_SERVICE is never associated here, even when the allowed list includes it.
            log.debug("Service '{}' will not be associated with the job", serviceId);
            return false;

        }
        
        if (log.isDebugEnabled()) {
            log.debug("Associating service '{}' with job", serviceId.getName());
        }
        
        // This is the only path in this method that writes to the job.
        JobUtil.associateServiceModelWithJob(job, service);
        
        return true;
    }

    /**
     * Searches through the ModelIndex for the first ServiceModel whose name is among the implemented
     * service names and returns it.
     * 
     * @param index
     *            {@code ModelIndex} the ModelIndex to search through
     * @return {@code ServiceModel} the default service if found. Otherwise the model of {@link #UNKNOWN_SERVICE}
     *         in the index is returned.
     */
    private static ServiceModel findDefaultService(final ModelIndex index) {
        
        // Explicitly set names take precedence over the detected activities.
        final Set<String> names = getImplementedServiceNames();

        /* fall back to the unknown service */
        ServiceModel defaultService = (ServiceModel) index.getModel(UNKNOWN_SERVICE);

    	// The first id in the index's iteration order with an implemented name wins. If none
    	// matches, the UNKNOWN_SERVICE model is kept, which is null when the index lacks it.
    	for (final Id id : index.getModels(ServiceModel.class)) {

    		if (names.contains(id.getName().toString())) {
    			defaultService = (ServiceModel) index.getModel(id);
    			break;
    		}
    	}

    	return defaultService;
    }
    
    /**
     * Searches the given {@code ModelIndex} for an {@code OperationModel} that matches the given name parameters and
     * sets it on the {@code Job}. This is a convenience method that calls
     * {@link #findOperation(Job, CharSequence, Iterable, ModelIndex)}.
     * 
     * @param job
     *            {@code Job} the current job
     * @param name
     *            {@code CharSequence} name of its associated service model
     * @param operationName
     *            {@code CharSequence} name of the operation model
     * @param index
     *            {@code ModelIndex}
     * @return the found {@code OperationModel} associated with the {@code Job} else throw an
     *         {@link UnknownOperationException} if no model was found
     */
    public static OperationModel findOperationModel(final Job job, final CharSequence name,
            final CharSequence operationName, final ModelIndex index) {
        // get the previous OperationModel
        final Constant<OperationModel> constant = ServiceConstant.SERVICE_OPERATION_MODEL;

        // The job's operation is reused without searching when its name already matches. A null
        // operationName always searches, finds nothing and throws. name appears only in the
        // exception message.
        final OperationModel op = job.getAttribute(constant);

        // check if the parameters match
        if ((op == null) || (operationName == null) || 
                !op.getId().getName().contentEquals(operationName)) {
            // not found, so need to search for it
            
            if (!findOperation(job, operationName, index)) {
                // no operation found with the given name and service
                throw new UnknownOperationException(String.format("Could not find operation %s.%s", name, operationName));
            }
        }

        return job.getAttribute(constant);
    }
    
    /**
     * Searches the given {@code ModelIndex} for an {@code ServiceModel} that matches the given name parameters and sets
     * it on the {@code Job}. This is a convenience method that calls
     * {@link #findService(Job, CharSequence, ModelIndex)}.
     * 
     * @param job
     *            {@code Job} the current job
     * @param name
     *            {@code CharSequence} name of its associated service model
     * @param index
     *            {@code ModelIndex}
     * @return the found {@code ServiceModel} associated with the {@code Job} else throw an
     *         {@link UnknownOperationException} if no model was found
     */
    public static ServiceModel findServiceModel(final Job job, final CharSequence name, final ModelIndex index) {
        // get the previous ServiceModel
        final Constant<ServiceModel> constant = ServiceConstant.SERVICE_INTERFACE_MODEL;

        // A null name always searches; findService then falls back to the associated service, or
        // else to the first one that may be associated. A miss throws UnknownOperationException
        // here too.
        ServiceModel s = job.getAttribute(constant);

        // check if the parameters match
        if ((s == null) || (name == null) || !s.getId().getName().contentEquals(name)) {
            // not found, so need to search for it

            if (!findService(job, name, index)) {
                // no service found with the given name
                throw new UnknownOperationException(String.format("Could not find service %s", name));
            }
        }

        return job.getAttribute(constant);
    }

    
    /**
     * Finds all {@link ServiceModel}s within the ModelIndex whose names are among the implemented
     * service names, keeping one service for each name.
     * 
     * @param index The model index to search.
     * @return The map of the unique services to their models.
     */
    private static Map<String, ServiceModel> findServicesInModelIndex(final ModelIndex index) {
        
        final Set<String> names = getImplementedServiceNames();
        
        final Map<String, ServiceModel> services = new HashMap<String, ServiceModel>();

    	// When two index services share an implemented name, the later one in iteration order
    	// replaces the earlier. The warning is logged only if warn logging is enabled.
    	for (final Id id : index.getModels(ServiceModel.class)) {

            String name = id.getName().toString();

    		if (names.contains(name)) {
                
                if ( services.containsKey(name) && log.isWarnEnabled()) {
                
                    ServiceModel conflict = services.get(name);
                    
                    log.warn("Two implemented different services appear to have the same name.  " +
                    			"This will cause unpredictable behavior.  " +
                    			"Services: {}, {}", id, conflict);
                    		
                }
                
                services.put(name, (ServiceModel) index.getModel(id));
    		}
    	}
        
        return services;
    }
    
    /**
     * Returns a ServiceHelper for the given ModelIndex. Instances are cached per
     * ModelIndex, and a new instance is created only when none exists yet.
     * 
     * @param modelIndex
     *            An {@linkplain ModelIndex} whose content is a service's interface-model.
     * @return Helper to find ServiceModels and OperationModels.
     */
    public static ServiceHelper getCachedHelper(final ModelIndex modelIndex) {
        
        // A null index is rejected before locking, so the cache never holds a null key.
        if (modelIndex == null) {
            
            throw new IllegalArgumentException();
            
        } else {
            
            // Lookup and insert happen under one lock, so concurrent callers with equal indexes
            // share one helper. Keys use ModelIndex equality, and entries are never removed.
            synchronized (CACHED_HELPERS) {
                
                if (CACHED_HELPERS.containsKey(modelIndex)) {
                    
                    return CACHED_HELPERS.get(modelIndex);
                    
                } else {
                    
                    ServiceHelper helper = new ServiceHelper(modelIndex);
                    
                    CACHED_HELPERS.put(modelIndex, helper);
                    
                    return helper;
                    
                }
                
            } // end synchronized block
            
        } // end else block for non-null check
    }
    
    /**
     * Get the model of the default service.
     * @return The default service.
     */
    public static ServiceModel getDefaultService() {
        return DefaultService.DEFAULT_SERVICE;
    }

    /**
     * Get the name of the default service.
     * @return The default service name.
     */
    public static String getDefaultServiceName() {
        // Falls back to the same simple name as UNKNOWN_SERVICE.
        return (DefaultService.DEFAULT_SERVICE != null) ? DefaultService.DEFAULT_SERVICE.getId().getName() : "UnknownService";
    }

    /**
     * The names of all the implemented services.
     * @return The names.
     */
    public static Set<String> getImplementedServiceNames() {
        // The field is read once into a local, so the null check and the return see the same
        // value.
        Set<String> names = implementedServiceNames;
        return (null != names) ? names : AllImplementedServices.NAMES;
    }
    
    /**
     * The names of the operations of each implemented service. The map is keyed by service name.
     * @return The names.
     */
    public static Map<String, Set<String>> getImplementedServiceOperationNames() {
        Map<String, Set<String>> names = implementedServiceOperationNames;
        return (null != names) ? names : AllImplementedServices.OPERATION_NAMES;
    }

    public static OperationModel getOperationModel(final Job job) {
        return JobUtil.getOperationModel(job);
    }

    public static ServiceModel getServiceModel(final Job job) {
        return JobUtil.getServiceModel(job);
    }

    /**
     * Ensure that the service protocol associated with the job matches the service model.
     * @param job the job
     */
    public static void installServiceProtocol(final Job job) {
        JobUtil.installServiceProtocol(job);
    }

    private static Set<String> copyEntryValues(Map.Entry<String, Set<String>> f) {
        return Collections.unmodifiableSet(f.getValue().stream().collect(Collectors.toSet())); 
    }
    
    /**
     * Set the names of all the implemented services.
     * @param names The names.
     */
    public static void setImplementedServiceNames(Set<String> names) {
        // Copies the caller's set, so later changes to it are not seen; a null set throws
        // NullPointerException. Only helpers built afterwards see the new names, and the default
        // service sees them only if not yet initialised.
        implementedServiceNames = Collections.unmodifiableSet(names.stream().collect(Collectors.toSet()));
    }
    
    /**
     * Set the names of the operations of each implemented service. The map is keyed by service name.
     * @param names The names.
     */
    public static void setImplementedServiceOperationNames(Map<String, Set<String>> names) {
        // Copies both the map and each name set. A null value set throws NullPointerException.
        implementedServiceOperationNames = 
                Collections.unmodifiableMap(names.entrySet()
                                .stream()
                                .collect(Collectors.toMap(Map.Entry::getKey,
                                                          ServiceHelper::copyEntryValues)));
    }

    /**
     * Set the operation model attributes on the job.
     * @param job the job
     */
    public static void setOperationModel(final Job job) {
        // If JobUtil gives null, the operation model attribute is set to null and then getId
        // throws NullPointerException.
        OperationModel op = getOperationModel(job);
        job.setAttribute(ServiceConstant.SERVICE_OPERATION_MODEL, op);
        job.setAttribute(ServiceConstant.SERVICE_OPERATION_NAME, op.getId().getName());
        // ensure the service protocol matches the service
        installServiceProtocol(job);
    }

    /**
     * Set the service model attribute on the job.
     * @param job the job
     */
    public static void setServiceModel(final Job job) {
        ServiceModel s = getServiceModel(job);
        // The service is written whatever JobUtil returns, null included.
        job.setAttribute(ServiceConstant.SERVICE_INTERFACE_MODEL, s);
        // ensure the service protocol matches the service
        installServiceProtocol(job);
    }
}
