package share;

import lombok.AllArgsConstructor;

/**
 * Represents a request to send a file to a third-party handler.
 */
@AllArgsConstructor
public final class SendFileRequest {

    /**
     * Lombok generates the all-args constructor in field order: documentId, versionId, fileName.
     */
    public final String documentId;

    public final String versionId;

    public final String fileName;

}
