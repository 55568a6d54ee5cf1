package com.amazon.coral.service.http;

import com.amazon.coral.model.Model;
import com.amazon.coral.model.ModelIndex;
import com.amazon.coral.model.ModelIndexFactory;
import com.amazon.coral.model.OperationModel;
import com.amazon.coral.model.ServiceModel;
import com.amazon.coral.model.reflect.DetectedModelIndexFactory;
import com.amazon.coral.service.BeanJsonTransmutingProxy;
import com.amazon.coral.transmute.SerializationException;
import com.amazon.coral.value.ByteValue;
import com.amazon.coral.value.Value;
import com.amazon.coral.value.json.JsonValue;

import java.io.UnsupportedEncodingException;

/**
 * TransmutingProxy for serializing Bean values to JSON ByteValues serverside.
 */
public class HttpBeanJsonTransmutingProxy extends BeanJsonTransmutingProxy {
    /**
     * This single shared instance is built with a DetectedModelIndexFactory, and newInstance()
     * returns it every time.
     */
    private static final HttpBeanJsonTransmutingProxy instance =
        new HttpBeanJsonTransmutingProxy(new DetectedModelIndexFactory());

    /**
     * @param modelIndexFactory the factory of the index from which to read the ServiceModels
     */
    public HttpBeanJsonTransmutingProxy(ModelIndexFactory modelIndexFactory) {
        super(modelIndexFactory.newModelIndex());
    }
    
    /**
     * @param index the index from which to read the ServiceModels
     */
    public HttpBeanJsonTransmutingProxy(ModelIndex index) {
        super(index);
    }

    public static ByteValue getByteValue(JsonValue inValue) {
        CharSequence json = inValue.getJson();
        
        try {
            // Encode the JSON as UTF-8 with a trailing newline.
            byte[] payload = (new StringBuilder(json)).append("\n").toString().getBytes("UTF-8");
            return new ByteValue(payload);
        } catch (UnsupportedEncodingException ex) {
            // UTF-8 is a charset every Java platform must support, so this branch is not reached
            // in practice.
            throw new RuntimeException(ex);
        }
    }

    public static HttpBeanJsonTransmutingProxy newInstance() {
        return instance;
    }

    /**
     * Implementation of BeanJsonTransmutingProxy#doTransmute which wraps a
     * JsonValue into a ByteValue.
     */
    @Override
    public Value doTransmute(
            ServiceModel serviceModel,
            OperationModel operationModel,
            Model model,
            Value inValue)
        throws SerializationException
    {
        // The cast relies on the superclass returning a JsonValue. Any other Value would raise
        // ClassCastException.
        JsonValue inJsonValue = (JsonValue) super.doTransmute(
            serviceModel, 
            operationModel, 
            model, 
            inValue);

        ByteValue outByteValue = getByteValue(inJsonValue);
        return outByteValue;
    }
}
