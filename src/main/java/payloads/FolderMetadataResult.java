package payloads;

import com.amazon.aws.gorillaboy.FolderMetadata;

import lombok.Generated;

public final class FolderMetadataResult {
    public final String folderId;
    public final String name;
    public final FolderMetadata metadata;
    public final Exception error;

    @Generated
    public FolderMetadataResult(String folderId, String name, FolderMetadata metadata, Exception error) {
        this.folderId = folderId;
        this.name = name;
        this.metadata = metadata;
        this.error = error;
    }
}
