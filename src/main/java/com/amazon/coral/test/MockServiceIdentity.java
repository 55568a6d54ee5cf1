/*
 * Builds a service identity for tests, either from plain marketplace and service names placed in
 * one namespace normalized by fix, or from prebuilt ids used as given.
 */
package com.amazon.coral.test;

import com.amazon.coral.model.Model;
import com.amazon.coral.service.ServiceIdentity;

public class MockServiceIdentity extends ServiceIdentity {

    public MockServiceIdentity(String marketplaceId, String serviceId) {
        this("com.amazon.coral.test", marketplaceId, serviceId);
    }

    public MockServiceIdentity(String namespace, String marketplaceId, String serviceId) {
        super(new Model.Id(marketplaceId, fix(namespace)), new Model.Id(serviceId, fix(namespace)));
    }

    public MockServiceIdentity(Model.Id marketplaceId, Model.Id serviceId) {
        super(marketplaceId, serviceId);
    }

    /**
     * Makes the namespace end with '#': null gives "#", "ns" gives "ns#", and "ns#" is returned
     * unchanged.
     */
    private static final String fix(String namespace) {
        if (namespace == null) {
            return "#";
        } else if (namespace.endsWith("#")) {
            return namespace;
        } else {
            return namespace.concat("#");
        }
    }
}
