/*
 * Runs one of five static RedactionView methods on the held view, picked by the kind code fixed at
 * construction, so one Runnable class serves several actions.
 */
package app.redaction;

import com.pspdfkit.ui.redaction.RedactionView;

public final class RedactionRunnable implements Runnable {
    public final int kind;
    public final RedactionView view;

    public RedactionRunnable(RedactionView view, int i) {
        this.kind = i;
        this.view = view;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        RedactionView redactionView = this.view;
        // Codes 0 to 3 map to c, j, d and g; every other code, including negatives, runs a.
        switch (i) {
            case 0:
                RedactionView.c(redactionView);
                return;
            case 1:
                RedactionView.j(redactionView);
                return;
            case 2:
                RedactionView.d(redactionView);
                return;
            case 3:
                RedactionView.g(redactionView);
                return;
            default:
                RedactionView.a(redactionView);
                return;
        }
    }
}
