// Stand-in for the commercial PDF SDK: it renders nothing. Only what the app's own code uses is here.
package com.pspdfkit.ui.drawable;

/** Something that would draw over pages. The stand-in draws nothing; it only keeps the providers. */
public abstract class PdfDrawableProvider {
}
