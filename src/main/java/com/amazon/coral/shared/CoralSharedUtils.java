/*
 * Static helpers that each do one small repeated step: building message strings from a prefix or
 * builder plus an exception, class name, OID, size or tag number; registering a provider algorithm
 * under a builder's text plus an OID; and small ASN.1, PDF array, protobuf and collection chores.
 * No state is kept between calls, so the methods can be called in any order. The builder-taking
 * methods change the caller's builder in place, and several also return its whole text, so
 * afterward the builder and the returned string hold the same characters.
 */
package com.amazon.coral.shared;

import com.google.protobuf.DescriptorProtos;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.SignatureException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.functions.Function1;
import kotlin.ranges.IntRange;

import org.apache.pdfbox.cos.COSArray;
import org.apache.pdfbox.cos.COSFloat;
import org.spongycastle.asn1.ASN1EncodableVector;
import org.spongycastle.asn1.ASN1ObjectIdentifier;
import org.spongycastle.asn1.ASN1OctetString;
import org.spongycastle.asn1.ASN1Sequence;
import org.spongycastle.asn1.ASN1TaggedObject;
import org.spongycastle.asn1.DERSequence;
import org.spongycastle.crypto.CipherParameters;
import org.spongycastle.jcajce.provider.config.ConfigurableProvider;
import org.spongycastle.util.Arrays;

public final class CoralSharedUtils {
    /**
     * The set keeps one copy of repeated values, so passing "a", "a", "b", "c" grows it by three
     * entries, not four.
     */
    public static void addFourToSet(final HashSet set, final String element, final String element2, final String element3, final String element4) {
        set.add(element);
        set.add(element2);
        set.add(element3);
        set.add(element4);
    }

    /**
     * Casts the element at index to an octet string and returns a copy of its bytes, so changes to
     * the returned array do not reach the sequence.
     */
    public static byte[] getOctetsAt(final ASN1Sequence asn1Sequence, final int index) {
        return Arrays.clone(ASN1OctetString.getInstance(asn1Sequence.getObjectAt(index)).getOctets());
    }

    /**
     * Uses toString, which normally puts the exception class name before the message;
     * appendExceptionMessage appends only getMessage instead.
     */
    public static String appendExceptionString(final Exception ex, final StringBuilder sb) {
        sb.append(ex.toString());
        return sb.toString();
    }

    /**
     * The key is whatever sb already held plus the OID. For example, "P." followed by OID 1.2.3
     * registers "P.1.2.3" mapped to value. The passed builder keeps the appended OID, so the
     * caller should continue with the returned builder.
     */
    public static StringBuilder registerAlgorithmAndRestart(final StringBuilder sb, final ASN1ObjectIdentifier asn1ObjectIdentifier, final ConfigurableProvider configurableProvider, final String value, final String nextPrefix) {
        sb.append(asn1ObjectIdentifier);
        configurableProvider.addAlgorithm(sb.toString(), value);
        return new StringBuilder().append(nextPrefix);
    }

    /**
     * Both firstIndex and secondIndex must be less than sb.length(), or setCharAt throws. The
     * returned sum does not depend on sb and wraps on int overflow.
     */
    public static int setCharsAndAdd(final StringBuilder sb, final int firstIndex, final char firstChar, final int augend, final int addend, final int secondIndex, final char secondChar) {
        // If both indices are equal the second char wins; if only the second index is out of
        // range, the first char has already been written when setCharAt throws.
        sb.setCharAt(firstIndex, firstChar);
        sb.setCharAt(secondIndex, secondChar);
        return augend + addend;
    }

    public static int addToRangeEnd(final IntRange intRange, final int amount) {
        // For the range 0..9 with amount = 1 this gives 10, one past the inclusive end. Large
        // values wrap on int overflow.
        return intRange.getEndInclusive() + amount;
    }

    public static Object getMessageType(final int index) {
        // Looks up the index-th top-level message type in the file descriptor for protobuf's
        // descriptor.proto; an index past the list size throws IndexOutOfBoundsException from
        // List.get.
        return DescriptorProtos.getDescriptor().getMessageTypes().get(index);
    }

    public static Object applyToCharAt(final CharSequence charSequence, final int index, final Function1 function1) {
        // The char is boxed to a Character because Function1.invoke takes an Object; the
        // function's result is returned unchanged.
        return function1.invoke(charSequence.charAt(index));
    }

    public static String appendIOExceptionMessage(final IOException ex, final StringBuilder sb) {
        // A null message is appended as the four letters "null"; the returned string is the
        // builder's full contents, not only the message.
        sb.append(ex.getMessage());
        return sb.toString();
    }

    public static String appendExceptionMessage(final Exception ex, final StringBuilder sb) {
        sb.append(ex.getMessage());
        return sb.toString();
    }

    public static String prefixWithClassName(final Object o, final String prefix) {
        // Uses the runtime class, so a nested class gives a name like "Outer$Inner", and prefix
        // "Bad type: " yields "Bad type: Outer$Inner".
        return prefix.concat(o.getClass().getName());
    }

