package app.tasks;

import io.flutter.plugin.common.MethodChannel;

/**
 * Answers a Flutter result with a value on the thread it is posted to; kind 7 is the only form.
 */
public final class ResultTask implements Runnable {
    public final MethodChannel.Result result;
    public final Object value;
    public final int kind;

    public ResultTask(MethodChannel.Result result, Object value, int kind) {
        this.result = result; this.value = value; this.kind = kind;
    }

    /**
     * kind is never read; every task answers success with value, which may be null.
     */
    @Override public final void run() {
        result.success(value);
    }
}
