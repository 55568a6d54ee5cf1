// Stand-in for the commercial PDF SDK: it renders nothing. It holds what the app's own code uses (and what the stand-in needs itself).
package com.pspdfkit.ui.special_mode.controller;

import com.pspdfkit.datastructures.TextSelection;

/** Handed to text-selection mode listeners; gives the current selection. */
public interface TextSelectionController {

    TextSelection getTextSelection();
}
