/*
 * String constants for thirteen attachment names, each spelled exactly like its constant, with
 * values() returning all thirteen in one array; the private constructor throws, so the class is
 * never instantiated.
 */
package com.amazon.aws.gorillaboy;

/**
 * Names of document attachments
 */
public class DocumentAttachmentNameType {
    private DocumentAttachmentNameType() {
        throw new UnsupportedOperationException();
    }

    /**
     * values() yields this order, starting with "Content". A name added only as a constant below
     * does not appear in values().
     */
    private static final String[] values = {
            "Content", "AnnotatedContent", "PdfThumbnail_SMALL",
            "PdfThumbnail_SMALL_HQ", "PdfThumbnail_LARGE", "PdfUnderlay",
            "ImageTags", "Signature", "ContentSearch", "AnnotationIndex",
            "TtsTextFile", "TtsAnnotationIndex", "AnnotationExport"};

    public static final String AnnotatedContent = "AnnotatedContent";

    public static final String AnnotationExport = "AnnotationExport";

    public static final String AnnotationIndex = "AnnotationIndex";

    public static final String Content = "Content";

    public static final String ContentSearch = "ContentSearch";

    public static final String ImageTags = "ImageTags";

    public static final String PdfThumbnail_LARGE = "PdfThumbnail_LARGE";

    public static final String PdfThumbnail_SMALL = "PdfThumbnail_SMALL";

    public static final String PdfThumbnail_SMALL_HQ = "PdfThumbnail_SMALL_HQ";

    public static final String PdfUnderlay = "PdfUnderlay";

    public static final String Signature = "Signature";

    public static final String TtsAnnotationIndex = "TtsAnnotationIndex";

    public static final String TtsTextFile = "TtsTextFile";

    /**
     * Each call returns this same array instance, not a new copy.
     */
    public static String[] values() {
        return values;
    }
}
