/*
 * Contract for a viewer host to clear or bound a selection and expose its page item and adapters.
 */
package app.viewer.callbacks;

import android.graphics.RectF;

import app.activity.ActivityAdapter;
import app.people.PeopleAdapter;

public interface PdfViewerHost {
    void clearSelection();

    ActivityAdapter getAnnotationState();

    PageItem getPageItem();

    PeopleAdapter getDocument();

    void setSelectionBounds(RectF rect);
}
