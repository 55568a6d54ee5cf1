/*
 * Stores an annotation comment as an ORMLite row in the AnnotationComment table and converts it
 * back into the service's annotation object. The constructor copies fields from a client-side
 * Annotation model and flattens its Rectangle regions into nested Serializable Rect and Coords
 * values, so the whole list fits in one column. toAnnotation reverses this: it rebuilds Rectangle
 * objects and maps the stored enums and region flag to status and type strings.
 * AnnotationToCommentConverter lets CollectionConverter map a collection of these rows to service
 * annotations.
 */
package com.amazon.zocalo.androidclient.dao;

import com.amazon.aws.gorillaboy.Coordinate;
import com.amazon.aws.gorillaboy.Rectangle;
import com.amazon.zocalo.androidclient.model.Annotation;
import com.amazon.zocalo.androidclient.model.RegionAnnotation;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import app.util.CollectionConverter;

import dao.AbstractCommentDao;
import dao.DocumentVersionDao;
import dao.UserDao;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

@DatabaseTable(tableName = "AnnotationComment")
@Data
@EqualsAndHashCode(callSuper = true)
public final class AnnotationCommentDao extends AbstractCommentDao {

    @DatabaseField(canBeNull = false, columnName = "PublishStatus")
    private AnnotationPublishStatus publishStatus;

    @DatabaseField(canBeNull = false, columnName = "CreationStatus")
    private AnnotationCreationStatus creationStatus;

    // true for region annotations, false for highlights
    @DatabaseField(canBeNull = false)
    private boolean isRegion;

    @DatabaseField(canBeNull = false)
    private int page;

    /**
     * The list is stored as one serialized blob. Rect and Coords declare no serialVersionUID, so
     * changing their fields changes the computed version, and rows written before the change may
     * then fail to deserialize.
     */
    @DatabaseField(canBeNull = false, dataType = DataType.SERIALIZABLE)
    private ArrayList<Rect> rectList;

    /**
     * ORMLite needs a no-argument constructor to create instances when it reads rows.
     */
    public AnnotationCommentDao() {
        super();
    }

    public AnnotationCommentDao(final Annotation annotation,
                                final DocumentVersionDao version,
                                final UserDao user,
                                final AnnotationPublishStatus publishStatus) {
       // Defaults the creation status to CREATED_ON_SERVICE and delegates to the full constructor.
       this(annotation, version, user, AnnotationCreationStatus.CREATED_ON_SERVICE, publishStatus);
    }

    public AnnotationCommentDao(final Annotation annotation,
                                final DocumentVersionDao version,
                                final UserDao user,
                                final AnnotationCreationStatus creationStatus,
                                final AnnotationPublishStatus publishStatus) {
        super();
        setId(annotation.getId());
        setComment(annotation.getText());
        setCreatedDate(annotation.getCreatedDate());
        this.creationStatus = creationStatus;
        this.publishStatus = publishStatus;
        setUser(user);
        setVersion(version);

        // The flag is true for RegionAnnotation and any of its subclasses. Every other Annotation
        // type is stored as a highlight.
        if (annotation instanceof RegionAnnotation) {
            this.isRegion = true;
        } else {
            this.isRegion = false;
        }

        // getRegions must not return null, or the size call throws. Regions keep their order, with
        // one Rect per Rectangle, and an empty list stores an empty rectList.
        final List<Rectangle> annotationRegionList = annotation.getRegions();
        final ArrayList<Rect> rects = new ArrayList<Rect>(annotationRegionList.size());
        for (final Rectangle region : annotationRegionList) {
            rects.add(new Rect(region));
        }

        this.rectList = rects;

        this.page = annotation.getStartPageNumber();
        setParentId(annotation.getParentId());
        setThreadId(annotation.getThreadId());
        setVisibility(annotation.getVisibility());
    }

    /**
     * rectList, publishStatus, user and createdDate must all be non-null here, or this throws.
     * creationStatus is not carried over to the result.
     */
    public com.amazon.aws.gorillaboy.Annotation toAnnotation() {
        final com.amazon.aws.gorillaboy.Annotation annotation = new com.amazon.aws.gorillaboy.Annotation();


        final ArrayList<Rectangle> rects = new ArrayList<Rectangle>(rectList.size());
        for (final Rect r : rectList) {
           rects.add(r.toRectangle());
        }
        annotation.setRegions(rects);
        annotation.setAnnotationId(getId());
        final StringBuilder status = new StringBuilder();
        // DELETED maps to "DELETED" and DRAFT maps to "DRAFT". Both PUBLISHED_LOCALLY_ONLY and
        // PUBLISHED_ON_SERVICE become "PUBLISHED", so the local/service difference is lost in the
        // output.
        if (publishStatus.equals(AnnotationPublishStatus.DELETED)) {
            status.append("DELETED");
        } else if (publishStatus.equals(AnnotationPublishStatus.DRAFT)) {
            status.append("DRAFT");
        } else {
            status.append("PUBLISHED");
        }
        annotation.setAnnotationStatus(status.toString());
        annotation.setStartPageNumber(page);
        annotation.setContributor(getUser().toUser());
        // The created string is whatever toString of the stored date value returns.
        annotation.setCreated(getCreatedDate().toString());
        annotation.setAnnotationType(isRegion ? "REGION" : "HIGHLIGHT");
        annotation.setText(getComment());
        annotation.setThreadId(getThreadId());
        annotation.setParentId(getParentId());
        annotation.setVisibility(getVisibility());
        return annotation;
    }

    /**
     * Serializable copy of a Rectangle that holds only its top-left and bottom-right corners.
     * Lombok generates the no-argument constructor and the accessors.
     */
    @NoArgsConstructor
    @Data
    public static class Rect implements Serializable {
        private Coords topLeft;
        private Coords bottomRight;

        public Rect(final Rectangle rectangle) {
            this.topLeft = new Coords(rectangle.getTopLeft());
            this.bottomRight = new Coords(rectangle.getBottomRight());
        }

        public Rectangle toRectangle() {
            final Rectangle rectangle = new Rectangle();

            rectangle.setBottomRight(this.bottomRight.toCoordinate());
            rectangle.setTopLeft(this.topLeft.toCoordinate());
            return rectangle;
        }
    }

    @NoArgsConstructor
    @Data
    public static class Coords implements Serializable {
        private double x;
        private double y;

        public Coords(final Coordinate coordinate) {
            this.x = coordinate.getX();
            this.y = coordinate.getY();
        }

        public Coordinate toCoordinate() {
            final Coordinate coordinate = new Coordinate();
            coordinate.setX(this.x);
            coordinate.setY(this.y);
            return coordinate;
        }
    }

    /**
     * ORMLite stores enums by constant name by default, so renaming a constant can break rows
     * already saved.
     */
    public enum AnnotationCreationStatus {
        CREATED_LOCALLY_ONLY,
        CREATED_ON_SERVICE
    }

    public enum AnnotationPublishStatus {
        DRAFT,
        PUBLISHED_LOCALLY_ONLY,
        PUBLISHED_ON_SERVICE,
        DELETED
    }

    public static final class AnnotationToCommentConverter implements CollectionConverter.Converter {

        public AnnotationToCommentConverter() {
            super();
        }

        @Override
        public Object convert(final Object object) {
            // Any object that is not an AnnotationCommentDao causes a ClassCastException.
            return ((AnnotationCommentDao) object).toAnnotation();
        }
    }
}
