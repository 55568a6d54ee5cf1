package com.amazon.coral.client;

import com.amazon.coral.json.util.JsonAssemblyMapper;
import com.amazon.coral.metrics.Metrics;
import com.amazon.coral.model.EnvelopeModel;
import com.amazon.coral.model.ExceptionTraits;
import com.amazon.coral.model.Model;
import com.amazon.coral.model.ModelIndex;
import com.amazon.coral.model.OperationModel;
import com.amazon.coral.model.ServiceModel;
import com.amazon.coral.model.StructureModel;
import com.amazon.coral.model.SyntheticTraits;
import com.amazon.coral.service.TransmutingProxy;
import com.amazon.coral.service.TypeExtractor;
import com.amazon.coral.transmute.SerializationException;
import com.amazon.coral.value.Value;

/**
 * <p>
 * Extracts the declared type of the returned value, resolves it to a model
 * through the model index, checks that it fits the operation's output or errors,
 * and then delegates the actual transmutation to another proxy using that model.
 * </p>
 */
public class EverynightClientTransmutingProxy implements TransmutingProxy {

    // this is the index we use to map returned shape IDs into models
    private final ModelIndex index;
    private final TransmutingProxy proxy;
    /**
     * Optional, and null from the two-argument constructor. It is only consulted for shape IDs
     * without a '#'.
     */
    private final JsonAssemblyMapper mapper;

    /**
     * Creates a new EverynightClientTransmutingProxy.
     * @param proxy the proxy used for actual transmutation
     * @param index the model index for resolving the shape of the responses back to models.
     */
    public EverynightClientTransmutingProxy(TransmutingProxy proxy, ModelIndex index) {
        this(proxy, index, null);
    }

    /**
     * Creates a new EverynightClientTransmutingProxy
     *
     * @param proxy the proxy used for actual transmutation
     * @param index the model index for resolving the shape of the responses back to models.
     * @param mapper an assembly mapper for non-Coral-model-conforming shape IDs.
     */
    public EverynightClientTransmutingProxy(TransmutingProxy proxy, ModelIndex index,
                                            JsonAssemblyMapper mapper) {
        if (proxy == null) {
            throw new IllegalArgumentException();
        }

        if (index == null) {
            throw new IllegalArgumentException();
        }
        this.index = index;
        this.proxy = proxy;
        this.mapper = mapper;
    }

    /**
     * If the JsonAssemblyMapper was specified and the shape ID carries no '#',
     * we need to restore the original model ID.
     *
     * @param serviceModel the Coral service model
     * @param id the shape ID we need to restore
     * @return the mapped shape ID if a mapper is present, else the old one
     */
    private CharSequence restoreAssemblyName(ServiceModel serviceModel, CharSequence id) {
        String name = id.toString();
        // IDs containing '#' pass through unchanged. Other names are resolved against the service
        // model's ID.
        if (null != this.mapper && !name.contains("#")) {
            return this.mapper.findModelId(serviceModel.getId().getId(), name);
        }
        return id;
    }

    @Override
    public <X extends Value, Y extends Value> X transmute(Metrics startingMetrics,
                    ServiceModel serviceModel,
                    OperationModel operationModel,
                    Model responseModel,
                    Y in) throws SerializationException {
        // type extractor will pull out the type of the object we're returning
        TypeExtractor extractor = new TypeExtractor();
        in.accept(extractor);
        CharSequence type = extractor.type;
        // With no extracted type, the caller's responseModel is passed on unchanged and none of
        // the checks run.
        if (type != null) {
            // we attempt to restore the original model name, if one was configured.
            CharSequence restoredName = restoreAssemblyName(serviceModel, type);
            Model.Id id = Model.Id.makeId(restoredName);
            // The caller's responseModel is replaced by the model of the type actually returned.
            responseModel = index.getModel(id);
            if (responseModel == null) {
                throw new SerializationException("Could not find returned type " + restoredName + " in model");
            }
            if (!(responseModel instanceof StructureModel)) {
                throw new SerializationException("Expected a structure or envelope, but the service returned " + responseModel);
            }
            StructureModel resultModelStructure = (StructureModel) responseModel;
            SyntheticTraits anonymousEnvelopeTraits = resultModelStructure.getTraits(SyntheticTraits.class);
            // Structures carrying SyntheticTraits skip the output check entirely.
            if (anonymousEnvelopeTraits == null) {
                Model.Id expectedOutput = operationModel.getOutput();
                if (!id.equals(expectedOutput)) {
                    // to test if we've returned a subclass, go up the hierarchy until we're at root and then see if we were or weren't an exception in there.
                    StructureModel pivot = resultModelStructure;
                    boolean foundEnvelope = false;
                    // Follows parent links up to Model.Id.NONE. For C extends B extends A with
                    // expected output A: C's parent B misses, then B's parent A matches.
                    while (!Model.Id.NONE.equals(pivot.getParent())) {
                        if (expectedOutput.equals(pivot.getParent())) {
                            foundEnvelope = true;
                            break;
                        }
                        pivot = (StructureModel) index.getModel(pivot.getParent());
                    }
                    if (foundEnvelope) {
                        // a subclass of the expected output is transmuted as the expected output
                        responseModel = index.getModel(expectedOutput);
                    } else {
                        // see if we return an exception, in which case it's OK (converge and run away)
                        boolean servicePermittedToConvergeToThisException = false;
                        for (Model.Id exception : operationModel.getErrors()) {
                            if (id.equals(exception)) {
                                servicePermittedToConvergeToThisException = true;
                                break;
                            }
                        }
                        // An EnvelopeModel as expected output accepts any returned structure.
                        boolean isAnonymousEnvelope = (index.getModel(expectedOutput) instanceof EnvelopeModel);
                        if (servicePermittedToConvergeToThisException || isAnonymousEnvelope) {
                            // allow it to converge
                        } else {
                            // not OK
                            ExceptionTraits exTraits = null;
                            exTraits = resultModelStructure.getTraits(ExceptionTraits.class);
                            // A structure with ExceptionTraits is accepted even when it is not
                            // among the operation's declared errors.
                            if (exTraits != null) {
                                // allow it
                            } else {
                                throw new SerializationException("Service returned " + responseModel + " but expected " + operationModel.getOutput());
                            }
                        }
                    }
                }
            }
        }
        // The delegate receives the resolved model, whether or not the checks ran.
        return proxy.transmute(startingMetrics, serviceModel, operationModel, responseModel, in);
    }
}
