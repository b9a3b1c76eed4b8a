/*
 * A name plus annotation-keyed properties, both stored as given; the protobuf encoder reads its
 * Protobuf config from properties under Protobuf.class.
 */
package encoding;

import java.util.Map;

/**
 * Names a field and holds its properties, keyed by annotation type.
 */
public final class FieldDescriptor {
  public final String name;
  public final Map<Class<?>, Object> properties;

  public FieldDescriptor(String name, Map<Class<?>, Object> properties) {
    this.name = name;
    this.properties = properties;
  }
}
