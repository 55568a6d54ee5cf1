/*
 * Bus event with a download's status and, on failure, a message.
 */
package com.amazon.zocalo.androidclient.download;

public final class DownloadProgressEvent {

    public enum DownloadStatus { STARTED, COMPLETED, FAILED };

    public DownloadStatus status;
    public String message;
}
