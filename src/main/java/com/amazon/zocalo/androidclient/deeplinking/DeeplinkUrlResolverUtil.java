package com.amazon.zocalo.androidclient.deeplinking;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * A collection of utility functions to help with deep-linking urls, whose fragment holds
 * the route, e.g. #/folder/{folder-id} or #/document/{document-id}/version/{version-id}.
 */
public final class DeeplinkUrlResolverUtil {

    /**
     * The routes recognized by the app, keyed by the start of the fragment.
     */
    public static final Map<String, DeeplinkType> ROUTES_BY_PATH = new HashMap<String, DeeplinkType>() {{
        put("/document", DeeplinkType.DOCUMENT);
        put("/folder", DeeplinkType.FOLDER);
        put("/mydocs", DeeplinkType.MYDOCS);
        put("/shared", DeeplinkType.SHARED);
        put("/feedback", DeeplinkType.FEEDBACK);
        put("/review", DeeplinkType.OUT_FOR_REVIEW);
        put("/oauth2callback", DeeplinkType.OAUTH);
    }};
    /**
     * Recognized route paths
     */
    public static final Set<String> ROUTE_PATHS = ROUTES_BY_PATH.keySet();

    /**
     * Types of URIs recognized by this class
     */
    public enum DeeplinkType {
        FOLDER, DOCUMENT, MYDOCS, SHARED, FEEDBACK,
        OUT_FOR_REVIEW, OAUTH, OTHER;
    }

    /**
     * Returns the segment of the fragment with given index, or null if it does not exist
     */
    public static String getFragmentSegment(final Uri uri, final int index) {
        final String[] pathSegments = uri != null && uri.getEncodedFragment() != null ? uri.getEncodedFragment().split("/") : null;
        if (pathSegments != null && pathSegments.length > index) {
            return pathSegments[index];
        }
        return null;
    }

    /**
     * Extracts the ID from the path of the URI. This is true for folder and document deeplinks only.<br/>
     *
     * Example: for /folder/{folder-id} or /document/{document-id}, this returns the id without any query part.
     *
     * @param uri the Uri
     * @return The id for a document or folder deeplink, or null if the link is of an unrecognized or different format.
     */
    public static String getFragmentId(final Uri uri) {
        String id = getFragmentSegment(uri, 2);

        if ((id != null) && !id.isEmpty() ) {
            int position = id.indexOf ("?");
            if (position >= 0) {
                id = id.substring(0, position);
            }
        }
        return id;
    }
}
