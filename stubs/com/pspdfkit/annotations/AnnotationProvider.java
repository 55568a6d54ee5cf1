// Stand-in for the commercial PDF SDK: it renders nothing. It holds what the app's own code uses (and what the stand-in needs itself).
package com.pspdfkit.annotations;

import java.util.List;

/** Keeps the annotations of a document in memory, per page. */
public interface AnnotationProvider {

    void addAnnotationToPage(Annotation annotation);

    void removeAnnotationFromPage(Annotation annotation);

    /** The annotations kept for the page, in the order they were added (a copy). */
    List<Annotation> getAnnotations(int pageIndex);
}
