// Stand-in for the commercial PDF SDK: it renders nothing. It holds what the app's own code uses (and what the stand-in needs itself).
package com.pspdfkit.annotations;

public enum AnnotationType {
    INK,
    HIGHLIGHT
}
