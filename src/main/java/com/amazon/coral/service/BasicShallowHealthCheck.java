package com.amazon.coral.service;

import com.google.common.base.Throwables;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.UUID;

/**
 * A {@link HealthCheckStrategy} that only performs a simple check on base system functions. Always returns true.
 * 
 */
public class BasicShallowHealthCheck implements HealthCheckStrategy {

    /**
     * Write a temporary file and verify the written data can be read back out.
     *
     * @return true if successful
     * @throws RuntimeException if data validation fails
     * @throws Exception for any other failure
     */
    private boolean checkFileSystem() throws Exception {
        Path temp = null;
        try {
            temp = Files.createTempFile(null, null);
            // Random content means a match can only come from this write and read.
            byte[] originalDataBytes = UUID.randomUUID().toString().getBytes();
            Files.write(temp, originalDataBytes);
            byte[] readDataBytes = Files.readAllBytes(temp);
            if (!Arrays.equals(originalDataBytes, readDataBytes)) {
                throw new RuntimeException("Ping check failure: something went wrong writing to the filesystem");
            }
        } finally {
            if (temp != null) {
                // Runs even when the write or the comparison fails, so no temp file is left
                // behind.
                Files.deleteIfExists(temp);
            }
        }
        return true;
    }

    @Override
    public boolean isHealthy() {
        // Never returns false; every failure comes out as an exception.
        try {
            return checkFileSystem();
        } catch (Exception e) {
            // Throw our exception, or wrapped in a RuntimeException
            Throwables.throwIfUnchecked(e);
            throw new RuntimeException(e);
        }
    }
}
