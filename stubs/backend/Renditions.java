/*
 * Stand-in for the document service backend and its sign-in, used by the start program and the
 * tests. Renditions made from the stored bytes of a version: the PDF preview (the original for a
 * PDF, a generated text PDF for text files), a PNG thumbnail, a WAV "spoken" audio file and the
 * annotation index (the preview's words and their boxes, page by page, line by line).
 * No fonts are needed (the thumbnail draws bars for text lines), so it runs on headless hosts.
 */
package backend;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import javax.imageio.ImageIO;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.apache.pdfbox.text.TextPosition;

/**
 * Builds every rendition directly from a version's stored bytes, with no state kept between calls.
 * The three type checks pick the path: `preview` returns the stored bytes unchanged when `isPdf`
 * matches by content type, name or leading bytes, and otherwise writes a new PDF from `text`.
 * `annotationIndex` loads that preview and gets word boxes from PDFBox one page at a time, while
 * numbers the reader would need (`loc`, `TP`, `BP`) are fixed values. `thumbnail` falls back to
 * drawing bars for text lines when the bytes cannot be decoded as an image. `audio` writes a WAV
 * header followed by tone samples, not speech.
 */
final class Renditions {
    private Renditions() {
    }

    static boolean isPdf(Store.Version v) {
        return "application/pdf".equalsIgnoreCase(v.contentType)
                || (v.name != null && v.name.toLowerCase().endsWith(".pdf"))
                || (v.bytes != null && v.bytes.length > 4 && new String(v.bytes, 0, 5, StandardCharsets.ISO_8859_1).equals("%PDF-"));
    }

    static boolean isText(Store.Version v) {
        String n = v.name == null ? "" : v.name.toLowerCase();
        return (v.contentType != null && v.contentType.toLowerCase().startsWith("text/"))
                || n.endsWith(".txt") || n.endsWith(".md") || n.endsWith(".csv");
    }

    static boolean isImage(Store.Version v) {
        return v.contentType != null && v.contentType.toLowerCase().startsWith("image/");
    }

    /** ACTIVE when a PDF preview can be served, UNSUPPORTED otherwise; never null. */
    static String pdfPreviewStatus(Store.Version v) {
        if (!"ACTIVE".equals(v.status)) {
            return "PENDING";
        }
        return isPdf(v) || isText(v) ? "ACTIVE" : "UNSUPPORTED";
    }

    /** The text a reader would speak: the file's text for text files, a PDF's text, else null. */
    static String text(Store.Version v) {
        if (isPdf(v) && v.bytes != null) {
            try (PDDocument pdf = PDDocument.load(v.bytes)) {
                return new PDFTextStripper().getText(pdf);
            } catch (java.io.IOException e) {
                return null;
            }
        }
        return isText(v) && v.bytes != null ? new String(v.bytes, StandardCharsets.UTF_8) : null;
    }

    static byte[] preview(Store.Version v) {
        if (isPdf(v)) {
            return v.bytes;
        }
        return textPdf(v.name, text(v));
    }

