package com.amazon.coral.client;

import com.amazon.coral.model.Model;
import com.amazon.coral.model.ModelIndex;
import com.amazon.coral.model.OperationModel;
import com.amazon.coral.model.ServiceModel;
import com.amazon.coral.service.InternalFailure;
import com.amazon.coral.service.TransmutingProxy;
import com.amazon.coral.service.XmlBeanTransmutingProxy;
import com.amazon.coral.value.Value;
import com.amazon.coral.value.bean.BeanValue;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * <p>
 * This class converts AWS Query XML response values into BeanValues.
 * </p>
 * <p>
 * A ClientTransmutingProxy first determines the model and value to use, which
 * are then transmuted into a BeanValue. An <code>InternalFailure</code> bean is
 * wrapped in a <code>ServiceFailure</code>.
 * </p>
 * 
 */
public class AwsXmlResponseBeanTransmutingProxy extends XmlBeanTransmutingProxy {

    private static final Logger log = LogManager.getLogger(AwsXmlResponseBeanTransmutingProxy.class);
    
    final private ClientTransmutingProxy proxy;

    /**
     * Built once when the class loads, from ModelIndexes.createModelIndex(). newInstance returns
     * this same object on every call.
     */
    private static final TransmutingProxy instance = new AwsXmlResponseBeanTransmutingProxy();       

    /**
     * <p>
     * Creates an instance of AwsXmlResponseBeanTransmutingProxy.
     * </p>
     */
    private AwsXmlResponseBeanTransmutingProxy() {
        this(ModelIndexes.createModelIndex());
    }

    /**
     * <p>
     * Creates an instance of AwsXmlResponseBeanTransmutingProxy as having the specified
     * <code>index</code>.
     * </p>
     * 
     * @param index
     *            as <code>ModelIndex</code>.
     */
    public AwsXmlResponseBeanTransmutingProxy(final ModelIndex index) {       
        super(index, false);
        // The client proxy shares the index given to the superclass, so model lookups in both use
        // the same index.
        this.proxy = new AwsQueryClientTransmutingProxy(index);
    }

    @Override
    public Value doTransmute(
            final ServiceModel serviceModel,
            final OperationModel operationModel, 
            Model resultModel,
            final Value value) {


        // BeanValue input is returned as is. It skips model resolution and is never wrapped in
        // ServiceFailure.
        if(value instanceof BeanValue) {
            return value;
        }

        // The client proxy chooses the model and value to convert, which may differ from the
        // resultModel passed in.
        ClientTransmutingProxy.Result result = this.proxy.transmute(
                serviceModel,
                operationModel, 
                resultModel,
                value);



        if(log.isDebugEnabled()){
            log.debug("Transmuting with model: " + result.model);
        }

        // The cast relies on the superclass returning a BeanValue.
        BeanValue beanValue = (BeanValue) super.doTransmute(serviceModel,
                operationModel, 
                result.model,
                result.value);

        // If the bean is an internal failure
        // then wrap it with a service failure
        if (beanValue.getObject() instanceof InternalFailure) {

            // Callers receive an InternalFailure bean only inside a ServiceFailure, never bare.
            return new BeanValue(new ServiceFailure(
                    (InternalFailure) beanValue.getObject()));
        }


        return beanValue;
    }

    /**
     * <p>
     * Returns the shared instance of AwsXmlResponseBeanTransmutingProxy.
     * </p>
     * 
     * @return the shared instance.
     */
    public static TransmutingProxy newInstance() {
        return instance;
    }
}
