package payloads;

import com.amazon.zocalo.androidclient.model.Annotation;
import com.amazon.zocalo.androidclient.model.OverallComment;

import java.util.List;

import lombok.Generated;

public final class AnnotationsAndComments {
    public final List<Annotation> annotations;
    public final List<OverallComment> comments;

    @Generated
    public AnnotationsAndComments(List<Annotation> annotations, List<OverallComment> comments) {
        this.annotations = annotations;
        this.comments = comments;
    }
}
