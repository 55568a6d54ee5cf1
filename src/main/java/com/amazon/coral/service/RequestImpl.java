/*
 * Holds the state of one service request: a fixed id, a Metrics sink, a settable value and date,
 * and a map of typed attributes keyed by Constant. The id is recorded on the metrics as the
 * "RequestId" property as soon as the instance is built.
 */
package com.amazon.coral.service;

import com.amazon.coral.metrics.Metrics;
import com.amazon.coral.value.Value;

import java.util.Collections;
import java.util.UUID;

public class RequestImpl implements Request {

  private Value value;

  private final ConstantMap attributes = new ConstantMap(64);

  private final Metrics metrics;

  /**
   * Stays -1 until setDate is called.
   */
  private long date = -1L;

  private final CharSequence id;

  public RequestImpl(final Metrics metrics) {
    this(metrics, null);
  }

  public RequestImpl(final Metrics metrics, CharSequence id) {
    if (metrics == null) {
      throw new IllegalArgumentException();
    }
    // A null id is replaced by a random UUID string, so every instance ends up with a non-null id.
    if (id == null) {
      id = this.newId();
    }

    this.metrics = metrics;
    this.id = id;

    this.metrics.addProperty("RequestId", id);
  }

  private CharSequence newId() {
    return UUID.randomUUID().toString();
  }

  @Override
  public <T> T getAttribute(final Constant<T> constant) {
    if (constant == null) {
      throw new IllegalArgumentException();
    }

    // Attributes are created lazily: on a miss, the constant's initial value factory supplies one,
    // which is stored so later calls return the same object. A null from the factory is returned
    // but not stored, so the factory runs again on the next call.
    Object object = attributes.get(constant);
    if (object != null) {
      return (T) object;
    }

    T t = constant.getInitialValueFactory().newAttribute();
    if (t != null) {
      this.setAttribute(constant, t);
    }

    return t;
  }

  @Override
  public Iterable<Constant<?>> getAttributeConstants() {
    return Collections.<Constant<?>>emptySet();
  }

  @Override
  public long getDate() {
    return date;
  }

  @Override
  public CharSequence getId() {
    return id;
  }

  @Override
  public Metrics getMetrics() {
    return metrics;
  }

  @Override
  public Value getValue() {
    return value;
  }

  @Override
  public <T> void setAttribute(final Constant<T> constant, final T value) {
    if (constant == null) {
      throw new IllegalArgumentException();
    }

    // Null is never stored: setting null removes the entry, and the next getAttribute falls back
    // to the factory.
    if (value == null) {
      attributes.remove(constant);
    } else {
      attributes.put(constant, value);
    }
  }

  @Override
  public void setDate(final long date) {
    this.date = date;
  }

  @Override
  public void setValue(final Value value) {
    this.value = value;
  }

  @Override
  public String toString() {
    return attributes.toString();
  }
}
