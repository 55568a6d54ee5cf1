/*
 * Checks that keys and key-value pairs built from equal data are equal and hash alike, and that
 * metadata attached to keys takes part in key equality.
 */
package amazon.cache.types;

import java.util.HashSet;

import junit.framework.TestCase;

public class TestTypes
    extends TestCase
{
  /**
   * HashSet lookup needs equals and hashCode to agree for separately built objects; kv1 and kv2
   * are distinct instances with the same contents.
   */
  public void testHashability()
  {
    HashSet<Key<String>> keys = new HashSet<Key<String>>();
    keys.add(Types.Key("one"));
    assertTrue(keys.contains(Types.Key("one")));
    
    HashSet<KVPair<String,String>> pairs = new HashSet<KVPair<String,String>>();
    KVPair<String,String> kv1 = new KVPair<String,String>("one", "two");
    KVPair<String,String> kv2 = new KVPair<String,String>("one", "two");

    pairs.add(kv1);
    assertTrue(pairs.contains(kv2));
  }

  public void testKeys()
  {
    Key<String> one_a = Types.Key("one");
    Key<String> one_b = Types.Key("one");
    Key<String> one_c = Types.Key("one");
    Key<String> two   = Types.Key("two");

    // Pairs are checked in both orders and around the chain a-b-c to assert symmetry and
    // transitivity.
    assertEquals(one_a, one_b);
    assertEquals(one_b, one_a);
    assertEquals(one_b, one_c);
    assertEquals(one_c, one_a);
    assertEquals(one_a, one_c);
    assertFalse(one_a.equals(two));
    assertFalse(two.equals(one_a));
  }

  public void testKeysWithMetadata()
  {
    Key<String> one_a = Types.Key("one");
    Key<String> one_b = Types.Key("one");
    Key<String> one_c = Types.Key("one");

    Metadata meta_a = one_a;
    Metadata meta_b = one_b;
    Metadata meta_c = one_c;

    // one_a and one_b carry meta1=true while one_c carries false, so one_c is expected to differ
    // even with the same key.
    Boolean meta1 = true;
    meta_a.setMetadata("meta1", meta1);
    meta_b.setMetadata("meta1", meta1);
    meta_c.setMetadata("meta1", false);

    assertEquals(one_a, one_b);
    assertEquals(one_b, one_a);
    
    assertFalse(one_a.equals(one_c));
    assertFalse(one_c.equals(one_a));
    
    assertFalse(one_b.equals(one_c));
    assertFalse(one_c.equals(one_b));

  }
}