    public static String concatFields(final String firstLabel, final int firstValue, final String secondLabel, final int secondValue) {
        // For ("w=", 3, ", h=", 4) this yields "w=3, h=4".
        return new StringBuilder(firstLabel).append(firstValue).append(secondLabel).append(secondValue).toString();
    }

    public static String appendIOException(final String prefix, final IOException ex) {
        // StringBuilder.append(Object) uses the exception's toString, so a null exception gives
        // the prefix plus "null".
        return new StringBuilder(prefix).append(ex).toString();
    }

    public static String appendException(final String prefix, final Exception ex) {
        return new StringBuilder(prefix).append(ex).toString();
    }

    public static String appendObject(final String prefix, final Object obj) {
        return new StringBuilder(prefix).append(obj).toString();
    }

    public static String appendObjectAndSuffix(final String prefix, final Object obj, final String suffix) {
        return new StringBuilder(prefix).append(obj).append(suffix).toString();
    }

    public static String appendOidAndSuffix(final String prefix, final ASN1ObjectIdentifier asn1ObjectIdentifier, final String suffix) {
        // The OID appends in dotted form, so prefix "OID " with 1.2.3 and suffix " unknown" gives
        // "OID 1.2.3 unknown".
        return new StringBuilder(prefix).append(asn1ObjectIdentifier).append(suffix).toString();
    }

    public static String appendSecurityExceptionMessage(final GeneralSecurityException ex, final StringBuilder sb) {
        sb.append(ex.getMessage());
        return sb.toString();
    }

    public static String appendSignatureExceptionMessage(final SignatureException ex, final StringBuilder sb) {
        sb.append(ex.getMessage());
        return sb.toString();
    }

    public static String appendSequenceSize(final ASN1Sequence asn1Sequence, final StringBuilder sb) {
        // The size is appended as a decimal number; the returned string is the builder's whole
        // text.
        sb.append(asn1Sequence.size());
        return sb.toString();
    }

    public static String appendTagNumber(final ASN1TaggedObject asn1TaggedObject, final StringBuilder sb) {
        sb.append(asn1TaggedObject.getTagNo());
        return sb.toString();
    }

    public static String prefixWithParametersClassName(final CipherParameters cipherParameters, final String prefix) {
        return prefix.concat(cipherParameters.getClass().getName());
    }

    /**
     * Same as registerAlgorithmAndRestart, but a null nextPrefix throws NullPointerException here
     * instead of starting the builder with "null".
     */
    public static StringBuilder registerAlgorithmAndStart(final StringBuilder sb, final ASN1ObjectIdentifier asn1ObjectIdentifier, final ConfigurableProvider configurableProvider, final String value, final String nextPrefix) {
        sb.append(asn1ObjectIdentifier);
        configurableProvider.addAlgorithm(sb.toString(), value);
        return new StringBuilder(nextPrefix);
    }

    public static ArrayList putNewListInLinkedMap(final LinkedHashMap linkedHashMap, final Object key) {
        // Any list already stored under key is replaced; the returned list is the same object now
        // held in the map, so elements added to it show up through the map.
        final ArrayList value = new ArrayList();
        linkedHashMap.put(key, value);
        return value;
    }

    public static ArrayList putNewListInMap(final Map map, final Object key) {
        // Same as putNewListInLinkedMap but for any Map, so key order follows whatever map is
        // passed.
        final ArrayList value = new ArrayList();
        map.put(key, value);
        return value;
    }

    public static ASN1EncodableVector addSequenceAndReset(final ASN1EncodableVector elements, final ASN1EncodableVector outer) {
        // Wraps the collected elements in one DER sequence appended to outer, then hands back a
        // fresh empty vector so the caller can start the next group with it.
        outer.add(new DERSequence(elements));
        return new ASN1EncodableVector();
    }

    public static ASN1ObjectIdentifier internOid(final String identifier) {
        // Returns the interned instance instead of the newly built one, so equal identifiers
        // passed here share one object.
        return new ASN1ObjectIdentifier(identifier).intern();
    }

    public static void addFloat(final float value, final COSArray cosArray) {
        cosArray.add(new COSFloat(value));
    }

    public static void appendClassName(final Class clazz, final StringBuilder sb, final String suffix) {
        // Unlike the string helpers, this only changes sb and returns nothing.
        sb.append(clazz.getName());
        sb.append(suffix);
    }

    public static void registerAlgorithm(final StringBuilder sb, final ASN1ObjectIdentifier asn1ObjectIdentifier, final ConfigurableProvider configurableProvider, final String value) {
        // Leaves sb holding the prefix plus OID, so a caller reusing it must reset it before the
        // next registration; registerAlgorithmAndRestart returns a fresh builder instead.
        sb.append(asn1ObjectIdentifier);
        configurableProvider.addAlgorithm(sb.toString(), value);
    }
}
