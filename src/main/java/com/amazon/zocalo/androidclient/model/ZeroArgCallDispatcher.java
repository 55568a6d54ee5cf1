package com.amazon.zocalo.androidclient.model;

import android.content.Context;
import android.net.Uri;
import android.webkit.WebView;

import com.google.common.util.concurrent.SimpleTimeLimiter;
import com.pspdfkit.annotations.SoundAnnotation;
import com.pspdfkit.document.PdfDocument;
import com.pspdfkit.document.html.HtmlToPdfConverter;
import com.pspdfkit.document.providers.DataProvider;
import com.pspdfkit.document.search.SearchOptions;
import com.pspdfkit.document.search.TextSearch;
import com.pspdfkit.document.sharing.DocumentSharingIntentHelper;
import com.pspdfkit.document.sharing.DocumentSharingProviderProcessor;
import com.pspdfkit.document.sharing.ShareAction;

import java.io.File;
import java.lang.reflect.Method;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;

/**
 * Callable that runs one of several deferred calls, selected by pp.
 */
public final class ZeroArgCallDispatcher
  implements Callable
{
  public final int pp;
  public final Object arg1;
  public final Object arg3;
  public final Object arg2;
  
  public ZeroArgCallDispatcher(Object arg1, int pp, Object arg2, Object arg3)
  {
    this.pp = pp;
    this.arg1 = arg1;
    this.arg2 = arg2;
    this.arg3 = arg3;
  }

  /**
   * Fixes pp to 0, storing waitFor in arg3 and target in arg2, the slots case 0 reads.
   */
  public ZeroArgCallDispatcher(AnnotationIndexModel model, Future[] waitFor, AnnotationIndexModel target)
  {
    this.pp = 0;
    this.arg1 = model;
    this.arg3 = waitFor;
    this.arg2 = target;
  }
  
  @Override
  public final Object call()
  {
    // Each case casts arg1 to arg3 to fixed types, so arguments that do not match the pp throw
    // ClassCastException only when call runs. Any pp outside 0 to 6 falls to the default case.
    switch (pp) {
      case 0:
        return AnnotationIndexModel.callAfterFutures((AnnotationIndexModel) arg1, (Future[]) arg3, (AnnotationIndexModel) arg2);
      case 1:
        return SimpleTimeLimiter.a((Method) arg1, arg2, (Object[]) arg3);
      case 2:
        return HtmlToPdfConverter.l((HtmlToPdfConverter) arg1, (File) arg2, (WebView[]) arg3);
      case 3:
        return TextSearch.a((TextSearch) arg1, (String) arg2, (SearchOptions) arg3);
      case 4:
        return DocumentSharingIntentHelper.c((Context) arg1, (Uri) arg2, (ShareAction) arg3);
      case 5:
        return DocumentSharingProviderProcessor.d((String) arg1, (Context) arg2, (DataProvider) arg3);
      case 6:
        return DocumentSharingProviderProcessor.e((Context) arg1, (String) arg2, (PdfDocument) arg3);
      default:
        return DocumentSharingProviderProcessor.h((String) arg1, (Context) arg2, (SoundAnnotation) arg3);
    }
  }
}
