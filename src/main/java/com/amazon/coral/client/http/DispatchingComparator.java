/*
 * Compares two objects with a comparison chosen by the fixed mode. Mode 0 compares strings as
 * header keys, 1 and 2 compare annotation index lines and words by position, and 3 compares
 * overall comments by thread and creation. Any other mode falls through to the ShareTarget
 * comparison.
 */
package com.amazon.coral.client.http;

import com.amazon.zocalo.androidclient.model.AnnotationIndexLine;
import com.amazon.zocalo.androidclient.model.AnnotationIndexModel;
import com.amazon.zocalo.androidclient.model.AnnotationIndexWord;
import com.amazon.zocalo.androidclient.model.OverallComment;
import com.pspdfkit.document.sharing.ShareTarget;
import com.pspdfkit.ui.actionmenu.SharingMenu;

import java.util.Comparator;

public final class DispatchingComparator implements Comparator {
    public final int mode;

    public DispatchingComparator(int mode) {
        this.mode = mode;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        // Arguments are cast to the mode's type, so passing objects of another type throws
        // ClassCastException.
        switch (mode) {
            case 0:
                return AwsV4AuthorizationScheme.compareHeaderKeys((String) o1, (String) o2);
            case 1:
                return AnnotationIndexModel.compareLinePosition((AnnotationIndexLine)o1, (AnnotationIndexLine)o2);
            case 2:
                return AnnotationIndexModel.compareWordPosition((AnnotationIndexWord)o1, (AnnotationIndexWord)o2);
            case 3:
                return OverallComment.compareByThreadAndCreation((OverallComment)o1, (OverallComment)o2);
            default:
                return SharingMenu.f((ShareTarget)o1, (ShareTarget)o2);
        }
    }
}
