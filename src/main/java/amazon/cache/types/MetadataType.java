package amazon.cache.types;

import amazon.cache.exceptions.CacheException;
import amazon.cache.exceptions.ConflictingMetadataException;
import amazon.cache.exceptions.TypeConversionException;

import java.util.HashMap;
import java.util.Map;

/**
 * Each metadata name is registered once per JVM in a static registry that is never cleared.
 * Building another instance with the same name and expected type is accepted. A different expected
 * type under that name is rejected.
 */
public abstract class MetadataType<T> {
  private String name_;
  private Class<T> expectedType_;
  private String description_;

  // The different metadata names shall be registered here.
  private static Map<String, MetadataType> instanceRegistry_ = 
                                                 new HashMap<String, MetadataType>();
      
  public MetadataType(String name, Class<T> expectedType,
                      String description)
      throws ConflictingMetadataException, CacheException {
    name_ = name;
    expectedType_ = expectedType;
    description_ = description;

    // The lookup and the put run under one class-wide lock, so two threads cannot register
    // conflicting types for the same name.
    synchronized(MetadataType.class) {
      MetadataType registeredMetadata = 
          instanceRegistry_.get(name);
      // equals compares only name and expected type, not the description, so a second instance
      // that differs only in description does not conflict.
      if (registeredMetadata != null && 
          ! registeredMetadata.equals(this)) {
        throw new ConflictingMetadataException(this);
      }
      // Only the first instance is stored; later equal instances are validated but leave the
      // registry unchanged.
      if (registeredMetadata == null) {
        instanceRegistry_.put(name, this);
      }
    }
  }

  /**
   * Compare to objects to see if they are equal.
   * <p>
   * Checks whether candidate is a MetadataType (null is not) and, if
   * testSubClass is set, whether its name and expected type match this one.
   *
   * @param candidate any object to test
   * @param testSubClass
   *   also compare name and expected type
   * @return true if is candidate instance of this class
   */
  public final boolean blindlyEquals(Object candidate, boolean testSubClass) {
    boolean x = candidate instanceof MetadataType;
    if (x && testSubClass) {
      MetadataType rp = (MetadataType) candidate;
      return (name_.equals(rp.name_)) && (expectedType_.equals(rp.expectedType_));    
    } else {
      return x;
    }
  }

  /**
   * Converts the given string into the type the object is expecting.
   *
   * @param toConvert    string that is expected to scan to the type
   *                     the metadata type expects
   * @return             the string converted to the type
   * @throws TypeConversionException if the conversion fails
   */
  public abstract T convertFromString(String toConvert)
      throws TypeConversionException;
  
  /**
   * Returns a String representation of the type. By default it uses
   * Object.toString().
   *  
   * @param toConvert
   *          Object to be converted to String
   * @return String representation of the object
   */
  public String convertToString(T toConvert) {
    return toConvert.toString();
  }

  /**
   * Returns the user specified description of the metadata.
   *
   * @return   description of this metadata
   */
  public final String description() {
    return description_;
  }

  /**
   * Compares an object to this to see if they are equal.
   *
   * @param candidate what to test
   * @return true if equal
   */  
  public final boolean equals(Object candidate) {
    // Both directions are checked and the method is final, so a.equals(b) always matches
    // b.equals(a) across anonymous subclasses.
    return blindlyEquals(candidate, true) && ((MetadataType) candidate).blindlyEquals(this, false);
  }

  /**
   * Returns the expected class type of this metadata.
   */
  public final Class<T> expectedType() {
    return expectedType_;
  }

  /**
   * Returns the hashCode of this object, based on the name and
   * the expected type.
   *
   * @return   hash code of this metadata type
   */
  public int hashCode() {
     // Built from the same two fields that equals compares, so equal instances hash alike.
     return name_.hashCode() + expectedType_.hashCode();
  }

  /**
   * Returns the registered name_ of this metadata.
   *
   * @return   name_ of this metadata
   */
  public final String name() {
    return name_;
  }
}
