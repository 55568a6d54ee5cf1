package amazon.cache.types;

import amazon.cache.exceptions.CacheException;

/**
 * This Event will capture the results of any state changing
 * functions provided by the KeyValueCache.
 */
public class ResultsEvent<T>
    extends CompletionEvent
{
  private static final long serialVersionUID = -5123571921139111617L;

  // Instance Data :
  private T results_;

  /** Creates a completion which contains succesful data */
  public ResultsEvent(Object source, T results)
  {
    super(source);
    
    results_ = results;
  }

  /** Creates a completion which contains a failure */
  public ResultsEvent(Object source, Throwable error)
  {
    super(source, error);
  }

  /** Return the results only if there's no error */
  public T data()
    throws CacheException
  {
    // Runs before the return. An event built with the failure constructor never sets results_, so
    // it would otherwise hand back null.
    throwThrowables_();

    return results_;
  }
}
