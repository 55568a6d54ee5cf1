/*
 * Accepts a client's GSS token and turns it into a Subject, trying the SPNEGO credentials first
 * and plain Kerberos second. The constructor checks its arguments, builds a keytab-based acceptor
 * login entry, registers it under the JGSS accept profile and obtains acceptor credentials for
 * both mechanisms. negotiate re-registers the entry, opens a context on each credential in turn,
 * feeds it the token once, hands the context to constructSubject and disposes it afterwards. The
 * system properties set in the constructor apply to the whole JVM.
 */
package com.amazon.coral.security.krb5;

import com.amazon.coral.security.CoralSecurityProvider;
import com.amazon.coral.security.NegotiationType;
import com.amazon.coral.security.Negotiator;
import com.sun.security.jgss.GSSUtil;

import java.io.File;
import java.security.Principal;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;

import javax.security.auth.Subject;
import javax.security.auth.kerberos.KerberosPrincipal;
import javax.security.auth.login.AppConfigurationEntry;
import javax.security.auth.login.Configuration;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.ietf.jgss.GSSContext;
import org.ietf.jgss.GSSCredential;
import org.ietf.jgss.GSSException;
import org.ietf.jgss.GSSManager;
import org.ietf.jgss.GSSName;
import org.ietf.jgss.Oid;

public class Krb5Negotiator implements Negotiator {

    /**
     * The challenge is the bare scheme name, with no token appended.
     */
    public static class Krb5NegotiationType implements NegotiationType {

        public Krb5NegotiationType() {
        }

        public String getChallenge() {
            return getSchemeName();
        }

        public String getSchemeName() {
            return "Negotiate";
        }

    }

    private static final String profile = "com.sun.security.jgss.krb5.accept";   //$NON-NLS-1$

    private static final Logger log = LogManager.getLogger(Krb5Negotiator.class);

    /**
     * oid backs the credentials used for the SPNEGO attempt in negotiate, and krb5oid backs those
     * used for the plain Kerberos attempt.
     */
    private final Oid oid = new Oid("1.3.6.1.5.5.2");    //$NON-NLS-1$
    private final Oid krb5oid = new Oid("1.2.840.113554.1.2.2");   //$NON-NLS-1$
    private final NegotiationType negotiationType = new Krb5NegotiationType();
    private final AppConfigurationEntry[] entries;
    private final GSSManager manager;
    private final GSSCredential credentials;
    private final GSSCredential krb5credentials;

    /**
     * Arguments are checked before anything global changes, so a null or unreadable keytab, a null
     * realm or a null principal throws IllegalArgumentException without touching system
     * properties.
     */
    public Krb5Negotiator(final File keytab, final String realm, final String principal) throws Throwable {
        if (keytab == null) {
            throw new IllegalArgumentException();
        }
        if (!keytab.canRead()) {
            throw new IllegalArgumentException(keytab + " is unreadable");
        }
        if (realm == null) {
            throw new IllegalArgumentException();
        }
        if (principal == null) {
            throw new IllegalArgumentException();
        }
        try {
            // Probes for the JDK Kerberos login module so that a missing implementation fails here
            // with a clear message, not at the first login.
            Class.forName("com.sun.security.auth.module.Krb5LoginModule");   //$NON-NLS-1$
        } catch (final ClassNotFoundException e) {
            throw new IllegalArgumentException("Kerberos support requires Java 6");   //$NON-NLS-1$
        }
        // The class lock serialises the property writes and the registration across instances
        // constructed concurrently; the GSSManager calls below run outside it.
        synchronized (Krb5Negotiator.class) {
            // With this set to false, JGSS may acquire acceptor credentials itself through the
            // JAAS entry for the accept profile, instead of requiring them in the current Subject;
            // the createCredential calls at the end rely on this.
            System.setProperty("javax.security.auth.useSubjectCredsOnly", "false");   //$NON-NLS-1$   //$NON-NLS-2$
            entries = new AppConfigurationEntry[] { new AppConfigurationEntry("com.sun.security.auth.module.Krb5LoginModule",   //$NON-NLS-1$
                AppConfigurationEntry.LoginModuleControlFlag.REQUIRED,
                new HashMap<String, Object>() {{
                    put("doNotPrompt", "true");   //$NON-NLS-1$   //$NON-NLS-2$
                    put("tryFirstPass", "true");       //$NON-NLS-1$    //$NON-NLS-2$
                    put("isInitiator", "false");       //$NON-NLS-1$    //$NON-NLS-2$
                    put("useKeyTab", "true");           //$NON-NLS-1$    //$NON-NLS-2$
                    put("storeKey", "true");            //$NON-NLS-1$   //$NON-NLS-2$
                    put("keyTab", keytab.getAbsolutePath());   //$NON-NLS-1$
                    // The principal is qualified with the realm: principal svc and realm R give
                    // svc@R.
                    put("principal", principal + "@" + realm);   //$NON-NLS-1$   //$NON-NLS-2$
                    put("realm", realm);   //$NON-NLS-1$
                    if (log.isTraceEnabled()) {
                        put("debug", "true");   //$NON-NLS-1$   //$NON-NLS-2$
                    }
                }}) };
            CoralSecurityProvider.getInstance().put(profile, entries);
            if (log.isTraceEnabled()) {
                System.setProperty("sun.security.krb5.debug", "true");   //$NON-NLS-1$   //$NON-NLS-2$
                System.setProperty("java.security.debug", "true");   //$NON-NLS-1$   //$NON-NLS-2$
                System.setProperty("java.security.auth.debug", "true");   //$NON-NLS-1$   //$NON-NLS-2$
            }
        }
        manager = GSSManager.getInstance();
        // A null name asks for the default acceptor identity, and Integer.MAX_VALUE is the
        // indefinite lifetime; a failure here aborts construction.
        credentials = manager.createCredential(null, Integer.MAX_VALUE, oid, GSSCredential.ACCEPT_ONLY);
        krb5credentials = manager.createCredential(null, Integer.MAX_VALUE, krb5oid, GSSCredential.ACCEPT_ONLY);
    }

