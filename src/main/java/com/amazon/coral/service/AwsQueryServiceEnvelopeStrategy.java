package com.amazon.coral.service;

import com.amazon.coral.model.Model;
import com.amazon.coral.model.OperationModel;
import com.amazon.coral.model.ServiceModel;
import com.amazon.coral.transmute.SerializationException;
import com.amazon.coral.value.Value;
import com.amazon.coral.value.xml.QueryStringMap;
import com.amazon.coral.value.xml.QueryStringMapValue;

import java.io.UnsupportedEncodingException;

/**
 * Service envelope strategy for the AWS query protocol.
 */
public class AwsQueryServiceEnvelopeStrategy extends ServiceEnvelopeStrategy {
    /**
     * Constructs the service envelope strategy with the service envelope factory.
     *
     * @param incomingEnvelopeFactory the service envelope factory.
     */
    public AwsQueryServiceEnvelopeStrategy(IncomingEnvelopeFactory incomingEnvelopeFactory) {
        super(incomingEnvelopeFactory);
    }

    /**
     * Returns the UTF-8 bytes of the query string held by the value.
     *
     * @param model the service model.
     * @param operation the operation being parsed.
     * @param target the shape we are attempting to deserialize.
     * @param value the value to be serialized.
     * @return the query string bytes.
     * @throws SerializationException when the value is not a query string map value.
     */
    @Override
    public byte[] getBytes(final ServiceModel model, final OperationModel operation, final Model target,
                    final Value value) throws SerializationException {

        // Only a QueryStringMapValue is turned into bytes. Any other value raises
        // SerializationException, and so does null, since instanceof is false for null.
        if (value instanceof QueryStringMapValue) {
            QueryStringMap queryString = ((QueryStringMapValue) value).getQueryStringMap();
            try {
                // Every Java platform supports UTF-8, so the catch exists only to satisfy the
                // checked exception of getBytes(String).
                return queryString.getQueryString().toString().getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new SerializationException(e);
            }
        } else {
            throw new SerializationException("Unsupported value");
        }
    }
}
