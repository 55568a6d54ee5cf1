package com.amazon.coral.value.json;

import com.amazon.coral.transmute.SerializationException;
import com.amazon.coral.value.NullValueVisitor;
import com.amazon.coral.value.ValueFormatException;
import com.amazon.coral.value.ValueVisitor;
import com.amazon.coral.value.json.numbers.INumberParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

/**
 * Parses a JSON string.
 * <p>
 * A JSON list or complex can, possibly with white space separators, be parsed
 * to the end and produce the corresponding value object.
 */
class JsonParser {

    /** Ignores all processed elements. This visitor is used whenever a visitor declines an element. */
    private static final ValueVisitor NULL_VISITOR = new NullValueVisitor() {
    };

    /** Parses numbers within Json string. */
    private final INumberParser _numberParser;

    /**
     * Constructs a new Json parser.
     */
    public JsonParser() {
        // The number parser is picked by the parse mode resolved when this constructor runs. A
        // mode string that names no known option makes construction throw
        // IllegalArgumentException.
        this(NumberParserFactory.getNumberParser());
    }

    /**
     * Parses a passed CharSequence.
     * 
     * @param chars
     *            a CharSequence to parse
     * @param visitor
     *            a visitor to visit all parsed components
     * @throws ValueFormatException
     *             the supplied string had an improper Json structure
     */
    public void parse(CharSequence chars, ValueVisitor visitor) {
        // Null input is rejected here, before any scanning starts.
        if (chars == null) {
            throw new IllegalArgumentException();
        }

        // A character source is a class that produces characters in sequence
        JsonScanner source = new JsonScanner(chars);

        // Parse the passed CharSequence
        parse(source, visitor);
    }

    /**
     * Constructs a new Json parser which will use the specified number parser.
     * 
     * @param numberParser
     *            number parser to use while parsing Json (must not be null)
     */
    public JsonParser(INumberParser numberParser) {
        if (numberParser == null) {
            throw new IllegalArgumentException("numberParser cannot be null");
        }

        _numberParser = numberParser;
    }

