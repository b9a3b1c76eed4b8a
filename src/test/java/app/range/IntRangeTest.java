/*
 * Tests of IntProgression and IntRange: stepped iteration up and down to an inclusive end, the
 * empty case, value equality, hashing, printing, and refusal of zero and Integer.MIN_VALUE steps.
 */
package app.range;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import org.junit.Test;

public class IntRangeTest {

    /**
     * The for-each unboxes each Integer, so it runs through the iterator's next.
     */
    private static List<Integer> values(Iterable<Integer> progression) {
        List<Integer> values = new ArrayList<>();
        for (int value : progression) {
            values.add(value);
        }
        return values;
    }

    @Test
    public void iteratesWithAnyStep() {
        // From 0 by 3 the values stop at 9, the last one not past 10.
        assertEquals(Arrays.asList(0, 3, 6, 9), values(new IntProgression(0, 10, 3)));
        // A negative step counts down to the last value not below the end.
        assertEquals(Arrays.asList(10, 7, 4, 1), values(new IntProgression(10, 0, -3)));
        assertEquals(Arrays.asList(1, 2, 3), values(new IntRange(1, 3)));
        // The last value stops the iteration before a step past it could overflow.
        assertEquals(Arrays.asList(Integer.MAX_VALUE - 1, Integer.MAX_VALUE), values(new IntRange(Integer.MAX_VALUE - 1, Integer.MAX_VALUE)));
    }

    @Test
    public void emptyRangesIterateNothingAndAreEqual() {
        // First above last makes an empty range.
        Iterator<Integer> empty = new IntRange(1, 0).iterator();
        assertFalse(empty.hasNext());
        assertThrows(NoSuchElementException.class, empty::next);
        assertEquals(Arrays.asList(), values(new IntProgression(0, 10, -1)));
        // All empty ranges are equal and hash to -1, whatever their bounds.
        assertEquals(new IntRange(3, 1), new IntRange(9, 0));
        assertEquals(-1, new IntRange(3, 1).hashCode());
        assertEquals(-1, new IntRange(9, 0).hashCode());
    }

    @Test
    public void containsEqualsHashCodeAndToString() {
        IntRange range = new IntRange(2, 5);
        assertTrue(range.contains(2) && range.contains(5));
        assertFalse(range.contains(1) || range.contains(6));
        assertEquals(new IntRange(2, 5), range);
        assertFalse(range.equals(new IntRange(2, 6)));
        // 31 times first plus last: 31 * 2 + 5 = 67.
        assertEquals(67, range.hashCode());
        assertEquals("2..5", range.toString());
    }

    @Test
    public void refusesZeroAndMinimumSteps() {
        assertThrows(IllegalArgumentException.class, () -> new IntProgression(0, 1, 0));
        assertThrows(IllegalArgumentException.class, () -> new IntProgression(0, 1, Integer.MIN_VALUE));
    }
}
