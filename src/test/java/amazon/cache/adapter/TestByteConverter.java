/*
 * Round-trips values through ByteConverter.serialize and deserialize and asserts, through a shared
 * detector, whether the detector reports unsafe deserialization for each value under the current
 * allow lists. The allow lists are static state on ByteConverter, so each test calls
 * resetAllowLists before adding class or package allowances. serializeDeserialize resets the
 * detector after its checks, so the flags from one value do not carry into the next assertion.
 */
package amazon.cache.adapter;

import gadget.Gadget;
import gadget.Gadget.InnerGadget;
import gadget.SubGadget;

import java.math.BigDecimal;
import java.math.BigInteger;

import junit.framework.TestCase;

public class TestByteConverter extends TestCase {

    /**
     * One detector instance serves every test; its flags build up across calls until reset is
     * called on it.
     */
    private static final ByteConverterUnsafeSerializationDetector detector = ByteConverter.getUnsafeJavaSerializerDetector();

    /**
     * Serializes and deserializes the given object and asserts whether
     * unsafe deserialization was used for it.
     */
    public static Object serializeDeserialize(Object e, boolean usesUnsafeSerialization) throws Exception {
        // The flags are read only after deserialize returns, so they reflect this one round trip.
        Object deserialize = ByteConverter.deserialize(ByteConverter.serialize(e));
        // The detector must also report that deserialization happened at all, so a value that
        // skips the deserializer fails the test.
        assertEquals(usesUnsafeSerialization, detector.isUnsafeDeserializationInUse());
        assertTrue(detector.isDeserializationInUse());
        detector.reset();
        return deserialize;
    }

    public void testDefaultAllows() throws Exception {
        // Earlier tests may have added allowances, so the lists are brought back to their defaults
        // before the default behaviour is checked.
        ByteConverter.resetAllowLists();
        boolean         myBool = true;              Boolean        bool = true;
        Byte            myByte = (byte)1;           byte            b = 1;
        char            cc = 'a';                   Character       C = 'a';
        short           shr = (short)1;             Short           shrt = (short)1;
        int             intt = 1;                   Integer         inttt = 1;
        long            longg = 1;                  Long            longgg = 1L;
        float           flo = 1;                    Float           floa = 1f;
        double          d = 1;                      Double          dl = 1d;
        
        
        // Each primitive is autoboxed when passed as Object, so these cases cover the same wrapper
        // classes as the boxed variables below and must also avoid the unsafe path.
        assertNotNull(serializeDeserialize(myBool, false));
        assertNotNull(serializeDeserialize(myByte, false));
        assertNotNull(serializeDeserialize(cc,     false));
        assertNotNull(serializeDeserialize(shr,    false));
        assertNotNull(serializeDeserialize(intt,   false));
        assertNotNull(serializeDeserialize(longg,  false));
        assertNotNull(serializeDeserialize(flo,    false));
        assertNotNull(serializeDeserialize(d,      false));
        
        assertNotNull(serializeDeserialize(bool,  false));
        assertNotNull(serializeDeserialize(b,     false));
        assertNotNull(serializeDeserialize(C,     false));
        assertNotNull(serializeDeserialize(dl ,   false));
        assertNotNull(serializeDeserialize(floa,  false));
        assertNotNull(serializeDeserialize(inttt, false));
        assertNotNull(serializeDeserialize(longgg,false));
        assertNotNull(serializeDeserialize(shrt,  false));
        
        assertNotNull(serializeDeserialize("", false));

        // Assure that these Java objects can be de-serialized even with a default "allow lists"
        assertNotNull(serializeDeserialize(BigInteger.ONE, false));
        assertNotNull(serializeDeserialize(BigDecimal.ONE, false));
        
    }
    
    public void testDeserializeFilterArrays() throws Exception {
        ByteConverter.resetAllowLists();
        assertNotNull(serializeDeserialize(new int[] {1}, false));
        assertNotNull(serializeDeserialize(new String[] {""}, false));
        // With only the default lists, int[] and String[] are not flagged but arrays of Gadget and
        // InnerGadget are. Allowing those component classes below turns the same arrays into
        // unflagged cases.
        assertNotNull(serializeDeserialize(new Gadget[] {new Gadget()}, true));
        assertNotNull(serializeDeserialize(new InnerGadget[] {new InnerGadget()}, true));
        
        // Both classes are listed here; this test does not check whether allowing only Gadget
        // would cover InnerGadget.
        ByteConverter.addUserAllowClassDeserialization(Gadget.class, InnerGadget.class);
        assertNotNull(serializeDeserialize(new Gadget[] {new Gadget()}, false));
        assertNotNull(serializeDeserialize(new InnerGadget[] {new InnerGadget()}, false));
        
        ByteConverter.resetAllowLists();
        assertNotNull(serializeDeserialize(new Gadget(), true));
        // A package allowance covers both the top-level class and its nested class without naming
        // either one.
        ByteConverter.addUserAllowPackageDeserialization("gadget");
        assertNotNull(serializeDeserialize(new Gadget[] { new Gadget() }, false));
        assertNotNull(serializeDeserialize(new InnerGadget[] { new InnerGadget() }, false));

        ByteConverter.resetAllowLists();
        // A trailing dot on the package name gives the same result as the plain name for classes
        // in package gadget.
        ByteConverter.addUserAllowPackageDeserialization("gadget.");
        assertNotNull(serializeDeserialize(new Gadget[] { new Gadget() }, false));
        assertNotNull(serializeDeserialize(new InnerGadget[] { new InnerGadget() }, false));
    }
    
    public void testDeserializeFilterClassAndInner() throws Exception {
        ByteConverter.resetAllowLists();
        assertNotNull(serializeDeserialize("", false));
        // Neither class has been allowed yet, so both the top-level and the nested class are
        // expected to be reported as unsafe.
        assertNotNull(serializeDeserialize(new Gadget(), true));
        assertNotNull(serializeDeserialize(new InnerGadget(), true));
        
        ByteConverter.addUserAllowClassDeserialization(Gadget.class, InnerGadget.class);
        assertNotNull(serializeDeserialize(new Gadget(), false));
        assertNotNull(serializeDeserialize(new InnerGadget(), false));
        
        ByteConverter.resetAllowLists();
        assertNotNull(serializeDeserialize(new Gadget(), true));
        ByteConverter.addUserAllowPackageDeserialization("gadget");
        assertNotNull(serializeDeserialize(new Gadget(), false));
        assertNotNull(serializeDeserialize(new InnerGadget(), false));
    }

    public void testInheritance() throws Exception {
        // Allowing only the parent class is not enough for the sub-gadget.
        ByteConverter.resetAllowLists();
        ByteConverter.addUserAllowClassDeserialization(Gadget.class);
        assertNotNull(serializeDeserialize(new SubGadget(), true));

        // Allowing the subclass itself is sufficient.
        ByteConverter.resetAllowLists();
        ByteConverter.addUserAllowClassDeserialization(SubGadget.class);
        assertNotNull(serializeDeserialize(new SubGadget(), false));
    }
}
