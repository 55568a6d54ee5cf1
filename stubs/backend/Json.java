/*
 * Stand-in for the document service backend and its sign-in, used by the start program and the
 * tests. JSON helpers: the key style (first letter upper case), the date formats the client reads,
 * and tolerant parsing of request bodies whatever their content type.
 */
package backend;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.MissingNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Collection;
import java.util.Map;

final class Json {
    static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    /** The client parses string dates with a strict ISO parser that needs the milliseconds. */
    private static final DateTimeFormatter ISO =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);

    private Json() {
    }

    static ObjectNode obj() {
        return JsonNodeFactory.instance.objectNode();
    }

    static ArrayNode arr() {
        return JsonNodeFactory.instance.arrayNode();
    }

    static ArrayNode strings(Collection<String> values) {
        ArrayNode a = arr();
        for (String v : values) {
            a.add(v);
        }
        return a;
    }

    static ObjectNode map(Map<String, String> values) {
        ObjectNode o = obj();
        values.forEach(o::put);
        return o;
    }

    /** ISO-8601 text with milliseconds, UTC. */
    static String iso(Instant t) {
        return t == null ? null : ISO.format(t);
    }

    /** Epoch seconds as a JSON float: the client reads floats as seconds, integers as millis. */
    static double seconds(Instant t) {
        return t.toEpochMilli() / 1000.0;
    }

    static void putSeconds(ObjectNode o, String key, Instant t) {
        if (t != null) {
            o.put(key, seconds(t));
        }
    }

    /** Parses a body as JSON; an empty or unparsable body is an empty object. */
    static JsonNode parse(byte[] body) {
        if (body == null || body.length == 0) {
            return obj();
        }
        try {
            JsonNode n = MAPPER.readTree(body);
            return n == null ? obj() : n;
        } catch (Exception e) {
            throw new ApiError(400, "InvalidArgumentException", "Body is not JSON: " + e.getMessage());
        }
    }

    static JsonNode parse(String text) {
        return parse(text == null ? null : text.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    /** Text of a key, or null when absent or JSON null. */
    static String text(JsonNode n, String key) {
        JsonNode v = n == null ? MissingNode.getInstance() : n.path(key);
        return v.isMissingNode() || v.isNull() ? null : v.asText();
    }

    /** Reads a date the client writes (epoch seconds as a number) or an ISO text. */
    static Instant date(JsonNode n, String key) {
        JsonNode v = n == null ? MissingNode.getInstance() : n.path(key);
        if (v.isNumber()) {
            return Instant.ofEpochMilli((long) (v.asDouble() * 1000));
        }
        if (v.isTextual()) {
            return Instant.parse(v.asText());
        }
        return null;
    }

    /** JSON bytes without null members (the client's own mapper leaves nulls out too). */
    static byte[] bytes(JsonNode n) {
        dropNulls(n);
        try {
            return MAPPER.writeValueAsBytes(n);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void dropNulls(JsonNode n) {
        if (n instanceof ObjectNode o) {
            o.properties().removeIf(e -> e.getValue().isNull());
        }
        for (JsonNode child : n) {
            dropNulls(child);
        }
    }

    /** An error the server answers with a status and an x-amzn-ErrorType header. */
    static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;
        final String type;

        ApiError(int status, String type, String message) {
            super(message);
            this.status = status;
            this.type = type;
        }
    }
}
