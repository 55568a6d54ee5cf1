/*
 * Deserializes JSON values into java.util.Date for Jackson. When a custom format is set, a string
 * is trimmed and parsed with that format, and a blank string yields the empty value. A one-element
 * array is unwrapped if UNWRAP_SINGLE_VALUE_ARRAYS is on. A float is read as epoch seconds, and
 * everything else goes to Jackson's own DateDeserializer logic.
 */
package com.amazon.zocalo.androidclient.util;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.deser.std.DateDeserializers;

import java.io.IOException;
import java.text.ParseException;
import java.util.Date;

public class CoralDateDeserializer extends DateDeserializers.DateDeserializer {

    @Override
    public final Date _parseDate(JsonParser parser, DeserializationContext ctxt) throws IOException {
        if (_customFormat != null) {
            JsonToken currentToken = parser.getCurrentToken();
            if (currentToken == JsonToken.VALUE_STRING) {
                String str = parser.getText().trim();
                if (str.length() == 0) {
                    return (Date) getEmptyValue(ctxt);
                }
                Date date;
                // DateFormat is not thread-safe, so parses on this shared format are done one at a
                // time.
                synchronized (this._customFormat) {
                    try {
                        date = this._customFormat.parse(str);
                    } catch (ParseException e) {
                        throw new IllegalArgumentException("Failed to parse Date value '" + str + "' (format: \"" + this._formatString + "\"): " + e.getMessage());
                    }
                }
                return date;
            }
            if (currentToken == JsonToken.START_ARRAY && ctxt.isEnabled(DeserializationFeature.UNWRAP_SINGLE_VALUE_ARRAYS)) {
                parser.nextToken();
                // Parses the single element recursively, then requires the next token to close the
                // array; an array such as ["a", "b"] fails here.
                Date parsed = _parseDate(parser, ctxt);
                JsonToken nextToken = parser.nextToken();
                if (nextToken == JsonToken.END_ARRAY) {
                    return parsed;
                }
                throw ctxt.wrongTokenException(parser, Date.class, JsonToken.END_ARRAY,
                        "Attempted to unwrap single value array for single 'java.util.Date' value but there was more than a single value in the array");
            }
        }
        // Floating point values are epoch seconds
        if (parser.getCurrentToken() == JsonToken.VALUE_NUMBER_FLOAT) {
            // Seconds become milliseconds, rounded: 1.5 gives 1500 and 1234.5678 gives 1234568.
            return new Date(Math.round(Double.parseDouble(parser.getText().trim()) * 1000.0d));
        }
        return super._parseDate(parser, ctxt);
    }
}
