// Stand-in for a library update event.
package app.tasks;

public class Update {
}
