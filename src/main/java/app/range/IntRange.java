/*
 * Progression with step 1 whose bounds are used directly for membership, equality and a
 * first..last text form.
 */
package app.range;

public final class IntRange extends IntProgression {

   @Override
   public boolean equals(Object obj) {
      // All empty ranges are equal, and hashCode gives them all -1 to stay consistent with that.
      return obj instanceof IntRange && (this.isEmpty() && ((IntRange)obj).isEmpty() || this.first == ((IntRange)obj).first && this.last == ((IntRange)obj).last);
   }

   public boolean contains(int value) {
      return this.first <= value && value <= this.last;
   }

   @Override
   public int hashCode() {
      return this.isEmpty()?-1:this.first * 31 + this.last;
   }

   public boolean isEmpty() {
      return this.first > this.last;
   }

   @Override
   public String toString() {
      return this.first + ".." + this.last;
   }

   public IntRange(int start, int endInclusive) {
      super(start, endInclusive, 1);
   }
}
