package com.amazon.zocalo.androidclient;

import android.content.res.Resources;

import com.amazon.zocalo.R;

import java.util.Arrays;
import java.util.HashSet;

/**
 * Singleton that maintains a registry of the icons and file colors associated with various MIME types.
 */

public final
class FileTypeRegistry {
    /** The single instance of this class. */
    public static FileTypeRegistry instance;

    //
    // MIME type sets
    //
    public final HashSet<String> pdfMimeTypes = new HashSet<>(Arrays.asList(
            "application/pdf",
            "application/x-force-download",
            "application/x-pdf"));

    /**
     * Lookups are exact and case-sensitive, so "Application/MSWord" matches no set and gets the
     * defaults.
     */
    public final HashSet<String> wordMimeTypes = new HashSet<>(Arrays.asList(
            "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
            "application/msword",
            "application/vnd.ms-word"));

    public final HashSet<String> powerPointMimeTypes = new HashSet<>(Arrays.asList(
            "application/vnd.ms-powerpoint",
            "application/vnd.openxmlformats-officedocument.presentationml.presentation",
            "application/vnd.openxmlformats-officedocument.presentationml.template",
            "application/vnd.openxmlformats-officedocument.presentationml.slideshow"));

    public final HashSet<String> spreadsheetMimeTypes = new HashSet<>(Arrays.asList(
            "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
            "application/vnd.ms-excel",
            "application/vnd.openxmlformats-officedocument.spreadsheetml.template",
            "application/vnd.ms-excel.sheet.macroenabled.12"));

    public final HashSet<String> imageMimeTypes = new HashSet<>(Arrays.asList(
            "image/gif",
            "image/jpeg",
            "image/png",
            "image/tiff",
            "image/bmp"));

    /**
     * Both application and text types belong here. Set membership alone decides the result, not
     * the type prefix.
     */
    public final HashSet<String> textMimeTypes = new HashSet<>(Arrays.asList(
            "application/xml",
            "application/rtf",
            "application/xhtml+xml",
            "application/vnd.oasis.opendocument.text",
            "application/javascript",
            "application/x-javascript",
            "application/x-sh",
            "application/x-python",
            "application/vnd.lotus-screencam",
            "application/smil",
            "application/xslt+xml",
            "text/html",
            "text/plain",
            "text/csv",
            "text/x-c",
            "text/x-c++",
            "text/x-makefile",
            "text/x-java-source",
            "text/x-java",
            "text/javascript",
            "text/x-perl-script",
            "text/x-python-script",
            "text/x-ruby-script",
            "text/php",
            "text/rtf",
            "text/xml"));

    /**
     * The sets are disjoint as listed. If a type is added to two sets, the one checked first in
     * the lookups below wins.
     */
    public final HashSet<String> videoMimeTypes = new HashSet<>(Arrays.asList(
            "video/3gpp",
            "video/mp4",
            "video/mpeg",
            "video/ogg",
            "video/quicktime",
            "video/webm",
            "video/x-m4v",
            "video/ms-asf",
            "video/x-ms-wmv",
            "video/x-msvideo"));

    /** The colors used for user icons. */
    public final int[] userColors;

    /** The color for draft feedback. */
    public final int draftFeedbackColor;

    /**
     * Gets the single instance of this class.
     *
     * @return
     *         The single instance of this class.
     */
    public static
    FileTypeRegistry getInstance() {
        // Created on first use. The constructor reads app resources, so AppUtils.app must be set
        // before this is called.
        if (instance == null) {
            instance = new FileTypeRegistry();
        }

        return instance;
    }

    /**
     * Constructor for creating the single instance of this class.
     */
    public
    FileTypeRegistry() {
        // Resolved once when the instance is created. Both fields are final and are never re-read.
        this.userColors = AppUtils.app.getResources().getIntArray(R.array.user_colors);
        Resources res = AppUtils.app.getResources();
        // Unlike the result of getColorForMimeType, this holds a resolved color value, not a
        // resource id.
        this.draftFeedbackColor = res.getColor(R.color.draft_feedback);
    }

    /**
     * Returns the color resource associated with the specified file MIME type.
     *
     * @param mimeType
     *     File MIME type.
     * @return
     *     The color resource associated with the specified file MIME type or the default file icon's color
     *     resource if it is not recognized.
     */
    public
    int getColorForMimeType(String mimeType) {
        // Checks run in order: pdf, word, powerpoint, spreadsheet, image, text, video, and the
        // first hit wins. A null or unknown type falls through to the default. The result is a
        // resource id that callers still have to resolve.
        final int resId = pdfMimeTypes.contains(mimeType) ? R.color.gb_file_type_pdf
                                                          : wordMimeTypes.contains(mimeType) ? R.color.gb_file_type_word
                                                                                             : powerPointMimeTypes.contains(
                                                                                                     mimeType)
                                                            ? R.color.gb_file_type_powerpoint
                                                            : spreadsheetMimeTypes.contains(mimeType)
                                                              ? R.color.gb_file_type_excel
                                                              : imageMimeTypes.contains(mimeType)
                                                                ? R.color.gb_file_type_image
                                                                : textMimeTypes.contains(mimeType)
                                                                  ? R.color.gb_file_type_text : videoMimeTypes.contains(
                                                            mimeType) ? R.color.gb_file_type_video
                                                                      : R.color.gb_file_type_default;
        return resId;
    }

    /**
     * Returns the icon associated with the specified file MIME type.
     *
     * @param mimeType
     *     File MIME Type.
     * @return
     *     The icon associated with the specified file MIME type or the default file icon if it is not recognized.
     */
    public
    int getIconForMimeType(String mimeType) {
        // Uses the same order as getColorForMimeType, so icon and color agree for every type. A
        // null or unknown type gives the default icon.
        return pdfMimeTypes.contains(mimeType) ? R.drawable.ic_file_pdf_32
                                               : wordMimeTypes.contains(mimeType) ? R.drawable.ic_file_doc_32
                                                                                  : powerPointMimeTypes.contains(mimeType)
                                                 ? R.drawable.ic_file_ppt_32
                                                 : spreadsheetMimeTypes.contains(mimeType)
                                                   ? R.drawable.ic_file_exl_32
                                                   : imageMimeTypes.contains(mimeType) ? R.drawable.ic_file_img_32
                                                                                       : textMimeTypes.contains(mimeType)
                                                                                         ? R.drawable.ic_file_txt_32
                                                                                         : videoMimeTypes.contains(
                                                                                                 mimeType)
                                                                                           ? R.drawable.ic_file_vid_32
                                                                                           : R.drawable.ic_file_default_32;
    }
}
