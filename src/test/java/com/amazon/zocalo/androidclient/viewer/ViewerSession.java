package com.amazon.zocalo.androidclient.viewer;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;

import com.amazon.zocalo.androidclient.TestBackend;
import com.amazon.zocalo.androidclient.viewer.audioplay.MediaPlayerService;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * Test support for the viewer's jobs: the backend stand-in (through TestBackend) with one more
 * document, a PDF made here, the app signed in on its main screen, and the document opened the way
 * a user opens it, by tapping its row in the list.
 */
final class ViewerSession {
    static final String PAGE_1 = "Quarterly results are strong";
    static final String PAGE_2 = "Second page holds the outlook";

    // Documents get numbered names, as names are unique in a folder.
    private static int documents;

    final TestBackend backend;
    final String documentName;
    final String documentId;
    final Activity main;

    private ViewerSession(TestBackend backend, String documentName, String documentId, Activity main) {
        this.backend = backend;
        this.documentName = documentName;
        this.documentId = documentId;
        this.main = main;
    }

    /**
     * Starts the stand-in, turns on the given features for everyone, adds a two-page PDF to My
     * Documents and signs in.
     */
    static ViewerSession start(String... features) {
        TestBackend backend = TestBackend.start();
        for (String feature : features) {
            backend.server.addFeature(feature);
        }
        String documentName = "Report " + (++documents) + ".pdf";
        String documentId = backend.server.createDocument(backend.user.rootFolderId(), documentName,
                "application/pdf", pdf(PAGE_1, PAGE_2), backend.user.id());
        ViewerSession session = new ViewerSession(backend, documentName, documentId, backend.startSignedIn());
        // The device's part of binding the viewer's audio service: create it and hand its binder
        // to whoever binds it.
        MediaPlayerService service = Robolectric.buildService(MediaPlayerService.class).create().get();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), MediaPlayerService.class),
                service.onBind(new Intent()));
        return session;
    }

    void stop() {
        backend.stop();
    }

    /** Taps the document's row on the main screen and returns the viewer once the document shows. */
    PDFViewer open() {
        waitFor(() -> rowOf(documentName) >= 0);
        AbsListView list = findList(main.getWindow().getDecorView());
        int position = rowOf(documentName);
        list.performItemClick(list.getAdapter().getView(position, null, list), position,
                list.getAdapter().getItemId(position));
        PDFViewer viewer = (PDFViewer) backend.startNextActivity(PDFViewer.class.getName());
        waitFor(() -> viewer.pdfDocument != null && viewer.documentMetadataModel != null
                && viewer.principalRole != null);
        return viewer;
    }

    /**
     * Opens a document the way the file menu's Open does (a DocumentOpener on the main screen), for
     * documents not listed in My Documents.
     */
    PDFViewer open(String documentId, String creatorId, String folderId, String name) {
        new com.amazon.zocalo.androidclient.ui.dialog.DocumentOpener(main, documentId, null, creatorId, folderId, name)
                .openDocument(false);
        PDFViewer viewer = (PDFViewer) backend.startNextActivity(PDFViewer.class.getName());
        waitFor(() -> viewer.pdfDocument != null && viewer.documentMetadataModel != null
                && viewer.principalRole != null);
        return viewer;
    }

    /** Like TestBackend.waitFor, but lets the main thread's clock run, so delayed posts run too. */
    static void waitFor(java.util.function.BooleanSupplier condition) {
        TestBackend.waitFor(() -> {
            Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            return condition.getAsBoolean();
        });
    }

    /** Chooses an item of the viewer's toolbar menu, as a tap on it does. */
    static boolean choose(PDFViewer viewer, int itemId) {
        waitFor(() -> true);
        MenuItem item = viewer.toolbar.getMenu().findItem(itemId);
        return item != null && item.isVisible() && viewer.toolbar.getMenu().performIdentifierAction(itemId, 0);
    }

    static boolean visible(PDFViewer viewer, int itemId) {
        waitFor(() -> true);
        MenuItem item = viewer.toolbar.getMenu().findItem(itemId);
        return item != null && item.isVisible();
    }

    /**
     * Types the text into the field of the dialog shown under the tag and taps its positive
     * button.
     */
    static void answerDialog(androidx.fragment.app.FragmentActivity activity, String tag, String text) {
        waitFor(() -> {
            androidx.fragment.app.DialogFragment dialog = (androidx.fragment.app.DialogFragment)
                    activity.getSupportFragmentManager().findFragmentByTag(tag);
            return dialog != null && dialog.getDialog() != null && dialog.getDialog().isShowing();
        });
        android.app.Dialog dialog = ((androidx.fragment.app.DialogFragment)
                activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
        if (text != null) {
            android.widget.EditText field = findView(dialog.getWindow().getDecorView(), android.widget.EditText.class);
            field.setText(text);
        }
        dialog.findViewById(com.amazon.zocalo.R.id.alert_dialog_positive_button).performClick();
        waitFor(() -> true);
    }

    /** The first view of the type in the view tree. */
    static <T extends View> T findView(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = findView(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private int rowOf(String title) {
        AbsListView list = findList(main.getWindow().getDecorView());
        if (list == null || list.getAdapter() == null) {
            return -1;
        }
        Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof documentlist.DocumentItem && title.equals(((documentlist.DocumentItem) item).getTitle())) {
                return i;
            }
        }
        return -1;
    }

    static AbsListView findList(View view) {
        if (view instanceof AbsListView && view.isShown()) {
            return (AbsListView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                AbsListView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A PDF with one page (US Letter, Helvetica 24) for each text. */
    static byte[] pdf(String... pages) {
        try (PDDocument document = new PDDocument(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            for (String text : pages) {
                PDPage page = new PDPage(PDRectangle.LETTER);
                document.addPage(page);
                try (PDPageContentStream content = new PDPageContentStream(document, page)) {
                    content.beginText();
                    content.setFont(PDType1Font.HELVETICA, 24);
                    content.newLineAtOffset(72, 700);
                    content.showText(text);
                    content.endText();
                }
            }
            document.save(out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
