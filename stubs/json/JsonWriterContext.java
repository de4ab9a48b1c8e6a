// Stand-in for the encoders library's JSON encoder context: writes values through android.util.JsonWriter, objects through the encoder registered for their class.
package json;

import android.util.JsonWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.Map;

public final class JsonWriterContext {
    public final JsonWriter writer;
    private final Map<Class<?>, ObjectEncoder> objectEncoders;
    private final Map<Class<?>, ObjectEncoder> valueEncoders;
    private final ObjectEncoder fallbackEncoder;
    private final boolean ignoreNulls;

    public JsonWriterContext(Writer writer, Map<Class<?>, ObjectEncoder> objectEncoders, Map<Class<?>, ObjectEncoder> valueEncoders, ObjectEncoder fallbackEncoder, boolean ignoreNulls) {
        this.writer = new JsonWriter(writer);
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
        this.ignoreNulls = ignoreNulls;
    }

    /**
     * Writes one value: null, strings, numbers, booleans, iterables and maps directly; a class with
     * a value encoder as that encoder writes it; any other object as a JSON object whose fields its
     * object encoder (or the fallback) adds.
     */
    public JsonWriterContext add(Object value) throws IOException {
        if (value == null) {
            writer.nullValue();
        } else if (value instanceof String) {
            writer.value((String) value);
        } else if (value instanceof Number) {
            writer.value((Number) value);
        } else if (value instanceof Boolean) {
            writer.value(((Boolean) value).booleanValue());
        } else if (value instanceof Iterable) {
            writer.beginArray();
            for (Object item : (Iterable<?>) value) {
                add(item);
            }
            writer.endArray();
        } else if (value instanceof Map) {
            writer.beginObject();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                // Any key becomes text here through String.valueOf, while the encoders library
                // accepts only String map keys and throws EncodingException for any other key.
                add(String.valueOf(entry.getKey()), entry.getValue());
            }
            writer.endObject();
        } else if (valueEncoders.containsKey(value.getClass())) {
            valueEncoders.get(value.getClass()).encode(value, this);
        } else {
            writer.beginObject();
            objectEncoders.getOrDefault(value.getClass(), fallbackEncoder).encode(value, this);
            writer.endObject();
        }
        return this;
    }

    /** Writes one field of the object being encoded; a null field is left out when nulls are ignored. */
    public JsonWriterContext add(String name, Object value) throws IOException {
        if (value == null && ignoreNulls) {
            return this;
        }
        writer.name(name);
        return add(value);
    }

    /** Every value is written whole by add, so closing only flushes; the underlying writer stays open. */
    public void close() throws IOException {
        writer.flush();
    }
}
