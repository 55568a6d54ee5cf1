package software.amazon.upstreamcontext;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds context that was attached to the original request for downstream call.
 * <p>
 *
 * Always use a static factory for access to the Global Context and not the private {@link #INSTANCE}.
 * <pre>
 *   {@code
 *     UpstreamContext.Builder newContext =
 *     UpstreamContext.getFromThreadLocalStorage().toBuilder()
 *     .set(REQUEST_ID, UUID.randomUUID().toString());
 *   }
 * </pre>
 */
public final class UpstreamContext {
  public static final UpstreamContext BACKGROUND = UpstreamContext.builder()
    .build();

  public static final UpstreamContext TODO = UpstreamContext.builder()
    .build();

  /**
   * This key is not sensitive, so its value appears in toString output.
   */
  public static final Key<String> REQUEST_ID = new Key<>("request-id");

  /** Stores the context of the current thread */
  private static final ThreadLocal<UpstreamContext> INSTANCE = new ThreadLocal<>();

  /** Stores context map */
  private final Map<String, ContextValue> delegate = new HashMap<>();

  /**
   * The map is copied, so later set calls on the same Builder never alter a built context.
   */
  private UpstreamContext(final Map<String, ContextValue> map) {
    this.delegate.putAll(map);
  }

  /**
   * Creates a new UpstreamContext.Builder.
   *
   * <pre>
   *   {@code
   *     UpstreamContext.builder().set(REQUEST_ID, UUID.randomUUID().toString()).build();
   *   }
   * </pre>
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Internal method manipulating thread local storage for {@link UpstreamContext}.
   * Unsets {@link UpstreamContext} from {@link #INSTANCE}.
   */
  public static void clearThreadLocalStorage() {
    // remove, unlike set(null), drops the entry, so a pooled thread does not keep the context
    // reachable.
    INSTANCE.remove();
  }

  /**
   * Returns an {@link UpstreamContext} that stores the metadata provided by the caller; <i>null</i> is returned when no
   * context is stored.
   */
  public static UpstreamContext getFromThreadLocalStorage() {
    return INSTANCE.get();
  }

  /**
   * Internal method manipulating thread local storage for {@link UpstreamContext}. Don't use it elsewhere
   * unless you understand the side effects of manipulating thread local directly.
   * Sets {@link UpstreamContext} to {@link #INSTANCE}.
   */
  public static void storeToThreadLocalStorage(final UpstreamContext context) {
    INSTANCE.set(context);
  }

  /** Retrieves a value from the context. */
  public <T> T get(Key<T> key) {
    // Keys match by name only. Two keys with one name but different type parameters read the same
    // entry, and the unchecked cast fails with ClassCastException only where the result is used.
    final ContextValue value = delegate.get(key.name);
    return value == null ? null : (T) value.getValue();
  }

  /** Whether the context is completely empty. */
  public boolean isEmpty() {
    return delegate.isEmpty();
  }

  /** Converts this instance to a Builder for incremental changes. */
  public Builder toBuilder() {
    // The copy lets the builder change entries without affecting this instance.
    return new Builder(new HashMap<>(delegate));
  }

  @Override
  public String toString() {
    // HashMap prints each ContextValue, so sensitive values show as redacted; entry order is
    // unspecified.
    return String.format("UpstreamContext%s", delegate);
  }

  public static final class ContextValue {
    private final Object value;

    /**
     * Sensitivity comes from the key at the time of set, not from the value.
     */
    private final boolean sensitive;

    private ContextValue(Object value, boolean sensitive) {
      this.value = value;
      this.sensitive = sensitive;
    }

    public Object getValue() {
      return value;
    }

    public boolean isSensitive() {
      return sensitive;
    }

    @Override
    public String toString() {
      if (sensitive) {
        return "*** REDACTED ***";
      }
      // value is never null here because Builder.set rejects null.
      return value.toString();
    }
  }

  public static final class Key<T> {
    private final String name;

    private final boolean sensitive;

    public Key(String name) {
      this(name, false);
    }

    public Key(String name, boolean sensitive) {
      this.name = name;
      this.sensitive = sensitive;
    }

    @Override
    public String toString() {
      return name;
    }
  }

  public static final class Builder {
    private final Map<String, ContextValue> map;

    private Builder() {
      this(new HashMap<>());
    }

    private Builder(Map<String, ContextValue> map) {
      this.map = map;
    }

    /** Builds into a new UpstreamContext instance. */
    public UpstreamContext build() {
      return new UpstreamContext(map);
    }

    /** Retrieves a value from the context. */
    public <T> T get(Key<T> key) {
      final ContextValue value = map.get(key.name);
      return value == null ? null : (T) value.getValue();
    }

    /**
     * Adds a value to the context.
     *
     * @throws NullPointerException if value is null.
     */
    public <T> Builder set(Key<T> key, T value) {
      if (value == null) {
        // Null is rejected so that get can use null to mean the key is absent.
        throw new NullPointerException("value was null for key: " + key);
      }
      map.put(key.name, new ContextValue(value, key.sensitive));
      return this;
    }

    @Override
    public String toString() {
      return String.format("UpstreamContext.Builder%s", map);
    }
  }
}
