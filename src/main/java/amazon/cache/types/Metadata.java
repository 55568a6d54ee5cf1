package amazon.cache.types;

import amazon.cache.exceptions.CacheException;
import amazon.cache.exceptions.IncorrectMetadataType;

import java.util.Map;

/**
 * All items which have metadata implement this interface which
 * adds the necessary functionality.
 */
public interface Metadata {
  /**
   * Returns whether this object contains the given metadata type.
   *
   * @param metaKey    registerd name of required metadata
   * @return           true if a value is present, false if not
   */
  public boolean containsMetadata(MetadataType metaKey);

  /**
   * Returns whether this object contains the given metadata type.
   *
   * @param metaKey    registerd name of required metadata
   * @return           true if a value is present, false if not
   */
  public boolean containsMetadata(String metaKey);

  /**
   * Returns the current metadata value bound to this class.
   *
   * @param metaKey    registerd name of required metadata
   * @return           the current metadata, or null if it does
   *                     not exist
   */
  public Object getMetadata(String metaKey);

  /**
   * Returns the current metadata value bound to this class.
   * The type will be cast appropriately.
   *
   * @param <T>        returning type
   * @param metaKey    registerd name of required metadata
   * @return           the current metadata, or null if it does
   *                     not exist
   * @throws IncorrectMetadataType  if the cast is not correct
   * @throws CacheException         on implementation exceptions
   */
  public <T> T getMetadata(MetadataType<T> metaKey)
    throws IncorrectMetadataType, CacheException;

  /**
   * Set metadata with the given key.
   *
   * @param metaKey    registerd name of application metadata
   * @param newVal     new metadata value
   * @return           previous value, null if non-existent
   */
  public Object setMetadata(String metaKey, Object newVal);

  /**
   * Set new metadata.
   * 
   * @param <T>        returning type
   * @param metaKey    registered name of application metadata
   * @param newVal     new metadata value
   * @return           previous value, null if non-existent
   * @throws IncorrectMetadataType  if the cast is not correct
   * @throws CacheException         on implementation exceptions
   */
  public <T> T setMetadata(MetadataType<T> metaKey, T newVal)
    throws IncorrectMetadataType, CacheException;

  /**
   * Returns the available metadata.
   * @return   metadata-name to value associations
   */
  public Map<String, Object> getAllMetadata();
}
