package com.amazon.ditto;

import com.amazon.coral.model.Model;
import com.amazon.ditto.feature.Feature;
import com.amazon.spicy.buffers.SpicyUTF8Decoder;

/**
 * Configuration keys and values for Coral Ditto serializers.
 */
public class CoralConfig {
    /**
     * If true, type names are written in unqualified form.
     */
    public static final Feature<Boolean> UNQUALIFY_TYPENAMES = new Feature<>(
            "com.amazon.ditto.coral.unqualify-typenames", false
    );

    /**
     * If true, use types in short form (without the namespace) where possible.
     */
    public static final Feature<Boolean> SHORTEN_TYPES_IF_POSSIBLE = new Feature<>(
            "com.amazon.ditto.coral.shorten-types-if-possible", false
    );

    /**
     * If true, the full namespace type is written at the point the namespace changes.
     */
    public static final Feature<Boolean> WRITE_TYPE_ON_NAMESPACE_CHANGE = new Feature<>(
            "com.amazon.ditto.coral.write-type-on-namespace-change", false
    );

    /**
     * Which type of base64 encoding should be used.
     */
    public enum Base64Encoding {
        /**
         * Use strict RFC4648 encoding.
         */
        RFC4648_STRICT,

        /**
         * Use URL-safe encoding.
         */
        RFC4648_URLSAFE
    }

    /**
     * Which base64 encoding should be used.
     */
    public static final Feature<Base64Encoding> BASE64_ENCODING = new Feature<>(
            "com.amazon.ditto.coral.base64-encoding", false
    );

    /**
     * Qualified name of the service name we are (de)serializing.
     */
    public static final Feature<String> QUALIFIED_SERVICE_NAME = new Feature<>(
            "com.amazon.ditto.coral.qualified-service-name", true
    );

    /**
     * Maximum number of key-value pairs permitted in a map when deserializing
     */
    public static final Feature<Integer> MAX_MAP_ENTRIES = new Feature<>(
            "com.amazon.ditto.coral.max-map-entries", true
    );

    /**
     * If true, unknown members are requested to be ignored instead of throwing an
     * exception.
     */
    public static final Feature<Boolean> HANDLE_UNKNOWN_EVENTS = new Feature<>(
            "com.amazon.ditto.coral.handle-unknown-events", true
    );

    /**
     * If true, null and missing values are ignored rather than treated as
     * nulls.
     */
    public static final Feature<Boolean> SKIP_NULLS = new Feature<>(
            "com.amazon.ditto.coral.skip-nulls", true
    );

    /**
     * If true, requests non-conforming parsers to allow weirder arrays.
     */
    public static final Feature<Boolean> ALLOW_BAD_ARRAYS = new Feature<>(
            "com.amazon.ditto.coral.allow-bad-arrays", true
    );

    /**
     * How to handle invalid UTF8 sequences in strings
     */
    public static final Feature<SpicyUTF8Decoder.UTF8DecoderMode> UTF8_DECODER_MODE =
            new Feature<>("com.amazon.ditto.utf8-decoder-mode", true);

    /**
     * Whether to redact traits of type {@code amazon.accounts.internal#Sensitive}
     */
    public static final Feature<Boolean> REDACT_SENSITIVE = new Feature<>(
            "com.amazon.ditto.coral.redact-sensitive", false
    );

    /**
     * Model configuration
     */
    public static final Feature<Model> MODEL = new Feature<>(
            "com.amazon.ditto.coral.model", true
    );

    /**
     * Whether polymorphism is disabled.
     */
    public static final Feature<Boolean> NO_POLYMORPHISM = new Feature<>(
            "com.amazon.ditto.disable.polymorphism", true
    );

    /**
     * Whether to reject duplicate key for map
     */
    public static final Feature<Boolean> REJECT_DUPLICATE_KEY = new Feature<>(
            "com.amazon.ditto.disable.reject-duplicate-key", true
    );

    /**
     * True if the serializer knows how to serialize codigo documents, and vice versa
     */
    public static final Feature<Boolean> CONVERT_CODIGO_DOCUMENTS = new Feature<>(
            "com.amazon.ditto.convert-codigo-documents", true
    );

    /**
     * If present, specifies that this serializer uses a USING clause for codigo envelope
     *   converters from coral to codigo. The value of this feature is the USING
     *   clause fragment in codigo format (e.g. "using com.whatever.Serializer").
     */
    public static final Feature<String> CODIGO_ENVELOPE_CONVERTER = new Feature<>(
            "com.amazon.ditto.codigo-envelope-converter", true
    );

    /**
     * Whether to serialize payload based on the HTTP operation
     */
    public static final Feature<HttpBindingMode> HTTP_BINDING_MODE = new Feature<>(
            "com.amazon.ditto.http-binding-mode", false
    );

    /**
     * Enables Type(Ser|Des)erializers to use the Ditto@json annotation for Coral resource types
     */
    public static final Feature<Boolean> ENABLE_JSON_TRAITS = new Feature<>(
            "com.amazon.ditto.enable-json-traits", false
    );

    /**
     * Limits the maximum depth we descend while binding based on Type(Ser|Des)erializers
     */
    public static final Feature<Integer> MAX_BINDING_DEPTH = new Feature<>(
            "com.amazon.ditto.max-binding-depth", true
    );

    /**
     * Defines HTTP binding mode as binding for server or client
     */
    public enum HttpBindingMode {

        /** Serializes an object as client. */
        CLIENT,

        /** Serializes an object as server. */
        SERVER,

        /** HTTP binding mode is disabled. */
        DISABLED
    }
}
