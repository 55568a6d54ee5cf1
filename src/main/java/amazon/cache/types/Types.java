package amazon.cache.types;

import amazon.util.event.Callback;
import amazon.util.event.FutureEvent;
import amazon.util.event.OnEventListener;

import java.util.EventObject;
import java.util.concurrent.Executor;

/**
 * This class provides a constructor interface for all
 * common types used in the Cache and other AC
 * components.
 */
public class Types
{
  /**
   * The appropriate types in the cache and all their
   * derived types should use these methods to
   * ensure a long-term stable implementation.
   *
   * These classes would be *appropriate* for Builders or
   * Prototypes but a cheap implementation is suffice.
   */
  public static <X extends EventObject> Callback<X> Callback(OnEventListener<X> listener, Object source)
  {
    return new Callback<X>(listener, source);
  }
  
  public static <X,Y> KVPair<X,Y> KVPair(Key<X> key, Value<Y> value)
  {
    return new KVPair<X,Y>(key, value);
  }
  
  /**
   * Copies the references into a new array, so later writes to the varargs array do not change the
   * result. The pairs themselves are shared.
   */
  public static <X, Y> KVPair<X,Y>[] KVPairs(KVPair<X,Y>... pairs)
  {
    // Java cannot create a generic array, so a raw array is allocated and cast.
    @SuppressWarnings("unchecked")
    KVPair<X,Y>[] rtn = new KVPair[pairs.length];
    for (int i = 0; i < pairs.length; ++i) {
      rtn[i] = pairs[i];
    }
    return rtn;
  }

  public static <X> Key<X> Key(X key)
  {
    return new Key<X>(key);
  }

  public static <X> ResultsEvent<X> ResultsEvent(Object source, X data)
  {
    return new ResultsEvent<X>(source, data);
  }

  /**
   * The given Value supplies the data and also becomes the parent of the new one.
   */
  public static <Y> Value<Y> Value(Value<Y> value)
  {
    return new Value<Y>(value);
  }
  
  public static <X extends EventObject> Callback<X> Callback(Executor exe, OnEventListener<X> listener, Object source)
  {
    return new Callback<X>(exe, listener, source);
  }
  
  public static <X,Y> KVPair<X,Y> KVPair(X key, Y value)
  {
    return new KVPair<X,Y>(key, value);
  }
  
  public static <X,Y> KVPair<X,Y>[] KVPairs(X[] keys, Y[] values)
    throws IllegalArgumentException
  {
    // Pairs are matched by index, so both arrays must have the same length. A null array throws
    // NullPointerException here.
    if (keys.length != values.length) {
      throw new IllegalArgumentException("keys.length != valuess.length");
    }

    @SuppressWarnings("unchecked")
    KVPair<X,Y>[] rtn = new KVPair[keys.length];
    for (int i = 0; i < keys.length; ++i) {
      rtn[i] = KVPair(keys[i], values[i]);
    }
    return rtn;
  }
  
  public static <X> Key<X> Key(X key, Key parent)
  {
    return new Key<X>(key, parent);
  }

  // Wraps each element of the array in its own key
  public static <X> Key<X>[] Key(X[] other)
  {
    @SuppressWarnings("unchecked")
    Key<X> rtn[] = new Key[other.length];
    for (int i = 0; i < other.length; ++i) {
      rtn[i] = Key(other[i]);
    }
    return rtn;
  }

  /**
   * Puts the given key, not a copy, into a one-element array.
   */
  public static <X> Key<X>[] Key(Key<X> other)
  {
    @SuppressWarnings("unchecked")
    Key<X> rtn[] = new Key[1];
    rtn[0] = other;
    return rtn;
  }
  
  public static <X> ResultsEvent<X> ResultsEvent(Object source, Throwable failure)
  {
    return new ResultsEvent<X>(source, failure);
  }
  
  public static <Y> Value<Y> Value(Y value)
  {
    return new Value<Y>(value);
  }
  
  public static <Y> Value<Y> Value(Y value, Value parent)
  {
    return new Value<Y>(value, parent);
  }

  public static <X extends EventObject> FutureEvent<X> FutureEvent()
  {
    return new FutureEvent<X>();
  }
}
