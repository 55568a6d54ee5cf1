/*
 * Client envelope strategy that pairs the XML envelope factory with a query transmuting proxy and
 * serializes values as XML text encoded in UTF-8.
 */
package com.amazon.coral.client;

import com.amazon.coral.model.Model;
import com.amazon.coral.model.ModelIndex;
import com.amazon.coral.model.OperationModel;
import com.amazon.coral.model.ServiceModel;
import com.amazon.coral.transmute.SerializationException;
import com.amazon.coral.value.Value;
import com.amazon.coral.value.xml.XmlValueAdapter;

import java.io.UnsupportedEncodingException;

class AwsQueryClientEnvelopeStrategy extends ProxiedClientEnvelopeStrategy {

    public AwsQueryClientEnvelopeStrategy(ModelIndex modelIndex) {
        // The factory sets an xml serializer on each wire envelope, matching the XML bytes
        // produced by getBytes.
        super(new AwsQueryClientEnvelopeFactory(), new AwsQueryClientTransmutingProxy(modelIndex));
    }

    @Override
    public byte[] getBytes(
            final ServiceModel serviceModel,
            final OperationModel operationModel,
            final Model model,
            final Value value
            ) throws SerializationException{
        try {
            XmlValueAdapter adapter = new XmlValueAdapter();
            value.accept(adapter);
            // The value is rendered into an XML value and its text encoded as UTF-8; the models
            // passed in are not used here.
            return adapter.getValue().getXml().toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException ex) {
            throw new SerializationException(ex);
        }
    }
}
