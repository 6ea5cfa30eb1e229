package app.torrerix.bridge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.torrerix.torrerix.MainActivity;

/**
 * Recibe el extra "result" de un broadcast y, si no está vacío, lo envía
 * al EventSink de la actividad desde el hilo de UI.
 */
public final class ResultBroadcastReceiver extends BroadcastReceiver {
    public final MainActivity activity;
    public ResultBroadcastReceiver(MainActivity activity) { super(); this.activity = activity; }

    @Override public final void onReceive(Context context, Intent intent) {
        String resultExtra; if (intent != null) { resultExtra = intent.getStringExtra("result"); } else { resultExtra = null; }
        // A missing intent, a missing extra and an empty string are all dropped, so the sink never
        // receives an empty result.
        if (resultExtra != null && resultExtra.length() != 0) {
            MainActivity activity = this.activity;
            // Kind 3 falls into the default branch of NfcCardErrorTask, which forwards the string
            // to the scanner EventSink; the sink is used on the UI thread, so the task is posted
            // there rather than run inside onReceive.
            activity.runOnUiThread(new NfcCardErrorTask(activity, resultExtra, 3)); }
    }
}
