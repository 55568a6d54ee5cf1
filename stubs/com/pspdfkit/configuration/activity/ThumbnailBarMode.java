// Stand-in for the commercial PDF SDK: it renders nothing. Only what the app's own code uses is here.
package com.pspdfkit.configuration.activity;

public enum ThumbnailBarMode {
    THUMBNAIL_BAR_MODE_PINNED
}
