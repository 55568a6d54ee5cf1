package com.amazon.client.metrics.thirdparty.configuration;

import app.text.StringUtils;
import com.amazon.dp.logger.DPLogger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class manages all operations involving Bloom Filters and Arcus Config files such as
 * saving to disk, loading into memory, reading and validating files.
 */

public class MetricsBloomFilterFileManager {
    private static final DPLogger log = new DPLogger(MetricsBloomFilterFileManager.class);

    protected static final String TEMP_DOWNLOAD_NAME = "unconfirmed_filter";
    protected static final String TEMP_ARCUS_DOWNLOAD = "unconfirmed_arcus_json";

    protected static final String BLOOM_FILTER_EXTENSION = ".bin";
    protected static final String ARCUS_CONFIG_EXTENSION = ".json";

    private File mFilterDir;
    /**
     * Null when MD5 is unavailable. Every later validateMd5 call then returns false, so no filter
     * read from disk is ever accepted. digest() resets the instance after each call, so one
     * instance serves repeated checks.
     */
    private MessageDigest mMD5MessageDigest;

    public MetricsBloomFilterFileManager(File filterDir) {
        this.mFilterDir = filterDir;

        try {
            mMD5MessageDigest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException ne) {
            mMD5MessageDigest = null;

            log.error("MetricsBloomFilterManager",
                    "ERROR - MD5 algorithm does not exist! Allowlist disabled!");
        }
    }

    /**
     * Cleans up any old filter or Arcus json config based on matching with the latest ETag.
     * @param latestEtag The latest ETag
     */
    private void cleanupOldFilters(String latestEtag) {
        // The match is by name prefix, so both "<eTag>.bin" and "<eTag>.json" survive. The
        // temporary download files and every other tag's files are deleted.
        File[] filesToDelete = mFilterDir.listFiles(new FileFilter() {
            @Override
            public boolean accept(File file) {
                return !file.getName().startsWith(latestEtag);
            }
        });

        // listFiles returns null when the directory is missing or cannot be read, and then nothing
        // is deleted.
        if (filesToDelete != null) {
            for (File file : filesToDelete) {
                log.info("cleanupOldFilters", "Deleting file " + file.getName());
                if (!file.delete()) {
                    // Not fatal, the old file is just left behind
                    log.warn("cleanupOldFilters", "Failed to delete file! Filename: " + file.getName());
                }
            }
        }
    }

    /**
     * Creates a temporary file to be used as the download stream for a new filter.
     * @param fileName The name of the file for the filter
     * @return The created file, or null if it could not be created
     */
    private File createTemporaryDownloadFile(String fileName) {
        File temporaryDownloadFile = new File(mFilterDir, fileName);

        // If the file already exists, delete it since it should be an unfinished download
        // and immediately recreate it empty
        if (temporaryDownloadFile.exists()) {
            log.info("createTemporaryDownloadFile",
                    "Non-fully formed file detected, deleting and recreating");

            if (!temporaryDownloadFile.delete()) {
                // The allowlist doesn't populate, but nothing is thrown either
                log.error("createTemporaryDownloadFile",
                        "Failed to delete existing temporary file, aborting! "
                                + "Allowlist will not be populated");
                return null;
            }
        }

        try {
            // createNewFile returns false if the file appeared again between the delete and this
            // call.
            if (!temporaryDownloadFile.createNewFile()) {
                log.error("createTemporaryDownloadFile",
                        "Failed to create temporary download file, aborting! "
                                + "Allowlist will not be populated");
                return null;
            }

            return temporaryDownloadFile;
        } catch (IOException ioe) {
            log.error("createTemporaryDownloadFile",
                    "IOException when creating temporary download file. Aborting!", ioe);

            return null;
        }
    }

    /**
     * Checks if a given file exists in the filter folder or not.
     * @param fileName The name of the file to check for
     * @return True if it exists; false otherwise
     */
    private boolean doesFileExistOnDisk(String fileName) {
        File file = new File(mFilterDir, fileName);

        // isFile is false for a directory of the same name, so such an entry never counts as
        // present.
        return file.isFile();
    }

