// Stand-in for androidx.activity's ActivityResultContract.SynchronousResult: a result known at once.
package app.tasks;

public final class ResultHolder {
    public final Object data;

    public ResultHolder(Object data) {
        this.data = data;
    }
}
