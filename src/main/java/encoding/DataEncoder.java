/*
 * The field write calls an ObjectEncoder makes; ProtobufEncoder answers each one with a single
 * tagged field, keyed by the descriptor's Protobuf tag.
 */
package encoding;

import java.io.IOException;

/**
 * Writes the fields of one message; each call returns the encoder so calls can be chained.
 */
public interface DataEncoder {
  DataEncoder addInt(FieldDescriptor field, int value) throws IOException;

  DataEncoder addLong(FieldDescriptor field, long value) throws IOException;

  DataEncoder addObject(FieldDescriptor field, Object value) throws IOException;
}
