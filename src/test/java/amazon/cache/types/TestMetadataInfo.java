/*
 * Exercises the static name registry in MetadataType. A name already held by another expected type
 * is refused, a new name registers freely, and building the same name and type again is accepted
 * and compares equal.
 */
package amazon.cache.types;

import amazon.cache.exceptions.CacheException;
import amazon.cache.exceptions.ConflictingMetadataException;
import amazon.cache.exceptions.TypeConversionException;

import junit.framework.TestCase;

public class TestMetadataInfo extends TestCase {

  public void testOne() {
    MetadataType<String> info1 = null;
    MetadataType<Integer> info2 = null;

    // The registry is static, so valuePlusOne stays bound to Integer for the rest of the JVM, and
    // the later steps depend on that.
    try {
      info2 = new MetadataType<Integer>("valuePlusOne", Integer.class,
                                        "somehting") {
          public Integer convertFromString(String toConv)
            throws TypeConversionException {
            return Integer.decode(toConv);
          }
      };
      assertEquals("valuePlusOne", info2.name());
      assertEquals(Integer.class, info2.expectedType());
          
    } catch (ConflictingMetadataException e) {
      fail();
    } catch (CacheException e) {
      fail();
    }
    
    // Same name but String.class, so equals with the registered Integer entry is false and the
    // constructor throws ConflictingMetadataException, which the empty catch expects.
    try {
      new MetadataType<String>("valuePlusOne", String.class,
                               "somehtingelse") {
        public String convertFromString(String toConv)
          throws TypeConversionException {
          return toConv;
        }
      };
      fail();
    } catch (Exception e) {

    }        

    try {
      info1 = new MetadataType<String>("myOtherData", String.class,
                                       "some description") {
          public String convertFromString(String toConv)
            throws TypeConversionException {
            return toConv;
          }
      };      
    } catch (ConflictingMetadataException e) {
      fail();
    } catch (CacheException e) {
      fail();
    }

    // The names differ, so the name-and-type check fails in both directions.
    assertFalse(info1.equals(info2));
    assertFalse(info2.equals(info1));

    // Same name and type as info2 but a different description. Equals ignores the description, so
    // the constructor finds a match, keeps the existing entry and raises nothing, and x equals
    // info2.
    try {
      MetadataType<Integer> x = 
            new MetadataType<Integer>("valuePlusOne", Integer.class,
                                      "random description") {
      public Integer convertFromString(String toConv)
          throws TypeConversionException {
          return Integer.decode(toConv);
        }
                                      };
      assertEquals(x, info2);
      
    } catch (ConflictingMetadataException e) {
      System.err.println(e);
      fail();
    } catch (CacheException e) {
      fail();
    }
  }
}
