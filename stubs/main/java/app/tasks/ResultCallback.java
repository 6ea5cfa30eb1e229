// Stand-in for a library callback that receives a result.
package app.tasks;

public interface ResultCallback {
    void dispatch(Result result);
}
