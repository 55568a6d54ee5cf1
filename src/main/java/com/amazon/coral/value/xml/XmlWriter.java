package com.amazon.coral.value.xml;

import com.amazon.coral.value.NullValueVisitor;
import com.amazon.coral.value.ValueFormatException;

import java.util.LinkedList;

/**
 * An XmlWriter is a {@link ValueVisitor} that prints a {@link Value} in XML
 * format to {@link Appendable}.
 */
public class XmlWriter extends NullValueVisitor {
    
    /**
     * Written once per document, either at the start (when the prolog is requested) or when the
     * outer document list opens.
     */
    public static final String PROLOG = "<?xml version=\"1.0\"?>";
    
    /**
     * The state of the visitor.
     */
    public enum State {
        /** The name of the next element. */
        NAME, 
        /** The attributes of the element. */
        ATTRIBUTES, 
        /** The children of the element. */
        CHILDREN;
    }
    
    /** 
     * The attribute name whose name and value are never written.
     */
    private static final String SPECIAL_XML_ORDER_ATTR = "@order";
    
    /**
     * Checks if the given string is the value of {@code @order}.
     * 
     * @param s
     *            The value that is compared to {@code @order}.
     * @return {@code true} iff {@code s} is equal to {@code @order}.
     */
    private static boolean isSpecialAttrbute(final CharSequence s) {
        if (s != null) {
            return s.toString().equals(SPECIAL_XML_ORDER_ATTR);
        } else {
            return false;
        }
    }
    
    /** The output to write to. */
    private final Appendable appendable;
    private final boolean pretty;
    private boolean includeProlog;
    
    /** The visitor state. */
    private State state = State.NAME;
    
    /** The current stack of tags. */
    private final LinkedList<CharSequence> tags = new LinkedList<CharSequence>();
    /**
     * The most recent start tag. It is pushed onto tags only when its first child begins, so a
     * childless element is never pushed.
     */
    private CharSequence tag;
    
    /** Keeps track of the last text/char child of an element.*/
    private CharSequence lastTagTextChild;
    
    /** The current level of indenting. */
    private int indent = 0;
    
    /** The current list depth. */
    private int depth = 0;
    
    /** True once the visited value is wrapped in an overall document list. */
    private boolean document = false;
    
    /** Keeps track of last attribute name. */
    private CharSequence lastAttrName;
    
    /**
     * A one-shot flag: it swallows exactly the next newline and then resets itself.
     */
    private boolean cancelNextNewline = false;
    
    /**
     * Ctor.
     * 
     * @param appendableSteal
     *            The {@link Appendable} to write to.
     */
    public XmlWriter(final Appendable appendableSteal) {
        this(appendableSteal, true);
    }
    
    /**
     * Initializes a new <code>XmlWriter</code> without the XML prolog.
     * 
     * @param appendableSteal
     *            The {@link Appendable} to write to
     * @param pretty
     *            {@code true} iff output should be indented and include 
     *            newlines. If {@code false} then all content will be in a 
     *            single line with no indentation.
     */
    public XmlWriter(final Appendable appendableSteal, final boolean pretty) {
        this(appendableSteal, pretty, false);
    }
    
    public XmlWriter(final Appendable appendableSteal, final boolean pretty, final boolean includeProlog) {
        if (appendableSteal == null) {
            throw new IllegalArgumentException();
        }
        this.appendable = appendableSteal;
        this.pretty = pretty;
        this.includeProlog = includeProlog;
    }
    
    /**
     * Helper method for appending. Wraps any failure in a
     * {@link ValueFormatException}.
     * 
     * @param s
     *            The string to append.
     */
    private void print(final CharSequence s) {
        try {
            appendable.append(s);
        } catch (final Throwable t) {
            throw new ValueFormatException(t);
        }
    }
    
    /**
     * Helper method for appending by escaping xml special characters. Wraps
     * any failure in a {@link ValueFormatException}.
     * 
     * @param seq
     *            The string to append.
     */
    private void printEscapeTextAndAttributeVal(final CharSequence seq) {
        // Escapes <, &, > and ", and turns CR into a character reference so parsers do not
        // normalize it away. Apostrophes pass through, so attribute values must stay in double
        // quotes. Example: a<b&"c" becomes a&lt;b&amp;&quot;c&quot;.
        try {
            int seqLen = seq.length();
            for (int i = 0; i < seqLen; i++) {
                char currentChar = seq.charAt(i);
                switch (currentChar) {
                    case '<':
                        appendable.append("&lt;"); 
                        break;
                    case '&':
                        appendable.append("&amp;"); 
                        break;
                    case '>':
                        appendable.append("&gt;"); 
                        break;
                    case '"':
                        appendable.append("&quot;"); 
                        break;
                    case '\r':
                        appendable.append("&#xD;");
                        break;
                    default: 
                        appendable.append(currentChar);      
                }
            }
        } catch (final Throwable t) {
            throw new ValueFormatException(t);
        }
    }
    
