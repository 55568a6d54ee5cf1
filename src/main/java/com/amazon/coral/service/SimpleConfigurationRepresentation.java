/*
 * Builds and checks an immutable tree that describes how pipeline components are wired, where each
 * node holds a class name, a component type and its child nodes. The static factories, fromJson
 * and fromJsonObject all end in Builder.build, the only caller of the private constructor, so
 * every instance has passed its checks. fromJsonObject recurses over each "children" array and
 * builds the leaves before their parents. toString prints the tree with one tab of indent per
 * depth, and equals and hashCode compare whole subtrees.
 */
package com.amazon.coral.service;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Simple DOM representing a configuration of a Pipeline or Service.
 */
public final class SimpleConfigurationRepresentation {
    /**
     * Limits are counted in chars: ONE_KB is 1 << 10 = 1024 and ONE_MB is 1024 << 10 = 1048576.
     */
    private static final int ONE_KB = 1 << 10;
    private static final int ONE_MB = ONE_KB << 10;

    /**
     * build stores name() of these constants and fromJsonObject reads it back with valueOf, so
     * renaming a constant breaks existing JSON; only TerminalHandler, DelegatingOrchestrator,
     * HandlingOrchestrator and SingleDelegatingHandler have child-count rules in build.
     */
    public enum Type {
        DefaultOrchestrator, DelegatingOrchestrator, HandlingOrchestrator, DefaultChainComponent, SingleDelegatingHandler, MultiDelegatingHandler,
        ChoiceDelegatingHandler, TerminalHandler
    }

    /**
     * The representation of a component without children.
     *
     * @param orchestratorClass
     * @param orchestratorType
     * @return DOM
     */
    public static SimpleConfigurationRepresentation of(final Class<?> orchestratorClass, final Type orchestratorType) {
        // No children are set here, so the builder's default empty list is used.
        return new Builder().className(orchestratorClass.getName()).type(orchestratorType).build();
    }

    /**
     * The representation of a component with a single delegate.
     *
     * @param orchestratorClass
     * @param orchestratorType
     * @param delegate
     *            representation of the delegate
     * @return DOM
     */
    public static SimpleConfigurationRepresentation of(final Class<?> orchestratorClass, final Type orchestratorType,
            final SimpleConfigurationRepresentation delegate) {
        // singletonList accepts a null delegate, but build then rejects it with a
        // NullPointerException; a TerminalHandler type fails here because it gets one child.
        return new Builder().className(orchestratorClass.getName()).type(orchestratorType)
                .children(Collections.singletonList(delegate)).build();
    }

    /**
     * A new builder for this class.
     *
     * @return Builder
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Parses a representation from its Json form.
     *
     * @return DOM
     */
    public static SimpleConfigurationRepresentation fromJson(String payload) throws JSONException {
        // The length check runs before parsing, so a string over 1048576 chars is refused before
        // any JSON is built; a null payload skips the check.
        if (payload != null && payload.length() > ONE_MB) {
            throw new IllegalArgumentException("SimpleConfigurationRepresentation payload too large");
        }
        JSONObject json = new JSONObject(payload);
        return fromJsonObject(json);
    }

    /**
     * Reads a representation from its Json form.
     *
     * @return DOM
     */
    public static SimpleConfigurationRepresentation fromJsonObject(JSONObject json) throws JSONException {
        // A missing "className" or "type" makes getString throw JSONException, and an unknown type
        // name makes valueOf throw IllegalArgumentException.
        final Builder builder = builder().className(json.getString("className"))
                .type(Type.valueOf(json.getString("type")));
        List<SimpleConfigurationRepresentation> childrenAsList = new ArrayList<>();
        // "children" is required on every node, so a leaf must carry an empty array.
        JSONArray childrenAsJson = json.getJSONArray("children");
        for (int i = 0; i < childrenAsJson.length(); i++) {
            childrenAsList.add(fromJsonObject(childrenAsJson.getJSONObject(i)));
        }
        // Parsed children go through the same build checks, so JSON giving a TerminalHandler any
        // children is rejected.
        builder.children(childrenAsList);
        return builder.build();
    }

    /**
     * The representation of a delegating orchestrator.
     *
     * @param orchestratorClass
     * @param delegate
     *            representation of the delegate
     * @return DOM
     */
    public static SimpleConfigurationRepresentation ofDelegatingOrchestrator(final Class<?> orchestratorClass,
            final SimpleConfigurationRepresentation delegate) {
        return new Builder().className(orchestratorClass.getName())
                .type(Type.DelegatingOrchestrator)
                .children(Collections.singletonList(delegate)).build();
    }

    /**
     * The representation of a handling orchestrator.
     *
     * @return DOM
     */
    public static SimpleConfigurationRepresentation ofHandlingOrchestrator(final Class<?> orchestratorClass,
            final SimpleConfigurationRepresentation delegate) {
        return new Builder().className(orchestratorClass.getName())
                .type(Type.HandlingOrchestrator)
                .children(Collections.singletonList(delegate)).build();
    }

