/*
 * Provides the JSON bean proxy for HTTP requests: the raw request bytes are decoded as UTF-8,
 * parsed into a JsonValue, and handed to the superclass transmutation.
 */
package com.amazon.coral.service.http;

import com.amazon.coral.model.Model;
import com.amazon.coral.model.ModelIndex;
import com.amazon.coral.model.ModelIndexFactory;
import com.amazon.coral.model.OperationModel;
import com.amazon.coral.model.ServiceModel;
import com.amazon.coral.model.reflect.DetectedModelIndexFactory;
import com.amazon.coral.service.JsonBeanTransmutingProxy;
import com.amazon.coral.transmute.SerializationException;
import com.amazon.coral.value.ByteValue;
import com.amazon.coral.value.Value;
import com.amazon.coral.value.ValueFormatException;
import com.amazon.coral.value.json.JsonValue;

import java.nio.charset.StandardCharsets;

/*
 * JSON bean proxy that parses the raw request bytes as UTF-8 JSON before transmuting them.
 */
public class HttpJsonBeanTransmutingProxy extends JsonBeanTransmutingProxy {

  /**
   * Built eagerly when the class loads, and returned by every newInstance() call.
   */
  private static final HttpJsonBeanTransmutingProxy instance =
      new HttpJsonBeanTransmutingProxy(new DetectedModelIndexFactory());

  public HttpJsonBeanTransmutingProxy(final ModelIndexFactory modelIndexFactory) {
    super(modelIndexFactory.newModelIndex());
  }

  public HttpJsonBeanTransmutingProxy(final ModelIndex modelIndex) {
    super(modelIndex);
  }

  public static HttpJsonBeanTransmutingProxy newInstance() {
    return instance;
  }

  @Override
  public Value doTransmute(final ServiceModel service, final OperationModel operation, final Model model,
                           final Value value) {

    // Any value other than a ByteValue fails here with ClassCastException.
    final ByteValue bv = (ByteValue) value;

    JsonValue jv;
    try {
      jv = new JsonValue(new String(bv.getBytes(), StandardCharsets.UTF_8));
    } catch (final ValueFormatException e) {
      // A parse failure is logged at debug level and rethrown as SerializationException, with the
      // original exception kept as the cause.
      LOG.debug("Failed to parse JSON data from request.", e);
      throw new SerializationException("Unable to parse request body", e);
    }

    return super.doTransmute(service, operation, model, jv);
  }
}
