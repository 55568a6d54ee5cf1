/*
 * Defers one of seven two-argument static calls as an RxJava Action, which run() chooses by kind.
 * The target and argument are kept as plain Objects and cast only inside run(), so a value that
 * does not fit the chosen kind fails with a ClassCastException there, not at construction.
 */
package actions;

import com.pspdfkit.bookmarks.Bookmark;
import com.pspdfkit.document.PdfDocument;
import com.pspdfkit.document.formatters.DocumentJsonFormatter;
import com.pspdfkit.document.providers.DataProvider;
import com.pspdfkit.internal.nj;
import com.pspdfkit.internal.pb;
import com.pspdfkit.internal.views.document.DocumentView;
import com.pspdfkit.ui.PdfFragment;
import com.pspdfkit.ui.outline.DefaultBookmarkAdapter;

import io.reactivex.functions.Action;

import java.io.OutputStream;
import java.util.List;

public final class SingleArgActionRunner implements Action {

    // Selects the call that run() makes
    public final int kind;

    /**
     * Cast to the first parameter of the chosen call: a PdfDocument for kinds 0 and 1, and a
     * DocumentView for kind 2.
     */
    public final Object target;

    public final Object argument;

    public SingleArgActionRunner(final int kind, final Object target, final Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                DocumentJsonFormatter.c((PdfDocument) target, (OutputStream) argument);
                return;
            case 1:
                DocumentJsonFormatter.b((PdfDocument) target, (DataProvider) argument);
                return;
            case 2:
                DocumentView.u((DocumentView) target, (List) argument);
                return;
            case 3:
                DocumentView.c((pb) target, (PdfFragment) argument);
                return;
            // Kinds 4 and 5 take the same page-view target type and differ only in the argument's
            // type.
            case 4:
                com.pspdfkit.internal.views.page.b.e((com.pspdfkit.internal.views.page.b) target,
                        (com.pspdfkit.internal.views.page.b.a_2) argument);
                return;
            case 5:
                com.pspdfkit.internal.views.page.b.b((com.pspdfkit.internal.views.page.b) target, (nj) argument);
                return;
            // Kinds 0 through 5 have their own cases, and any other value, including negatives,
            // ends here. It then needs a DefaultBookmarkAdapter target and a Bookmark argument.
            default:
                DefaultBookmarkAdapter.a((DefaultBookmarkAdapter) target, (Bookmark) argument);
                return;
        }
    }
}