    /**
     * The representation of a single delegating handler.
     *
     * @return DOM
     */
    public static SimpleConfigurationRepresentation ofSingleDelegatingHandler(final Class<?> handlerClass,
            final SimpleConfigurationRepresentation delegate) {
        return new Builder().className(handlerClass.getName())
                .type(Type.SingleDelegatingHandler)
                .children(Collections.singletonList(delegate)).build();
    }

    /**
     * The representation of a terminal handler.
     *
     * @return DOM
     */
    public static SimpleConfigurationRepresentation ofTerminalHandler(final Class<?> handlerClass) {
        // The default empty children list meets the TerminalHandler rule of zero children.
        return new Builder().className(handlerClass.getName())
                .type(Type.TerminalHandler).build();
    }
    private final String className;
    /**
     * Held as the enum constant's name, the same string the JSON form uses.
     */
    private final String type;

    /**
     * The read-only view set in build, so callers of getChildren cannot change the tree through
     * it.
     */
    private final List<SimpleConfigurationRepresentation> children;

    private SimpleConfigurationRepresentation(String className, String type,
            List<SimpleConfigurationRepresentation> children) {
        super();
        this.className = className;
        this.type = type;
        this.children = children;
    }

    /**
     * For a node at depth 2 the line starts with two tabs, and each child follows on its own line
     * one tab deeper; super.toString adds Object's class-and-hash text, so two equal trees print
     * differently.
     */
    private String prettyPrint(int spaces) {
        final StringBuilder sb = new StringBuilder();
        sb.append(String.join("", Collections.nCopies(spaces, "\t")));
        sb.append(super.toString());
        sb.append(", className: ").append(className);
        sb.append(", type: ").append(type);
        sb.append(", children: ");
        for (final SimpleConfigurationRepresentation child : children) {
            sb.append("\n").append(child.prettyPrint(spaces + 1));
        }
        return sb.toString();
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        // The class is final, so comparing getClass matches an instanceof test.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        final SimpleConfigurationRepresentation other = (SimpleConfigurationRepresentation) obj;
        // List equality calls equals on each child in order, so the whole subtree is compared.
        return className.equals(other.className) && type.equals(other.type) && children.equals(other.children);
    }

    public List<SimpleConfigurationRepresentation> getChildren() {
        return children;
    }

    public String getClassName() {
        return className;
    }

    public String getType() {
        return type;
    }

    @Override
    public int hashCode() {
        // Built from the same three fields as equals, so equal trees give equal hashes.
        return Objects.hash(className, type, children);
    }

    @Override
    public String toString() {
        return prettyPrint(0);
    }

    /** Builder pattern for SimpleConfigurationRepresentation */
    public static class Builder {
        private String className;
        private Type type;
        /**
         * Defaults to empty so leaf nodes need no children call.
         */
        private List<SimpleConfigurationRepresentation> children = Collections.emptyList();

        /** Creates a SimpleConfigurationRepresentation. */
        public SimpleConfigurationRepresentation build() {
            // The name must be non-null, at most 1024 chars and made only of Java identifier chars
            // or dots; for example "com.example.Foo$Bar" passes because '$' is an identifier part,
            // "a b" fails on the space, and an empty name passes.
            if (className == null) {
                throw new NullPointerException("Non null class name required.");
            } else if (className.length() > ONE_KB) {
                throw new IllegalArgumentException("className too large");
            } else {
                if (!className.chars()
                        .allMatch(codePoint -> Character.isJavaIdentifierPart(codePoint) || codePoint == '.')) {
                    throw new IllegalArgumentException("Illegal characters in className");
                }
            }
            if (type == null) {
                throw new NullPointerException("Non null type required.");
            }
            if (children == null) {
                throw new NullPointerException("Non null children required.");
            } else {
                // A null element would otherwise show up later as a NullPointerException in
                // equals, hashCode or prettyPrint.
                for (final SimpleConfigurationRepresentation child : children) {
                    if (child == null) {
                        throw new NullPointerException("Non null members of children required.");
                    }
                }
            }
            if (type == Type.TerminalHandler && children.size() != 0) {
                throw new IllegalArgumentException("TerminalHandlers should have no children");
            }
            // These three types must have exactly one child; the other types accept any number.
            if ((type == Type.DelegatingOrchestrator || type == Type.HandlingOrchestrator
                    || type == Type.SingleDelegatingHandler) && children.size() != 1) {
                throw new IllegalArgumentException(String.format("%s should delegate to exactly 1 child", type.toString()));
            }
            // The type is stored as its name() string and the children are wrapped in a read-only
            // view.
            return new SimpleConfigurationRepresentation(className, type.name(),
                    Collections.unmodifiableList(children));
        }

        /** The representations of the components delegated to. */
        public Builder children(final List<SimpleConfigurationRepresentation> children) {
            this.children = children;
            return this;
        }

        /** The class name of the component represented. */
        public Builder className(final String className) {
            this.className = className;
            return this;
        }

        /** The type of the component represented. */
        public Builder type(final Type type) {
            this.type = type;
            return this;
        }
    }
}
