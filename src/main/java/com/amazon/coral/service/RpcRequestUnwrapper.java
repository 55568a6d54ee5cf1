/*
 * Presents only the contents of a request's top-level "Input" element and hides the envelope
 * around it. accept routes the wrapped value's events through RequestFilter, and getValue resolves
 * paths against the same filtered stream.
 */
package com.amazon.coral.service;

import com.amazon.coral.value.PathExtractionValueVisitor;
import com.amazon.coral.value.Value;
import com.amazon.coral.value.ValueVisitor;

class RpcRequestUnwrapper implements Value {

  private final Value value;

  public RpcRequestUnwrapper(final Value value) {
    if (value == null) {
      throw new IllegalArgumentException();
    }

    this.value = value;
  }

  @Override
  public void accept(final ValueVisitor visitor) {
    value.accept(new RequestFilter(visitor));
  }

  @Override
  public Value getValue(final CharSequence... chars) {
    // Paths are therefore relative to the inside of "Input", not to the envelope.
    PathExtractionValueVisitor pathExtractionValueVisitor = new PathExtractionValueVisitor(chars);
    accept(pathExtractionValueVisitor);
    return pathExtractionValueVisitor.getExtractedValue();
  }

  public static class RequestFilter implements ValueVisitor {

    /**
     * inValue is set while events lie inside "Input". depth counts the complex structures opened
     * within it, so a nested element that is also named "Input" is not mistaken for the closing
     * one.
     */
    private boolean inValue = false;

    private int depth = 0;

    private final ValueVisitor visitor;

    public RequestFilter(final ValueVisitor visitor) {
      if (visitor == null) {
        throw new IllegalArgumentException();
      }

      this.visitor = visitor;
    }

    @Override
    public boolean onComplexBegin() {
      // The envelope's own complex begin is swallowed and returns true so the walk continues;
      // complexes inside "Input" are forwarded and counted.
      if (inValue) {
          ++depth;
          return visitor.onComplexBegin();
      } else {
        return true;
      }
    }

    @Override
    public boolean onComplexElementBegin(final CharSequence charSequence) {
      if (inValue) {
        return visitor.onComplexElementBegin(charSequence);
      } else if ("Input".contentEquals(charSequence)) {
        inValue = true;
        return true;
      }

      return false;
    }

    @Override
    public void onComplexElementEnd(final CharSequence charSequence) {
      // Only at depth 0 does an "Input" end close the section. For example: envelope begin, Input
      // begin, complex begin (depth 1), complex end (depth 0), then Input end clears inValue and
      // the envelope end is swallowed.
      if (depth == 0 && inValue && "Input".contentEquals(charSequence)) {
          inValue = false;
      } else if (inValue) {
        visitor.onComplexElementEnd(charSequence);
      }
    }

    @Override
    public void onComplexEnd() {
      if (inValue) {
        --depth;
        visitor.onComplexEnd();
      }
    }

    @Override
    public void onElement(final Object o) {
      if (inValue) {
        visitor.onElement(o);
      }
    }

    @Override
    public boolean onListBegin() {
      // Lists outside "Input" return false and are not walked.
      if (inValue) {
        return visitor.onListBegin();
      } else {
        return false;
      }
    }

    @Override
    public boolean onListElementBegin() {
      if (inValue) {
        return visitor.onListElementBegin();
      } else {
        return false;
      }
    }

    @Override
    public void onListElementEnd() {
      if (inValue) {
        visitor.onListElementEnd();
      }
    }

    @Override
    public void onListEnd() {
      if (inValue) {
        visitor.onListEnd();
      }
    }
  }
}
