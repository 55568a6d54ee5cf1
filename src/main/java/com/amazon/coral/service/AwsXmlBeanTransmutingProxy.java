package com.amazon.coral.service;

import com.amazon.coral.model.EnvelopeModel;
import com.amazon.coral.model.Model;
import com.amazon.coral.model.OperationModel;
import com.amazon.coral.model.ServiceModel;
import com.amazon.coral.model.WrapperTraits;
import com.amazon.coral.model.XmlTraits;
import com.amazon.coral.transmute.EnvelopeHelper;
import com.amazon.coral.transmute.SerializationException;
import com.amazon.coral.value.Value;
import com.amazon.coral.value.xml.QueryStringMap;
import com.amazon.coral.value.xml.QueryStringMapValue;
import com.amazon.coral.value.xml.QueryStringValue;

/**
 * A TransmutingProxy that turns AWS query string requests into XML values before transmuting them to beans.
 *
 */
public class AwsXmlBeanTransmutingProxy extends XmlBeanTransmutingProxy {

    /** We can reuse the same stateless proxy instance for all operations. */
    private static final TransmutingProxy instance = new AwsXmlBeanTransmutingProxy();

    /**
     * Private so that newInstance() always returns the one shared instance.
     */
    private AwsXmlBeanTransmutingProxy() {
        super();
    }

    /**
     * Determines whether or not the operation's input is wrapped.
     * 
     * @param input
     *            the operation's input
     * @return true if the input is wrapped, otherwise false
     */
    private boolean isWrapped(final Model input) {
        // Null input, missing WrapperTraits, or traits saying the input is not wrapped all give
        // false.
        final WrapperTraits traits;
        return input != null && (traits = (WrapperTraits) input.getTraits(WrapperTraits.class)) != null
                && traits.isInputWrapped();
    }

    /**
     * Gets a TransmutingProxy that transmutes request objects to or from XML bean encodings.
     */
    public static TransmutingProxy newInstance() {
        return instance;
    }

    @Override
    public Value doTransmute(ServiceModel serviceModel, OperationModel operationModel, Model shape, Value in)
            throws SerializationException {

        // use the shape specified in the envelope, if any
        if (shape instanceof EnvelopeModel) {
            // Envelope shapes are replaced by the wire envelope model before the XML name is
            // looked up.
            shape = EnvelopeHelper.getWireEnvelopeModel();
        }

        // get the name of the body's container element
        String shapeName = "Request";
        // The name stays "Request" when there is no shape or the shape has no XmlTraits.
        XmlTraits xmlTraits;
        if (shape != null && (xmlTraits = (XmlTraits) shape.getTraits(XmlTraits.class)) != null) {
            shapeName = xmlTraits.getXmlName();
        }

        // The input must be a QueryStringMapValue; any other Value fails with a
        // ClassCastException.
        QueryStringMap input = ((QueryStringMapValue) in).getQueryStringMap();
        Value value = new QueryStringValue(shapeName, input);

        // Wrapped inputs get an extra layer carrying the same shape name.
        value = isWrapped(shape) ? new AwsQueryXmlWrappedRequest(value, shapeName) : value;
        return super.doTransmute(serviceModel, operationModel, shape, value);
    }
}