    /**
     * Print the indent.
     */
    private void printIndent() {
        if (!pretty) {
            return;
        }
        try {
            // Two spaces per level. Nothing is printed when pretty output is off.
            for (int i = 0; i < indent; i++) {
                appendable.append("  ");
            }
        } catch (final Throwable t) {
            throw new ValueFormatException(t);
        }
    }
    
    /**
     * Print a new line.
     */
    private void println() {
        if (!pretty) {
            return;
        }
        if (!cancelNextNewline) {
            print("\n");
        } else {
            cancelNextNewline = false;
        }
    }
    
    @Override
    public boolean onComplexBegin() {
        state = State.ATTRIBUTES;
        return true;
    }
    
    @Override
    public boolean onComplexElementBegin(final CharSequence s) {
        lastAttrName = s;
        if (!isSpecialAttrbute(lastAttrName)) {
            print(" ");
            print(s);
        }
        return true;
    }

    @Override
    public void onElement(final Object object) {
        if (state == State.NAME) {
            // The start tag is left open because attributes may follow. Indent goes up here and
            // comes down in onListEnd.
            tag = (CharSequence)object;
            // Only nested tags start on a new line; the outermost tag follows the prolog directly.
            if (depth > 1) {
                println();
            }
            printIndent();
            print("<");
            print(tag);
            indent++;
        } else if (state == State.ATTRIBUTES) {
            if (!isSpecialAttrbute(lastAttrName)) {
                print("=\"");
                printEscapeTextAndAttributeVal((CharSequence) object);
                print("\"");
            }
        } else if (state == State.CHILDREN) {
            final CharSequence next = (CharSequence) object;
            printEscapeTextAndAttributeVal(next);
            // Records that the element ended in text, so its closing tag stays on the same line.
            lastTagTextChild = next;
        }
    }
    
    @Override
    public boolean onListBegin() {
        // At the very first list, before any tag, the prolog is printed if it was requested.
        if (depth == 0 && tag == null) {
            // starting document
            if (includeProlog) {
                print(PROLOG);
                println();
            }
        }
        // depth is incremented on every call, since the post-increment runs before the tag check.
        // A second list level with no tag yet marks an outer document list, as XmlValue sends when
        // the input has a declaration. Then the prolog is printed here unless it was printed at
        // depth 0, in which case only the following newline is dropped.
        if (depth++ == 1 && tag == null) { 
            document = true;
            if (!includeProlog) {
                print(PROLOG);
            } else {
                // this forces next newline to be suppressed
                cancelNextNewline = true;
            }
        } else if ((state != State.NAME) && (state == State.CHILDREN)) {
            state = State.NAME;
        }
        return true;
    }
    
    @Override
    public boolean onListElementBegin() {
        // The first list element after the attributes closes the start tag. Later list elements
        // leave the state unchanged.
        if (state == State.ATTRIBUTES) {
            state = State.CHILDREN;
            print(">");
            tags.add(tag);
        }
        return true;
    }
    
    @Override
    public void onListEnd() {
        // Closing the outer document list writes nothing.
        if (--depth == 0 && document) { 
            return;
        }
        // If the list ends while still in the attributes state, the element had no children and is
        // written self-closing, for example <a x="1"/>.
        if ((state == State.ATTRIBUTES)) {
            indent--;
            print("/>");
            lastTagTextChild = null;
        } else if (state == State.CHILDREN) {
            indent--;
            // Example: <a>text</a> closes on the same line, while <a> containing <b/> puts </a> on
            // its own indented line.
            if (lastTagTextChild == null) {
                // no last tag text means it's still in children state
                println();
                printIndent();
            }
            print("</");
            print(tags.removeLast());
            print(">");
            lastTagTextChild = null;
        }
        state = State.CHILDREN;
        // A newline is written once the outermost element has closed.
        if (tags.isEmpty()) {
            println();
        }
    }
}
