// Stand-in for the commercial PDF SDK: it renders nothing. Only what the app's own code uses is here.
package com.pspdfkit.ui.thumbnail;

/** A thumbnail bar, as handed to its page-change listener. */
public interface PdfThumbnailBarController {
}
