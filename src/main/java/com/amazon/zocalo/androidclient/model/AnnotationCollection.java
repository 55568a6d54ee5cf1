package com.amazon.zocalo.androidclient.model;

import java.util.ArrayList;

import lombok.Generated;

/**
 * An annotation collection will contain a page marker if exists to iterate over the collection of
 * annotations.
 */
public class AnnotationCollection extends ArrayList<Annotation> {

    /** the page marker if collection can be further paged */
    private String pageMarker;

    @Generated
    public AnnotationCollection() {}

    @Generated
    public boolean canEqual(Object o) {
        return o instanceof AnnotationCollection;
    }

    @Override
    @Generated
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof AnnotationCollection)) {
            return false;
        }
        AnnotationCollection other = (AnnotationCollection) o;
        if (!other.canEqual(this)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        String pageMarker = getPageMarker();
        String otherPageMarker = other.getPageMarker();
        if (pageMarker == null ? otherPageMarker != null : !pageMarker.equals(otherPageMarker)) {
            return false;
        }
        return true;
    }

    @Generated
    public String getPageMarker() {
        return pageMarker;
    }

    @Override
    @Generated
    public int hashCode() {
        int hashCode = super.hashCode();
        String pageMarker = getPageMarker();
        return hashCode * 59 + (pageMarker == null ? 43 : pageMarker.hashCode());
    }

    @Generated
    public void setPageMarker(String pageMarker) {
        this.pageMarker = pageMarker;
    }

    @Override
    @Generated
    public String toString() {
        return "AnnotationCollection(pageMarker=" + getPageMarker() + ")";
    }
}
