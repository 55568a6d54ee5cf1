package com.amazon.coral.client.http;

import amazon.platform.http.signing.SigningAlgorithm;

import app.text.StringUtils;

import com.amazon.coral.client.AuthTokenProxy;
import com.amazon.coral.client.CallConstant;
import com.amazon.coral.client.ModelIndexes;
import com.amazon.coral.model.ModelIndex;
import com.amazon.coral.service.AbstractHandler;
import com.amazon.coral.service.Job;
import com.amazon.coral.service.OperationMap;
import com.amazon.coral.service.Request;
import com.amazon.coral.service.ServiceConstant;

import java.util.HashMap;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * An abstract class containing the common functionality of the HTTP signing client handler.
 */
public abstract class AbstractHttpSigningClientHandler extends AbstractHandler {

    protected OperationMap<AuthTokenProxy> authTokenProxies;

    private static final Logger log = LogManager.getLogger(AbstractHttpSigningClientHandler.class);

    /**
     * Config values are compared with this ignoring case, so "none", "NONE" and "None" all install
     * the null proxy instead of a signing one.
     */
    private static final String DISABLED = "none";

    public AbstractHttpSigningClientHandler(Map<String, String> signingConfig)
    {
        // Operation keys are resolved against a newly created model index.
        this(signingConfig, ModelIndexes.createModelIndex());
    }

    /**
     * Constructs a signing handler using the given signing config, which
     * maps operation types to the signing algorithms they should be signed with.
     *
     * @param signingConfig
     *            A partial mapping of operation types onto signing algorithms.
     *            The values are strings which identify the algorithm to apply to requests with
     *            a specific key type.
     *            <p>
     *            The value "none" (case-insensitive) disables signing for an operation. The default
     *            signing algorithm is used for operations which are not explicitly covered
     *            by this map.
     * @param index
     *            The model index used to resolve operations.
     * @throws IllegalArgumentException
     *             If the given signing config is null.
     * @throws InvalidSigningAlgorithmException
     *             If a signing algorithm in the map is not recognized.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public AbstractHttpSigningClientHandler(Map<String, String> signingConfig, ModelIndex index)
    {
        if (signingConfig == null)
        {
            throw new IllegalArgumentException();
        }

        Map<CharSequence, AuthTokenProxy> signingMap = new HashMap<CharSequence, AuthTokenProxy>();

        // Keyed by SigningAlgorithm, so every operation configured with the same algorithm shares
        // one proxy instance.
        Map<Object, AuthTokenProxy> algorithmCache = new HashMap<Object, AuthTokenProxy>();
        AuthTokenProxy nullAuthProxy = NullAuthorizationTokenProxy.instance();
        SigningAlgorithm defaultSigningAlgorithm = getDefaultSigningAlgorithm();
        AuthTokenProxy defaultAuthProxy = newAuthProxy(getDefaultSigningAlgorithm());
        algorithmCache.put(defaultSigningAlgorithm, defaultAuthProxy);

        for (String signingKey : signingConfig.keySet())
        {
            String signingValue = signingConfig.get(signingKey);
            AuthTokenProxy authProxy;

            // Locate the existing auth proxy for this algorithm or register a new one if necessary.
            if (DISABLED.equalsIgnoreCase(signingValue))
            {
                authProxy = nullAuthProxy;
                if (log.isDebugEnabled()) {
                    log.debug("Installing null auth proxy for: " + signingKey);
                }

            } else
            {
                SigningAlgorithm signingAlg;
                try
                {
                    // An unrecognized name raises IllegalArgumentException, which is rethrown as
                    // InvalidSigningAlgorithmException without the original cause.
                    signingAlg = (SigningAlgorithm) SigningAlgorithm.valueOf(signingValue);

                } catch (IllegalArgumentException ex)
                {
                    throw new InvalidSigningAlgorithmException(StringUtils.concat("Invalid signing algorithm: ", signingValue));
                }

                authProxy = algorithmCache.get(signingAlg);
                if (authProxy == null)
                {
                    authProxy = newAuthProxy(signingAlg);
                    algorithmCache.put(signingAlg, authProxy);
                }

                if (log.isDebugEnabled()) {
                    log.debug("Installing auth proxy configured with algorithm: " + signingAlg + " for: " + signingKey);
                }
            }

            signingMap.put(signingKey, authProxy);
        }

        if (signingMap.get("*/*") == null)
        {
            signingMap.put("*/*", algorithmCache.get(defaultSigningAlgorithm));
        }

        authTokenProxies = new OperationMap<AuthTokenProxy>(index, signingMap);
    }

    /**
     * Constructs a signing handler using a specified AuthTokenProxy instance.
     *
     * @param authTokenProxy
     *            The proxy used for every operation.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public AbstractHttpSigningClientHandler(AuthTokenProxy authTokenProxy)
    {
        // With no signing config, the given proxy is used for every operation.
        if (authTokenProxy == null)
        {
            throw new IllegalArgumentException();
        }

        Map<CharSequence, AuthTokenProxy> signingMap = new HashMap<CharSequence, AuthTokenProxy>();
        signingMap.put("*/*", authTokenProxy);
        authTokenProxies = new OperationMap<AuthTokenProxy>(ModelIndexes.createModelIndex(), signingMap);
    }

    /**
     * Called from the constructor, once per distinct algorithm. Because subclass constructor
     * bodies have not run yet, implementations see subclass fields at their default values.
     */
    public abstract AuthTokenProxy newAuthProxy(SigningAlgorithm signingAlg);

    /**
     * Get the signing algorithm to use if signing configuration is not provided.
     *
     * @return
     *          A {@link SigningAlgorithm} to be used for Platform HTTP Signing when a signing algorithm
     *          is not configured in the signing config.
     */
    public abstract SigningAlgorithm getDefaultSigningAlgorithm();


    /**
     * Before the call, look up the auth token proxy configured for the
     * service and operation of the request and store it in the request
     * attributes.
     *
     * @param job
     *            The job being processed.
     * @throws Throwable
     */
    @Override
    public void before(Job job) throws Throwable
    {
        Request request = job.getRequest();

        CharSequence serviceName = request.getAttribute(ServiceConstant.SERVICE_NAME);
        CharSequence operation = request.getAttribute(ServiceConstant.SERVICE_OPERATION_NAME);
        // Both attributes are needed to pick a proxy, so a request missing either one fails here
        // before any signing.
        if (serviceName == null || operation == null)
        {
            throw new RuntimeException("Unable to determine service and operation name from the job");
        }

        AuthTokenProxy proxy = authTokenProxies.get(serviceName, operation);
        // Stored under AUTH_TOKEN_PROXY for later use on this request.
        job.getRequest().setAttribute(CallConstant.AUTH_TOKEN_PROXY, proxy);
    }

}
