// Stand-in for a library result of a scheduled task.
package app.tasks;

public class ScheduledTask extends Result {
}
