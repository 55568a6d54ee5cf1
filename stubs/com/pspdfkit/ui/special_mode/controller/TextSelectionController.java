// Stand-in for the commercial PDF SDK: it renders nothing. Only what the app's own code uses is here.
package com.pspdfkit.ui.special_mode.controller;

import com.pspdfkit.datastructures.TextSelection;

/** Handed to text-selection mode listeners; gives the current selection. */
public interface TextSelectionController {

    TextSelection getTextSelection();
}
