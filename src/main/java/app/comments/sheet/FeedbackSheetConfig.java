/*
 * Setters that give a feedback sheet its PDF viewer underlay, document id and feedback adapter.
 */
package app.comments.sheet;

import app.folderlist.FeedbackAdapter;
import app.viewer.callbacks.PdfViewerHost;

public interface FeedbackSheetConfig {
    void setUnderlayViewer(final PdfViewerHost viewer);
    void setDocumentId(final String documentId);
    void setFeedbackAdapter(final FeedbackAdapter adapter);
}
