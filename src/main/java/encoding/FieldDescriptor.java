package encoding;

import java.util.Map;

/**
 * Names a field and holds its properties, keyed by annotation type.
 */
public final class FieldDescriptor {
  public final String name;
  public final Map<Class<?>, Object> properties;

  /**
   * The third argument is taken for the callers' signature and not kept.
   */
  public FieldDescriptor(String name, Map<Class<?>, Object> properties, Object unused) {
    this.name = name;
    this.properties = properties;
  }
}
