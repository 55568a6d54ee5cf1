package payloads;

import com.amazon.zocalo.androidclient.model.Annotation;

import java.util.List;

import lombok.Generated;

public final class AnnotationList {
    public final List<Annotation> annotations;

    @Generated
    public AnnotationList(List<Annotation> annotations) {
        this.annotations = annotations;
    }
}
