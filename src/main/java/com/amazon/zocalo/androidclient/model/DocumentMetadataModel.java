/*
 * Wraps a document's metadata with the metadata of its shared root folder, which may be null, and
 * a draft flag that starts as false and can be changed through its setter. getName picks the
 * display name from the version metadata.
 */
package com.amazon.zocalo.androidclient.model;

import androidx.annotation.Nullable;

import com.amazon.aws.gorillaboy.DocumentMetadata;
import com.amazon.aws.gorillaboy.FolderMetadata;

import lombok.Getter;
import lombok.Setter;

/**
 * Holds a document's metadata together with its shared root folder metadata and draft state.
 */
public class DocumentMetadataModel {
    @Getter
    private DocumentMetadata metadata;
    @Getter
    private FolderMetadata sharedRootFolderMetadata;
    @Getter
    @Setter
    private Boolean hasDraftVersion;

    public DocumentMetadataModel(final DocumentMetadata metadata, @Nullable final FolderMetadata sharedRootFolderMetadata) {
        this.hasDraftVersion = Boolean.FALSE;
        this.metadata = metadata;
        this.sharedRootFolderMetadata = sharedRootFolderMetadata;
    }

    public String getName() {
        // prefer the latest version name
        if (this.getMetadata() != null) {
            if (this.getMetadata().getLatestVersionMetadata() != null) {
                return this.getMetadata().getLatestVersionMetadata().getName();
            } else if (this.getMetadata().getVersionMetadata() != null) {
                return this.getMetadata().getVersionMetadata().getName();
            }
        }
        return null;
    }
}
