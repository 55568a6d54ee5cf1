package com.amazon.coral.service.http;

import android.util.Pair;
import android.widget.FrameLayout;

import com.amazon.spicy.buffers.SpicyUTF8Decoder;
import com.amazon.spicy.buffers.Strings;
import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.internal.fj;
import com.pspdfkit.internal.jh;
import com.pspdfkit.internal.si;
import com.pspdfkit.internal.views.document.DocumentView;
import com.pspdfkit.internal.views.page.e_2;
import com.pspdfkit.internal.vn;
import com.pspdfkit.ui.PdfFragment;
import com.pspdfkit.ui.PdfOutlineView;

import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Predicate;

import java.util.List;
import java.util.Map;

import org.apache.hc.client5.http.impl.async.H2AsyncClientBuilder;
import org.apache.hc.client5.http.impl.async.MinimalH2AsyncClient;
import org.apache.hc.core5.function.Resolver;
import org.apache.hc.core5.http.HttpHost;
import org.apache.hc.core5.http.HttpVersion;
import org.apache.hc.core5.http.ProtocolVersion;
import org.apache.hc.core5.http.ProtocolVersionParser;

import software.amazon.eventstream.Message;
import software.amazon.eventstream.MessageBuilder;

public final class MultiInterfaceAdapter implements CrossOriginHandler.OriginValidator, SpicyUTF8Decoder, BiFunction, vn.a_2, Predicate, fj.d, jh.a_2, Resolver, ProtocolVersionParser.Factory, MessageBuilder {
    public final int kind;

    public MultiInterfaceAdapter(int kind) {
        this.kind = kind;
    }

    /**
     * Passes the layout and document view to the PdfFragment callback selected by <code>kind</code>.
     */
    @Override
    public final void a(FrameLayout arg1, DocumentView arg2) {
        switch ( kind ) {
        case 5:
            PdfFragment.H(arg1, arg2);
            break;
        default:
            PdfFragment.H0(arg1, arg2);
            break;
        }
    }

    @Override
    public final boolean a(Annotation annotation) {
        return e_2.i(annotation);
    }

    /**
     * Pairs the two arguments.
     *
     * @param var1 the first function argument
     * @param var2 the second function argument
     * @return the function result
     */
    @Override
    public final Object apply(Object var1, Object var2) {
        switch ( kind ) {
        case 2:
            return new Pair((si)var1, (List)var2);
        default:
            return new Pair((si)var1, (List)var2);
        }
    }

    /**
     * Refreshes the visibility of the outline pager adapter's items.
     */
    @Override
    public final void apply(Object var1) {
        ((PdfOutlineView.OutlinePagerAdapter)var1).refreshItemsVisibility();
    }

    @Override
    public final Message build(Map headers, byte[] payload) {
        return new Message(headers, payload);
    }

    /**
     * Creates new protocol version.
     *
     * @return this protocol version.
     */
    @Override
    public final ProtocolVersion create(int major, int minor) {
        return HttpVersion.get(major, minor);
    }

    /**
     * Method used to decide if an origin header should be
     * allowed or not.
     *
     * @param originHeader the origin to perform validation
     * @return a flag indicating whether the
     *         messages from this origin should be allowed to
     *         proceed to the service or not.
     */
    @Override
    public final boolean isOriginAllowed(String originHeader) {
        return CrossOriginHandler.allowAnyOrigin(originHeader);
    }

    /**
     * Resolves a value for the given host.
     *
     * @param var1 The host.
     * @return The value.
     */
    @Override
    public final Object resolve(Object var1) {
        switch ( kind ) {
        case 9:
            return H2AsyncClientBuilder.a((HttpHost)var1);
        default:
            return MinimalH2AsyncClient.b((HttpHost)var1);
        }
    }

    /**
     * Tests the given annotation.
     *
     * @param annotation The annotation to test.
     * @return the result of the test.
     */
    @Override
    public final boolean test(Object annotation) {
        return e_2.j((Annotation)annotation);
    }

    /**
     * Writes the characters representing the specified byte[] element into the character array.
     *
     * @see com.amazon.spicy.buffers.Strings#toChars(byte[], int, char[], int, int, boolean, boolean)
     */
    @Override
    public final int toChars(byte[] bytes, int byteOffset, char[] chars, int charsOffset, int charsLimit, boolean safe, boolean backslashEscape) {
        return Strings.toChars( bytes, byteOffset, chars, charsOffset, charsLimit, safe, backslashEscape );
    }
}
