package com.amazon.coral.service.http;

import com.amazon.coral.model.Model;
import com.amazon.coral.model.ModelIndex;
import com.amazon.coral.model.ModelIndexFactory;
import com.amazon.coral.model.OperationModel;
import com.amazon.coral.model.ServiceModel;
import com.amazon.coral.model.reflect.DetectedModelIndexFactory;
import com.amazon.coral.service.XmlBeanTransmutingProxy;
import com.amazon.coral.transmute.SerializationException;
import com.amazon.coral.value.ByteValue;
import com.amazon.coral.value.Value;
import com.amazon.coral.value.xml.XmlValue;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Objects;

/**
 * Http related configuration for deserialized XML via Transmutable object
 */
public class HttpXmlBeanTransmutingProxy extends XmlBeanTransmutingProxy {

    /**
     * Returns the shared instance that uses a DetectedModelIndexFactory.
     *
     * @return an HttpXmlBeanTransmutingProxy instance
     */
    public static HttpXmlBeanTransmutingProxy newInstance() {
        // Holder idiom: the shared instance is built the first time InstanceHolder is accessed.
        return InstanceHolder.instance;
    }

    /**
     * Creates an instance using a ModelIndexFactory.
     *
     * @param factory - Factory for creating ModelIndex
     * @return Bean Transmuting Proxy
     */
    public static HttpXmlBeanTransmutingProxy newInstance(final ModelIndexFactory factory) {
        Objects.requireNonNull(factory);
        // Any DetectedModelIndexFactory yields the shared instance, not one built from the given
        // factory.
        if (factory instanceof DetectedModelIndexFactory) {
            return newInstance();
        }
        return new HttpXmlBeanTransmutingProxy(factory);
    }

    public HttpXmlBeanTransmutingProxy(final ModelIndexFactory factory) {
        super(factory);
    }

    public HttpXmlBeanTransmutingProxy(final ModelIndex index) {
        super(index, false);
    }

    public static class InstanceHolder {
        public static final HttpXmlBeanTransmutingProxy instance =
                new HttpXmlBeanTransmutingProxy(new DetectedModelIndexFactory());

        private InstanceHolder() {
        }
    }

    /**
     * Returns the bytes from the first '<' that follows any leading "<?...>" declarations,
     * or the source unchanged if it has none. Throws if the result is empty.
     */
    public static byte[] getXmlBytes(byte[] source) {
        byte[] xmlByte = source;

        // Stops one byte short of the end so source[++i] stays in range. Empty input skips the
        // loop and throws below.
        for (int i = 0; i < source.length - 1; i++) {
            int car = source[i];
            if (car != '<') {
                continue;
            }
            car = source[++i];
            // The first '<' not followed by '?' ends the scan. The bytes kept so far, including
            // any leading bytes when no declaration was seen, are returned.
            if (car != '?') {
                break;
            }

            // If no later '<' exists, i reaches the end and the copy is empty, which is rejected
            // below.
            while (i < source.length && source[i] != '<') {
                i++;
            }
            xmlByte = Arrays.copyOfRange(source, i, source.length);
        }

        if (xmlByte.length < 1) {
            throw new SerializationException("Invalid XML document");
        }

        return xmlByte;
    }

    @Override
    public Value doTransmute(ServiceModel serviceModel, OperationModel operationModel,
                             Model errorModel, Value input) throws SerializationException {
        // Input must be a ByteValue holding the raw request body.
        byte[] inputBytes = getXmlBytes(((ByteValue) input).getBytes());

        return super.doTransmute(serviceModel, operationModel, errorModel,
                new XmlValue(new String(inputBytes, StandardCharsets.UTF_8)));
    }
}
