/*
 * Turns a tree of values into bytes and back. Each value is one tag byte followed by its body:
 * numbers are big-endian, as DataOutputStream writes and a new ByteBuffer reads by default;
 * strings and byte arrays are length-prefixed; lists and maps are a count followed by their items.
 * encodeMessage fills a fresh array and wraps it, and decodeMessage reads from the buffer's
 * current position and advances it. Both ends of a channel must use this same codec.
 */
package channels;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Encodes null, Boolean, Integer, Long, Double, String, byte[], List and Map as tagged bytes. */
public class MessageCodec {
    /**
     * The reader chooses its branch from these bytes, so a tag must never change meaning between
     * writer and reader.
     */
    private static final byte NULL = 0, TRUE = 1, FALSE = 2, INT = 3, LONG = 4, DOUBLE = 5,
            STRING = 6, BYTES = 7, LIST = 8, MAP = 9;

    public ByteBuffer encodeMessage(Object message) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            write(new DataOutputStream(bytes), message);
        } catch (IOException e) {
            // IOException is only declared by write; a byte-array stream has no I/O to fail, so it
            // is rethrown unchecked.
            throw new IllegalStateException(e);
        }
        // The wrapped buffer starts at position 0, ready to decode; Integer 7, for example,
        // becomes 5 bytes: tag 3 followed by 00 00 00 07.
        return ByteBuffer.wrap(bytes.toByteArray());
    }

    /** Reads one value from the buffer's position on; a null buffer gives null. */
    public Object decodeMessage(ByteBuffer message) {
        // Leaves the position after the value, so decoding the same buffer a second time needs a
        // rewind first.
        return message == null ? null : read(message);
    }

    /**
     * The type tests run top down; Short, Float and any other type reach the final branch and
     * throw.
     */
    private static void write(DataOutputStream out, Object value) throws IOException {
        if (value == null) {
            out.writeByte(NULL);
        } else if (value instanceof Boolean) {
            // A Boolean is only a tag byte, with no body.
            out.writeByte((Boolean) value ? TRUE : FALSE);
        } else if (value instanceof Integer) {
            out.writeByte(INT);
            out.writeInt((Integer) value);
        } else if (value instanceof Long) {
            out.writeByte(LONG);
            out.writeLong((Long) value);
        } else if (value instanceof Double) {
            out.writeByte(DOUBLE);
            out.writeDouble((Double) value);
        } else if (value instanceof String) {
            // The UTF-8 length prefix counts bytes, not chars: "é" gets length 2.
            writeBytes(out, STRING, ((String) value).getBytes(StandardCharsets.UTF_8));
        } else if (value instanceof byte[]) {
            writeBytes(out, BYTES, (byte[]) value);
        } else if (value instanceof List) {
            out.writeByte(LIST);
            // List.of("music") encodes as tag 8, count 1, tag 6, length 5, then the five bytes.
            out.writeInt(((List<?>) value).size());
            for (Object item : (List<?>) value) {
                write(out, item);
            }
        } else if (value instanceof Map) {
            out.writeByte(MAP);
            out.writeInt(((Map<?, ?>) value).size());
            // Entries are written in the map's own iteration order, and keys may be any supported
            // value.
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                write(out, entry.getKey());
                write(out, entry.getValue());
            }
        } else {
            throw new IllegalArgumentException("Unsupported value: " + value.getClass().getName());
        }
    }

    private static void writeBytes(DataOutputStream out, byte tag, byte[] bytes) throws IOException {
        out.writeByte(tag);
        out.writeInt(bytes.length);
        out.write(bytes);
    }

    private static Object read(ByteBuffer in) {
        // Input that is cut short makes get throw BufferUnderflowException.
        byte tag = in.get();
        switch (tag) {
            case NULL: return null;
            case TRUE: return true;
            case FALSE: return false;
            case INT: return in.getInt();
            // The width is kept: a Long of 5 comes back as a Long, not an Integer.
            case LONG: return in.getLong();
            case DOUBLE: return in.getDouble();
            case STRING: return new String(readBytes(in), StandardCharsets.UTF_8);
            case BYTES: return readBytes(in);
            case LIST: {
                int size = in.getInt();
                List<Object> list = new ArrayList<>(size);
                for (int i = 0; i < size; i++) {
                    list.add(read(in));
                }
                return list;
            }
            case MAP: {
                int size = in.getInt();
                // Keeps the encoded entry order; when a key repeats, the last value wins.
                Map<Object, Object> map = new LinkedHashMap<>();
                for (int i = 0; i < size; i++) {
                    map.put(read(in), read(in));
                }
                return map;
            }
            default: throw new IllegalArgumentException("Unknown tag: " + tag);
        }
    }

    private static byte[] readBytes(ByteBuffer in) {
        // The length prefix sizes the array, and get then needs that many bytes remaining.
        byte[] bytes = new byte[in.getInt()];
        in.get(bytes);
        return bytes;
    }
}
