/*
 * Tests the tree description of a handler chain, in which each node has a class name, a type and
 * child nodes. A tree parsed from JSON must equal the same tree built through the factory methods.
 * The builder's build must reject invalid shapes with an IllegalArgumentException that carries a
 * fixed message.
 */
package com.amazon.coral.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

public class SimpleConfigurationRepresentationTest {

    @Test
    public void aConfigurationReadFromJsonEqualsTheOneBuilt() throws Exception {
        SimpleConfigurationRepresentation built = SimpleConfigurationRepresentation.ofDelegatingOrchestrator(
                Object.class, SimpleConfigurationRepresentation.ofTerminalHandler(String.class));

        // The JSON names the same class, type and single child as the built tree, so equality
        // shows that the JSON fields map onto the built ones.
        SimpleConfigurationRepresentation read = SimpleConfigurationRepresentation.fromJson(
                "{\"className\":\"java.lang.Object\",\"type\":\"DelegatingOrchestrator\",\"children\":["
                        + "{\"className\":\"java.lang.String\",\"type\":\"TerminalHandler\",\"children\":[]}]}");

        assertEquals(built, read);
        assertEquals("TerminalHandler", read.getChildren().get(0).getType());
    }

    @Test
    public void theBuilderRefusesWrongChildCountsAndNamesThatAreNotClassNames() {
        SimpleConfigurationRepresentation leaf = SimpleConfigurationRepresentation.ofTerminalHandler(String.class);
        // The messages line up by index with the builders: a terminal handler given a child, a
        // single-delegating handler given no child, and a class name that contains a slash.
        String[] refused = {"TerminalHandlers should have no children", "SingleDelegatingHandler should delegate to exactly 1 child",
                "Illegal characters in className"};
        SimpleConfigurationRepresentation.Builder[] builders = {
                SimpleConfigurationRepresentation.builder().className("a.B").type(SimpleConfigurationRepresentation.Type.TerminalHandler)
                        .children(java.util.Arrays.asList(leaf)),
                SimpleConfigurationRepresentation.builder().className("a.B").type(SimpleConfigurationRepresentation.Type.SingleDelegatingHandler),
                SimpleConfigurationRepresentation.builder().className("a/B").type(SimpleConfigurationRepresentation.Type.DefaultChainComponent)};
        for (int i = 0; i < builders.length; i++) {
            try {
                builders[i].build();
                // fail throws an AssertionError, which the catch below does not take, so a build
                // that succeeds ends the test as a failure.
                fail(refused[i]);
            } catch (IllegalArgumentException expected) {
                assertEquals(refused[i], expected.getMessage());
            }
        }
    }
}
