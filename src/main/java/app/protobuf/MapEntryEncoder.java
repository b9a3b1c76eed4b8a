/*
 * A stateless singleton that writes one map entry as a nested message, through two addObject calls
 * with the key and value descriptors ProtobufEncoder shares.
 */
package app.protobuf;

import encoding.DataEncoder;
import encoding.ObjectEncoder;

import java.io.IOException;
import java.util.Map;

/**
 * Writes a map entry as a protobuf map entry message: the key under tag 1, the value under tag 2.
 */
public final class MapEntryEncoder implements ObjectEncoder<Map.Entry<Object, Object>> {
  public static final MapEntryEncoder INSTANCE = new MapEntryEncoder();

  private MapEntryEncoder() {
  }

  @Override
  public void encode(Map.Entry<Object, Object> entry, DataEncoder encoder) throws IOException {
    // The key is added before the value, which fixes their order in the output.
    encoder.addObject(ProtobufEncoder.KEY_DESCRIPTOR, entry.getKey());
    encoder.addObject(ProtobufEncoder.VALUE_DESCRIPTOR, entry.getValue());
  }
}
