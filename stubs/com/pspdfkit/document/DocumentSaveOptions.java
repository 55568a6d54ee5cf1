// Stand-in for the commercial PDF SDK: it renders nothing. Only what the app's own code uses is here.
package com.pspdfkit.document;

/** Nothing is saved into the file by the stand-in; the type is only named by listener callbacks. */
public final class DocumentSaveOptions {
}
