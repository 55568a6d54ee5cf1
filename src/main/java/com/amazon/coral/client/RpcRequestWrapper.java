/*
 * Wraps a request value in the RPC structure Service, Operation and Version. When the operation
 * declares an input, an Input member is added holding the wrapped value's own events. The names
 * are built once in the constructor, and accept replays the same event sequence to each visitor.
 * getValue is unsupported, so this Value can only be visited.
 */
package com.amazon.coral.client;

import com.amazon.coral.model.Model;
import com.amazon.coral.model.OperationModel;
import com.amazon.coral.model.ServiceModel;
import com.amazon.coral.value.Value;
import com.amazon.coral.value.ValueVisitor;

class RpcRequestWrapper
    implements Value
{
    private final Value value;

    private final CharSequence serviceName;
    private final CharSequence operationName;
    private final CharSequence version;
    private final boolean hasInput;

    public RpcRequestWrapper(final Value value,
                             final ServiceModel service,
                             final OperationModel operation,
                             final CharSequence version) {
        if (value == null) {
            throw new IllegalArgumentException();
        }

        if (service == null) {
            throw new IllegalArgumentException();
        }

        if (operation == null) {
            throw new IllegalArgumentException();
        }

        if (version == null) {
            throw new IllegalArgumentException();
        }

        this.value = value;

        final Model.Id serviceId = service.getId();
        // Namespace and name are joined with no separator. For example, namespace "com.example#"
        // and name "Foo" give "com.example#Foo".
        this.serviceName = new StringBuilder().append(serviceId.getNamespace()).append(serviceId.getName());

        final Model.Id operationId = operation.getId();
        this.operationName = new StringBuilder().append(operationId.getNamespace()).append(operationId.getName());

        // For operations with no input, the Input member is left out entirely rather than sent
        // empty.
        this.hasInput = !operation.getInput().equals(Model.Id.NONE);
        this.version = version;
    }

    @Override
    public void accept(final ValueVisitor visitor) {
        // Members are emitted only if the visitor accepts the outer structure, but onComplexEnd is
        // sent either way.
        if (visitor.onComplexBegin()) {
            if (visitor.onComplexElementBegin("Service")) {
                visitor.onElement(this.serviceName);
            }
            // Each member's element end is sent even when the visitor declined its begin.
            visitor.onComplexElementEnd("Service");

            if (visitor.onComplexElementBegin("Operation")) {
                visitor.onElement(this.operationName);
            }
            visitor.onComplexElementEnd("Operation");

            if (visitor.onComplexElementBegin("Version")) {
                visitor.onElement(this.version);
            }
            visitor.onComplexElementEnd("Version");

            if (this.hasInput) {
                if (visitor.onComplexElementBegin("Input")) {
                    // The wrapped value's events are nested directly under Input.
                    this.value.accept(visitor);
                }
                visitor.onComplexElementEnd("Input");
            }
        }
        visitor.onComplexEnd();
    }

    @Override
    public Value getValue(final CharSequence... path) {
        throw new UnsupportedOperationException();
    }
}
