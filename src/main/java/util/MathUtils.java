/*
 * A static integer helper: mod moves a negative remainder from Java's % up by b.
 */
package util;

public final class MathUtils {

    private MathUtils() {
    }

    /**
     * The remainder of a divided by b, never negative for a positive b: mod(-1, 3) is 2.
     */
    public static int mod(int a, int b) {
        int remainder = a % b;
        // For example, -7 % 3 is -1, and adding 3 gives 2.
        return remainder >= 0 ? remainder : remainder + b;
    }
}