    /**
     * Writes a file to disk either as Bloom filter or Arcus config json file.
     * @param finalFileName The destination filename to write the data to
     * @param temporaryFileName The temporary file used for performing the write
     * @param bytes The bytes to write to the file
     * @return Whether or not the file write was successful
     */
    private boolean writeFileToDisk(String finalFileName, String temporaryFileName, byte[] bytes) {
        // Step 1 - to ensure data integrity, we will write to a temporary file first. Only
        //          when the write was successful is the temporary file renamed to its
        //          final name. If this write fails, the next write will recreate the
        //          temporary file.
        File temporaryDownloadFile = createTemporaryDownloadFile(temporaryFileName);
        // Each caller passes its own temporary name, so a Bloom filter write and an Arcus write
        // never share a temporary file.
        if (temporaryDownloadFile == null) {
            return false;
        }

        // Step 2 - write the contents of the download to the temporary file
        try (FileOutputStream fileOutputStream = new FileOutputStream(temporaryDownloadFile)) {
            fileOutputStream.write(bytes);

            // Step 2.5 - write was successful, rename the file
            File confirmedDownloadFile = new File(mFilterDir, finalFileName);

            // The rename comes only after every byte was written, so a file under the final name
            // is never partial. On failure the temporary file stays behind, and the next write
            // deletes it first.
            boolean isFileRenamed = temporaryDownloadFile.renameTo(confirmedDownloadFile);
            if (!isFileRenamed) {
                log.error("pullFilterFromS3", "Failed to rename temporary download file to etag, "
                        + "aborting! Allowlist will not be popuated");

                return false;
            }

            return true;
        } catch (IOException ioe) {
            log.error("writeArcusConfigToDisk", "Writing bytes to file failed!", ioe);

            return false;
        }
    }

    /**
     * Checks if a given Arcus config json file exists on disk.
     * @param tag The eTag or itemTag to look for (format of tag not checked here)
     * @return {@code true} if the Arcus json file exists, false otherwise
     */
    public boolean doesArcusConfigExistOnDisk(final String tag) {
        log.debug("doesArcusConfigExistOnDisk", StringUtils.concat(
                "Checking against eTag = ", tag));

        return doesFileExistOnDisk(tag + ARCUS_CONFIG_EXTENSION);
    }

    /**
     * Checks if the Bloom Filter binary file exists on disk.
     * @param tag The eTag or itemTag to look for (format of tag not checked here)
     * @return {@code true} if the BF file exists, false otherwise
     */
    public boolean doesBloomFilterExistOnDisk(final String tag) {
        log.debug("doesBloomFilterExistOnDisk", StringUtils.concat(
                "Checking against eTag = ", tag));

        return doesFileExistOnDisk(tag + BLOOM_FILTER_EXTENSION);
    }

    /**
     * Finds an eTag for which both the Arcus config and the Bloom filter exist on disk.
     *
     * @return The entry's tag if found; null if not.
     */
    public String findEtagForValidComboOnDisk() {
        // listFiles gives no ordering guarantee. When several complete pairs exist, which tag is
        // returned is not fixed.
        File[] filesToRead = mFilterDir.listFiles(new FileFilter() {
            @Override
            public boolean accept(File file) {
                return file.getName().endsWith(ARCUS_CONFIG_EXTENSION);
            }
        });

        if (filesToRead == null) {
            return null;
        }

        for (File f : filesToRead) {
            String fileName = f.getName();
            if (!fileName.isEmpty()) {
                // The tag is the text before the first dot. "abc.json" gives "abc", but "a.b.json"
                // gives "a", and the lookup is then for "a.bin".
                String eTag = fileName.split("\\.")[0];

                // Check each eTag to see if we have the corresponding Bloom filter. The first
                // positive is a valid combo.
                if (doesFileExistOnDisk(StringUtils.concat2(eTag, BLOOM_FILTER_EXTENSION))) {
                    return eTag;
                }
            }
        }

        return null;
    }

    /**
     * Load a bloom filter file from disk.
     *
     * @param eTag The eTag the filter file is named after
     * @param md5 The expected md5 of the file contents
     * @return bloom filter bytes, or null if the file is missing, unreadable or fails validation
     * **/
    public byte[] loadBloomFilterFile(String eTag, String md5) {
        String name = StringUtils.concat2(eTag, BLOOM_FILTER_EXTENSION);
        File file = new File(mFilterDir, name);
        if (!file.exists()) {
            log.error("read bloom filter file from disk to memory", "file doesn't exist on disk " + file.getAbsolutePath());
            return null;
        }

        try (FileInputStream in = new FileInputStream(file)) {
            int size = (int)file.length();
            byte[] arr = new byte[size];
            int offset, len = 0;

            // read may return fewer bytes than asked for, so it is called until the whole length
            // is filled or the stream ends. A break on -1 leaves offset below size, which is
            // rejected just below.
            for (offset = 0; offset < size; offset += len) {
                len = in.read(arr, offset, size - offset);
                if (len == -1) {
                    break;
                }
            }
            if (offset < size) {
                log.error("readBloomFilterFile", "Could not completely read the file "
                        + file.getName());
                return null;
            }

            // The bytes are handed back only when their MD5 matches. With no digest available,
            // this always ends in null.
            if (validateMd5(arr, md5)) {
                return arr;
            }

            return null;
        } catch (IOException e) {
            log.error("read bloom filter file from disk to memory", "read file fail", e);
        }

        return null;
    }

