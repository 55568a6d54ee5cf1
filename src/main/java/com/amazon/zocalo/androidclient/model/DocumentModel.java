/*
 * Describes one document version for display and passes it between Android components as a
 * Parcelable. Each non-parcel constructor maps its source onto the seven-argument constructor's
 * fields: a local version row, server document metadata, or a pending upload row. That mapping
 * runs either through a delegating call or, for server metadata, inline. The human-readable
 * modified time is always derived from modifiedDate at construction rather than stored. Parcel
 * writes and reads use the same fixed field order.
 */
package com.amazon.zocalo.androidclient.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.util.DateFormatUtil;
import app.util.UserNames;

import com.amazon.aws.gorillaboy.DocumentMetadata;

import dao.DocumentVersionDao;
import dao.PendingFileUploadDao;

import lombok.EqualsAndHashCode;
import lombok.Getter;

import org.joda.time.DateTime;

/**
 * document model.
 */
@EqualsAndHashCode(exclude = "modifiedUserTime")
@Getter
public class DocumentModel implements Parcelable {
    private final String documentId;
    private final String versionId;
    private final String ownerId;
    private final String ownerName;
    private final String name;
    private final DateTime modifiedDate;
    /**
     * Derived from modifiedDate by DateFormatUtil.formatRelative in each constructor. It is never
     * written to a parcel and is excluded from equals/hashCode, so two models of the same version
     * compare equal even if their relative text was computed at different moments.
     */
    private final String modifiedUserTime;
    private final String contentType;

    @SuppressWarnings({"WeakerAccess"})
    public static final Parcelable.Creator<DocumentModel> CREATOR = new Parcelable.Creator<DocumentModel>()
    {
        @Override
        public DocumentModel createFromParcel(final Parcel in) {
            // Reads must follow exactly the order used in writeToParcel (documentId, versionId,
            // ownerId, ownerName, name, modified date, contentType); swapping any two would
            // silently put values into the wrong fields.
            final String  documentId = in.readString();
            final String  versionId = in.readString();
            final String  ownerId = in.readString();
            final String  ownerName = in.readString();
            final String  name = in.readString();
            // The date travels as the DateTime's toString text and is parsed back here with the
            // ISO parser.
            final DateTime modifiedDate = DateFormatUtil.parseIso(in.readString());
            final String  contentType = in.readString();
            // Going through the public constructor makes the rebuilt model recompute
            // modifiedUserTime rather than carry it in the parcel.
            return new DocumentModel(
                    documentId,
                    versionId,
                    ownerId,
                    ownerName,
                    name,
                    modifiedDate,
                    contentType);
        }

        @Override
        public DocumentModel[] newArray(final int size) {
            return new DocumentModel[size];
        }
    };

    public DocumentModel(
            final String  documentId,
            final String  versionId,
            final String  ownerId,
            final String  ownerName,
            final String  name,
            final DateTime modifiedDate,
            final String  contentType) {
        this.documentId       = documentId;
        this.versionId        = versionId;
        this.ownerId          = ownerId;
        this.ownerName        = ownerName;
        this.name             = name;
        this.modifiedDate     = modifiedDate;
        // Computed once, so the relative text reflects the time the model was built and is not
        // refreshed later.
        this.modifiedUserTime = DateFormatUtil.formatRelative(this.modifiedDate);
        this.contentType      = contentType;
    }

    public DocumentModel(final DocumentVersionDao documentVersionDao) {
        // Owner and document ids come from the version's parent document, while the version id,
        // name, modified date and content type come from the version row itself.
        this(
                documentVersionDao.getDocument().getId(),
                documentVersionDao.getId(),
                documentVersionDao.getDocument().getOwner().getId(),
                UserNames.getDisplayName(documentVersionDao.getDocument().getOwner().toUser()),
                documentVersionDao.getName(),
                documentVersionDao.getModified(),
                documentVersionDao.getContentType());
    }

    public DocumentModel(final DocumentMetadata documentMetadata) {
        final String documentId;
        String ownerId;
        String ownerName;
        final String versionId;
        final String name;
        final DateTime modifiedDate;
        final String contentType;

        documentId = documentMetadata.getId();
        // Without an owner object, the creator id stands in as ownerId, falling back to "", and
        // ownerName becomes "" because no user is available to name.
        if (documentMetadata.getOwner() != null) {
            ownerId = documentMetadata.getOwner().getId();
            ownerName = UserNames.getDisplayName(documentMetadata.getOwner());
        } else {
            ownerId = documentMetadata.getCreatorId() != null ? documentMetadata.getCreatorId() : "";
            ownerName = "";
        }

        // The latest-version block is preferred when present; otherwise the plain version block is
        // used, and that block must then be non-null.
        if (documentMetadata.getLatestVersionMetadata() != null) {
            // The version's getId is used when set, else its getVersionId, so whichever identifier
            // the server populated becomes versionId.
            versionId = documentMetadata.getLatestVersionMetadata().getId() == null ? documentMetadata.getLatestVersionMetadata().getVersionId() : documentMetadata.getLatestVersionMetadata().getId();
            name = documentMetadata.getLatestVersionMetadata().getName();
            // The two metadata shapes carry the modified time differently: the latest version
            // gives a value passed straight to the DateTime constructor, the plain version gives
            // an ISO string that has to be parsed.
            modifiedDate = new DateTime(documentMetadata.getLatestVersionMetadata().getModifiedTimestamp());
            contentType = documentMetadata.getLatestVersionMetadata().getContentType();
        } else {
            versionId = documentMetadata.getVersionMetadata().getId() == null ? documentMetadata.getVersionMetadata().getVersionId() : documentMetadata.getVersionMetadata().getId();
            name = documentMetadata.getVersionMetadata().getName();
            modifiedDate = DateFormatUtil.parseIso(documentMetadata.getVersionMetadata().getModified());
            contentType = documentMetadata.getVersionMetadata().getContentType();
        }

        this.documentId       = documentId;
        this.versionId        = versionId;
        this.ownerId          = ownerId;
        this.ownerName        = ownerName;
        this.name             = name;
        this.modifiedDate     = modifiedDate;
        this.modifiedUserTime = DateFormatUtil.formatRelative(this.modifiedDate);
        this.contentType      = contentType;
    }

    public DocumentModel(final PendingFileUploadDao pendingFileUploadDao) {
        // A pending upload stores its modified date as text, so it is parsed with the ISO parser
        // before reaching the main constructor.
        this(
                pendingFileUploadDao.getDocumentId(),
                pendingFileUploadDao.getVersionId(),
                pendingFileUploadDao.getOwnerId(),
                pendingFileUploadDao.getOwnerName(),
                pendingFileUploadDao.getName(),
                DateFormatUtil.parseIso(pendingFileUploadDao.getModifiedDate()),
                pendingFileUploadDao.getContentType());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel out, final int flags) {
        out.writeString(documentId);
        out.writeString(versionId);
        out.writeString(ownerId);
        out.writeString(ownerName);
        out.writeString(name);
        // The date is written as DateTime.toString so that createFromParcel can read it back
        // through DateFormatUtil.parseIso.
        out.writeString(modifiedDate.toString());
        out.writeString(contentType);
    }
}
