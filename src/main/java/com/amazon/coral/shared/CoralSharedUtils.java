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

/**
 * Stateless static helpers. Each one bundles a few library calls into a single call, and none of
 * them keeps any state between calls.
 */
public final class CoralSharedUtils {
    /**
     * The set is raw, so any element type is accepted. Duplicate arguments collapse into one
     * entry, so the set can grow by fewer than four.
     */
    public static void addFourToSet(final HashSet set, final String element, final String element2, final String element3, final String element4) {
        set.add(element);
        set.add(element2);
        set.add(element3);
        set.add(element4);
    }

    public static byte[] getOctetsAt(final ASN1Sequence asn1Sequence, final int n) {
        // Returns a clone, so the caller can modify the array without changing the octet string
        // held inside the sequence.
        return Arrays.clone(ASN1OctetString.getInstance(asn1Sequence.getObjectAt(n)).getOctets());
    }

    public static String appendExceptionString(final Exception ex, final StringBuilder sb) {
        sb.append(ex.toString());
        return sb.toString();
    }

    /**
     * The key is whatever sb already held plus the OID. For example, "P." followed by OID 1.2.3
     * registers "P.1.2.3" mapped to s. The passed builder keeps the appended OID, so the caller
     * should continue with the returned builder.
     */
    public static StringBuilder registerAlgorithmAndRestart(final StringBuilder sb, final ASN1ObjectIdentifier asn1ObjectIdentifier, final ConfigurableProvider configurableProvider, final String s, final String s2) {
        sb.append(asn1ObjectIdentifier);
        configurableProvider.addAlgorithm(sb.toString(), s);
        return new StringBuilder().append(s2);
    }

    /**
     * Both n and n3 must be less than sb.length(), or setCharAt throws. The returned sum does not
     * depend on sb and wraps on int overflow.
     */
    public static int setCharsAndAdd(final StringBuilder sb, final int n, final char c, final int n2, final int i, final int n3, final char c2) {
        sb.setCharAt(n, c);
        sb.setCharAt(n3, c2);
        return n2 + i;
    }

    public static int addToRangeEnd(final IntRange intRange, final int n) {
        // For the range 0..9 with n = 1 this gives 10, one past the inclusive end. Large values
        // wrap on int overflow.
        return intRange.getEndInclusive() + n;
    }

    public static Object getMessageType(final int index) {
        // The index counts top-level message types in descriptor.proto. An out-of-range index
        // throws IndexOutOfBoundsException.
        return DescriptorProtos.getDescriptor().getMessageTypes().get(index);
    }

    public static Object applyToCharAt(final CharSequence charSequence, final int index, final Function1 function1) {
        // The char is boxed to a Character before being passed to the function.
        return function1.invoke(charSequence.charAt(index));
    }

    /**
     * A null message is appended as the text "null". The builder is changed in place and also
     * returned as a String.
     */
    public static String appendIOExceptionMessage(final IOException ex, final StringBuilder sb) {
        sb.append(ex.getMessage());
        return sb.toString();
    }

    public static String appendExceptionMessage(final Exception ex, final StringBuilder sb) {
        sb.append(ex.getMessage());
        return sb.toString();
    }

    public static String prefixWithClassName(final Object o, final String s) {
        return s.concat(o.getClass().getName());
    }

    /**
     * For example, ("x=", 1, ", y=", 2) gives "x=1, y=2".
     */
    public static String concatFields(final String s, final int n, final String s2, final int i) {
        return new StringBuilder(s).append(n).append(s2).append(i).toString();
    }

    public static String appendIOException(final String s, final IOException ex) {
        return new StringBuilder(s).append(ex).toString();
    }

    public static String appendException(final String s, final Exception ex) {
        return new StringBuilder(s).append(ex).toString();
    }

    public static String appendObject(final String s, final Object obj) {
        return new StringBuilder(s).append(obj).toString();
    }

    public static String appendObjectAndSuffix(final String s, final Object obj, final String s2) {
        return new StringBuilder(s).append(obj).append(s2).toString();
    }

    public static String appendOidAndSuffix(final String s, final ASN1ObjectIdentifier asn1ObjectIdentifier, final String s2) {
        return new StringBuilder(s).append(asn1ObjectIdentifier).append(s2).toString();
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
        sb.append(asn1Sequence.size());
        return sb.toString();
    }

    public static String appendTagNumber(final ASN1TaggedObject asn1TaggedObject, final StringBuilder sb) {
        sb.append(asn1TaggedObject.getTagNo());
        return sb.toString();
    }

    public static String prefixWithParametersClassName(final CipherParameters cipherParameters, final String s) {
        return s.concat(cipherParameters.getClass().getName());
    }

    /**
     * Same as registerAlgorithmAndRestart, but a null s2 throws NullPointerException here instead
     * of starting the builder with "null".
     */
    public static StringBuilder registerAlgorithmAndStart(final StringBuilder sb, final ASN1ObjectIdentifier asn1ObjectIdentifier, final ConfigurableProvider configurableProvider, final String s, final String s2) {
        sb.append(asn1ObjectIdentifier);
        configurableProvider.addAlgorithm(sb.toString(), s);
        return new StringBuilder(s2);
    }

    /**
     * Replaces any list already stored under the key. An existing key keeps its original place in
     * the iteration order.
     */
    public static ArrayList putNewListInLinkedMap(final LinkedHashMap linkedHashMap, final Object key) {
        final ArrayList value = new ArrayList();
        linkedHashMap.put(key, value);
        return value;
    }

    public static ArrayList putNewListInMap(final Map map, final Object key) {
        final ArrayList value = new ArrayList();
        map.put(key, value);
        return value;
    }

    public static ASN1EncodableVector addSequenceAndReset(final ASN1EncodableVector asn1EncodableVector, final ASN1EncodableVector asn1EncodableVector2) {
        // The first vector is wrapped as it is, not cleared. The caller should continue with the
        // returned empty vector.
        asn1EncodableVector2.add(new DERSequence(asn1EncodableVector));
        return new ASN1EncodableVector();
    }

    public static ASN1ObjectIdentifier internOid(final String s) {
        // intern() returns a shared instance, so equal OID strings produce the same object on
        // repeated calls.
        return new ASN1ObjectIdentifier(s).intern();
    }

    public static void addFloat(final float n, final COSArray cosArray) {
        cosArray.add(new COSFloat(n));
    }

    public static void appendClassName(final Class clazz, final StringBuilder sb, final String s) {
        sb.append(clazz.getName());
        sb.append(s);
    }

    public static void registerAlgorithm(final StringBuilder sb, final ASN1ObjectIdentifier asn1ObjectIdentifier, final ConfigurableProvider configurableProvider, final String s) {
        sb.append(asn1ObjectIdentifier);
        configurableProvider.addAlgorithm(sb.toString(), s);
    }
}