    /**
     * Reads an Arcus json config file into a JSON Object.
     *
     * @param filename Filename of the Arcus json config file.
     * @return {@code JSONObject} if it reads the file properly, else {@code null} is returned.
     */
    public JSONObject readArcusFile(String filename) {
        String json;
        String fileName = StringUtils.concat2(filename, ARCUS_CONFIG_EXTENSION);
        File arcusFile = new File(mFilterDir, fileName);

        StringBuilder sb = new StringBuilder();
        try (BufferedReader br = new BufferedReader(new FileReader(arcusFile))) {
            String line;
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
            json = sb.toString();
            // An empty file yields null rather than a JSONException.
            return json.isEmpty() ? null : new JSONObject(json);

        } catch (FileNotFoundException fe) {
            log.warn("readArcusFile",
                    "Arcus file not found! Make sure you're checking it exists first");
        } catch (JSONException jsonException) {
            log.warn("readArcusFile",
                    "Exception encountered while trying to read Arcus file, seems like file may"
                            + " be malformed");
        } catch (IOException ioException) {
            log.warn("readArcusFile",
                    "Unexpected error occurred while reading file", ioException);
        }

        return null;
    }

    /**
     * Validate the md5, helper function.
     * @param expectedMd5     - expected md5 value
     * @param inputStreamBytes - filter containt for calculating the md5 value
     * @return true if the md5 value of the input stream matches the expected md5.
     */
    public boolean validateMd5(byte[] inputStreamBytes, String expectedMd5) {
        if (mMD5MessageDigest == null) {
            //'False' here means the allowlist is invalid and there is no point in trying
            // to pull from the file
            return false;
        }

        StringBuilder result = new StringBuilder();
        byte[] digest = mMD5MessageDigest.digest(inputStreamBytes);
        for (byte b : digest) {
            // Each byte becomes two lowercase hex digits, with negatives taken as unsigned. (byte)
            // -1 gives "ff", so a 16-byte MD5 digest gives a 32-character string.
            result.append(String.format("%02x", b));
        }
        String responseMd5 = result.toString();

        // Check MD5
        log.debug("validateMd5", StringUtils.concat4(
                "Expected md5 is "  , expectedMd5, ", calculated md5 is ", responseMd5));

        // The comparison is case-sensitive, so expectedMd5 must be lowercase hex. A null
        // expectedMd5 throws NullPointerException here.
        return expectedMd5.equals(responseMd5);
    }

    /**
     * Writes the new Allowlist configuration files to disk.
     * @param metricsAllowlistConfiguration The configuration providing the eTag of the filter
     * @param bloomFilter a byte array-based binary representation of the Bloom Filter
     * @param arcusJson The contents of the Arcus json config file to be written to disk.
     * @return {@code true} if both files are on disk afterwards, false otherwise
     */
    public boolean writeNewAllowlistConfigurationToDisk(
            MetricsAllowlistConfiguration metricsAllowlistConfiguration, byte[] bloomFilter,
            JSONObject arcusJson) {
        // Order matters. findEtagForValidComboOnDisk needs both files, and cleanup runs only after
        // both exist, so a failed write leaves the previous complete pair in place. A file already
        // present for this tag is kept and not rewritten.
        String eTag = metricsAllowlistConfiguration.getETag();

        // Write the new Bloom Filter if it doesn't exist
        if (!doesBloomFilterExistOnDisk(eTag) &&
                !writeFileToDisk(StringUtils.concat2(eTag, BLOOM_FILTER_EXTENSION),
                        TEMP_DOWNLOAD_NAME, bloomFilter)) {
            log.error("writeNewAllowlistConfigurationToDisk",
                    "Bloom filter write failed!");
            return false;
        }

        // Write the Arcus JSON config file
        if (!writeNewArcusConfigToDisk(metricsAllowlistConfiguration, arcusJson)) {
            log.error("writeNewAllowlistConfigurationToDisk",
                    "Arcus json file write failed!");
            return false;
        }

        //only cleanup old filter after everything is confirmed done
        cleanupOldFilters(eTag);

        return true;
    }

    /**
     * Writes the new Arcus json config file to disk.
     * @param metricsAllowlistConfiguration - the configuration being used to get the eTag
     * @param arcusJson - the Arcus json config file to be written to disk.
     * @return {@code true} if writing is successful, false otherwise
     */
    public boolean writeNewArcusConfigToDisk(MetricsAllowlistConfiguration
                                                 metricsAllowlistConfiguration, JSONObject arcusJson) {
        String eTag = metricsAllowlistConfiguration.getETag();

        // An existing json for this tag is kept and counts as success. Only a missing one is
        // written, encoded as UTF-8.
        return (!doesArcusConfigExistOnDisk(eTag)) ? writeFileToDisk(
                StringUtils.concat2(eTag, ARCUS_CONFIG_EXTENSION),
                TEMP_ARCUS_DOWNLOAD, arcusJson.toString().getBytes(StandardCharsets.UTF_8)) : true;
    }
}
