/*
 * Holds the string constants and numeric limits for metrics configuration. The public lowercase
 * keys and the asset file path are visible everywhere. The protected members are visible only in
 * this package and to subclasses. They include PascalCase field names and paired MIN/MAX bounds
 * for timing, batch and queue settings.
 */
package com.amazon.client.metrics.thirdparty.configuration;

public class MetricsConfigurationConstants {
    public static final String CONFIGURATION_ASSET_FILE_PATH = "metrics_configuration";
    /**
     * The public keys are all lowercase, unlike the capitalised protected field names further
     * down.
     */
    public static final String DOMAIN_KEY = "domain";
    public static final String ENABLE_KEY = "enable";
    public static final String ETAG_KEY = "etag";
    public static final String ALLOW_METRICS_KEY = "allow_metrics";
    public static final String PREFIX_MIRRORS_KEY = "prefix_mirrors";
    public static final String SIZE_KEY = "size";
    public static final String FILTER_KEY = "filter";
    public static final String MD5_KEY = "md5";
    public static final String KEY_KEY = "key";
    public static final String SALTS_KEY = "salts";
    public static final String BASE_BACKOFF_SEC_KEY = "base_backoff_sec";

    /**
     * Transmission period bounds: 10000 ms is 10 seconds and 86400000 ms is 24 hours.
     */
    protected static final long MAX_TRANSMISSION_PERIOD_MILLIS = 86400000;
    protected static final long MIN_TRANSMISSION_PERIOD_MILLIS = 10000;
    /**
     * Expiry bounds run from one day (86400000 ms) to 45 days (3888000000 ms). The upper value
     * needs the L suffix because it exceeds Integer.MAX_VALUE (2147483647).
     */
    protected static final long MAX_EXPIRY_TIME_MILLIS = 3888000000L;
    protected static final long MIN_EXPIRY_TIME_MILLIS = 86400000;
    /**
     * Purge period bounds: 259200000 ms is 3 days, and 3600000 ms below is 1 hour.
     */
    protected static final long MAX_PURGE_PERIOD_MILLIS = 259200000;
    protected static final long MIN_PURGE_PERIOD_MILLIS = 3600000;
    /**
     * The check interval ranges from 500 ms to 24 hours (86400000 ms).
     */
    protected static final long MAX_CHECK_BATCH_OPEN_TIME_MILLIS = 86400000;
    protected static final long MIN_CHECK_BATCH_OPEN_TIME_MILLIS = 500;
    /**
     * The longest allowed batch open time ranges from 500 ms to 7 days (604800000 ms).
     */
    protected static final long MAX_MAX_BATCH_OPEN_TIME_MILLIS = 604800000;
    protected static final long MIN_MAX_BATCH_OPEN_TIME_MILLIS = 500;
    /**
     * Batch size bounds run from 1 KiB (1024 bytes) to 1 MiB (1048576 bytes).
     */
    protected static final int MAX_MAX_SIZE_PER_BATCH_BYTES = 1048576;
    protected static final int MIN_MAX_SIZE_PER_BATCH_BYTES = 1024;
    /**
     * A batch holds between 1 and one million entries.
     */
    protected static final int MAX_MAX_NUM_ENTRIES_PER_BATCH = 1000000;
    protected static final int MIN_MAX_NUM_ENTRIES_PER_BATCH = 1;
    /**
     * A queue holds between 1 and 10000 batches. Its byte capacity below spans 1 KiB to 10 MiB
     * (10485760 bytes).
     */
    protected static final int MAX_MAX_BATCH_QUEUE_ENTRIES = 10000;
    protected static final int MIN_MAX_BATCH_QUEUE_ENTRIES = 1;
    protected static final int MAX_MAX_BATCH_QUEUE_CAPACITY_BYTES = 10485760;
    protected static final int MIN_MAX_BATCH_QUEUE_CAPACITY_BYTES = 1024;
    /**
     * These field names are PascalCase, distinct from the lowercase public keys above.
     */
    protected static final String TRANSPORT_TYPE_FIELD = "TransportType";
    protected static final String DIRECTORY_PREFIX_FIELD = "DirectoryPrefix";
    protected static final String TRANSMISSION_PERIOD_MILLIS_FIELD = "TransmissionPeriodMillis";
    protected static final String EXPIRY_TIME_MILLIS_FIELD = "ExpiryTimeMillis";
    protected static final String PURGE_PERIOD_MILLIS_FIELD = "PurgePeriodMillis";
    protected static final String CHECK_BATCH_OPEN_TIME_MILLIS_FIELD = "CheckBatchOpenTimeMillis";
    protected static final String MAX_BATCH_OPEN_TIME_MILLIS_FIELD = "MaxBatchOpenTimeMillis";
    /**
     * The constant names and their string values differ here: MAX_SIZE_PER_BATCH_BYTES_FIELD holds
     * "MaxBatchSizeBytes" and MAX_NUM_ENTRIES_PER_BATCH_FIELD holds "MaxBatchEntries".
     */
    protected static final String MAX_SIZE_PER_BATCH_BYTES_FIELD = "MaxBatchSizeBytes";
    protected static final String MAX_NUM_ENTRIES_PER_BATCH_FIELD = "MaxBatchEntries";
    protected static final String MAX_BATCH_QUEUE_ENTRIES_FIELD = "MaxBatchQueueEntries";
    protected static final String MAX_BATCH_QUEUE_CAPACITY_BYTES_FIELD = "MaxBatchQueueCapacityBytes";
    protected static final String PIPELINE_CONFIGURATION_FIELD = "PipelineConfiguration";
    /**
     * The five priority names that follow are sibling field names under the pipeline configuration
     * name above.
     */
    protected static final String CRITICAL_PRIORITY_PIPELINE_FIELD = "CriticalPriority";
    protected static final String HIGH_PRIORITY_PIPELINE_FIELD = "HighPriority";
    protected static final String NORMAL_PRIORITY_PIPELINE_FIELD = "NormalPriority";
    protected static final String RESERVED_FOR_LOCATION_SERVICE_PRIORITY_PIPELINE_FIELD = "ReservedForLocationServicePriority";
    protected static final String RESERVED_FOR_NON_ANONYMOUS_METRICS_PRIORITY_PIPELINE_FIELD = "ReservedForNonAnonymousMetricsPriority";
    protected static final String BATCH_QUEUE_CONFIGURATION_FIELD = "BatchQueueConfiguration";
    protected static final String BATCH_QUEUE_TYPE_FIELD = "BatchQueueType";
    protected static final String BATCH_QUEUE_DIRECTORY_PREFIX_FIELD = "BatchQueueDirectoryPrefix";
    protected static final String CODEC_CONFIGURATION_FIELD = "CodecConfiguration";
    /**
     * CODEC_TYPE_FIELD and TYPE_FIELD further down hold the same string "Type".
     */
    protected static final String CODEC_TYPE_FIELD = "Type";
    protected static final String CODEC_VERSION_FIELD = "Version";
    protected static final String BATCH_TRANSMITTER_TYPE_FIELD = "BatchTransmitterType";
    protected static final String HTTP_CONFIGURATION_FIELD = "HttpConfiguration";
    protected static final String HTTP_URL_ENDPOINT_FIELD = "UrlEndpoint";
    protected static final String HTTP_STATIC_CREDENTIAL_URL_ENDPOINT_FIELD = "StaticCredentialUrlEndpoint";
    protected static final String HTTP_CONNECT_TIMEOUT_FIELD = "ConnectTimeout";
    protected static final String HTTP_READ_TIMEOUT_FIELD = "ReadTimeout";
    protected static final String HTTP_WAKE_LOCK_TIMEOUT_FIELD = "WakeLockTimeout";
    protected static final String HTTP_REQUEST_SIGNER_TYPE_FIELD = "RequestSignerType";
    protected static final String CHANNEL_TYPE_FIELD = "Channels";
    protected static final String TYPE_FIELD = "Type";
    protected static final String NETWORK_TYPES_FIELD = "NetworkTypes";
}
