// Stand-in for the commercial PDF SDK: it renders nothing. It holds what the app's own code uses (and what the stand-in needs itself).
package com.pspdfkit.document;

import android.graphics.RectF;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.AnnotationProvider;
import com.pspdfkit.utils.Size;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.text.PDFTextStripper;
import org.apache.pdfbox.text.TextPosition;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * An opened PDF file, read with PDFBox: page count, page sizes and page text with the place of
 * every character. Everything is read once when the document is opened. Coordinates are PDF page
 * coordinates: origin at the bottom left of the page, y grows upward.
 */
public final class PdfDocument {
    private final List<Size> pageSizes = new ArrayList<>();
    private final List<String> pageTexts = new ArrayList<>();
    // Per page, one box per character of the page text; null for separators the text extraction added.
    private final List<List<RectF>> charBoxes = new ArrayList<>();
    private final MemoryAnnotationProvider annotationProvider = new MemoryAnnotationProvider();

    /** Reads the whole PDF from the stream (the stream is not closed). */
    public PdfDocument(InputStream pdf) throws IOException {
        this(pdf, "");
    }

    /** Reads the whole PDF, protected with the password, from the stream (the stream is not closed). */
    public PdfDocument(InputStream pdf, String password) throws IOException {
        try (PDDocument document = PDDocument.load(pdf, password == null ? "" : password)) {
            int pageCount = document.getNumberOfPages();
            PageTextCollector collector = new PageTextCollector();
            for (int i = 0; i < pageCount; i++) {
                PDPage page = document.getPage(i);
                PDRectangle box = page.getCropBox();
                boolean turned = page.getRotation() % 180 != 0;
                Size size = turned ? new Size(box.getHeight(), box.getWidth()) : new Size(box.getWidth(), box.getHeight());
                pageSizes.add(size);
                collector.collect(document, i, size.height);
                pageTexts.add(collector.text.toString());
                charBoxes.add(collector.boxes);
            }
        }
    }

    public int getPageCount() {
        return pageSizes.size();
    }

    public Size getPageSize(int pageIndex) {
        checkPage(pageIndex);
        return pageSizes.get(pageIndex);
    }

    public AnnotationProvider getAnnotationProvider() {
        return annotationProvider;
    }

    /** The text of the page as extracted, words separated by spaces and lines by line breaks. */
    public String getPageText(int pageIndex) {
        checkPage(pageIndex);
        return pageTexts.get(pageIndex);
    }

    /**
     * Where the characters [start, start + length) of the page text lie: one rectangle per line
     * (top >= bottom). The range is cut to the page text; an empty range gives no rectangles.
     */
    public List<RectF> getPageTextRects(int pageIndex, int start, int length) {
        checkPage(pageIndex);
        List<RectF> boxes = charBoxes.get(pageIndex);
        int from = Math.max(0, start);
        int to = (int) Math.min((long) boxes.size(), (long) from + Math.max(0, length));
        List<RectF> rects = new ArrayList<>();
        RectF line = null;
        for (int i = from; i < to; i++) {
            RectF box = boxes.get(i);
            if (box == null) {
                continue;
            }
            if (line != null && sameLine(line, box)) {
                line.left = Math.min(line.left, box.left);
                line.right = Math.max(line.right, box.right);
                line.top = Math.max(line.top, box.top);
                line.bottom = Math.min(line.bottom, box.bottom);
            } else {
                line = new RectF(box);
                rects.add(line);
            }
        }
        return rects;
    }

    private static boolean sameLine(RectF line, RectF box) {
        float lineMiddle = (line.top + line.bottom) / 2;
        float boxMiddle = (box.top + box.bottom) / 2;
        float height = Math.max(line.top - line.bottom, box.top - box.bottom);
        return Math.abs(lineMiddle - boxMiddle) <= height / 2 && box.left >= line.left - height;
    }

    private void checkPage(int pageIndex) {
        if (pageIndex < 0 || pageIndex >= pageSizes.size()) {
            throw new IllegalArgumentException("page " + pageIndex + " is not in 0.." + (pageSizes.size() - 1));
        }
    }

    /** Collects the text of one page and, character by character, its place on the page. */
    private static final class PageTextCollector extends PDFTextStripper {
        StringBuilder text;
        List<RectF> boxes;
        private float pageHeight;

        PageTextCollector() throws IOException {
            setSortByPosition(true);
        }

        void collect(PDDocument document, int pageIndex, float pageHeight) throws IOException {
            this.text = new StringBuilder();
            this.boxes = new ArrayList<>();
            this.pageHeight = pageHeight;
            setStartPage(pageIndex + 1);
            setEndPage(pageIndex + 1);
            writeText(document, new StringWriter());
            // Drop the separators the extraction puts after the page's last line.
            while (text.length() > 0 && Character.isWhitespace(text.charAt(text.length() - 1))
                    && boxes.get(boxes.size() - 1) == null) {
                text.setLength(text.length() - 1);
                boxes.remove(boxes.size() - 1);
            }
        }

        @Override
        protected void writeString(String string, List<TextPosition> positions) {
            for (TextPosition position : positions) {
                String unicode = position.getUnicode();
                if (unicode == null || unicode.isEmpty()) {
                    continue;
                }
                float x = position.getXDirAdj();
                float baseline = position.getYDirAdj();
                float height = position.getHeightDir() > 0f ? position.getHeightDir() : position.getFontSizeInPt();
                float step = position.getWidthDirAdj() / unicode.length();
                for (int i = 0; i < unicode.length(); i++) {
                    text.append(unicode.charAt(i));
                    boxes.add(new RectF(x + i * step, pageHeight - baseline + height, x + (i + 1) * step,
                            pageHeight - baseline));
                }
            }
        }

        @Override
        protected void writeWordSeparator() throws IOException {
            separator(' ');
            super.writeWordSeparator();
        }

        @Override
        protected void writeLineSeparator() throws IOException {
            separator('\n');
            super.writeLineSeparator();
        }

        @Override
        protected void writeParagraphSeparator() throws IOException {
            separator('\n');
            super.writeParagraphSeparator();
        }

        private void separator(char separator) {
            if (text.length() > 0 && text.charAt(text.length() - 1) != '\n') {
                text.append(separator);
                boxes.add(null);
            }
        }
    }

    /** The annotations of the document, kept in memory per page in the order they were added. */
    private static final class MemoryAnnotationProvider implements AnnotationProvider {
        private final List<Annotation> annotations = new ArrayList<>();

        @Override
        public synchronized void addAnnotationToPage(Annotation annotation) {
            if (annotation == null) {
                throw new NullPointerException("annotation");
            }
            for (Annotation kept : annotations) {
                if (kept == annotation) {
                    return;
                }
            }
            annotations.add(annotation);
        }

        @Override
        public synchronized void removeAnnotationFromPage(Annotation annotation) {
            if (annotation == null) {
                throw new NullPointerException("annotation");
            }
            for (int i = 0; i < annotations.size(); i++) {
                if (annotations.get(i) == annotation) {
                    annotations.remove(i);
                    return;
                }
            }
        }

        @Override
        public synchronized List<Annotation> getAnnotations(int pageIndex) {
            List<Annotation> onPage = new ArrayList<>();
            for (Annotation annotation : annotations) {
                if (annotation.getPageIndex() == pageIndex) {
                    onPage.add(annotation);
                }
            }
            return Collections.unmodifiableList(onPage);
        }
    }
}
