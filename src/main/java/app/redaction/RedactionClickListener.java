/*
 * Routes a view click to one of four static RedactionView methods, chosen by the kind code fixed
 * at construction, passing both the held RedactionView and the clicked view.
 */
package app.redaction;

import android.view.View;

import com.pspdfkit.ui.redaction.RedactionView;

public final class RedactionClickListener implements View.OnClickListener {
    public final int kind;
    public final RedactionView view;

    public RedactionClickListener(RedactionView redactionView, int i) {
        this.kind = i;
        this.view = redactionView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        RedactionView redactionView = this.view;
        // Kinds 0, 1 and 2 each have their own handler; any other value, negatives included, falls
        // through to b.
        switch (i) {
            case 0:
                RedactionView.i(redactionView, view);
                return;
            case 1:
                RedactionView.e(redactionView, view);
                return;
            case 2:
                RedactionView.f(redactionView, view);
                return;
            default:
                RedactionView.b(redactionView, view);
                return;
        }
    }
}
