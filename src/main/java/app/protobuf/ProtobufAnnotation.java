/*
 * Lets code build the Protobuf config as a plain object, as the encoder test's field helper does.
 * tag and intEncoding return the constructor values, and annotationType reports Protobuf.class as
 * a real annotation would.
 */
package app.protobuf;

import java.lang.annotation.Annotation;

/**
 * A {@link Protobuf} made in code, for a field that carries no annotation of its own.
 */
public final class ProtobufAnnotation implements Protobuf {
  public final int tag;
  public final Protobuf.Encoding intEncoding;

  public ProtobufAnnotation(int tag, Protobuf.Encoding intEncoding) {
    this.tag = tag;
    this.intEncoding = intEncoding;
  }

  @Override
  public int tag() {
    return tag;
  }

  @Override
  public Protobuf.Encoding intEncoding() {
    return intEncoding;
  }

  @Override
  public Class<? extends Annotation> annotationType() {
    return Protobuf.class;
  }
}
