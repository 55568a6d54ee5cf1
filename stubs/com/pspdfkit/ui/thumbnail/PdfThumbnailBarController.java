// Stand-in for the commercial PDF SDK: it renders nothing. It holds what the app's own code uses (and what the stand-in needs itself).
package com.pspdfkit.ui.thumbnail;

/** A thumbnail bar, as handed to its page-change listener. */
public interface PdfThumbnailBarController {
}
