/*
 * A static helper whose copyOf snapshots the map into a new HashMap, so the copy does not keep the
 * source's iteration order, and then wraps it read-only.
 */
package common;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class MapUtils {

  private MapUtils() {
  }

  /**
   * Returns an unmodifiable copy, so later changes to the source map do not reach the copy.
   */
  public static <K, V> Map<K, V> copyOf(Map<K, V> map) {
    return Collections.unmodifiableMap(new HashMap<>(map));
  }
}
