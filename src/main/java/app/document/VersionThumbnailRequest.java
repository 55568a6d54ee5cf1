package app.document;

import com.amazon.aws.gorillaboy.DocumentVersionMetadata;

import java.net.MalformedURLException;
import java.net.URL;

import app.util.UrlDownloader;

/**
 * Request for the small thumbnail of a particular version of a document.
 */
public final class VersionThumbnailRequest extends UrlDownloader {
    /**
     * Requests the version thumbnail for the given version.
     *
     * @param metadata - version metadata that contains the appropriate thumbnail
     */
    public VersionThumbnailRequest(final DocumentVersionMetadata metadata) throws MalformedURLException {
        // Uses the thumbnail URL map when present, otherwise falls back to the plain thumbnail
        // map. Either way only the "SMALL_HQ" entry is requested.
        super(new URL((metadata.getThumbnailUrlMap() == null ?
                metadata.getThumbnail() :
                metadata.getThumbnailUrlMap()).get("SMALL_HQ")));
    }
}
