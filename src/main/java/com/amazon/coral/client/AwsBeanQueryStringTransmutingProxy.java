/*
 * Converts a modeled object value into a query-string value by first transmuting it to XML with
 * the model, then walking that XML with a query-string adapter. Two shared instances, one per
 * supported polymorphism strategy, are built eagerly with a default model index and handed out by
 * the factory methods; the public constructor allows a caller-supplied model index instead.
 */
package com.amazon.coral.client;

import com.amazon.coral.model.Model;
import com.amazon.coral.model.ModelIndex;
import com.amazon.coral.model.OperationModel;
import com.amazon.coral.model.ServiceModel;
import com.amazon.coral.service.AbstractTransmutingProxy;
import com.amazon.coral.service.TransmutingProxy;
import com.amazon.coral.transmute.PolymorphismStrategy;
import com.amazon.coral.transmute.xml.ObjectToXmlTransmuter;
import com.amazon.coral.transmute.xml.XmlStrategy;
import com.amazon.coral.value.Value;
import com.amazon.coral.value.xml.QueryStringValueAdapter;
import com.amazon.coral.value.xml.XmlValueAdapter;

public class AwsBeanQueryStringTransmutingProxy extends AbstractTransmutingProxy {

    /**
     * Both shared instances are created when the class loads, each with its own model index from
     * ModelIndexes.createModelIndex.
     */
    private static final TransmutingProxy errorInstance = new AwsBeanQueryStringTransmutingProxy(PolymorphismStrategy.Error);
    private static final TransmutingProxy declaredClassOnlyInstance = new AwsBeanQueryStringTransmutingProxy(PolymorphismStrategy.DeclaredClassOnly);

    private final ObjectToXmlTransmuter objectToXml;

    private AwsBeanQueryStringTransmutingProxy(PolymorphismStrategy polymorphismStrategy) {
        this(ModelIndexes.createModelIndex(), polymorphismStrategy);
    }

    public static TransmutingProxy newInstance() {
        return declaredClassOnlyInstance;
    }

    /**
     * Only Error and DeclaredClassOnly are mapped; any other strategy value throws
     * IllegalArgumentException rather than building a new proxy.
     */
    public static TransmutingProxy newInstance(PolymorphismStrategy polymorphismStrategy) {
        switch (polymorphismStrategy) {
        case Error:
            return errorInstance;
        case DeclaredClassOnly:
            return declaredClassOnlyInstance;
        default:
            throw new IllegalArgumentException("PolymorphismStrategy cannot be: " + polymorphismStrategy);
        }
    }

    public AwsBeanQueryStringTransmutingProxy(final ModelIndex modelIndex, PolymorphismStrategy polymorphismStrategy) {
        this.objectToXml = new ObjectToXmlTransmuter(modelIndex, XmlStrategy.SIMPLE, polymorphismStrategy);
    }

    @Override
    public Value doTransmute(
            final ServiceModel serviceModel,
            final OperationModel operationModel,
            final Model model,
            final Value value) {

        QueryStringValueAdapter qsAdapter = new QueryStringValueAdapter();
        // Converts the value to XML first, then to a query string.
        if (model != null) {
            XmlValueAdapter adapter = new XmlValueAdapter();
            objectToXml.transmute(model, value, adapter);
            // The XML value produced by the transmuter visits the query-string adapter, which
            // builds the final result.
            adapter.getValue().accept(qsAdapter);
        }
        return qsAdapter.getValue();
    }

}
