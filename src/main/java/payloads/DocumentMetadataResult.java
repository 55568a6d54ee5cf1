package payloads;

import com.amazon.zocalo.androidclient.model.DocumentMetadataModel;

import lombok.Generated;

public final class DocumentMetadataResult {
    public final String fileId;
    public final String name;
    public final DocumentMetadataModel metadata;
    public final Exception error;

    @Generated
    public DocumentMetadataResult(String fileId, String name, DocumentMetadataModel metadata, Exception error) {
        this.fileId = fileId;
        this.name = name;
        this.metadata = metadata;
        this.error = error;
    }
}
