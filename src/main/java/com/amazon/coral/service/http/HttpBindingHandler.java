package com.amazon.coral.service.http;

import com.amazon.coral.service.SimpleConfigurationRepresentation;
import com.amazon.coral.service.TransmutingProxy;

public class HttpBindingHandler extends AbstractHttpBindingHandler {

  /**
   * Instantiates a new HTTP binding handler using the defaults: pretty printing for XML and strict mode disabled.
   */
  @Deprecated
  public HttpBindingHandler() {
    // Equivalent to the cached bean-to-XML proxy newInstance(false, true, false).
    super(HttpXmlBeanTransmutingProxy.newInstance(), HttpBeanXmlTransmutingProxy
        .newInstance(), "text/xml");
  }

  /**
   * Instantiates a new HTTP binding handler taking <code>strict</code> setting as a parameter. Pretty printing for XML
   * is turned on by default.
   *
   * @param strict
   *     When <code>true</code>, strict mode is enabled for the bean to XML proxy.
   */
  @Deprecated
  public HttpBindingHandler(boolean strict) {
    super(HttpXmlBeanTransmutingProxy.newInstance(), HttpBeanXmlTransmutingProxy
        .newInstance(strict), "text/xml");
  }

  /**
   * Instantiates a new HTTP binding handler having the given settings.
   *
   * @param strict
   *     When <code>true</code>, strict mode is enabled for the bean to XML proxy.
   * @param usePrettyPrint
   *     When <code>true</code>, XML data is pretty printed.
   */
  @Deprecated
  public HttpBindingHandler(boolean strict, boolean usePrettyPrint) {
    super(HttpXmlBeanTransmutingProxy.newInstance(), HttpBeanXmlTransmutingProxy
        .newInstance(strict, usePrettyPrint), "text/xml");
  }

  @Deprecated
  public HttpBindingHandler(boolean strict, boolean usePrettyPrint, boolean alwaysIncludeProlog) {
    super(HttpXmlBeanTransmutingProxy.newInstance(), HttpBeanXmlTransmutingProxy
        .newInstance(strict, usePrettyPrint, alwaysIncludeProlog), "text/xml");
  }

  /**
   * Reads getModelIndexFactory three times. When the config has none set, the two proxies and the
   * model index each see a different DetectedModelIndexFactory object. A custom factory gives each
   * handler its own bean-to-XML proxy, while detected factories share the cached one.
   */
  public HttpBindingHandler(HttpBindingConfig config) {
    super(HttpXmlBeanTransmutingProxy.newInstance(config.getModelIndexFactory()), HttpBeanXmlTransmutingProxy
        .newInstance(config.getStrict(), config.getUsePrettyPrint(), config.getAlwaysIncludeProlog(),
                     config.getModelIndexFactory()), "text/xml",
          config.getModelIndexFactory().newModelIndex(), config.serializeNulls(), false);
  }

  /**
   * The proxies are used as given, and the content type is not checked here.
   */
  @Deprecated
  public HttpBindingHandler(TransmutingProxy xmlProxy, TransmutingProxy jsonProxy, CharSequence contentType) {
    super(xmlProxy, jsonProxy, contentType);
  }

  @Override
  public SimpleConfigurationRepresentation describe() {
    // Reports the runtime class, so subclasses appear under their own name.
    return SimpleConfigurationRepresentation.ofTerminalHandler(getClass());
  }
}
