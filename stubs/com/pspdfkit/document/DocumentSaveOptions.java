// Stand-in for the commercial PDF SDK: it renders nothing. It holds what the app's own code uses (and what the stand-in needs itself).
package com.pspdfkit.document;

/** Nothing is saved into the file by the stand-in; the type is only named by listener callbacks. */
public final class DocumentSaveOptions {
}
