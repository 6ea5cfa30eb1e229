// Stand-in for androidx.activity's ActivityResultCallback.
package results;

public interface ResultListener {
    void onResult(Object result);
}
