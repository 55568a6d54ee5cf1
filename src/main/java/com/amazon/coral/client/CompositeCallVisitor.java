package com.amazon.coral.client;

import com.amazon.coral.service.Call;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A {@code CallVisitor} implementation that applies zero or more {@code CallVisitor} instances to a {@code Call}.
 * <p>
 * Each {@code CallVisitor} instance submitted to an instance of this class is notified via
 * {@link CallVisitor#apply(Call)} in the order in which it was submitted.
 */
final class CompositeCallVisitor implements CallVisitor {

    private final List<CallVisitor> visitors;

    /**
     * Creates a new composite visitor that will notify all {@code visitors} when its {@link #apply(Call)} method is
     * invoked. Visitors are notified in the order of their position in {@code visitors}.
     * <p>
     * The specified list is used as is, without a copy.
     *
     * @param visitors A collection of call visitors to be notified.
     */
    private CompositeCallVisitor(List<CallVisitor> visitors) {
        // Stored without copying; build() hands over the builder's own list, so later add calls on
        // that builder change this visitor too.
        this.visitors = visitors;
    }

    /**
     * Returns a new {@code Builder} to construct a {@code CompositeCallVisitor}.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Notifies all {@code CallVisitor} instances in the order in which they were provided in this class' constructor.
     * <p>
     * Exceptions thrown by the applied {@code CallVisitor}s are not caught. If one {@code CallVisitor} throws,
     * {@code CallVisitor}s submitted after it will not be notified.
     *
     * @param call A call to be updated with visitor-defined behavior.
     */
    @Override
    public void apply(Call call) {
        for (CallVisitor visitor : visitors) {
            visitor.apply(call);
        }
    }

    /**
     * Returns a list of all {@code CallVisitor} instances currently held by this instance.
     *
     * @return A list of all {@code CallVisitor} instances held by this instance.
     */
    public List<CallVisitor> getAll() {
        // A read-only view, not a copy, so it reflects later changes made through the builder.
        return Collections.unmodifiableList(visitors);
    }

    public static class Builder {

        private final List<CallVisitor> visitors;

        private Builder() {
            // One mutable list per builder, shared with every visitor that builder builds.
            visitors = new ArrayList<CallVisitor>();
        }

        public Builder add(CallVisitor visitor) {
            visitors.add(visitor);
            return this;
        }

        /**
         * Appends in array order, after any visitors already added.
         */
        public Builder add(CallVisitor... visitors) {
            for (CallVisitor visitor : visitors) {
                this.visitors.add(visitor);
            }
            return this;
        }

        public CompositeCallVisitor build() {
            return new CompositeCallVisitor(this.visitors);
        }
    }
}
