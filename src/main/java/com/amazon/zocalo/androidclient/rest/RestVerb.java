/*
 * Five HTTP verbs that RestNetwork.connect maps to request classes.
 */
package com.amazon.zocalo.androidclient.rest;

public enum RestVerb {
    GET, POST, PUT, DELETE, PATCH
}
