package compat;

import android.content.Context;

public final class ContextCompat {

    private ContextCompat() {
    }

    /**
     * Returns the colour of the resource id as an ARGB int, in the context's theme.
     */
    public static int getColor(Context context, int id) {
        return context.getColor(id);
    }
}
