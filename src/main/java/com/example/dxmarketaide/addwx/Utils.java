/*
 * Holds one process-wide context for the addwx classes; init must come before getContext.
 */
package com.example.dxmarketaide.addwx;

import android.content.Context;

/** Keeps the application context for the addwx helpers. */
public class Utils {
    private static Context context;

    public static void init(Context ctx) {
        // Prefers the application context so no activity is kept alive here, and falls back to ctx
        // when that is null.
        Context app = ctx.getApplicationContext();
        context = app != null ? app : ctx;
    }

    /** The context given to init; throws when init has not run. */
    public static Context getContext() {
        if (context == null) {
            throw new IllegalStateException("Utils.init(Context) has not been called");
        }
        return context;
    }
}
