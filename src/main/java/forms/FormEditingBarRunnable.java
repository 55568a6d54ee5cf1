/*
 * Wraps one of three static calls on a FormEditingBar as a Runnable, chosen by kind when run()
 * executes. Kinds 0 and 1 have their own cases, and any other value takes the default.
 */
package forms;

import com.pspdfkit.ui.forms.FormEditingBar;

public final class FormEditingBarRunnable implements Runnable {

    public final int kind;
    public final FormEditingBar bar;

    public FormEditingBarRunnable(final FormEditingBar bar, final int kind) {
        this.kind = kind;
        this.bar = bar;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                FormEditingBar.b(bar);
                break;
            case 1:
                FormEditingBar.a(bar);
                break;
            default:
                FormEditingBar.d(bar);
                break;
        }
    }
}
