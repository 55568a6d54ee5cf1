/*
 * Provides the HTTP form of the bean-to-XML proxy, whose only change to the superclass is an extra
 * newline added in onFormat. Proxies come either from the constructors, which pass their settings
 * on to the superclass, or from the newInstance factories, which return one of eight shared
 * prebuilt proxies chosen by the strict, usePrettyPrint and alwaysIncludeProlog flags. The
 * constructor chain defaults to strict off, pretty printing on and no forced prolog. A supplied
 * factory that is not a DetectedModelIndexFactory always gets a fresh proxy instead of a shared
 * one.
 */
package com.amazon.coral.service.http;

import com.amazon.coral.model.ModelIndex;
import com.amazon.coral.model.ModelIndexFactory;
import com.amazon.coral.model.reflect.DetectedModelIndexFactory;
import com.amazon.coral.service.BeanXmlTransmutingProxy;

import java.util.Objects;

public class HttpBeanXmlTransmutingProxy extends BeanXmlTransmutingProxy {

  /**
   * The JVM initializes this nested holder only on its first use, so the eight proxies are built
   * the first time a cached newInstance path runs.
   */
  public static class StaticInstancesHolder {

    /**
     * Indexed as [strict][usePrettyPrint][alwaysIncludeProlog], with 0 for false and 1 for true;
     * for example [1][0][1] holds the proxy built with (true, false, true).
     */
    public static final HttpBeanXmlTransmutingProxy[][][] instances = new HttpBeanXmlTransmutingProxy[][][] {
        new HttpBeanXmlTransmutingProxy[][] {
            new HttpBeanXmlTransmutingProxy[] {
                new HttpBeanXmlTransmutingProxy(new DetectedModelIndexFactory(), false, false, false),
                new HttpBeanXmlTransmutingProxy(new DetectedModelIndexFactory(), false, false, true)
            }, new HttpBeanXmlTransmutingProxy[] {
            new HttpBeanXmlTransmutingProxy(new DetectedModelIndexFactory(), false, true, false),
            new HttpBeanXmlTransmutingProxy(new DetectedModelIndexFactory(), false, true, true) }
        }, new HttpBeanXmlTransmutingProxy[][] {
        new HttpBeanXmlTransmutingProxy[] {
            new HttpBeanXmlTransmutingProxy(new DetectedModelIndexFactory(), true, false, false),
            new HttpBeanXmlTransmutingProxy(new DetectedModelIndexFactory(), true, false, true)
        }, new HttpBeanXmlTransmutingProxy[] {
        new HttpBeanXmlTransmutingProxy(new DetectedModelIndexFactory(), true, true, false),
        new HttpBeanXmlTransmutingProxy(new DetectedModelIndexFactory(), true, true, true) } } };

    private StaticInstancesHolder() {}
  }

  public HttpBeanXmlTransmutingProxy(ModelIndexFactory factory) {
    this(factory, false);
  }

  public static HttpBeanXmlTransmutingProxy newInstance() {
    return newInstance(false);
  }

  public HttpBeanXmlTransmutingProxy(ModelIndex index) {
    super(index, false, BeanXmlTransmutingProxy.defaultPolymorphismStrategy(), true, false);
  }

  public static HttpBeanXmlTransmutingProxy newInstance(boolean strict) {
    return newInstance(strict, true, false);
  }

  public HttpBeanXmlTransmutingProxy(ModelIndexFactory factory, boolean strict) {
    this(factory, strict, true, false);
  }

  public static HttpBeanXmlTransmutingProxy newInstance(boolean strict, boolean usePrettyPrint) {
    return newInstance(strict, usePrettyPrint, false);
  }

  public HttpBeanXmlTransmutingProxy(ModelIndexFactory factory, boolean strict, boolean usePrettyPrint,
                                     boolean alwaysIncludeProlog) {
    super(factory, strict, usePrettyPrint, alwaysIncludeProlog);
  }

  public static HttpBeanXmlTransmutingProxy newInstance(boolean strict, boolean usePrettyPrint,
                                                        boolean alwaysIncludeProlog) {
    // Every call with the same flags returns the same object. For example, newInstance() resolves
    // through newInstance(false) and newInstance(false, true, false) to instances[0][1][0].
    return StaticInstancesHolder.instances[strict ? 1 : 0][usePrettyPrint ? 1 : 0][alwaysIncludeProlog ? 1 : 0];
  }

  public static HttpBeanXmlTransmutingProxy newInstance(boolean strict,  boolean usePrettyPrint,
      boolean alwaysIncludeProlog, ModelIndexFactory factory) {
    Objects.requireNonNull(factory);
    // Any DetectedModelIndexFactory maps to the shared proxy, and the passed object itself is not
    // used in that case.
    if (factory instanceof DetectedModelIndexFactory) {
      return StaticInstancesHolder.instances[strict ? 1 : 0][usePrettyPrint ? 1 : 0][alwaysIncludeProlog ? 1 : 0];
    }
    return new HttpBeanXmlTransmutingProxy(factory, strict, usePrettyPrint, alwaysIncludeProlog);
  }

  @Override
  public void onFormat(StringBuilder doc) {
    doc.append("\n");
  }
}
