/*
 * Deep-copies an object by writing it to an in-memory byte array with Java serialization and
 * reading it back.
 */
package jp.melberen.treno.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class SerializationUtils {

    private SerializationUtils() {
    }

    /**
     * A deep copy through serialization; null gives null.
     */
    public static Object clone(Object object) throws IOException, ClassNotFoundException {
        if (object == null) {
            return null;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The output stream is closed before toByteArray so that every buffered byte is in the
        // array.
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(object);
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
            // Fails with NotSerializableException if any object reachable from the original isn't
            // serializable.
            return in.readObject();
        }
    }
}
