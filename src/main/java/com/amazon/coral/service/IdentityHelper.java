/*
 * Stores and fetches a request's Identity under the IDENTITY constant; the Job overloads delegate
 * to the job's request.
 */
package com.amazon.coral.service;

public abstract class IdentityHelper {

    public static final Constant<Identity> IDENTITY = new Constant<>(Identity.class, "");

    public static Identity getIdentity(final Job job) {
        return getIdentity(job.getRequest());
    }

    public static void setIdentity(final Job job, final Identity identity) {
        setIdentity(job.getRequest(), identity);
    }

    public static Identity getIdentity(final Request request) {
        Identity result = request.getAttribute(IDENTITY);
        // On first read an empty Identity is created and stored, so later calls return that same
        // instance and changes to it stay on the request.
        if (result == null) {
            result = new Identity();
            setIdentity(request, result);
        }
        return result;
    }

    public static void setIdentity(final Request request, final Identity identity) {
        request.setAttribute(IDENTITY, identity);
    }

}
