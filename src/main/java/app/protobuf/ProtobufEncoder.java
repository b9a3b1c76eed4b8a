/*
 * Writes objects to an output stream in the protobuf wire format, with each field numbered by the
 * Protobuf property of its FieldDescriptor. encodeObject chooses an encoding from the value's
 * runtime type, then tries registered object encoders, value encoders, enums and finally
 * fallbackEncoder. Nested messages pass through encodeNested, which swaps the shared out field to
 * a CountingOutputStream to learn the length prefix before encoding again for real, so calls on
 * one instance must not interleave.
 */
package app.protobuf;

import common.MapUtils;
import encoding.DataEncoder;
import encoding.EncodingException;
import encoding.FieldDescriptor;
import encoding.ObjectEncoder;
import encoding.ValueEncoder;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.annotation.Annotation;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public final class ProtobufEncoder implements DataEncoder {

  public final Map<Class<?>, ObjectEncoder<?>> objectEncoders;
  public final Map<Class<?>, ValueEncoder<?>> valueEncoders;
  public final ObjectEncoder<Object> fallbackEncoder;

  /**
   * Reused for every value-encoder call; encodeObject overwrites its nested, descriptor and
   * skipDefault fields before each use.
   */
  public final EncoderContext context
      = new EncoderContext(this);

  public OutputStream out;

  public static final FieldDescriptor KEY_DESCRIPTOR;

  public static final FieldDescriptor VALUE_DESCRIPTOR;

  public static final ObjectEncoder<Map.Entry<Object, Object>> MAP_ENTRY_ENCODER;
  public static final Charset UTF_8;

  static {
    // KEY_DESCRIPTOR and VALUE_DESCRIPTOR describe fields 1 and 2, the layout protobuf uses for
    // the entries of a map field, which encodeObject writes as nested messages through
    // MAP_ENTRY_ENCODER.
    Protobuf.Encoding encoding = Protobuf.Encoding.DEFAULT;
    UTF_8 = Charset.forName("UTF-8");
    Annotation keyAnnotation = new ProtobufAnnotation(1, encoding);
    HashMap keyProperties = new HashMap<>();
    keyProperties.put(keyAnnotation.annotationType(), keyAnnotation);
    KEY_DESCRIPTOR = new FieldDescriptor("key", MapUtils.copyOf(keyProperties));
    Annotation valueAnnotation = new ProtobufAnnotation(2, encoding);
    HashMap valueProperties = new HashMap<>();
    valueProperties.put(valueAnnotation.annotationType(), valueAnnotation);
    VALUE_DESCRIPTOR = new FieldDescriptor("value", MapUtils.copyOf(valueProperties));
    MAP_ENTRY_ENCODER = MapEntryEncoder.INSTANCE;
  }

  /**
   * Creates a new {@link ProtobufEncoder} instance.
   */
  public ProtobufEncoder(OutputStream out,
                  Map<Class<?>, ObjectEncoder<?>> objectEncoders,
                  Map<Class<?>, ValueEncoder<?>> valueEncoders,
                  ObjectEncoder<Object> fallbackEncoder) {
    this.out = out;
    this.objectEncoders = objectEncoders;
    this.valueEncoders = valueEncoders;
    this.fallbackEncoder = fallbackEncoder;
  }

  @Override
  public DataEncoder addLong(FieldDescriptor field, long value) throws IOException {
    return encodeLong(field, value, true);
  }

  @Override
  public DataEncoder addInt(FieldDescriptor field, int value) throws IOException {
    return encodeInt(field, value, true);
  }

  public ProtobufEncoder encodeInt(FieldDescriptor field, int value, boolean skipDefault)
      throws IOException {
    // With skipDefault a zero writes nothing; the field number shifted left by three leaves wire
    // type 0, a varint.
    if (skipDefault && value == 0) {
      return this;
    }
    // field tag and type
    writeVarint(((ProtobufAnnotation) getProtobufConfig(field)).tag << 3);
    writeVarint(value);
    return this;
  }

  public ProtobufEncoder encodeLong(FieldDescriptor field, long value, boolean skipDefault)
      throws IOException {
    if (skipDefault && value == 0L) {
      return this;
    }
    // field tag and type
    writeVarint(((ProtobufAnnotation) getProtobufConfig(field)).tag << 3);
    writeVarintLong(value);
    return this;
  }

  public DataEncoder encodeObject(FieldDescriptor field, Object obj, boolean skipDefault)
      throws IOException {
    if (obj == null) {
      return this;
    }

    if (obj instanceof CharSequence) {
      CharSequence charSequence = (CharSequence) obj;
      if (skipDefault && charSequence.length() == 0) {
        return this;
      }

      // field tag and type
      writeVarint((getFieldNumber(field) << 3) | 2);

      byte[] bytes = charSequence.toString().getBytes(UTF_8);
      // The length prefix counts UTF-8 bytes, not chars: a two-char string with one non-ASCII char
      // needs at least three bytes.
      writeVarint(bytes.length);

      out.write(bytes);
      return this;
    } else if (obj instanceof Collection) {
      Collection<?> collection = (Collection<?>) obj;
      // Each element becomes its own occurrence of the same field, as an unpacked repeated field;
      // skipDefault is false so zero or empty elements are kept and list positions survive.
      for (Object o : collection) {
        encodeObject(field, o, false);
      }
    } else if (obj instanceof Map) {
      Map<Object, Object> map = (Map<Object, Object>) obj;
      for (Map.Entry<Object, Object> e : map.entrySet()) {
        // Each entry is a nested message of key (field 1) and value (field 2), and empty entries
        // are still written.
        encodeNested(MAP_ENTRY_ENCODER, field, e, false);
      }
    } else if (obj instanceof Double) {
      // Double and Float are tested before Number, since they are Numbers too and would otherwise
      // become truncated varints.
      double dbl = (double) obj;
      if (!skipDefault || dbl != 0) {
        // field tag and type
        writeVarint((getFieldNumber(field) << 3) | 1);
        // Wire type 1 carries 8 little-endian bytes; wire type 5 below carries 4.
        out.write(allocateLittleEndian(8).putDouble(dbl).array());
      }
    } else if (obj instanceof Float) {
      float flt = (float) obj;
      if (!skipDefault || flt != 0) {
        // field tag and type
        writeVarint((getFieldNumber(field) << 3) | 5);
        out.write(allocateLittleEndian(4).putFloat(flt).array());
      }
    } else if (obj instanceof Number) {
      // Remaining Number types such as Integer, Long, Short and Byte go out through encodeLong as
      // a varint of longValue().
      long num = ((Number) obj).longValue();
      encodeLong(field, num, skipDefault);
    } else if (obj instanceof Boolean) {
      boolean bool = (boolean) obj;
      int number = (bool ? 1 : 0);
      encodeInt(field, number, skipDefault);
    } else if (obj instanceof byte[]) {
      byte[] bytes = (byte[]) obj;

      if (skipDefault && bytes.length == 0) {
        return this;
      }
      // field tag and type
      writeVarint((getFieldNumber(field) << 3) | 2);
      writeVarint(bytes.length);
      out.write(bytes);
      return this;
    } else {
      // Lookup is by exact class, so a subclass of a registered type is not matched here.
      ObjectEncoder<Object> objectEncoder = (ObjectEncoder<Object>) objectEncoders.get(obj.getClass());
      if (objectEncoder != null) {
        encodeNested(objectEncoder, field, obj, skipDefault);
        return this;
      }

      ValueEncoder<Object> valueEncoder = (ValueEncoder<Object>) valueEncoders.get(obj.getClass());
      if (valueEncoder != null) {
        // The value encoder writes through context, which carries the field and the
        // default-skipping flag for this call.
        context.nested = false;
        context.descriptor = field;
        context.skipDefault = skipDefault;
        valueEncoder.encode(obj, context);
        return this;
      }

      if (obj instanceof ProtoEnum) {
        // Enums always skip their zero value, whatever skipDefault says: ProtoEnum by its declared
        // number, other enums by ordinal.
        encodeInt(field, ((ProtoEnum) obj).getNumber(), true);
        return this;
      } else if (obj instanceof Enum<?>) {
        encodeInt(field, ((Enum<?>) obj).ordinal(), true);
        return this;
      }

      // Anything unmatched is handed to fallbackEncoder as a nested message.
      encodeNested(fallbackEncoder, field, obj, skipDefault);
    }
    return this;
  }

  @Override
  public DataEncoder addObject(FieldDescriptor field, Object value)
      throws IOException {
    return encodeObject(field, value, true);
  }

  /**
   * Protobuf needs the length before the nested bytes, so the encoder runs twice, first into a
   * counter and then into the real stream; it must write the same bytes both times. Each nesting
   * level repeats this, so a subtree at depth d is encoded 2^d times.
   */
  public final <T> ProtobufEncoder encodeNested(ObjectEncoder<T> objEncoder, FieldDescriptor field, T obj, boolean skipDefault)
      throws IOException {
    long size;
    try (CountingOutputStream counter = new CountingOutputStream()) {
      OutputStream prevOut = out;
      out = counter;
      try {
        objEncoder.encode(obj, this);
      } finally {
        // Restoring out in finally puts the real stream back even if the encoder throws.
        out = prevOut;
      }
      size = counter.bytesWritten;
    }

    if (skipDefault && size == 0) {
      return this;
    }
    // field tag and type
    writeVarint((getFieldNumber(field) << 3) | 2);
    writeVarintLong(size);

    objEncoder.encode(obj, this);
    return this;
  }

  /**
   * Emits 7 bits per byte, low group first, setting the high bit while more groups follow; 300
   * becomes 0xAC 0x02. The unsigned shift makes a negative int end after five bytes.
   */
  public final void writeVarint(int value) throws IOException {
    while (true) {
      if ((value & ~0x7F) == 0) {
        out.write(value);
        return;
      } else {
        out.write((value & 0x7F) | 0x80);
        value >>>= 7;
      }
    }
  }

  /**
   * Same scheme for 64 bits; a negative long takes ten bytes.
   */
  public final void writeVarintLong(long value) throws IOException {
    while (true) {
      if ((value & ~0x7FL) == 0) {
        out.write((int) value);
        return;
      } else {
        out.write(((int) value & 0x7F) | 0x80);
        value >>>= 7;
      }
    }
  }

  public static ByteBuffer allocateLittleEndian(int length) {
    return ByteBuffer.allocate(length).order(ByteOrder.LITTLE_ENDIAN);
  }

  public static Protobuf getProtobufConfig(FieldDescriptor descriptor) {
    Protobuf protobuf = (Protobuf) descriptor.properties.get(Protobuf.class);
    if (protobuf == null) {
      throw new EncodingException("Field has no @Protobuf config");
    }
    return protobuf;
  }

  public static int getFieldNumber(FieldDescriptor descriptor) {
    Protobuf protobuf = (Protobuf) descriptor.properties.get(Protobuf.class);
    if (protobuf == null) {
      throw new EncodingException("Field has no @Protobuf config");
    }
    return ((ProtobufAnnotation) protobuf).tag;
  }
}
