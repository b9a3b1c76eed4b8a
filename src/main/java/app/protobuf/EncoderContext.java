/*
 * Carries one value from a ValueEncoder back into the owning ProtobufEncoder. add passes the value
 * to encodeObject with whatever descriptor and skipDefault are set at that moment. The nested flag
 * makes any second add on the same context throw EncodingException.
 */
package app.protobuf;

import encoding.EncodingException;
import encoding.FieldDescriptor;

import java.io.IOException;

/**
 * What a value encoder writes through: its one value goes under the descriptor, with the
 * skipDefault, that the encoder set before calling it.
 */
public final class EncoderContext {
  public final ProtobufEncoder encoder;
  /** Set once a value is written, so a second value in the same call is refused. */
  public boolean nested = false;
  public FieldDescriptor descriptor;
  public boolean skipDefault;

  public EncoderContext(ProtobufEncoder encoder) {
    this.encoder = encoder;
  }

  public EncoderContext add(Object value) throws IOException {
    if (nested) {
      throw new EncodingException("Cannot encode a second value in the ValueEncoder context");
    }
    // Set before encoding, so an add that re-enters this context during encodeObject is refused
    // too.
    nested = true;
    encoder.encodeObject(descriptor, value, skipDefault);
    return this;
  }
}
