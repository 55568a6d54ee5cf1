/*
 * Deserializes JSON that carries a __type field into a bean value for an operation's input.
 * doTransmute wraps the value as an AssemblyQualifiedValue and runs a TypeExtractor over it to
 * find the type name. When a name is found, getAndCheckModel swaps the given model for the named
 * one after confirming that it is the input model or descends from it. A type named
 * InternalFailure returns a failure bean at once; otherwise the transmuter fills an adapter chosen
 * from the operation's options.
 */
package com.amazon.coral.service.json;

import com.amazon.coral.client.ServiceFailure;
import com.amazon.coral.json.value.AssemblyQualifiedValue;
import com.amazon.coral.model.EnvelopeModel;
import com.amazon.coral.model.Model;
import com.amazon.coral.model.ModelIndex;
import com.amazon.coral.model.OperationModel;
import com.amazon.coral.model.ServiceModel;
import com.amazon.coral.model.StructureModel;
import com.amazon.coral.service.AbstractTransmutingProxy;
import com.amazon.coral.service.BeanValueAdapterHelper;
import com.amazon.coral.service.InternalFailure;
import com.amazon.coral.service.TypeExtractor;
import com.amazon.coral.transmute.EnvelopeHelper;
import com.amazon.coral.transmute.SerializationException;
import com.amazon.coral.transmute.Transmuter;
import com.amazon.coral.transmute.json.RpcToObjectTransmuter;
import com.amazon.coral.value.Value;
import com.amazon.coral.value.ValueFormatException;
import com.amazon.coral.value.bean.BeanValue;
import com.amazon.coral.value.bean.BeanValueAdapter;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * A <code>TransmutingProxy</code> implementation that transmutes JSON input to Bean output.
 */
public class EverynightBeanTransmutingProxy extends AbstractTransmutingProxy {
    private static final Logger LOG = LogManager.getLogger(EverynightBeanTransmutingProxy.class);
    private final Transmuter transmuter;
    private final ModelIndex index;
    private static final BeanValue EMPTY_VALUE = new BeanValue(null);
    private final boolean isClient;

    /**
     * Constructor.
     * @param index The ModelIndex.
     */
    public EverynightBeanTransmutingProxy(ModelIndex index) {
        this(index, false);
    }

    /**
     * Constructor.
     * @param index The ModelIndex.
     */
    public EverynightBeanTransmutingProxy(ModelIndex index,
                                          boolean isClient) {
        this(index, isClient, new RpcToObjectTransmuter(index));
    }
     
    /**
     * Constructor.
     * 
     * @param index the ModelIndex
     * @param transmuter the transmuter
     */
    public EverynightBeanTransmutingProxy(ModelIndex index, Transmuter transmuter) {
        this(index, false, transmuter);
    }
    
    
    /**
     * Constructor.
     * @param index The ModelIndex.
     */
    public EverynightBeanTransmutingProxy(ModelIndex index,
                                          boolean isClient,
                                          Transmuter transmuter) {
        if (index == null) {
            throw new IllegalArgumentException();
        }
        this.transmuter = transmuter;
        this.index = index;
        this.isClient = true; 
    }

    /**
     * Returns the model named by topLevel, not the passed model, so a request that names a subtype
     * is deserialized as that subtype. An envelope model is first replaced by the wire envelope
     * model, so the comparison is made against the model for what arrives on the wire.
     */
    private Model getAndCheckModel(Model.Id topLevel, Model model) {
        if (model instanceof EnvelopeModel) {
            model = EnvelopeHelper.getWireEnvelopeModel();
        }

        Model tempModel = index.getModel(topLevel);
        // A type name that is missing from the index, or that names a non-structure model, fails
        // the request here.
        if (!(tempModel instanceof StructureModel)) {
            throw new SerializationException("Invalid type " + topLevel);
        }

        StructureModel candidate = (StructureModel)tempModel;

        // Walk the parent chain of __type looking for a match with the
        // operation input model.
        while (candidate != null) {
            // Test candidate equivalence to the input model
            if (candidate.equals(model)) {
                return tempModel;
            }

            // Climbs one level up the parent chain. When a candidate has no parent model, the loop
            // ends and the incompatibility error below is thrown. For example, if the named type's
            // parent equals the input model, the second pass matches and the named type is
            // returned.
            candidate = (StructureModel) index.getModel(candidate.getParent());
        }

        throw new SerializationException("Specified top-level type (" + topLevel + ")" +
                " is not compatible with operation input");
    }

    @Override
    public Value doTransmute(ServiceModel service,
                             OperationModel operation,
                             Model model,
                             Value value) throws SerializationException {
        if (model == null) {
            return EMPTY_VALUE;
        }

        BeanValueAdapter adapter = BeanValueAdapterHelper.adapterWithOptions(operation);

        // The type extractor runs against this wrapper, and any ValueFormatException it raises is
        // reported as a missing assembly name.
        value = new AssemblyQualifiedValue(value);
        TypeExtractor typeExtractor = new TypeExtractor();

        try {
            value.accept(typeExtractor);
        } catch (ValueFormatException e) {
            throw new SerializationException("Type missing assembly name");
        }

        CharSequence top;
        Model.Id topModel = null;

        if ((top = typeExtractor.type) != null) {
            topModel = Model.Id.makeId(top);
            model = getAndCheckModel(topModel, model);
        } else {
            // Without a __type field, the passed model is used unchanged.
            LOG.debug("Could not find __type field. This request may not be Coral RPC v1 ");
        }

        // This check runs after getAndCheckModel, so an InternalFailure type must still pass the
        // compatibility walk to get here. The failure is built reflectively as a ServiceFailure
        // around a new InternalFailure. If that throws for any reason, the error is wrapped in an
        // InternalFailure bean instead, and the transmuter is never run.
        if (topModel != null && topModel.getName().contentEquals("InternalFailure")) {
            try {
                return new BeanValue(ServiceFailure.class.getConstructor(InternalFailure.class).
                                     newInstance(new InternalFailure()));
            } catch (Throwable e2) {
                return new BeanValue(new InternalFailure(e2));
            }
        }

        transmuter.transmute(model, value, adapter);
        return adapter.getValue();
    }
}
