package com.amazon.coral.service.http;

import com.amazon.coral.model.ModelIndexFactory;
import com.amazon.coral.model.reflect.DetectedModelIndexFactory;

/**
 * Mutable settings for HttpBindingHandler. The defaults are strict off, pretty printing on, prolog
 * off, nulls serialized, and no model index factory.
 */
public class HttpBindingConfig {

  private boolean strict = false;

  private boolean usePrettyPrint = true;

  private boolean alwaysIncludeProlog = false;

  private ModelIndexFactory modelIndexFactory = null;

  private boolean serializeNulls = true;

  /**
   * @return Returns true if prolog should always be included in the XML response.
   */
  public boolean getAlwaysIncludeProlog() {
    return alwaysIncludeProlog;
  }

  public ModelIndexFactory getModelIndexFactory() {

    // While unset, each call returns a new DetectedModelIndexFactory, so two calls never return
    // the same object.
    if (modelIndexFactory == null) {
      return new DetectedModelIndexFactory();
    } else {
      return modelIndexFactory;
    }
  }

  /**
   * Returns true if strict mode is enabled.
   */
  public boolean getStrict() {
    return strict;
  }

  public boolean getUsePrettyPrint() {
    return usePrettyPrint;
  }

  public boolean serializeNulls() {
    return serializeNulls;
  }

  /**
   * Sets whether the prolog should always be included in the XML response
   *
   * @param alwaysIncludeProlog - true if prolog is always included in XML.
   */
  public void setAlwaysIncludeProlog(boolean alwaysIncludeProlog) {
    this.alwaysIncludeProlog = alwaysIncludeProlog;
  }

  /**
   * Passing null restores the detected default.
   */
  public void setModelIndexFactory(ModelIndexFactory modelIndexFactory) {
    this.modelIndexFactory = modelIndexFactory;
  }

  /**
   * Sets whether nulls should be serialized.
   */
  public void setSerializeNulls(boolean serializeNulls) {
    this.serializeNulls = serializeNulls;
  }

  /**
   * Sets whether strict mode is enabled.
   *
   * @param strict - true to enable strict mode.
   */
  public void setStrict(boolean strict) {
    this.strict = strict;
  }

  /**
   * Sets whether pretty printing should be used when formatting XML.
   *
   * @param usePrettyPrint - true if pretty printing should be used.
   */
  public void setUsePrettyPrint(boolean usePrettyPrint) {
    this.usePrettyPrint = usePrettyPrint;
  }
}
