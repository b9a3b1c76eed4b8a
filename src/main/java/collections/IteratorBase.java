/*
 * Subclasses implement hasNext and nextInt; next is final and only boxes nextInt's result.
 */
package collections;

import java.util.Iterator;

/**
 * An iterator of Integer whose values come unboxed from nextInt.
 */
public abstract class IteratorBase implements Iterator<Integer> {

   @Override
   public final Integer next() {
      return nextInt();
   }

   public abstract int nextInt();
}
