/*
 * Defers one of three static calls as an RxJava Action. The constructor stores a selector and four
 * untyped values, and run() later picks the call by that selector and casts the stored values to
 * the call's parameter types. Nothing is checked when the object is built, so a value of the wrong
 * type for the chosen kind fails with a ClassCastException only when run() executes.
 */
package actions;

import android.content.Context;
import android.widget.FrameLayout;

import com.pspdfkit.document.DocumentSaveOptions;
import com.pspdfkit.document.PdfDocument;
import com.pspdfkit.document.formatters.XfdfFormatter;
import com.pspdfkit.internal.fj;
import com.pspdfkit.internal.t8;
import com.pspdfkit.internal.views.document.DocumentView;

import io.reactivex.functions.Action;

import java.io.OutputStream;
import java.util.List;
import java.util.Set;

public final class MultiArgActionRunner implements Action {
    /**
     * Values 0 and 1 pick their own cases, and any other value, such as 2 or -1, falls to the
     * default case.
     */
    public final int kind;

    /**
     * Passed as the first argument of whichever call runs, so the type it must have depends on
     * kind.
     */
    public final Object target;

    public final Object arg1;

    public final Object arg2;

    public final Object arg3;

    public MultiArgActionRunner(final int kind, final Object target, final Object arg1, final Object arg2, final Object arg3) {
        this.kind = kind;
        this.target = target;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
    }


    @Override
    public final void run() {
        // @formatter:off
        switch (this.kind) {
            case 0:
                XfdfFormatter.b(
                        (PdfDocument) target,
                        (List) arg1,
                        (List) arg2,
                        (OutputStream) arg3);
                return;
            case 1:
                fj.n(
                        (fj) target,
                        (DocumentView) arg1,
                        (Context) arg2,
                        (FrameLayout) arg3);
                return;
            default:
                t8.j(
                        (t8) target,
                        (DocumentSaveOptions) arg1,
                        (Set) arg2,
                        (String) arg3);
                return;
        }
        // @formatter:on
    }
}
