package com.amazon.zocalo.androidclient.model;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;

/**
 * Callable that runs a deferred call selected by kind: 0 downloads and caches an annotation index.
 */
public final class ZeroArgCallDispatcher
  implements Callable
{
  public final int kind;
  public final Object arg1;
  public final Object arg3;
  public final Object arg2;
  
  public ZeroArgCallDispatcher(Object arg1, int kind, Object arg2, Object arg3)
  {
    this.kind = kind;
    this.arg1 = arg1;
    this.arg2 = arg2;
    this.arg3 = arg3;
  }

  /**
   * Fixes kind to 0, storing waitFor in arg3 and target in arg2, the slots case 0 reads.
   */
  public ZeroArgCallDispatcher(AnnotationIndexModel model, Future[] waitFor, AnnotationIndexModel target)
  {
    this.kind = 0;
    this.arg1 = model;
    this.arg3 = waitFor;
    this.arg2 = target;
  }
  
  @Override
  public final Object call()
  {
    // Case 0 casts arg1 to arg3 to fixed types, so arguments that do not match throw
    // ClassCastException only when call runs. Any other kind returns null.
    switch (kind) {
      case 0:
        return AnnotationIndexModel.downloadAndCacheFor((AnnotationIndexModel) arg1, (Future[]) arg3, (AnnotationIndexModel) arg2);
    }
    return null;
  }
}
