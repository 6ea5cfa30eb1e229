package compat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

/**
 * Platform call isolated for API 33 and later, where a receiver must say whether other apps may
 * reach it; scanner broadcasts come from another app, so it is exported.
 */
public final class ReceiverHelper {
    private ReceiverHelper() {}

    public static void register(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        // No sender permission and no handler are given: any app may deliver matching broadcasts,
        // and onReceive runs on the main thread.
        context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
    }
}
