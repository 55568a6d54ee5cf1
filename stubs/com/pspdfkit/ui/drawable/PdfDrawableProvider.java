// Stand-in for the commercial PDF SDK: it renders nothing. It holds what the app's own code uses (and what the stand-in needs itself).
package com.pspdfkit.ui.drawable;

/** Something that would draw over pages. The stand-in draws nothing; it only keeps the providers. */
public abstract class PdfDrawableProvider {
}
