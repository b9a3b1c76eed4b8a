/*
 * Registered per class; an implementation writes several fields, which end up nested as one
 * message.
 */
package encoding;

import java.io.IOException;

/**
 * Writes the fields of an object of type T as a message through the given encoder.
 */
public interface ObjectEncoder<T> {
  void encode(T obj, DataEncoder encoder) throws IOException;
}