    /**
     * Parses a passed InputStream.
     * 
     * @param stream
     *            a stream to parse
     * @param visitor
     *            a visitor to visit all parsed components
     * @throws ValueFormatException
     *             the supplied stream had an improper Json structure
     */
    public void parse(InputStream stream, ValueVisitor visitor) {
        if (stream == null) {
            throw new IllegalArgumentException();
        }

        InputStreamReader streamReader;

        // Creates a character reader from a byte reader
        try {
            // The bytes are always decoded as UTF-8. The reader is made through
            // newInputStreamReader, which is public and not final, so a subclass may override it.
            streamReader = newInputStreamReader(stream, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // A missing charset is reported as ValueFormatException, the same unchecked type as a
            // format error.
            throw new ValueFormatException("The running JVM must support UTF-8.", e);
        }

        // A character source is a class that produces characters in sequence
        JsonScanner source = new JsonScanner(streamReader);

        // Parse the passed InputStream
        parse(source, visitor);
    }

    /**
     * Parses a passed JsonScanner. This is a private method.
     * <p>
     * Parsing a well constructed string should be a success and parsing an
     * ill-formatted string should produce an exception.
     * 
     * @param source
     *            a JSON character producer
     * @param visitor
     *            a visitor to visit all parsed components
     * @throws ValueFormatException
     *             the supplied stream had an improper Json structure
     */
    private void parse(JsonScanner source, ValueVisitor visitor) {
        // Parsing recurses through doParseValue, doParseList and doParseComplex, so the thread
        // stack limits nesting depth. An IOException from the scanner is wrapped as
        // ValueFormatException.
        try {
            doParse(source, visitor);
        } catch (IOException e) {
            throw new ValueFormatException(e);
        } catch (StackOverflowError sofe) {
            // this is a deeply nested structure
            SerializationException exp = new SerializationException();
            // Overflowing the stack on deep nesting surfaces as SerializationException rather than
            // an Error.
            throw exp;
        }
    }

    /**
     * Parses a passed JsonScanner. This is a private method and no Exception is
     * captured.
     * 
     * @param source
     *            a JSON character producer
     * @param visitor
     *            a visitor to visit all parsed components
     * @throws IOException
     *             passed up from scanner.next
     */
    private void doParse(JsonScanner source, ValueVisitor visitor) throws IOException {
        // Read the first JSON token. The first token can be: LIST or COMPLEX.
        switch (source.next()) {
        // Only a list or a complex may be the outermost value. A top-level string, number, boolean
        // or null fails in the default branch.
        case LEFT_BRACKET:
            doParseList(source, visitor);
            break;

        case LEFT_BRACE:
            doParseComplex(source, visitor);
            break;

        default:
            throw new ValueFormatException("Json strings must start with a list or complex.");
        }

        // After start token processed, only white space can exist
        if (source.next() != JsonScanner.TokenType.EOF) {
            // Reached when anything other than white space follows the outermost value, for
            // example "{} {}" or "[1]]".
            throw new ValueFormatException("Json string has extraneous characters.");
        }
    }

    /**
     * Parses a passed Json complex.
     * 
     * @param source
     *            a JSON character producer
     * @param visitor
     *            a visitor to visit all parsed components
     * @throws IOException
     *             passed up from scanner.next
     */
    private void doParseComplex(JsonScanner source, ValueVisitor visitor) throws IOException {
        // Whenever a visit method returns false, we should stop looking at the data branch.
        // We use NULL_VISITOR to ignore the elements of the complex and let the parser
        // continue processing them with a null visitor.
        ValueVisitor elementVisitor = visitor;
        // A declining visitor still gets onComplexEnd below. The elements are still read through
        // NULL_VISITOR, so the scanner ends past the closing brace.
        if (visitor.onComplexBegin() == false) {
            elementVisitor = NULL_VISITOR;
        }

        String name = null;
        boolean noElementYet = true;

        // Expected order per element: name STRING, COLON, value, then COMMA or '}'. Exactly one of
        // these flags is set after each accepted token.
        boolean elementNameExpected = true;
        boolean colonExpected = false;
        boolean commaExpected = false;
        boolean valueExpected = false;

        // Examine every token
        for (;;)
            switch (source.next()) {
            case COLON:
                // A colon is only valid right after a name, when colonExpected is the only flag
                // set.
                if (elementNameExpected) {
                    throw new ValueFormatException("Name was expected  " + source.last + " \"" + source.token + "\"");
                }

                if (valueExpected) {
                    throw new ValueFormatException("Value was expected  " + source.last + " \"" + source.token + "\"");
                }

                if (commaExpected) {
                    throw new ValueFormatException("Comma was expected  " + source.last + " \"" + source.token + "\"");
                }

                colonExpected = false;
                valueExpected = true;

                break;

            case COMMA:
                // A comma is only valid right after a value, when commaExpected is set.
                if (elementNameExpected) {
                    throw new ValueFormatException("Name was expected  " + source.last + " \"" + source.token + "\"");
                }

                if (valueExpected) {
                    throw new ValueFormatException("Value was expected  " + source.last + " \"" + source.token + "\"");
                }

                if (colonExpected) {
                    throw new ValueFormatException("Colon was expected  " + source.last + " \"" + source.token + "\"");
                }

                elementNameExpected = true;
                commaExpected = false;

                break;

            case RIGHT_BRACE:
                // "{}" is accepted because noElementYet is still true. "{\"a\":1,}" is rejected
                // because the comma asked for a name again.
                if (noElementYet == false && elementNameExpected) {
                    throw new ValueFormatException("Name was expected  " + source.last + " \"" + source.token + "\"");
                }

                if (valueExpected) {
                    throw new ValueFormatException("Value was expected  " + source.last + " \"" + source.token + "\"");
                }

                if (colonExpected) {
                    throw new ValueFormatException("Colon was expected  " + source.last + " \"" + source.token + "\"");
                }

                // Done with this complex
                visitor.onComplexEnd();

                return;

            // Numbers, literals and nested containers may only be values, never names. Past this
            // check they share the STRING checks below.
            default:
                // Only a string may name an element
                if (elementNameExpected) {
                    throw new ValueFormatException("Name was expected  " + source.last + " \"" + source.token + "\"");
                }
                // fall through

            case STRING:
                if (colonExpected) {
                    throw new ValueFormatException("Colon was expected  " + source.last + " \"" + source.token + "\"");
                }

                if (commaExpected) {
                    throw new ValueFormatException("Comma was expected  " + source.last + " \"" + source.token + "\"");
                }

                // The token is pushed back so that doParseValue reads it again as the first token
                // of the value.
                if (valueExpected) {
                    // Parse the element.
                    source.push();
                    // The name comes from the last STRING seen in name position. Duplicate names
                    // are passed to the visitor as they come, with no check here.
                    // onComplexElementEnd is called even when onComplexElementBegin returned
                    // false.
                    doParseValue(source, elementVisitor.onComplexElementBegin(name) ? elementVisitor : NULL_VISITOR);
                    elementVisitor.onComplexElementEnd(name);

                    noElementYet = false;
                    valueExpected = false;
                    commaExpected = true;
                } else {
                    // Store the name of the next value
                    name = source.token;

                    elementNameExpected = false;
                    colonExpected = true;
                }

                break;

            // Input ended before the closing '}'.
            case EOF:
                throw new ValueFormatException("Dangling object " + " " + source.last + " \""
                        + source.token + "\"");

            }
    }

    /**
     * Parses a passed Json list.
     * 
     * @param source
     *            a JSON character producer
     * @param visitor
     *            a visitor to visit all parsed components
     * @throws IOException
     *             passed up from scanner.next
     */
    private void doParseList(JsonScanner source, ValueVisitor visitor) throws IOException {

        ValueVisitor elementVisitor = visitor;
        if (visitor.onListBegin() == false) {
            elementVisitor = NULL_VISITOR;
        }

        // Set by a comma and cleared by a value, so a comma just before ']' can be detected.
        boolean danglingComma = false;
        boolean noElementYet = true;

        // Examine every token
        for (;;)
            switch (source.next()) {

            case COMMA:
                // A leading comma, as in "[,1]", is rejected.
                if (noElementYet) {
                    throw new ValueFormatException("Missing value before " + source.last + " \""
                            + source.token + "\"");
                }

                // A value or another comma must follow before the list ends
                danglingComma = true;
                break;

            case RIGHT_BRACKET:

                // A trailing comma, as in "[1,]", is rejected. "[]" passes because no comma was
                // seen.
                if (danglingComma) {
                    throw new ValueFormatException("Dangling array " + " " + source.last + " \""
                            + source.token + "\"");
                }

                visitor.onListEnd();
                return;

            // Input ended before the closing ']'.
            case EOF:
                throw new ValueFormatException("Dangling array " + " " + source.last + " \""
                        + source.token + "\"");

            default:
                if (noElementYet == false && danglingComma == false) {
                    throw new ValueFormatException("Comma was expected  " + source.last + " \""
                            + source.token + "\"");
                }

                // The token is pushed back so that doParseValue reads it as the start of the
                // element.
                source.push();
                doParseValue(source, elementVisitor.onListElementBegin() ? elementVisitor : NULL_VISITOR);
                elementVisitor.onListElementEnd();

                danglingComma = false;
                noElementYet = false;

            }
    }

    /**
     * Parses a passed Json value.
     * 
     * @param source
     *            a JSON character producer
     * @param visitor
     *            a visitor to visit all parsed components
     * @throws IOException
     *             passed up from scanner.next
     */
    private void doParseValue(JsonScanner source, ValueVisitor visitor) throws IOException {
        // Examine next token and output corresponding return-value
        switch (source.next()) {
        case NULL:
            visitor.onElement(null);
            break;

        case TRUE:
            visitor.onElement(true);
            break;

        case FALSE:
            visitor.onElement(false);
            break;

        // A left brace starts a COMPLEX.
        case LEFT_BRACE:
            doParseComplex(source, visitor);
            break;

        case LEFT_BRACKET:
            doParseList(source, visitor);
            break;

        case STRING:
            visitor.onElement(source.token);
            break;

        case NUMBER:
            try {
                // Any Throwable from the number parser becomes ValueFormatException, including a
                // truncation notification that throws. The cause is not kept.
                visitor.onElement(_numberParser.getNumber(source.token));
            } catch (Throwable t) {
                throw new ValueFormatException("Could not create number " + source.last + " \""
                        + source.token + "\"");
            }
            break;

        default:
            // Reached when a value is expected but the token is a COLON, COMMA, closing bracket or
            // EOF.
            throw new ValueFormatException("Unexpected token " + source.last + " \"" + source.token
                    + "\"");
        }
    }
    
    /**
     * Create a new instance of {@link InputStreamReader}.
     * 
     * @param input
     *            The input stream to wrap
     * @param charsetName
     *            The charset name.
     * @return A new instance of the {@link InputStreamReader}.
     * @throws UnsupportedEncodingException
     *             on missing charset.
     */
    public InputStreamReader newInputStreamReader(InputStream input, String charsetName)
            throws UnsupportedEncodingException {

        // Stream decoding is created only here.
        return new InputStreamReader(input, charsetName);
    }
}
