// Stand-in for a library result handed to a ResultCallback.
package app.tasks;

public class Result {
}
