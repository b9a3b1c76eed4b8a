/*
 * A runtime-retained field annotation holding a wire tag and an integer encoding. Descriptors
 * carry it in their properties under Protobuf.class, and the encoder tests show that a descriptor
 * without it is refused.
 */
package app.protobuf;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The protobuf config of a field: its tag and how its integers are written.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Protobuf {
  int tag();

  Encoding intEncoding() default Encoding.DEFAULT;

  /**
   * DEFAULT writes integers as plain varints.
   */
  enum Encoding {
    DEFAULT
  }
}
