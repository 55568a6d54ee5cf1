package app.folderlist;

import android.view.View;

/**
 * Runs one of several view actions, chosen by kind, with a view and an amount.
 */
public final class DispatchRunnable implements Runnable {
    public final View view;
    public final float amount;
    public final int kind;

    public DispatchRunnable(View v, float f, int k) {
        kind = k;
        view = v;
        amount = f;
    }

    @Override
    public final void run() {
        // Kinds 0 and 1 pick the two adapters' touch-area helpers.
        switch (kind) {
            case 0 : {
                FolderGridAdapter.expandTouchArea(view, amount);
                return;
            }
            case 1 : {
                FolderListAdapter.expandTouchTarget(view, amount);
                return;
            }
        }
    }
}
