/*
 * Each case writes through a fresh ProtobufEncoder into a byte stream and compares the hex of the
 * bytes with protobuf wire format. In that format each field starts with a key byte of tag times 8
 * plus the wire type: 0 for varint, 1 for fixed64, 2 for length-delimited, 5 for fixed32.
 */
package app.protobuf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import encoding.EncodingException;
import encoding.FieldDescriptor;
import encoding.ObjectEncoder;
import encoding.ValueEncoder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.Map;

import org.junit.Test;

public class ProtobufEncoderTest {

  enum Plain { ZERO, ONE }

  enum Numbered implements ProtoEnum {
    FIVE;

    @Override
    public int getNumber() {
      return 5;
    }
  }

  static final class Inner {
  }

  static final class Name {
    final String text;

    Name(String text) {
      this.text = text;
    }
  }

  interface Writes {
    void to(ProtobufEncoder encoder) throws IOException;
  }

  /**
   * Builds a descriptor named f plus the tag, whose Protobuf config has that tag and DEFAULT
   * varint encoding.
   */
  static FieldDescriptor field(int tag) {
    Map<Class<?>, Object> properties = new HashMap<>();
    properties.put(Protobuf.class, new ProtobufAnnotation(tag, Protobuf.Encoding.DEFAULT));
    return new FieldDescriptor("f" + tag, properties);
  }

  /**
   * Registers an ObjectEncoder for Inner that writes 150 under tag 1, and a ValueEncoder for Name
   * that writes its text. A fallback for unregistered classes writes toString under tag 2.
   */
  static String encode(Writes writes) throws IOException {
    Map<Class<?>, ObjectEncoder<?>> objectEncoders = new HashMap<>();
    objectEncoders.put(Inner.class, (ObjectEncoder<Inner>) (inner, encoder) -> encoder.addInt(field(1), 150));
    Map<Class<?>, ValueEncoder<?>> valueEncoders = new HashMap<>();
    valueEncoders.put(Name.class, (ValueEncoder<Name>) (name, context) -> context.add(name.text));
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    writes.to(new ProtobufEncoder(out, objectEncoders, valueEncoders, (obj, encoder) -> encoder.addObject(field(2), obj.toString())));
    return HexFormat.of().formatHex(out.toByteArray());
  }

  @Test
  public void writesScalarsInWireFormat() throws IOException {
    // Tag 1 varint gives key 08; 150 is 10010110 in binary, sent in 7-bit groups low group first,
    // as 96 then 01.
    assertEquals("089601", encode(e -> e.addInt(field(1), 150)));
    assertEquals("10ac02", encode(e -> e.addLong(field(2), 300L)));
    // Key 12 is tag 2 times 8 plus type 2, followed by length 07 and the bytes.
    assertEquals("120774657374696e67", encode(e -> e.addObject(field(2), "testing")));
    assertEquals("1a020102", encode(e -> e.addObject(field(3), new byte[] {1, 2})));
    // A double goes as fixed64 little-endian, so its high byte 3f comes last.
    assertEquals("21000000000000f03f", encode(e -> e.addObject(field(4), 1.0d)));
    assertEquals("2d0000803f", encode(e -> e.addObject(field(5), 1.0f)));
    assertEquals("3001", encode(e -> e.addObject(field(6), true)));
  }

  @Test
  public void writesListsMapsAndNestedMessages() throws IOException {
    // List elements repeat the field and keep their zeros.
    assertEquals("08010800", encode(e -> e.addObject(field(1), Arrays.asList(1, 0))));
    // An entry message of length 5: the key under tag 1 (0a 01 61) and the value 1 under tag 2 (10
    // 01).
    assertEquals("3a050a01611001", encode(e -> e.addObject(field(7), Collections.singletonMap("a", 1))));
    // Key 42 is tag 8 length-delimited; the three inner bytes are Inner's tag-1 field holding 150.
    assertEquals("4203089601", encode(e -> e.addObject(field(8), new Inner())));
    // With no encoder for the class, the fallback writes it as a nested message.
    assertEquals("4203120178", encode(e -> e.addObject(field(8), new Object() {
      @Override
      public String toString() {
        return "x";
      }
    })));
  }

  @Test
  public void writesEnumsAndValueEncoderValues() throws IOException {
    assertEquals("4801", encode(e -> e.addObject(field(9), Plain.ONE)));
    // A ProtoEnum writes getNumber, 5, where Plain writes its ordinal.
    assertEquals("4805", encode(e -> e.addObject(field(9), Numbered.FIVE)));
    // A value encoder writes in place: Name's text goes straight under tag 10, not inside a nested
    // message.
    assertEquals("520178", encode(e -> e.addObject(field(10), new Name("x"))));
  }

  @Test
  public void skipsDefaultsAndRefusesFieldsWithoutConfig() throws IOException {
    // Zeros, the empty string, empty bytes, the first enum constant and null all count as
    // defaults, so nothing is written.
    assertEquals("", encode(e -> e.addInt(field(1), 0).addLong(field(2), 0L).addObject(field(3), "")
        .addObject(field(4), 0.0d).addObject(field(5), new byte[0]).addObject(field(6), Plain.ZERO).addObject(field(7), null)));
    FieldDescriptor bare = new FieldDescriptor("bare", Collections.emptyMap());
    assertThrows(EncodingException.class, () -> encode(e -> e.addInt(bare, 1)));
    assertThrows(EncodingException.class, () -> encode(e -> e.addObject(bare, "x")));
  }
}
