/*
 * Unlike ObjectEncoder, writes exactly one value in the field's place, through EncoderContext.add.
 */
package encoding;

import app.protobuf.EncoderContext;

import java.io.IOException;

/**
 * Writes an object of type T as one single value through the given context.
 */
public interface ValueEncoder<T> {
  void encode(T value, EncoderContext context) throws IOException;
}
