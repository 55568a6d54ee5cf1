// Stand-in for the commercial PDF SDK: it renders nothing. It holds what the app's own code uses (and what the stand-in needs itself).
package com.pspdfkit.ui.special_mode.manager;

import com.pspdfkit.datastructures.TextSelection;
import com.pspdfkit.ui.special_mode.controller.TextSelectionController;

/** The listener types of text selection (a PdfFragment takes them). */
public interface TextSelectionManager {

    interface OnTextSelectionChangeListener {
        /** Called with the current and the coming selection (either may be null); false keeps the current one. */
        boolean onBeforeTextSelectionChange(TextSelection currentSelection, TextSelection nextSelection);

        /** Called with the previous and the new selection (either may be null). */
        void onAfterTextSelectionChange(TextSelection previousSelection, TextSelection newSelection);
    }

    interface OnTextSelectionModeChangeListener {
        void onEnterTextSelectionMode(TextSelectionController controller);

        void onExitTextSelectionMode(TextSelectionController controller);
    }
}
