/*
 * Walks a progression one step at a time and stops when the current value equals the final
 * element, so it relies on last being aligned to the step as IntProgression does.
 */
package app.range;

import java.util.NoSuchElementException;

import collections.IteratorBase;

public final class IntProgressionIterator extends IteratorBase {
   public final int step;
   public final int finalElement;
   public boolean hasRemaining;
   public int next;

   public IntProgressionIterator(int first, int last, int step) {
      this.step = step;
      this.finalElement = last;
      boolean remaining;
      if(this.step > 0) {
         if(first > last) {
            remaining = false;
         } else {
            remaining = true;
         }
      } else if(first < last) {
         remaining = false;
      } else {
         remaining = true;
      }

      this.hasRemaining = remaining;
      int start;
      // For an empty progression next is parked on the final element with nothing remaining, so
      // nextInt throws at once.
      if(!this.hasRemaining) {
         start = this.finalElement;
      } else {
         start = first;
      }

      this.next = start;
   }

   @Override
   public int nextInt() {
      int value = this.next;
      // The final value is returned without adding step, so a last near Integer.MAX_VALUE cannot
      // overflow.
      if(value == this.finalElement) {
         if(!this.hasRemaining) {
            throw new NoSuchElementException();
         }

         this.hasRemaining = false;
      } else {
         this.next += this.step;
      }

      return value;
   }

   @Override
   public boolean hasNext() {
      return this.hasRemaining;
   }
}
