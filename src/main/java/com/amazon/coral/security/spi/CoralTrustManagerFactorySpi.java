/*
 * Acts as a trust manager factory that hands all work to another provider's factory. The delegate
 * is found by searching installed providers for the default algorithm and then PKIX, skipping any
 * service implemented by this class. Each engineInit builds and initialises a fresh delegate; if
 * trust managers are requested before any init, a delegate is built lazily with a null key store.
 */
package com.amazon.coral.security.spi;

import java.security.InvalidAlgorithmParameterException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.Security;
import java.security.cert.X509Certificate;

import javax.net.ssl.ManagerFactoryParameters;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.TrustManagerFactorySpi;
import javax.net.ssl.X509TrustManager;

public class CoralTrustManagerFactorySpi extends javax.net.ssl.TrustManagerFactorySpi {
    
    private volatile TrustManagerFactory delegate;

    public CoralTrustManagerFactorySpi() {
        super();
    }

    private static TrustManagerFactory newDelegate() throws NoSuchAlgorithmException {
        for (final String algorithm : new String[] { TrustManagerFactory.getDefaultAlgorithm(), "PKIX" }) {
            for (final Provider provider : Security.getProviders()) {
                final Provider.Service service = provider.getService("TrustManagerFactory", algorithm);
                // Skipping services backed by this class keeps the factory from delegating to
                // itself, for example when it is registered for the default algorithm; the search
                // then moves on to the next provider, or to PKIX.
                if (service != null && !CoralTrustManagerFactorySpi.class.getName().equals(service.getClassName())) {
                    return TrustManagerFactory.getInstance(algorithm, provider);
                }
            }
        }
        throw new NoSuchAlgorithmException("TrustManagerFactory");
    }

    // Provides the trust managers of the platform's default trust manager factory
    @Override
    public TrustManager[] engineGetTrustManagers() {
        // Reads the volatile field once; two threads racing here may each build a delegate, and
        // the last write is kept.
        TrustManagerFactory factory = delegate;
        if (factory == null) {
            try {
                factory = newDelegate();
                // A null key store makes the platform factory use its default trust material.
                factory.init((KeyStore) null);
            } catch (final Exception e) {
                throw new IllegalStateException(e);
            }
            delegate = factory;
        }
        return factory.getTrustManagers();
    }

    @Override
    public void engineInit(KeyStore ks) throws KeyStoreException {
        final TrustManagerFactory factory;
        try {
            factory = newDelegate();
        } catch (final NoSuchAlgorithmException e) {
            throw new KeyStoreException(e);
        }
        factory.init(ks);
        delegate = factory;
    }

    @Override
    public void engineInit(ManagerFactoryParameters mgrparams) throws InvalidAlgorithmParameterException {
        final TrustManagerFactory factory;
        try {
            factory = newDelegate();
        } catch (final NoSuchAlgorithmException e) {
            throw new InvalidAlgorithmParameterException(e);
        }
        factory.init(mgrparams);
        delegate = factory;
    }
    
}
