/*
 * Arithmetic progression of ints from first towards last by step, with last moved so that it is
 * exactly reachable from first; iteration is delegated to IntProgressionIterator.
 */
package app.range;

import java.util.Iterator;

import util.MathUtils;

public class IntProgression implements Iterable<Integer>{
    public IntProgression(int start,int endInclusive,int step)
    {
           if (step == 0) {
               throw new IllegalArgumentException("Step must be non-zero.");
           }
           // -step must fit in an int, which the negative branch below needs.
           if (step == Integer.MIN_VALUE) {
               throw new IllegalArgumentException("Step must be greater than Int.MIN_VALUE to avoid overflow on negation.");
           }
           this.first=start;
           // align the last element so that it is reachable from start with the given step
           if (step > 0) {
               if (start < endInclusive) {
                   // Example: start 0, end 10, step 3 gives 10 - mod(1 - 0, 3) = 9, so the values
                   // are 0, 3, 6, 9.
                   endInclusive -= MathUtils.mod(MathUtils.mod(endInclusive, step) - MathUtils.mod(start, step), step);
               }
           } else {
               if (step >= 0) {
                   throw new IllegalArgumentException("Step is zero.");
               }
               if (start > endInclusive) {
                   int negatedStep = -step;
                   // Example: start 10, end 0, step -3 gives 0 + mod(1 - 0, 3) = 1, so the values
                   // are 10, 7, 4, 1.
                   endInclusive += MathUtils.mod(MathUtils.mod(start, negatedStep) - MathUtils.mod(endInclusive, negatedStep), negatedStep);
               }
           }
           this.last=endInclusive;
           this.step=step;
    }
    @Override
    public Iterator<Integer> iterator()
    {
        return new IntProgressionIterator(this.first,this.last,this.step);
    }
    public final int first;
    public final int last;
    public final int step;
}
