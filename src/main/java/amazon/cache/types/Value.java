/*
 * Wraps one value, which may be null, plus an optional parent handed to KVBase. Equality checks
 * the base class and then the wrapped value. Hashing uses the value alone, with null mapped to
 * zero.
 */
package amazon.cache.types;

public class Value<V> extends KVBase {
  private boolean isNull_;
  private V value_;

  public Value(V data) {
    this(data, null);
  }

  /**
   * A null copy gives a null value and a null parent; otherwise the copy's value is reused and the
   * copy itself becomes the parent.
   */
  public Value(Value<V> copy) {
    this((copy == null ? null : copy.value()), copy);
  }

  public Value(V data, Value parent) {
    super(parent);
    value_ = data;
    isNull_ = (data == null);
  }

  public boolean blindlyEquals(Object candidate, boolean testSubClasses) {
    boolean x = candidate instanceof Value;
    if (x && testSubClasses) {
      Value c = (Value) candidate;
      return super.blindlyEquals(c, true)
          && (isNull_ ? c.value_ == null : value_.equals(c.value_));
    } else {
      return x;
    }
  }

  public int hashCode() {
    return isNull_ ? 0 : value_.hashCode();
  }

  public boolean isNull() {
    return isNull_;
  }

  public String toString() {
    return "Value<" + value_ + ">" + super.toString();
  }

  public V value() {
    return value_;
  }
}
