// Stand-in for a library result of a queued task.
package common;

public class QueuedTask extends app.tasks.Result {
}
