/*
 * Wraps an operation result in an envelope of "Output" and "Version" elements when visited. Path
 * lookup through getValue is not supported and always throws.
 */
package com.amazon.coral.service;

import com.amazon.coral.value.Value;
import com.amazon.coral.value.ValueVisitor;

class RpcReplyWrapper implements Value {

  private final Value value;

  private final boolean hasResult;

  private final CharSequence version;

  public RpcReplyWrapper(final Value value, final boolean hasResult, final CharSequence version) {
    if (value == null) {
      throw new IllegalArgumentException();
    }
    if (version == null) {
      throw new IllegalArgumentException();
    }

    this.value = value;
    this.hasResult = hasResult;
    this.version = version;
  }

  @Override
  public void accept(final ValueVisitor visitor) {
    // The begin calls' return values only decide whether content is emitted; the matching end
    // calls fire regardless. With hasResult false, the visitor sees a complex holding only
    // "Version".
    if (visitor.onComplexBegin()) {
      if (hasResult) {
        if (visitor.onComplexElementBegin("Output")) {
          value.accept(visitor);
        }
        visitor.onComplexElementEnd("Output");
      }
      if (visitor.onComplexElementBegin("Version")) {
        visitor.onElement(this.version);
      }
      visitor.onComplexElementEnd("Version");
    }
    visitor.onComplexEnd();
  }

  @Override
  public Value getValue(final CharSequence... chars) {
    throw new UnsupportedOperationException();
  }
}
