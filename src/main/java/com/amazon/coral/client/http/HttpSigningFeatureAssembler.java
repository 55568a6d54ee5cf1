/*
 * Chooses a request-signing feature from the httpSigning map in client configuration and delegates
 * chain assembly to that feature's assembler. The scheme entry is matched case-insensitively
 * against the AWS3, AWS3 HTTP, SIAA and AWS4 HMAC-SHA256 features looked up in a detected feature
 * dictionary. It is matched exactly against sigv4a, whose assembler is loaded by reflection in
 * SigV4aHolder. A missing or empty map yields no handlers, while an unknown scheme or an
 * unavailable assembler throws at assembly time.
 */
package com.amazon.coral.client.http;

import app.text.StringUtils;
import com.amazon.coral.client.DetectedFeatureDictionaryFactory;
import com.amazon.coral.client.Feature;
import com.amazon.coral.client.FeatureAssembler;
import com.amazon.coral.client.FeatureDictionary;
import com.amazon.coral.client.FeatureInfo;
import com.amazon.coral.client.PredefinedFeatureConstants;
import com.amazon.coral.config.ConfigKey;
import com.amazon.coral.config.Configuration;
import com.amazon.coral.service.ChainComponent;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@FeatureInfo(name = "httpSigning")
public class HttpSigningFeatureAssembler implements FeatureAssembler {

    private static final Logger log = LogManager.getLogger(HttpSigningFeatureAssembler.class);

    private static final String httpSigningMapKey = "httpSigning";

    /**
     * Created once per assembler instance; a fresh dictionary is requested from it on every
     * assemble call.
     */
    private DetectedFeatureDictionaryFactory featureDictionaryFactory;

    public HttpSigningFeatureAssembler() {
        featureDictionaryFactory = new DetectedFeatureDictionaryFactory();
    }

    @Override
    public List<? extends ChainComponent> assemble(ConfigKey configKey, Configuration config) {
        Map<String, Object> httpSigning = config.findMap(httpSigningMapKey);
        // Having no signing configuration is not an error: the empty list adds no chain
        // components.
        if (httpSigning == null || httpSigning.size() == 0) {
            log.debug("No " + httpSigningMapKey +" map is found in config: " + configKey + ". " +
                    "Returning an empty list of handlers");
            return Collections.emptyList();
        }
        FeatureDictionary dictionary = featureDictionaryFactory.newFeatureDictionary();

        Feature awsv3HeaderPassthroughFeature = dictionary.getFeatureByName(PredefinedFeatureConstants.AWS3);
        Feature awsv3HttpsHeaderPassthroughFeature = dictionary.getFeatureByName(
                PredefinedFeatureConstants.AWS3_HTTP);
        Feature siaaFeature = dictionary.getFeatureByName(PredefinedFeatureConstants.SIAA);
        Feature awsv4FeatureFactory = dictionary.getFeatureByName(
                PredefinedFeatureConstants.AWS4_HMAC_SHA256);

        FeatureAssembler assembler;
        // A missing scheme entry leaves schemeName null. It then matches none of the comparisons
        // below and ends in the unknown-scheme exception.
        String schemeName = (String) httpSigning.get("scheme");

        // The branches are tried in order, and the first match wins.
        if (awsv3HeaderPassthroughFeature.getId().getId().equalsIgnoreCase(schemeName)) {
            assembler = awsv3HeaderPassthroughFeature.getAssembler();
        }  else if (awsv3HttpsHeaderPassthroughFeature.getId().getId().equalsIgnoreCase(schemeName)) {
            assembler = awsv3HttpsHeaderPassthroughFeature.getAssembler();
        }  else if (PredefinedFeatureConstants.SIAA.getId().equalsIgnoreCase(schemeName)) {
            if (siaaFeature == null) {
                throw new RuntimeException(
                        "Cannot find SIAA feature assembler; ensure you have a dependency on the CoralSIAA package");
            }
            assembler = siaaFeature.getAssembler();
        } else if (awsv4FeatureFactory.getId().getId().equalsIgnoreCase(schemeName)) {
            assembler = awsv4FeatureFactory.getAssembler();
        } else if ("sigv4a".equals(schemeName)) {
            assembler = SigV4aHolder.getSigV4aFeatureAssembler();
        } else {
            throw new RuntimeException("Unknown scheme name: " + schemeName + " in configKey: " + configKey);
        }

        // A feature can be found yet provide no assembler. That case is reported here instead of
        // failing on the call below.
        if (assembler == null) {
            throw new RuntimeException(StringUtils.appendTwo("Unable to find feature assembler for: ", schemeName,
                    "; Ensure you have right set of coral library dependencies"));
        }

        // The chosen assembler receives the same key and configuration, and its components are
        // returned as this feature's.
        return assembler.assemble(configKey, config);
    }

    public Feature.Id getId() {
        return PredefinedFeatureConstants.HTTP_SIGNING;
    }

    /**
     * Holder that loads the optional SigV4a feature assembler by reflection on first use.
     */
    public static final class SigV4aHolder {
        private SigV4aHolder() {}

        /**
         * Exactly one of these two fields is non-null once class initialization finishes.
         */
        private static final FeatureAssembler sigv4aFeatureAssembler;
        private static final NoSigV4aAssemblerException failureReason;

        static {
            FeatureAssembler signer = null;
            NoSigV4aAssemblerException failure = null;
            try {
                signer = (FeatureAssembler) Class.forName("com.amazon.coral.client.http.AwsV4aSigningFeatureAssembler")
                        .getConstructor()
                        .newInstance();
            } catch (ClassNotFoundException e) {
                failure = new NoSigV4aAssemblerException("Unable to find SigV4a feature assembler. " +
                        "Ensure CoralAwsSigV4aClientSigner-1.1 is on your classpath.");
            } catch (Throwable t) {
                // Any other failure, such as a missing no-argument constructor or an exception
                // thrown by it, is kept as the cause.
                failure = new NoSigV4aAssemblerException("Couldn't create the SigV4a feature assembler", t);
            }
            sigv4aFeatureAssembler = signer;
            failureReason = failure;
        }

        /**
         * Returns the SigV4a feature assembler, or throws the reason it could not be loaded.
         */
        public static FeatureAssembler getSigV4aFeatureAssembler() {
            if (failureReason != null) {
                // The same exception instance is rethrown on every call.
                throw failureReason;
            }
            return sigv4aFeatureAssembler;
        }

        public static final class NoSigV4aAssemblerException extends RuntimeException {
            public NoSigV4aAssemblerException(String message) {
                this(message, null);
            }

            public NoSigV4aAssemblerException(String message, Throwable cause) {
                // Suppression is disabled and the stack trace stays writable.
                super(message, cause, false, true);
            }
        }
    }
}