    /**
     * Returns a subject only for an established context. With delegation, the subject carries the
     * delegated credential; otherwise it is a read-only subject holding just a KerberosPrincipal
     * for the source name. A missing source name or an unestablished context yields null.
     */
    private Subject constructSubject(final GSSContext context, final String mechanism) throws GSSException {
        if (context.isEstablished()) {
            final GSSName name = context.getSrcName();
            if (context.getCredDelegState()) {
                if (log.isDebugEnabled()) {
                    log.debug("Obtained delegated identity for " + name);
                }
                return GSSUtil.createSubject(name, context.getDelegCred());
            } else {
                if (log.isDebugEnabled()) {
                    log.debug("Could not obtain delegated identity for " + name);
                }
                if (name != null) {
                    return new Subject(true, new HashSet<Principal>() {
                        {
                            add(new KerberosPrincipal(name.toString()));
                        }
                    }, Collections.emptySet(), Collections.emptySet());
                }
                log.warn("Could not obtain Source Name for Context");
                return null;
            }
        } else {
            if (log.isDebugEnabled()) {
                log.debug("Could not establish session using " + mechanism + " mechanism");
            }
            return null;
        }
    }

    /**
     * A GSSException from disposal is only logged, so it does not replace the result returned in
     * the caller's try block.
     */
    private static void disposeContext(final GSSContext context) {
        try {
            context.dispose();
        } catch (final GSSException e) {
            log.warn("Failed to dispose GSS context", e);
        }
    }

    private static void logGSSException(final GSSException e) {
        if (e.getMajor() != GSSException.NO_CRED) {
            log.warn("Failed to create Krb5 context", e);
        } else {
            log.warn("No credentials provided", e);
        }
    }

    public String getAuthType() {
        return "Kerberos";
    }

    public NegotiationType getType() {
        return negotiationType;
    }

    public Subject negotiate(final byte[] token) {
        CoralSecurityProvider.getInstance().put(profile, entries);
        if (log.isDebugEnabled()) {
            // The local variable shadows the field, so the logged count is what the installed
            // configuration resolves for the profile, not this instance's array.
            final AppConfigurationEntry[] entries = Configuration.getConfiguration().getAppConfigurationEntry(profile);
            log.debug("Attempt " + oid + " negotiation under " + profile + " with " + (entries == null ? 0 : entries.length) + " entries");   //$NON-NLS-1$   //$NON-NLS-2$   //$NON-NLS-3$   //$NON-NLS-4$   //$NON-NLS-5$
            if (entries != null) {
                for (final AppConfigurationEntry entry : entries) {
                    log.debug(entry.getLoginModuleName() + " " + entry.getControlFlag() + " " + entry.getOptions());   //$NON-NLS-1$   //$NON-NLS-2$   //$NON-NLS-3$   //$NON-NLS-4$
                }
            }
        }
        // Try SPNEGO first
        try {
            final GSSContext context = manager.createContext(credentials);
            try {
                try {
                    // The output token is discarded, so only a token that completes the handshake
                    // in one step yields a subject; a multi-step exchange leaves the context
                    // unestablished and returns null.
                    context.acceptSecContext(token, 0, token.length);
                } catch (final NullPointerException e) {
                    // The context implementation may throw NullPointerException instead of GSSException
                    log.warn("Failed to create SPNEGO context: GSSContext implementation threw NullPointerException", e);
                    // Returns at once without the Kerberos attempt; a null token also ends here,
                    // because token.length throws inside this block.
                    return null;
                }
                // The subject is built before the finally block disposes the context, because the
                // source name and delegated credential are read from it.
                return constructSubject(context, "SPNEGO");   //$NON-NLS-1$
            } finally {
                disposeContext(context);
            }
        } catch (final GSSException e) {
            // Falling out of these handlers leads on to the Kerberos attempt with the same token.
            logGSSException(e);
        } catch (final Throwable t) {
            log.error("Failed to create SPNEGO context", t);
        }
        // Then try Krb5
        try {
            final GSSContext context = manager.createContext(krb5credentials);
            try {
                context.acceptSecContext(token, 0, token.length);
                return constructSubject(context, "Krb5");   //$NON-NLS-1$
            } finally {
                disposeContext(context);
            }
        } catch (final GSSException e) {
            logGSSException(e);
        } catch (final Throwable t) {
            log.error("Failed to create Krb5 context", t);
        }
        // Reached only when both attempts threw; a SPNEGO context that merely fails to establish
        // has already returned null without trying Kerberos.
        return null;
    }

}
