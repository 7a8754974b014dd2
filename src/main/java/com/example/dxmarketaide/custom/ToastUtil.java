/*
 * showToast shows a short toast with the application context when there is one. The static MAIN
 * handler carries calls made on other threads over to the main looper.
 */
package com.example.dxmarketaide.custom;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Short toasts. Safe from any thread: off the main thread the toast is posted to the main looper.
 */
public class ToastUtil {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void showToast(Context context, final String msg) {
        if (context == null || msg == null) {
            return;
        }
        Context app = context.getApplicationContext();
        final Context ctx = app != null ? app : context;
        // Comparing loopers decides the thread; a background thread without a looper gets null
        // here and takes the posting branch.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
        } else {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