    /** A plain PDF of the text, 50 lines a page, Helvetica 10 pt on A4. */
    static byte[] textPdf(String title, String text) {
        List<String> lines = new ArrayList<>();
        for (String line : (text == null ? "" : text).split("\r?\n", -1)) {
            while (line.length() > 90) {
                lines.add(line.substring(0, 90));
                line = line.substring(90);
            }
            lines.add(line);
        }
        List<List<String>> pages = new ArrayList<>();
        for (int i = 0; i < lines.size(); i += 50) {
            pages.add(lines.subList(i, Math.min(lines.size(), i + 50)));
        }
        if (pages.isEmpty()) {
            pages.add(List.of());
        }
        List<String> objects = new ArrayList<>();
        objects.add("<< /Type /Catalog /Pages 2 0 R >>");
        StringBuilder kids = new StringBuilder();
        for (int p = 0; p < pages.size(); p++) {
            kids.append(4 + 2 * p).append(" 0 R ");
        }
        objects.add("<< /Type /Pages /Kids [" + kids + "] /Count " + pages.size() + " >>");
        objects.add("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>");
        for (List<String> page : pages) {
            StringBuilder s = new StringBuilder("BT /F1 10 Tf 14 TL 50 800 Td\n");
            for (String line : page) {
                s.append('(').append(escape(line)).append(") Tj T*\n");
            }
            s.append("ET");
            int content = objects.size() + 2;
            objects.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 3 0 R >> >> /Contents "
                    + content + " 0 R >>");
            objects.add("<< /Length " + s.length() + " >>\nstream\n" + s + "\nendstream");
        }
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.size(); i++) {
            offsets.add(out.length());
            out.append(i + 1).append(" 0 obj\n").append(objects.get(i)).append("\nendobj\n");
        }
        int xref = out.length();
        out.append("xref\n0 ").append(objects.size() + 1).append("\n0000000000 65535 f \n");
        for (int off : offsets) {
            out.append(String.format("%010d 00000 n \n", off));
        }
        out.append("trailer\n<< /Size ").append(objects.size() + 1).append(" /Root 1 0 R /Info << /Title (")
                .append(escape(title == null ? "" : title)).append(") >> >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return out.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    private static String escape(String s) {
        StringBuilder b = new StringBuilder();
        for (char c : s.toCharArray()) {
            if (c == '(' || c == ')' || c == '\\') {
                b.append('\\').append(c);
            } else if (c < 32 || c > 126) {
                b.append(c == '\t' ? ' ' : '?');
            } else {
                b.append(c);
            }
        }
        return b.toString();
    }

    /**
     * The annotation index of the preview as JSON: {"pages": [{"pageNum", "loc", "lines": [{"TL",
     * "BR", "TP", "BP", "loc", "words": [{"TL", "BR", "num", "text", "loc"}]}]}]}. Points are
     * {"x", "y"} in PDF points from the page's top left; pages count from 0; loc (the offset in
     * the spoken text) is left 0, as the reader works it out.
     */
    static byte[] annotationIndex(Store.Version v) throws java.io.IOException {
        com.fasterxml.jackson.databind.node.ObjectNode index = Json.obj();
        com.fasterxml.jackson.databind.node.ArrayNode pages = index.putArray("pages");
        try (PDDocument pdf = PDDocument.load(preview(v))) {
            for (int p = 0; p < pdf.getNumberOfPages(); p++) {
                com.fasterxml.jackson.databind.node.ObjectNode page = pages.addObject();
                page.put("pageNum", p);
                page.put("loc", 0L);
                com.fasterxml.jackson.databind.node.ArrayNode lines = page.putArray("lines");
                int[] num = {0};
                PDFTextStripper stripper = new PDFTextStripper() {
                    @Override
                    protected void writeString(String text, List<TextPosition> positions) {
                        List<List<TextPosition>> words = new ArrayList<>();
                        List<TextPosition> word = new ArrayList<>();
                        for (TextPosition t : positions) {
                            if (t.getUnicode().trim().isEmpty()) {
                                if (!word.isEmpty()) {
                                    words.add(word);
                                }
                                word = new ArrayList<>();
                            } else {
                                word.add(t);
                            }
                        }
                        if (!word.isEmpty()) {
                            words.add(word);
                        }
                        if (words.isEmpty()) {
                            return;
                        }
                        com.fasterxml.jackson.databind.node.ObjectNode line = lines.addObject();
                        com.fasterxml.jackson.databind.node.ArrayNode lineWords = Json.arr();
                        float[] box = {Float.MAX_VALUE, Float.MAX_VALUE, 0, 0};
                        for (List<TextPosition> w : words) {
                            float[] b = {Float.MAX_VALUE, Float.MAX_VALUE, 0, 0};
                            StringBuilder s = new StringBuilder();
                            for (TextPosition t : w) {
                                s.append(t.getUnicode());
                                b[0] = Math.min(b[0], t.getXDirAdj());
                                b[1] = Math.min(b[1], t.getYDirAdj() - t.getHeightDir());
                                b[2] = Math.max(b[2], t.getXDirAdj() + t.getWidthDirAdj());
                                b[3] = Math.max(b[3], t.getYDirAdj());
                            }
                            com.fasterxml.jackson.databind.node.ObjectNode o = lineWords.addObject();
                            point(o, "TL", b[0], b[1]);
                            point(o, "BR", b[2], b[3]);
                            o.put("num", num[0]++);
                            o.put("text", s.toString());
                            o.put("loc", 0L);
                            box = new float[] {Math.min(box[0], b[0]), Math.min(box[1], b[1]),
                                Math.max(box[2], b[2]), Math.max(box[3], b[3])};
                        }
                        point(line, "TL", box[0], box[1]);
                        point(line, "BR", box[2], box[3]);
                        line.put("TP", 2f);
                        line.put("BP", 2f);
                        line.put("loc", 0L);
                        line.set("words", lineWords);
                    }
                };
                stripper.setStartPage(p + 1);
                stripper.setEndPage(p + 1);
                stripper.getText(pdf);
            }
        }
        return index.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static void point(com.fasterxml.jackson.databind.node.ObjectNode o, String key, float x, float y) {
        com.fasterxml.jackson.databind.node.ObjectNode p = o.putObject(key);
        p.put("x", x);
        p.put("y", y);
    }

    /** A 120x160 PNG: the scaled image for images, else a page with one bar per text line. */
    static byte[] thumbnail(Store.Version v) {
        BufferedImage img = new BufferedImage(120, 160, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        try {
            g.setColor(Color.WHITE);
            g.fillRect(0, 0, 120, 160);
            BufferedImage source = null;
            if (isImage(v) && v.bytes != null) {
                try {
                    source = ImageIO.read(new ByteArrayInputStream(v.bytes));
                } catch (Exception ignored) {
                    source = null;
                }
            }
            if (source != null) {
                g.drawImage(source, 0, 0, 120, 160, null);
            } else {
                String text = text(v);
                if (text == null && isPdf(v)) {
                    text = new String(v.bytes, StandardCharsets.ISO_8859_1);
                }
                g.setColor(Color.DARK_GRAY);
                int y = 10;
                for (String line : (text == null ? "" : text).split("\r?\n")) {
                    if (y > 150) {
                        break;
                    }
                    g.fillRect(8, y, Math.min(104, line.trim().length()), 3);
                    y += 6;
                }
                g.drawRect(0, 0, 119, 159);
            }
        } finally {
            g.dispose();
        }
        return png(img);
    }

    /** PNG bytes of an image. */
    static byte[] png(BufferedImage img) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A mono 8 kHz 8-bit WAV, a short tone per word of the text (at most 10 s). */
    static byte[] audio(String text) {
        String[] words = text == null || text.isBlank() ? new String[0] : text.trim().split("\\s+");
        int rate = 8000;
        int perWord = rate / 5;
        int samples = Math.min(words.length * perWord, rate * 10);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writeAscii(out, "RIFF");
        writeInt(out, 36 + samples);
        writeAscii(out, "WAVEfmt ");
        writeInt(out, 16);
        writeShort(out, 1);
        writeShort(out, 1);
        writeInt(out, rate);
        writeInt(out, rate);
        writeShort(out, 1);
        writeShort(out, 8);
        writeAscii(out, "data");
        writeInt(out, samples);
        for (int i = 0; i < samples; i++) {
            int word = i / perWord;
            boolean gap = i % perWord > perWord * 3 / 4;
            double freq = 200 + 20 * (words[word].length() % 10);
            out.write(gap ? 128 : (int) (128 + 40 * Math.sin(2 * Math.PI * freq * i / rate)));
        }
        return out.toByteArray();
    }

    private static void writeAscii(ByteArrayOutputStream out, String s) {
        out.writeBytes(s.getBytes(StandardCharsets.US_ASCII));
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v);
        out.write(v >> 8);
        out.write(v >> 16);
        out.write(v >> 24);
    }

    private static void writeShort(ByteArrayOutputStream out, int v) {
        out.write(v);
        out.write(v >> 8);
    }
}
